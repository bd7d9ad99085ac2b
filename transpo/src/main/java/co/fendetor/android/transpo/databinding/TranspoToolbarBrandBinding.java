/*
 * Holds the inflated app bar and the toolbar inside it, so callers reach the Toolbar without their
 * own lookup. inflate builds the views and optionally adds them to the parent, then passes the
 * root to bind. bind finds the toolbar child, fails loudly if it is absent, and wraps both views.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding for a layout file named {@code transpo_toolbar_brand.xml}, included by the ATM
 * subscription screens as {@code atmToolbar}.
 */
public final class TranspoToolbarBrandBinding {
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private TranspoToolbarBrandBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoToolbarBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned view is the layout's own root rather than
    // the parent. If attachToParent is true with a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.transpo_toolbar_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoToolbarBrandBinding bind(@NonNull View rootView) {
    // A missing toolbar throws with the resource name rather than leaving a null field.
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be an AppBarLayout; any other root throws
    // ClassCastException.
    return new TranspoToolbarBrandBinding((AppBarLayout) rootView, toolbar);
  }
}
