/*
 * Binds a base screen layout: a root RelativeLayout that is also exposed as container, a
 * ProgressBar and a FrameLayout named replaceFragment. inflate builds the
 * transpo_atm_subs_activity_base tree and hands it to bind. bind resolves the two children and
 * throws if either is absent.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

public final class TranspoAtmSubsActivityBaseBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root layout itself, the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout replaceFragment;

  private TranspoAtmSubsActivityBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout replaceFragment) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.replaceFragment = replaceFragment;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoAtmSubsActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranspoAtmSubsActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transpo_atm_subs_activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoAtmSubsActivityBaseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // at once, ahead of any missing-view check.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // If both children are missing, only progressBar is reported, since the block breaks at the
      // first null.
      id = R.id.replaceFragment;
      FrameLayout replaceFragment = ViewBindings.findChildViewById(rootView, id);
      if (replaceFragment == null) {
        break missingId;
      }

      return new TranspoAtmSubsActivityBaseBinding((RelativeLayout) rootView, container,
          progressBar, replaceFragment);
    }
    // This point is reached only through a break, so id always holds the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
