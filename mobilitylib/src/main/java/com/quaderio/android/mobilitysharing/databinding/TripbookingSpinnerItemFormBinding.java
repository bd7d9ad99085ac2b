/*
 * Wraps a layout whose whole content is one AppCompatTextView with no children, used as a spinner
 * item in a form. inflate builds it, optionally adds it to the parent, and calls bind, which
 * checks the view for null and casts it.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingSpinnerItemFormBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private TripbookingSpinnerItemFormBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingSpinnerItemFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingSpinnerItemFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tripbooking_spinner_item_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingSpinnerItemFormBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java: without this check a null argument would
    // produce a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type throws ClassCastException.
    return new TripbookingSpinnerItemFormBinding((AppCompatTextView) rootView);
  }
}
