/*
 * Binds the views of the tripbooking_moby_fragment_choose_trip layout to typed final fields, so a
 * screen can reach them without doing its own lookups. Either inflate overload creates the tree
 * and hands its root to bind; a caller can also pass bind a root it already has. bind resolves
 * eight children by id in a fixed order and calls the private constructor only once all of them
 * are found. The toolbar child is wrapped in its own TripbookingToolbarGradientBlueBinding, so its
 * inner views are reached through that nested object.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;
import co.fendetor.android.tripo.KeyboardDismissingRecyclerView;

/**
 * Instances can be made only through bind, since the constructor is private; both inflate
 * overloads end in bind as well.
 */
public final class TripbookingMobyFragmentChooseTripBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind casts the root it
   * receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelText;

  @NonNull
  public final ProgressBar chooseRouteProgressbar;

  /**
   * Holds the nested binding object built in bind, not the raw View found under
   * choose_trip_toolbar.
   */
  @NonNull
  public final TripbookingToolbarGradientBlueBinding chooseTripToolbar;

  @NonNull
  public final AppCompatTextView noReturnTrip;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final AppCompatEditText searchTripEditText;

  @NonNull
  public final KeyboardDismissingRecyclerView tripsRecyclerView;

  @NonNull
  public final LinearLayout voyageLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is stored as
   * null.
   */
  private TripbookingMobyFragmentChooseTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelText, @NonNull ProgressBar chooseRouteProgressbar,
      @NonNull TripbookingToolbarGradientBlueBinding chooseTripToolbar,
      @NonNull AppCompatTextView noReturnTrip, @NonNull ConstraintLayout searchLayout,
      @NonNull AppCompatEditText searchTripEditText,
      @NonNull KeyboardDismissingRecyclerView tripsRecyclerView,
      @NonNull LinearLayout voyageLayout) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.chooseRouteProgressbar = chooseRouteProgressbar;
    this.chooseTripToolbar = chooseTripToolbar;
    this.noReturnTrip = noReturnTrip;
    this.searchLayout = searchLayout;
    this.searchTripEditText = searchTripEditText;
    this.tripsRecyclerView = tripsRecyclerView;
    this.voyageLayout = voyageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent layout parameters, and the
   * caller adds getRoot to a container itself.
   */
  @NonNull
  public static TripbookingMobyFragmentChooseTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyFragmentChooseTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent,
    // which is what bind needs; parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.tripbooking_moby_fragment_choose_trip, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyFragmentChooseTripBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel_text;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, before the null check runs.
      AppCompatImageView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.choose_route_progressbar;
      ProgressBar chooseRouteProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (chooseRouteProgressbar == null) {
        break missingId;
      }

      id = R.id.choose_trip_toolbar;
      // Looked up as a plain View because typed access to the toolbar comes from the nested
      // binding built just below.
      View chooseTripToolbar = ViewBindings.findChildViewById(rootView, id);
      if (chooseTripToolbar == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind never receives null.
      TripbookingToolbarGradientBlueBinding binding_chooseTripToolbar = TripbookingToolbarGradientBlueBinding.bind(chooseTripToolbar);

      id = R.id.no_return_trip;
      AppCompatTextView noReturnTrip = ViewBindings.findChildViewById(rootView, id);
      if (noReturnTrip == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_trip_editText;
      AppCompatEditText searchTripEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchTripEditText == null) {
        break missingId;
      }

      id = R.id.trips_recycler_view;
      KeyboardDismissingRecyclerView tripsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tripsRecyclerView == null) {
        break missingId;
      }

      id = R.id.voyage_layout;
      LinearLayout voyageLayout = ViewBindings.findChildViewById(rootView, id);
      if (voyageLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, after all lookups have passed.
      return new TripbookingMobyFragmentChooseTripBinding((ConstraintLayout) rootView, cancelText,
          chooseRouteProgressbar, binding_chooseTripToolbar, noReturnTrip, searchLayout,
          searchTripEditText, tripsRecyclerView, voyageLayout);
    }
    // Reached only by a break. For example, if cancel_text and choose_route_progressbar are found
    // but choose_trip_toolbar is not, id still holds R.id.choose_trip_toolbar, the later lookups
    // never run, and the message carries that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
