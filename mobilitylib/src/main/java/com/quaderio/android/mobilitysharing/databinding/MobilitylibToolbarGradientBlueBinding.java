/*
 * Wraps a layout whose root view is itself the toolbar, so bind needs no id lookup. It casts the
 * given view and stores it twice, once as the root and once as the toolbar field. inflate builds
 * the view and passes it to bind.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.quaderio.android.mobilitysharing.R;

public final class MobilitylibToolbarGradientBlueBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  private MobilitylibToolbarGradientBlueBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilitylibToolbarGradientBlueBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilitylibToolbarGradientBlueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true it is added afterwards,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.mobilitylib_toolbar_gradient_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilitylibToolbarGradientBlueBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null argument is rejected here with the name of
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and toolbar are the same object. A view that is not a Toolbar throws
    // ClassCastException.
    Toolbar toolbar = (Toolbar) rootView;

    return new MobilitylibToolbarGradientBlueBinding((Toolbar) rootView, toolbar);
  }
}
