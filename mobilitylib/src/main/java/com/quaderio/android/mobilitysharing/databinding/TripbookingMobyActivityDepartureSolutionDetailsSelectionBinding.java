/*
 * Maps the views of the departure solution details layout onto typed final fields, so screens can
 * reach them without repeated lookups. inflate builds the view tree from the layout resource and
 * passes its root to bind; bind can also be called on a tree inflated elsewhere. bind resolves
 * every required child by id and builds the object through the private constructor only after all
 * of them are found. Otherwise it throws an exception naming the first id it could not find.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyActivityDepartureSolutionDetailsSelectionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as
   * departureDetailsFragmentContainer, because bind passes the root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButton;

  @NonNull
  public final ProgressBar departureBookingDetailsProgressbar;

  /**
   * Never a separate child: bind fills it with the root view itself, so it is identical to
   * getRoot().
   */
  @NonNull
  public final FrameLayout departureDetailsFragmentContainer;

  @NonNull
  public final StandardButton departureGotoNext;

  @NonNull
  public final RecyclerView departureSolutionDetailsRv;

  @NonNull
  public final View departureViewLine;

  @NonNull
  public final AppCompatTextView departureVoyageTotalLabel;

  @NonNull
  public final AppCompatTextView departureVoyageTotalPrice;

  @NonNull
  public final AppCompatTextView departureVoyageTotalPriceDetails;

  @NonNull
  public final AppCompatTextView departureVoyageTotalPriceNodiscount;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private TripbookingMobyActivityDepartureSolutionDetailsSelectionBinding(
      @NonNull FrameLayout rootView, @NonNull ConstraintLayout bottomButton,
      @NonNull ProgressBar departureBookingDetailsProgressbar,
      @NonNull FrameLayout departureDetailsFragmentContainer,
      @NonNull StandardButton departureGotoNext,
      @NonNull RecyclerView departureSolutionDetailsRv, @NonNull View departureViewLine,
      @NonNull AppCompatTextView departureVoyageTotalLabel,
      @NonNull AppCompatTextView departureVoyageTotalPrice,
      @NonNull AppCompatTextView departureVoyageTotalPriceDetails,
      @NonNull AppCompatTextView departureVoyageTotalPriceNodiscount) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.departureBookingDetailsProgressbar = departureBookingDetailsProgressbar;
    this.departureDetailsFragmentContainer = departureDetailsFragmentContainer;
    this.departureGotoNext = departureGotoNext;
    this.departureSolutionDetailsRv = departureSolutionDetailsRv;
    this.departureViewLine = departureViewLine;
    this.departureVoyageTotalLabel = departureVoyageTotalLabel;
    this.departureVoyageTotalPrice = departureVoyageTotalPrice;
    this.departureVoyageTotalPriceDetails = departureVoyageTotalPriceDetails;
    this.departureVoyageTotalPriceNodiscount = departureVoyageTotalPriceNodiscount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached; the
   * caller must add getRoot() to a hierarchy or set it as content.
   */
  @NonNull
  public static TripbookingMobyActivityDepartureSolutionDetailsSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyActivityDepartureSolutionDetailsSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that it supplies layout params while
    // inflate still returns the layout's own root. With true, LayoutInflater would return the
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.tripbooking_moby_activity_departure_solution_details_selection, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top of a tree carrying this layout's ids; if it is not a FrameLayout, a
   * cast below throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public static TripbookingMobyActivityDepartureSolutionDetailsSelectionBinding bind(
      @NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // id is set before each lookup so that after a break it still holds the id that failed.
    // Lookups stop at the first gap, so only one missing view is reported even when several are
    // absent.
    missingId: {
      id = R.id.bottom_button;
      ConstraintLayout bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.departure_booking_details_progressbar;
      ProgressBar departureBookingDetailsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (departureBookingDetailsProgressbar == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by cast rather than looked up and can
      // never be missing. This cast follows two lookups, so a wrong root type surfaces here only
      // if those two views were found.
      FrameLayout departureDetailsFragmentContainer = (FrameLayout) rootView;

      id = R.id.departure_goto_next;
      StandardButton departureGotoNext = ViewBindings.findChildViewById(rootView, id);
      if (departureGotoNext == null) {
        break missingId;
      }

      id = R.id.departure_solution_details_rv;
      RecyclerView departureSolutionDetailsRv = ViewBindings.findChildViewById(rootView, id);
      if (departureSolutionDetailsRv == null) {
        break missingId;
      }

      id = R.id.departure_view_line;
      View departureViewLine = ViewBindings.findChildViewById(rootView, id);
      if (departureViewLine == null) {
        break missingId;
      }

      id = R.id.departure_voyage_total_label;
      AppCompatTextView departureVoyageTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (departureVoyageTotalLabel == null) {
        break missingId;
      }

      id = R.id.departure_voyage_total_price;
      AppCompatTextView departureVoyageTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (departureVoyageTotalPrice == null) {
        break missingId;
      }

      id = R.id.departure_voyage_total_price_details;
      AppCompatTextView departureVoyageTotalPriceDetails = ViewBindings.findChildViewById(rootView, id);
      if (departureVoyageTotalPriceDetails == null) {
        break missingId;
      }

      id = R.id.departure_voyage_total_price_nodiscount;
      AppCompatTextView departureVoyageTotalPriceNodiscount = ViewBindings.findChildViewById(rootView, id);
      if (departureVoyageTotalPriceNodiscount == null) {
        break missingId;
      }

      // Reached only when all nine child lookups have succeeded; the root is cast again for the
      // rootView argument.
      return new TripbookingMobyActivityDepartureSolutionDetailsSelectionBinding((FrameLayout) rootView,
          bottomButton, departureBookingDetailsProgressbar, departureDetailsFragmentContainer,
          departureGotoNext, departureSolutionDetailsRv, departureViewLine,
          departureVoyageTotalLabel, departureVoyageTotalPrice, departureVoyageTotalPriceDetails,
          departureVoyageTotalPriceNodiscount);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so a missing
    // next button gives a message ending in id/departure_goto_next rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
