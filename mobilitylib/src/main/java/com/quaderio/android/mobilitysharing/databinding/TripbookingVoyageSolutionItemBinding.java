/*
 * Gives typed access to the views of the tripbooking_voyage_solution_item layout, whose root must
 * be a CardView. The one-argument inflate delegates to the three-argument one with no parent. That
 * version inflates the layout without attaching it, adds it to the parent itself when asked, and
 * passes the new root to bind. bind looks up twenty child views by ID, reuses the root as
 * voyageLayout, and builds an instance holding them all. The first ID that cannot be found aborts
 * binding with a NullPointerException that names it.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;
import com.nex3z.flowlayout.FlowLayout;

public final class TripbookingVoyageSolutionItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView companyLogo;

  @NonNull
  public final AppCompatTextView companyShipName;

  @NonNull
  public final AppCompatTextView voyageArrivePlace;

  @NonNull
  public final AppCompatTextView voyageArriveTime;

  @NonNull
  public final AppCompatImageView voyageCabinItem;

  @NonNull
  public final AppCompatImageView voyageCarItem;

  @NonNull
  public final AppCompatTextView voyageDeparturePlace;

  @NonNull
  public final AppCompatTextView voyageDepartureTime;

  @NonNull
  public final ConstraintLayout voyageDetailsLayout;

  @NonNull
  public final AppCompatTextView voyageDiscountMessage;

  /**
   * Refers to the root CardView itself rather than to a child, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final CardView voyageLayout;

  @NonNull
  public final AppCompatTextView voyageMessage;

  /**
   * A FlowLayout from the com.nex3z.flowlayout library, which lays out its children in rows and
   * wraps them onto a new row when the width runs out.
   */
  @NonNull
  public final FlowLayout voyageOfferFlowlayout;

  @NonNull
  public final ConstraintLayout voyageOfferLayout;

  @NonNull
  public final AppCompatTextView voyageOfferTitle;

  @NonNull
  public final AppCompatTextView voyagePrice;

  @NonNull
  public final AppCompatImageView voyageScooterItem;

  @NonNull
  public final AppCompatImageView voyageSeatItem;

  @NonNull
  public final AppCompatImageView voyageTravelLine1;

  @NonNull
  public final AppCompatImageView voyageTravelLine2;

  @NonNull
  public final AppCompatTextView voyageTravelTime;

  private TripbookingVoyageSolutionItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView companyLogo, @NonNull AppCompatTextView companyShipName,
      @NonNull AppCompatTextView voyageArrivePlace, @NonNull AppCompatTextView voyageArriveTime,
      @NonNull AppCompatImageView voyageCabinItem, @NonNull AppCompatImageView voyageCarItem,
      @NonNull AppCompatTextView voyageDeparturePlace,
      @NonNull AppCompatTextView voyageDepartureTime,
      @NonNull ConstraintLayout voyageDetailsLayout,
      @NonNull AppCompatTextView voyageDiscountMessage, @NonNull CardView voyageLayout,
      @NonNull AppCompatTextView voyageMessage, @NonNull FlowLayout voyageOfferFlowlayout,
      @NonNull ConstraintLayout voyageOfferLayout, @NonNull AppCompatTextView voyageOfferTitle,
      @NonNull AppCompatTextView voyagePrice, @NonNull AppCompatImageView voyageScooterItem,
      @NonNull AppCompatImageView voyageSeatItem, @NonNull AppCompatImageView voyageTravelLine1,
      @NonNull AppCompatImageView voyageTravelLine2, @NonNull AppCompatTextView voyageTravelTime) {
    this.rootView = rootView;
    this.companyLogo = companyLogo;
    this.companyShipName = companyShipName;
    this.voyageArrivePlace = voyageArrivePlace;
    this.voyageArriveTime = voyageArriveTime;
    this.voyageCabinItem = voyageCabinItem;
    this.voyageCarItem = voyageCarItem;
    this.voyageDeparturePlace = voyageDeparturePlace;
    this.voyageDepartureTime = voyageDepartureTime;
    this.voyageDetailsLayout = voyageDetailsLayout;
    this.voyageDiscountMessage = voyageDiscountMessage;
    this.voyageLayout = voyageLayout;
    this.voyageMessage = voyageMessage;
    this.voyageOfferFlowlayout = voyageOfferFlowlayout;
    this.voyageOfferLayout = voyageOfferLayout;
    this.voyageOfferTitle = voyageOfferTitle;
    this.voyagePrice = voyagePrice;
    this.voyageScooterItem = voyageScooterItem;
    this.voyageSeatItem = voyageSeatItem;
    this.voyageTravelLine1 = voyageTravelLine1;
    this.voyageTravelLine2 = voyageTravelLine2;
    this.voyageTravelTime = voyageTravelTime;
  }

  /**
   * Returns the card typed as CardView, so callers can use card-specific methods without casting.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingVoyageSolutionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-based layout params and is not attached;
    // the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingVoyageSolutionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // always deferred (false) and done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tripbooking_voyage_solution_item, parent, false);
    if (attachToParent) {
      // Adds the root only after inflation has finished without attaching, so the root keeps the
      // layout params built from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingVoyageSolutionItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break out of the labelled block it names the
    // view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first miss; for example, if company_logo and
    // company_ship_name are found but voyage_arrive_place is not, id is left at
    // R.id.voyage_arrive_place and the remaining seventeen views are not searched.
    missingId: {
      id = R.id.company_logo;
      // findChildViewById searches below rootView for the ID and returns null when no view
      // matches, which triggers the break below.
      AppCompatImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_ship_name;
      AppCompatTextView companyShipName = ViewBindings.findChildViewById(rootView, id);
      if (companyShipName == null) {
        break missingId;
      }

      id = R.id.voyage_arrive_place;
      AppCompatTextView voyageArrivePlace = ViewBindings.findChildViewById(rootView, id);
      if (voyageArrivePlace == null) {
        break missingId;
      }

      id = R.id.voyage_arrive_time;
      AppCompatTextView voyageArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (voyageArriveTime == null) {
        break missingId;
      }

      id = R.id.voyage_cabin_item;
      AppCompatImageView voyageCabinItem = ViewBindings.findChildViewById(rootView, id);
      if (voyageCabinItem == null) {
        break missingId;
      }

      id = R.id.voyage_car_item;
      AppCompatImageView voyageCarItem = ViewBindings.findChildViewById(rootView, id);
      if (voyageCarItem == null) {
        break missingId;
      }

      id = R.id.voyage_departure_place;
      AppCompatTextView voyageDeparturePlace = ViewBindings.findChildViewById(rootView, id);
      if (voyageDeparturePlace == null) {
        break missingId;
      }

      id = R.id.voyage_departure_time;
      AppCompatTextView voyageDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (voyageDepartureTime == null) {
        break missingId;
      }

      id = R.id.voyage_details_layout;
      ConstraintLayout voyageDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (voyageDetailsLayout == null) {
        break missingId;
      }

      id = R.id.voyage_discount_message;
      AppCompatTextView voyageDiscountMessage = ViewBindings.findChildViewById(rootView, id);
      if (voyageDiscountMessage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so voyageLayout needs no null check; a root that
      // is not a CardView fails here with a ClassCastException before any later view is searched.
      CardView voyageLayout = (CardView) rootView;

      id = R.id.voyage_message;
      AppCompatTextView voyageMessage = ViewBindings.findChildViewById(rootView, id);
      if (voyageMessage == null) {
        break missingId;
      }

      id = R.id.voyage_offer_flowlayout;
      FlowLayout voyageOfferFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (voyageOfferFlowlayout == null) {
        break missingId;
      }

      id = R.id.voyage_offer_layout;
      ConstraintLayout voyageOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (voyageOfferLayout == null) {
        break missingId;
      }

      id = R.id.voyage_offer_title;
      AppCompatTextView voyageOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (voyageOfferTitle == null) {
        break missingId;
      }

      id = R.id.voyage_price;
      AppCompatTextView voyagePrice = ViewBindings.findChildViewById(rootView, id);
      if (voyagePrice == null) {
        break missingId;
      }

      id = R.id.voyage_scooter_item;
      AppCompatImageView voyageScooterItem = ViewBindings.findChildViewById(rootView, id);
      if (voyageScooterItem == null) {
        break missingId;
      }

      id = R.id.voyage_seat_item;
      AppCompatImageView voyageSeatItem = ViewBindings.findChildViewById(rootView, id);
      if (voyageSeatItem == null) {
        break missingId;
      }

      id = R.id.voyage_travel_line1;
      AppCompatImageView voyageTravelLine1 = ViewBindings.findChildViewById(rootView, id);
      if (voyageTravelLine1 == null) {
        break missingId;
      }

      id = R.id.voyage_travel_line2;
      AppCompatImageView voyageTravelLine2 = ViewBindings.findChildViewById(rootView, id);
      if (voyageTravelLine2 == null) {
        break missingId;
      }

      id = R.id.voyage_travel_time;
      AppCompatTextView voyageTravelTime = ViewBindings.findChildViewById(rootView, id);
      if (voyageTravelTime == null) {
        break missingId;
      }

      // Reached only after all twenty lookups have succeeded; the root is cast again for the
      // rootView field, which gives the same object as voyageLayout.
      return new TripbookingVoyageSolutionItemBinding((CardView) rootView, companyLogo,
          companyShipName, voyageArrivePlace, voyageArriveTime, voyageCabinItem, voyageCarItem,
          voyageDeparturePlace, voyageDepartureTime, voyageDetailsLayout, voyageDiscountMessage,
          voyageLayout, voyageMessage, voyageOfferFlowlayout, voyageOfferLayout, voyageOfferTitle,
          voyagePrice, voyageScooterItem, voyageSeatItem, voyageTravelLine1, voyageTravelLine2,
          voyageTravelTime);
    }
    // Converts the numeric ID left in id into its full resource name, so the exception message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
