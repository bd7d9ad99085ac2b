/*
 * Gives typed access to a route selector item covering an outbound and a return trip, with a
 * LinearLayout root. inflate builds the view detached, adds it to the parent if asked, and passes
 * the new root to bind. bind resolves six children in a fixed order and throws a
 * NullPointerException naming the first missing id. voyageLayout is not looked up: it is the root
 * itself, so it and getRoot refer to one object.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingRouteSelectorItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView cancelReturnTrip;

  @NonNull
  public final AppCompatTextView goingTripTextview;

  @NonNull
  public final AppCompatImageView iconGoingTrip;

  @NonNull
  public final AppCompatImageView iconReturnTrip;

  @NonNull
  public final AppCompatTextView returnTripTextview;

  @NonNull
  public final ConstraintLayout searchLayout;

  /**
   * Set to the root view in bind rather than found among its children, so it is always identical
   * to rootView.
   */
  @NonNull
  public final LinearLayout voyageLayout;

  private TripbookingRouteSelectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView cancelReturnTrip, @NonNull AppCompatTextView goingTripTextview,
      @NonNull AppCompatImageView iconGoingTrip, @NonNull AppCompatImageView iconReturnTrip,
      @NonNull AppCompatTextView returnTripTextview, @NonNull ConstraintLayout searchLayout,
      @NonNull LinearLayout voyageLayout) {
    this.rootView = rootView;
    this.cancelReturnTrip = cancelReturnTrip;
    this.goingTripTextview = goingTripTextview;
    this.iconGoingTrip = iconGoingTrip;
    this.iconReturnTrip = iconReturnTrip;
    this.returnTripTextview = returnTripTextview;
    this.searchLayout = searchLayout;
    this.voyageLayout = voyageLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingRouteSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingRouteSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView, not by the inflater. A true flag needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.tripbooking_route_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingRouteSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in fixed order: the cancel icon, the outbound text, both icons, the return text,
    // then search_layout. If only return_trip_textview is missing, the first four pass and the
    // fifth breaks out, so the message names return_trip_textview.
    missingId: {
      id = R.id.cancel_return_trip;
      AppCompatImageView cancelReturnTrip = ViewBindings.findChildViewById(rootView, id);
      if (cancelReturnTrip == null) {
        break missingId;
      }

      id = R.id.going_trip_textview;
      AppCompatTextView goingTripTextview = ViewBindings.findChildViewById(rootView, id);
      if (goingTripTextview == null) {
        break missingId;
      }

      id = R.id.icon_going_trip;
      AppCompatImageView iconGoingTrip = ViewBindings.findChildViewById(rootView, id);
      if (iconGoingTrip == null) {
        break missingId;
      }

      id = R.id.icon_return_trip;
      AppCompatImageView iconReturnTrip = ViewBindings.findChildViewById(rootView, id);
      if (iconReturnTrip == null) {
        break missingId;
      }

      id = R.id.return_trip_textview;
      AppCompatTextView returnTripTextview = ViewBindings.findChildViewById(rootView, id);
      if (returnTripTextview == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Cast only after all six children are found. A root of any other type throws
      // ClassCastException here instead of reporting a missing id.
      LinearLayout voyageLayout = (LinearLayout) rootView;

      return new TripbookingRouteSelectorItemBinding((LinearLayout) rootView, cancelReturnTrip,
          goingTripTextview, iconGoingTrip, iconReturnTrip, returnTripTextview, searchLayout,
          voyageLayout);
    }
    // Reached only by a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
