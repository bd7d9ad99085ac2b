/*
 * Binds a vehicle specs bottom sheet: a ConstraintLayout root that doubles as bottomSheet, a
 * Guideline, height and length text inputs each with its TextInputLayout, an image, a
 * SwitchCustomView, a button and a label. inflate builds the tree and hands it to bind. bind
 * resolves nine ids one after another, recording each in id before searching. It returns the
 * holder once all are found; otherwise the first null result stops the search and its id is
 * reported in the exception.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;
import com.quaderio.android.mobilitysharing.moby.customviews.SwitchCustomView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TripbookingBottomSheetVehicleSpecsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  /**
   * Looked up like any other child view, so the layout must give it this id or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * heightInput and heightInputLayout are found by separate ids. bind does not check that the
   * input sits inside that layout, and the same holds for the length pair.
   */
  @NonNull
  public final TextInputEditText heightInput;

  @NonNull
  public final TextInputLayout heightInputLayout;

  @NonNull
  public final TextInputEditText lengthInput;

  @NonNull
  public final TextInputLayout lengthInputLayout;

  @NonNull
  public final AppCompatImageView swipe;

  @NonNull
  public final SwitchCustomView switchGpl;

  @NonNull
  public final AppCompatButton vehicleSpecsDone;

  @NonNull
  public final AppCompatTextView vehicleSpecsLabel;

  private TripbookingBottomSheetVehicleSpecsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull Guideline guideline,
      @NonNull TextInputEditText heightInput, @NonNull TextInputLayout heightInputLayout,
      @NonNull TextInputEditText lengthInput, @NonNull TextInputLayout lengthInputLayout,
      @NonNull AppCompatImageView swipe, @NonNull SwitchCustomView switchGpl,
      @NonNull AppCompatButton vehicleSpecsDone, @NonNull AppCompatTextView vehicleSpecsLabel) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.guideline = guideline;
    this.heightInput = heightInput;
    this.heightInputLayout = heightInputLayout;
    this.lengthInput = lengthInput;
    this.lengthInputLayout = lengthInputLayout;
    this.swipe = swipe;
    this.switchGpl = switchGpl;
    this.vehicleSpecsDone = vehicleSpecsDone;
    this.vehicleSpecsLabel = vehicleSpecsLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingBottomSheetVehicleSpecsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingBottomSheetVehicleSpecsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching, if asked, follows below, and a null parent
    // then throws NullPointerException.
    View root = inflater.inflate(R.layout.tripbooking_bottom_sheet_vehicle_specs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingBottomSheetVehicleSpecsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is guideline, heightInput, heightInputLayout, lengthInput,
    // lengthInputLayout, swipe, switchGpl, vehicle_specs_done, vehicle_specs_label. Only the first
    // missing one is reported.
    missingId: {
      // The cast comes before all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also missing.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.guideline;
      // findChildViewById returns null both for an absent id and when the root has no children.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.heightInput;
      TextInputEditText heightInput = ViewBindings.findChildViewById(rootView, id);
      if (heightInput == null) {
        break missingId;
      }

      id = R.id.heightInputLayout;
      TextInputLayout heightInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightInputLayout == null) {
        break missingId;
      }

      id = R.id.lengthInput;
      TextInputEditText lengthInput = ViewBindings.findChildViewById(rootView, id);
      if (lengthInput == null) {
        break missingId;
      }

      id = R.id.lengthInputLayout;
      TextInputLayout lengthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lengthInputLayout == null) {
        break missingId;
      }

      id = R.id.swipe;
      AppCompatImageView swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.switchGpl;
      // Example: if the six views before this one exist but switchGpl does not, the break leaves
      // id equal to R.id.switchGpl, and the done button and label are never searched.
      SwitchCustomView switchGpl = ViewBindings.findChildViewById(rootView, id);
      if (switchGpl == null) {
        break missingId;
      }

      id = R.id.vehicle_specs_done;
      // The done button is only referenced here. Attaching listeners to it is left to the holder's
      // user.
      AppCompatButton vehicleSpecsDone = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSpecsDone == null) {
        break missingId;
      }

      id = R.id.vehicle_specs_label;
      AppCompatTextView vehicleSpecsLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSpecsLabel == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two fields of the same
      // type, such as heightInput and lengthInput, would compile but bind the wrong views.
      return new TripbookingBottomSheetVehicleSpecsBinding((ConstraintLayout) rootView, bottomSheet,
          guideline, heightInput, heightInputLayout, lengthInput, lengthInputLayout, swipe,
          switchGpl, vehicleSpecsDone, vehicleSpecsLabel);
    }
    // getResourceName gives the full name of the recorded id, so the message reads like
    // <package>:id/switchGpl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
