/*
 * Binds a RelativeLayout root to its two required children, a toolbar wrapped in its own binding
 * and a SwipeRefreshLayout. It uses the same inflate-then-bind path as the other bindings and
 * fails with NullPointerException on whichever child is missing first.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

public final class TranspoAtmSubsFragmentEntryBinding {
  private final RelativeLayout rootView;

  public final TranspoToolbarBrandBinding atmToolbar;

  public final SwipeRefreshLayout swipeRefresh;

  private TranspoAtmSubsFragmentEntryBinding(RelativeLayout rootView,
      TranspoToolbarBrandBinding atmToolbar,
      SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.atmToolbar = atmToolbar;
    this.swipeRefresh = swipeRefresh;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so no parent layout params are applied.
   */
  public static TranspoAtmSubsFragmentEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TranspoAtmSubsFragmentEntryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TranspoAtmSubsFragmentEntryBinding bind(View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.atmToolbar;
      View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before swipeRefresh is looked up, so a missing swipeRefresh
      // is reported only after the toolbar has been bound.
      TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new TranspoAtmSubsFragmentEntryBinding((RelativeLayout) rootView, binding_atmToolbar,
          swipeRefresh);
    }
    // id holds whichever of the two ids was being checked at the break: atmToolbar first,
    // swipeRefresh second.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
