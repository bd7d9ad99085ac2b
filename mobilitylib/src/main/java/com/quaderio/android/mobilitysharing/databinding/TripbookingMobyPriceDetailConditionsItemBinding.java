/*
 * Exposes the two text views of a price-detail conditions row whose root is a LinearLayout. A row
 * comes from either inflate overload, and both end in bind. bind checks conditions_text first and
 * conditions_title second, returning the binding once both exist and throwing a
 * NullPointerException otherwise. The binding holds view references only and sets no content on
 * them.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyPriceDetailConditionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView conditionsText;

  @NonNull
  public final AppCompatTextView conditionsTitle;

  private TripbookingMobyPriceDetailConditionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView conditionsText, @NonNull AppCompatTextView conditionsTitle) {
    this.rootView = rootView;
    this.conditionsText = conditionsText;
    this.conditionsTitle = conditionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyPriceDetailConditionsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is created detached and without layout params
    // from any container. The caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyPriceDetailConditionsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tripbooking_moby_price_detail_conditions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyPriceDetailConditionsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The text lookup comes before the title lookup, so a row missing both reports conditions_text
    // in the exception.
    missingId: {
      id = R.id.conditions_text;
      AppCompatTextView conditionsText = ViewBindings.findChildViewById(rootView, id);
      if (conditionsText == null) {
        break missingId;
      }

      id = R.id.conditions_title;
      AppCompatTextView conditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (conditionsTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new TripbookingMobyPriceDetailConditionsItemBinding((LinearLayout) rootView,
          conditionsText, conditionsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
