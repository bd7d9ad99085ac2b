/*
 * Binds the trip booking bottom sheet. The ConstraintLayout root is exposed both by getRoot and as
 * bottomSheet, beside a RecyclerView, a label and an image found by id. inflate builds the tree
 * and delegates to bind. bind checks the three children in a fixed order, returns the holder when
 * all exist, and otherwise throws naming the first absent id.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up. bind casts the root itself into this field, so it always equals the root.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final RecyclerView bottomSheetRv;

  @NonNull
  public final AppCompatTextView cabinsLabel;

  @NonNull
  public final AppCompatImageView swipe;

  private TripbookingBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull RecyclerView bottomSheetRv,
      @NonNull AppCompatTextView cabinsLabel, @NonNull AppCompatImageView swipe) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.bottomSheetRv = bottomSheetRv;
    this.cabinsLabel = cabinsLabel;
    this.swipe = swipe;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params but never attaches. Attaching happens below
    // on request, and it fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.tripbooking_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned just before its lookup, so when a break exits, id names the first child
    // of bottom_sheet_rv, cabins_label and swipe that was not found.
    missingId: {
      // A non-ConstraintLayout root throws ClassCastException here, before any child lookup.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.bottom_sheet_rv;
      // The search covers the root's descendants. A null result means no view in that subtree
      // carries the id.
      RecyclerView bottomSheetRv = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRv == null) {
        break missingId;
      }

      id = R.id.cabins_label;
      AppCompatTextView cabinsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cabinsLabel == null) {
        break missingId;
      }

      id = R.id.swipe;
      AppCompatImageView swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so none of the stored fields is null.
      return new TripbookingBottomSheetBinding((ConstraintLayout) rootView, bottomSheet,
          bottomSheetRv, cabinsLabel, swipe);
    }
    // Example: with swipe missing, id equals R.id.swipe and the message ends with
    // <package>:id/swipe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
