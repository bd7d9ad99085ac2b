/*
 * Gives typed access to a radio button selector item whose root is a ConstraintLayout. The
 * one-argument inflate delegates to the three-argument form with no parent. The three-argument
 * form inflates the view detached, adds it to the parent only on request, and then calls bind.
 * bind looks up five children in a fixed order and throws a NullPointerException naming the first
 * missing id, so a returned instance has every field set.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingRadioButtonSelectorItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final RadioButton buttonRadioSelector;

  @NonNull
  public final AppCompatImageView iconRadioSelector;

  @NonNull
  public final AppCompatTextView labelRadioSelector;

  /**
   * Not a separately found child: bind sets it to the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout radioButtonSelectorLayout;

  private TripbookingRadioButtonSelectorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull RadioButton buttonRadioSelector,
      @NonNull AppCompatImageView iconRadioSelector, @NonNull AppCompatTextView labelRadioSelector,
      @NonNull ConstraintLayout radioButtonSelectorLayout) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.buttonRadioSelector = buttonRadioSelector;
    this.iconRadioSelector = iconRadioSelector;
    this.labelRadioSelector = labelRadioSelector;
    this.radioButtonSelectorLayout = radioButtonSelectorLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingRadioButtonSelectorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingRadioButtonSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but still receives parent so it can build
    // matching layout params. The attach is done afterwards with addView. Passing true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.tripbooking_radio_button_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingRadioButtonSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks barrier, barrier2, button, icon and label in that order. A break leaves id set to the
    // first one not found, and the code after the block reports that id.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.button_radio_selector;
      RadioButton buttonRadioSelector = ViewBindings.findChildViewById(rootView, id);
      if (buttonRadioSelector == null) {
        break missingId;
      }

      id = R.id.icon_radio_selector;
      AppCompatImageView iconRadioSelector = ViewBindings.findChildViewById(rootView, id);
      if (iconRadioSelector == null) {
        break missingId;
      }

      id = R.id.label_radio_selector;
      AppCompatTextView labelRadioSelector = ViewBindings.findChildViewById(rootView, id);
      if (labelRadioSelector == null) {
        break missingId;
      }

      // This cast runs only after all five lookups succeed. So a root that lacks a child is
      // reported as a missing id, while a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout radioButtonSelectorLayout = (ConstraintLayout) rootView;

      return new TripbookingRadioButtonSelectorItemBinding((ConstraintLayout) rootView, barrier,
          barrier2, buttonRadioSelector, iconRadioSelector, labelRadioSelector,
          radioButtonSelectorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
