/*
 * Holds typed references to a bottom sheet whose ConstraintLayout root also serves as the
 * bottomSheet field, plus a RecyclerView, a text label and an image. inflate produces the view
 * tree, and bind resolves each child by id in a fixed order. bind returns the holder once all
 * three are found, or throws with the name of the first id that was not.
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

public final class MobyBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the private root. bind takes it by cast, not by lookup.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final RecyclerView bottomSheetRv;

  @NonNull
  public final AppCompatTextView cabinsLabel;

  @NonNull
  public final AppCompatImageView swipe;

  private MobyBottomSheetBinding(@NonNull ConstraintLayout rootView,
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
  public static MobyBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobyBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies the root's layout params. The view is attached below only if
    // that was requested, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.moby_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobyBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order recycler, label, image. If bottom_sheet_rv is present but
    // cabins_label is not, the second break fires with id equal to R.id.cabins_label, and swipe is
    // never searched.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child can be reported.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.bottom_sheet_rv;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and yields null when nothing matches.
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

      return new MobyBottomSheetBinding((ConstraintLayout) rootView, bottomSheet, bottomSheetRv,
          cabinsLabel, swipe);
    }
    // The stored id is turned into its full resource name, so the exception message reads like
    // <package>:id/swipe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
