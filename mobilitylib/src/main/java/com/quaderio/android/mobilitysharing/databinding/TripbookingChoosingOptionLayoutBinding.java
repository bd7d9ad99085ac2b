/*
 * Wraps the trip-option layout, whose root is a ConstraintLayout holding one IconDoubleLabel, and
 * gives callers a typed handle to both. Either inflate overload produces the view and passes it to
 * bind, which checks the single required child and builds the object.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.molecules.content.IconDoubleLabel;
import com.quaderio.android.mobilitysharing.R;

public final class TripbookingChoosingOptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconDoubleLabel voyageOption;

  private TripbookingChoosingOptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconDoubleLabel voyageOption) {
    this.rootView = rootView;
    this.voyageOption = voyageOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingChoosingOptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingChoosingOptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout parameters for the root; attaching is
    // done separately below. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.tripbooking_choosing_option_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingChoosingOptionLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.voyageOption;
      IconDoubleLabel voyageOption = ViewBindings.findChildViewById(rootView, id);
      if (voyageOption == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type raises
      // ClassCastException here, after the child was already found.
      return new TripbookingChoosingOptionLayoutBinding((ConstraintLayout) rootView, voyageOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
