/*
 * Wraps the urbiscan_toolbar_transparent layout, whose root view is itself a Toolbar. inflate
 * builds the view and hands it to bind, which casts the root and stores the same object twice:
 * once as getRoot's value and once as the public toolbar field.
 */
package co.fendetor.android.urbiscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.fendetor.android.urbiscan.R;

/**
 * Binding for the urbiscan_toolbar_transparent layout, whose root is the toolbar itself.
 */
public final class UrbiscanToolbarTransparentBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private UrbiscanToolbarTransparentBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static UrbiscanToolbarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root layout params for that
    // parent; attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.urbiscan_toolbar_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrbiscanToolbarTransparentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the given view is not a Toolbar.
    Toolbar toolbar = (Toolbar) rootView;
    return new UrbiscanToolbarTransparentBinding((Toolbar) rootView, toolbar);
  }
}
