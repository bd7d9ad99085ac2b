/*
 * Wraps the passenger-data list row, a RelativeLayout root whose six descendants (a
 * ConstraintLayout, two image views and three text views) are exposed as public fields. inflate
 * reads the layout resource, optionally attaches the result to a parent and delegates to bind.
 * bind resolves the six IDs one after another and builds the binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException carrying the resource name of the first ID
 * it could not find. Nothing is kept between calls, so each bind call repeats all lookups.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyPassengerDataListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by ID among the root's descendants. getRoot returns the RelativeLayout root, not
   * this layout.
   */
  @NonNull
  public final ConstraintLayout itemPassengerDataLayout;

  @NonNull
  public final AppCompatImageView itemPassengerImage;

  @NonNull
  public final AppCompatImageView itemPassengerIndicator;

  /**
   * Declared as a text view, so the view under item_passenger_label_layout must be an
   * AppCompatTextView or a subclass of it. Otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView itemPassengerLabelLayout;

  @NonNull
  public final AppCompatTextView itemPassengerName;

  @NonNull
  public final AppCompatTextView itemPassengerRole;

  private TripbookingMobyPassengerDataListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout itemPassengerDataLayout,
      @NonNull AppCompatImageView itemPassengerImage,
      @NonNull AppCompatImageView itemPassengerIndicator,
      @NonNull AppCompatTextView itemPassengerLabelLayout,
      @NonNull AppCompatTextView itemPassengerName, @NonNull AppCompatTextView itemPassengerRole) {
    this.rootView = rootView;
    this.itemPassengerDataLayout = itemPassengerDataLayout;
    this.itemPassengerImage = itemPassengerImage;
    this.itemPassengerIndicator = itemPassengerIndicator;
    this.itemPassengerLabelLayout = itemPassengerLabelLayout;
    this.itemPassengerName = itemPassengerName;
    this.itemPassengerRole = itemPassengerRole;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyPassengerDataListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyPassengerDataListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the row while still letting it use parent's
    // layout params. The row is added just after, and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.tripbooking_moby_passenger_data_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyPassengerDataListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in field order, from item_passenger_data_layout to item_passenger_role. If
    // item_passenger_image and item_passenger_role are both missing, the first break leaves id at
    // R.id.item_passenger_image, so only that one is reported.
    missingId: {
      id = R.id.item_passenger_data_layout;
      ConstraintLayout itemPassengerDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerDataLayout == null) {
        break missingId;
      }

      id = R.id.item_passenger_image;
      AppCompatImageView itemPassengerImage = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerImage == null) {
        break missingId;
      }

      id = R.id.item_passenger_indicator;
      AppCompatImageView itemPassengerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerIndicator == null) {
        break missingId;
      }

      id = R.id.item_passenger_label_layout;
      AppCompatTextView itemPassengerLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerLabelLayout == null) {
        break missingId;
      }

      id = R.id.item_passenger_name;
      AppCompatTextView itemPassengerName = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerName == null) {
        break missingId;
      }

      id = R.id.item_passenger_role;
      AppCompatTextView itemPassengerRole = ViewBindings.findChildViewById(rootView, id);
      if (itemPassengerRole == null) {
        break missingId;
      }

      return new TripbookingMobyPassengerDataListItemBinding((RelativeLayout) rootView,
          itemPassengerDataLayout, itemPassengerImage, itemPassengerIndicator,
          itemPassengerLabelLayout, itemPassengerName, itemPassengerRole);
    }
    // Turns the numeric ID into its package:type/name form for the message, using the view's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
