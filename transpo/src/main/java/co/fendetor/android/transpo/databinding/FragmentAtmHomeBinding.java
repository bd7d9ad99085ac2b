/*
 * Wraps a home-screen layout made of a progress indicator and a RecyclerView inside a root
 * RelativeLayout. inflate creates the tree from fragment_atm_home and calls bind. bind resolves
 * both children, treats the root as viewContainer and throws if either child is absent.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentAtmHomeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearProgressIndicator atmHomeProgress;

  @NonNull
  public final RecyclerView atmHomeRv;

  @NonNull
  public final RelativeLayout viewContainer;

  private FragmentAtmHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearProgressIndicator atmHomeProgress, @NonNull RecyclerView atmHomeRv,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.atmHomeProgress = atmHomeProgress;
    this.atmHomeRv = atmHomeRv;
    this.viewContainer = viewContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtmHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation; since no parent is given, attachToParent must stay false
    // to avoid addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtmHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_atm_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtmHomeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants, not the root itself, so these ids must
      // belong to views inside the layout.
      id = R.id.atmHomeProgress;
      LinearProgressIndicator atmHomeProgress = ViewBindings.findChildViewById(rootView, id);
      if (atmHomeProgress == null) {
        break missingId;
      }

      id = R.id.atmHomeRv;
      RecyclerView atmHomeRv = ViewBindings.findChildViewById(rootView, id);
      if (atmHomeRv == null) {
        break missingId;
      }

      // No null check is needed because the root passed in is non-null; only its type is checked,
      // by the cast.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      return new FragmentAtmHomeBinding((RelativeLayout) rootView, atmHomeProgress, atmHomeRv,
          viewContainer);
    }
    // getResourceName turns the int id into its text name for the message; for example, it ends in
    // "id/atmHomeRv" when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
