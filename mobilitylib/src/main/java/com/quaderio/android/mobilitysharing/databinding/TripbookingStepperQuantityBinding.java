/*
 * Gives typed access to a quantity stepper whose root is a ConstraintLayout, holding minus and
 * plus icons, a quantity text, type and description texts, and an information icon. inflate builds
 * the view detached, adds it to the parent only on request, and calls bind. bind resolves six
 * children by id and takes stepperLayout from the root itself. It returns an instance only when
 * every view is present and otherwise throws, naming the first missing id. Which failure a caller
 * sees depends on where the root cast sits among the lookups.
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
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingStepperQuantityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView stepperDescriptionTextview;

  @NonNull
  public final AppCompatImageView stepperInformationIcon;

  /**
   * The root view itself, cast in bind, so stepperLayout and getRoot refer to the same object.
   */
  @NonNull
  public final ConstraintLayout stepperLayout;

  @NonNull
  public final AppCompatImageView stepperMinus;

  @NonNull
  public final AppCompatImageView stepperPlus;

  @NonNull
  public final AppCompatTextView stepperQuantityTextview;

  @NonNull
  public final AppCompatTextView stepperTypeTextview;

  private TripbookingStepperQuantityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView stepperDescriptionTextview,
      @NonNull AppCompatImageView stepperInformationIcon, @NonNull ConstraintLayout stepperLayout,
      @NonNull AppCompatImageView stepperMinus, @NonNull AppCompatImageView stepperPlus,
      @NonNull AppCompatTextView stepperQuantityTextview,
      @NonNull AppCompatTextView stepperTypeTextview) {
    this.rootView = rootView;
    this.stepperDescriptionTextview = stepperDescriptionTextview;
    this.stepperInformationIcon = stepperInformationIcon;
    this.stepperLayout = stepperLayout;
    this.stepperMinus = stepperMinus;
    this.stepperPlus = stepperPlus;
    this.stepperQuantityTextview = stepperQuantityTextview;
    this.stepperTypeTextview = stepperTypeTextview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingStepperQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingStepperQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. The addView call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tripbooking_stepper_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingStepperQuantityBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failed lookup. The cast for stepperLayout falls between the
    // second and third lookups, so it also acts as a step in this order.
    missingId: {
      id = R.id.stepper_description_textview;
      AppCompatTextView stepperDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (stepperDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.stepper_information_icon;
      AppCompatImageView stepperInformationIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepperInformationIcon == null) {
        break missingId;
      }

      // Runs after the description and information icon are found but before the minus, plus and
      // text views. A root that has no stepper_description_textview is reported as a missing id. A
      // non-ConstraintLayout root that does have the first two children throws ClassCastException
      // here, before stepper_minus is ever checked.
      ConstraintLayout stepperLayout = (ConstraintLayout) rootView;

      id = R.id.stepper_minus;
      AppCompatImageView stepperMinus = ViewBindings.findChildViewById(rootView, id);
      if (stepperMinus == null) {
        break missingId;
      }

      id = R.id.stepper_plus;
      AppCompatImageView stepperPlus = ViewBindings.findChildViewById(rootView, id);
      if (stepperPlus == null) {
        break missingId;
      }

      id = R.id.stepper_quantity_textview;
      AppCompatTextView stepperQuantityTextview = ViewBindings.findChildViewById(rootView, id);
      if (stepperQuantityTextview == null) {
        break missingId;
      }

      id = R.id.stepper_type_textview;
      AppCompatTextView stepperTypeTextview = ViewBindings.findChildViewById(rootView, id);
      if (stepperTypeTextview == null) {
        break missingId;
      }

      // Casts the same root again, so rootView and stepperLayout are one object.
      return new TripbookingStepperQuantityBinding((ConstraintLayout) rootView,
          stepperDescriptionTextview, stepperInformationIcon, stepperLayout, stepperMinus,
          stepperPlus, stepperQuantityTextview, stepperTypeTextview);
    }
    // Only reached by a break; the resource name tells which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
