/*
 * Binds the fragment_atac_home layout: bind finds the swipe-refresh layout and the recycler view
 * by id, and exposes the root RelativeLayout twice, as getRoot and as viewContainer. inflate
 * creates the tree detached and optionally adds it to a parent.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

public final class FragmentAtacHomeBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwipeRefreshLayout atacHomeProgress;

  @NonNull
  public final RecyclerView atacHomeRv;

  /**
   * The root view itself, assigned by casting rather than found by id.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  private FragmentAtacHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull SwipeRefreshLayout atacHomeProgress, @NonNull RecyclerView atacHomeRv,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.atacHomeProgress = atacHomeProgress;
    this.atacHomeRv = atacHomeRv;
    this.viewContainer = viewContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtacHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtacHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_atac_home, parent, false);
    // attachToParent true with a null parent throws from addView, so the one-argument inflate
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtacHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks out; for example, if atacHomeRv is absent,
    // id holds R.id.atacHomeRv and the message carries that resource name.
    missingId: {
      id = R.id.atacHomeProgress;
      SwipeRefreshLayout atacHomeProgress = ViewBindings.findChildViewById(rootView, id);
      if (atacHomeProgress == null) {
        break missingId;
      }

      id = R.id.atacHomeRv;
      RecyclerView atacHomeRv = ViewBindings.findChildViewById(rootView, id);
      if (atacHomeRv == null) {
        break missingId;
      }

      RelativeLayout viewContainer = (RelativeLayout) rootView;

      return new FragmentAtacHomeBinding((RelativeLayout) rootView, atacHomeProgress, atacHomeRv,
          viewContainer);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
