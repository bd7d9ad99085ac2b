/*
 * Binds the screen that offers ways to enter data: a branded toolbar, three double-button list
 * items and a scroll container, each held as a typed final field. Both inflate overloads end in
 * bind, so there is one set of lookups whichever path a caller takes. bind checks the views in a
 * fixed order and either returns a complete binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.listitem.ListItemButtonDouble;

/**
 * A view binding for a layout file named {@code transpo_atm_subs_fragment_insert_data.xml}.
 */
@SuppressWarnings("unused")
public final class TranspoAtmSubsFragmentInsertDataBinding {

  private final RelativeLayout rootView;

  /**
   * Nested binding for the included toolbar; its own views are reached through it, not through
   * this class.
   */
  @NonNull
  public final TranspoToolbarBrandBinding atmToolbar;

  @NonNull
  public final ListItemButtonDouble elecID;

  @NonNull
  public final ListItemButtonDouble elecPassport;

  @NonNull
  public final ListItemButtonDouble manual;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private TranspoAtmSubsFragmentInsertDataBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TranspoToolbarBrandBinding atmToolbar,
      @NonNull final ListItemButtonDouble elecID,
      @NonNull final ListItemButtonDouble elecPassport, @NonNull final ListItemButtonDouble manual,
      @NonNull final ScrollView scrollView) {
    this.rootView = rootView;
    this.atmToolbar = atmToolbar;
    this.elecID = elecID;
    this.elecPassport = elecPassport;
    this.manual = manual;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoAtmSubsFragmentInsertDataBinding inflate(
      @NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranspoAtmSubsFragmentInsertDataBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The attach flag is always false here so the inflater returns the new root itself; with true
    // it would return the parent, and bind would then search and cast the wrong view.
    final View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_insert_data, parent, false);
    if (attachToParent) {
      // Manual attach needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoAtmSubsFragmentInsertDataBinding bind(@NonNull final View rootView) {
    // Any missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.atmToolbar;
      final View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      final TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.elecID;
      // findChildViewById takes its result type from the assignment target, so a view with this id
      // but another class throws ClassCastException here instead of yielding null.
      final ListItemButtonDouble elecID = ViewBindings.findChildViewById(rootView, id);
      if (elecID == null) {
        break missingId;
      }

      id = R.id.elecPassport;
      final ListItemButtonDouble elecPassport = ViewBindings.findChildViewById(rootView, id);
      if (elecPassport == null) {
        break missingId;
      }

      id = R.id.manual;
      final ListItemButtonDouble manual = ViewBindings.findChildViewById(rootView, id);
      if (manual == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Checked last, so a layout missing both this and an earlier view reports the earlier one.
      final ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a RelativeLayout.
      return new TranspoAtmSubsFragmentInsertDataBinding((RelativeLayout) rootView, binding_atmToolbar,
          elecID, elecPassport, manual, scrollView);
    }
    // getResourceName turns the int id into its package-qualified name; if manual is absent, the
    // message names the manual id even when scrollView is also missing.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
