/*
 * Wraps a layout whose root LinearLayout is its only referenced view, offering the same inflate
 * and bind entry points as the other bindings. No children are looked up, so bind never reports a
 * missing ID.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TripbookingEmptyLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tripbooking_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingEmptyLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups there is no ID to name, so a null root is reported by parameter name
    // instead. A root that is not a LinearLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TripbookingEmptyLayoutBinding((LinearLayout) rootView);
  }
}
