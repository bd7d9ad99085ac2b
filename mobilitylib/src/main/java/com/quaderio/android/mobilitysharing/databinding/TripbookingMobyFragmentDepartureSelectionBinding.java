/*
 * Gives typed access to the departure-selection layout: two text views, a progress bar, an image,
 * a LinearLayout and a RecyclerView, under a ConstraintLayout root. inflate creates the tree from
 * R.layout.tripbooking_moby_fragment_departure_selection and forwards its root to bind. bind finds
 * the six children in a fixed order and fails with a NullPointerException naming the first absent
 * id. The resulting object only holds references, and every field is final.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

/**
 * Constructed only inside bind, so a live instance means every child was present when bind ran.
 */
public final class TripbookingMobyFragmentDepartureSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView departurePlaces;

  @NonNull
  public final ProgressBar departureSelectionProgressbar;

  @NonNull
  public final AppCompatTextView goingTripDateTextview;

  @NonNull
  public final AppCompatImageView iconShip;

  @NonNull
  public final LinearLayout voyageDescriptionLayout;

  @NonNull
  public final RecyclerView voyageSolutionsRv;

  /**
   * Stores the references as given; the views stay part of the inflated tree.
   */
  private TripbookingMobyFragmentDepartureSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView departurePlaces,
      @NonNull ProgressBar departureSelectionProgressbar,
      @NonNull AppCompatTextView goingTripDateTextview, @NonNull AppCompatImageView iconShip,
      @NonNull LinearLayout voyageDescriptionLayout, @NonNull RecyclerView voyageSolutionsRv) {
    this.rootView = rootView;
    this.departurePlaces = departurePlaces;
    this.departureSelectionProgressbar = departureSelectionProgressbar;
    this.goingTripDateTextview = goingTripDateTextview;
    this.iconShip = iconShip;
    this.voyageDescriptionLayout = voyageDescriptionLayout;
    this.voyageSolutionsRv = voyageSolutionsRv;
  }

  /**
   * Returns the very root that bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout parameters are left to whoever later adds it to a
   * container.
   */
  @NonNull
  public static TripbookingMobyFragmentDepartureSelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyFragmentDepartureSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.tripbooking_moby_fragment_departure_selection, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyFragmentDepartureSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The search is confined to rootView's subtree, so a view with the same id elsewhere on
      // screen is not found.
      id = R.id.departure_places;
      AppCompatTextView departurePlaces = ViewBindings.findChildViewById(rootView, id);
      if (departurePlaces == null) {
        break missingId;
      }

      id = R.id.departure_selection_progressbar;
      ProgressBar departureSelectionProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (departureSelectionProgressbar == null) {
        break missingId;
      }

      id = R.id.going_trip_date_textview;
      AppCompatTextView goingTripDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (goingTripDateTextview == null) {
        break missingId;
      }

      id = R.id.icon_ship;
      AppCompatImageView iconShip = ViewBindings.findChildViewById(rootView, id);
      if (iconShip == null) {
        break missingId;
      }

      id = R.id.voyage_description_layout;
      LinearLayout voyageDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (voyageDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.voyage_solutions_rv;
      RecyclerView voyageSolutionsRv = ViewBindings.findChildViewById(rootView, id);
      if (voyageSolutionsRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TripbookingMobyFragmentDepartureSelectionBinding((ConstraintLayout) rootView,
          departurePlaces, departureSelectionProgressbar, goingTripDateTextview, iconShip,
          voyageDescriptionLayout, voyageSolutionsRv);
    }
    // getResourceName turns the int id into its package:type/entry name; for example, a missing
    // voyage_solutions_rv is reported only after the five earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
