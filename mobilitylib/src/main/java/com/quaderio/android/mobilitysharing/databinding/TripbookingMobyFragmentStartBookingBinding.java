/*
 * Binds the start-booking layout to typed fields under a FrameLayout root: a toolbar wrapped in
 * its own nested binding, a StandardButton, a ProgressBar and a RecyclerView. The inflate
 * overloads create the tree and pass it to bind. bind resolves the four children in order, builds
 * the nested toolbar binding as soon as its view is found, and constructs the object only when
 * nothing is missing.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyFragmentStartBookingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding created from the booking_start_toolbar view, not that view itself.
   */
  @NonNull
  public final TripbookingToolbarGradientBlueBinding bookingStartToolbar;

  /**
   * Declared as StandardButton, so the view under search_voyage_textview must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StandardButton searchVoyageTextview;

  @NonNull
  public final ProgressBar startBookingProgressbar;

  @NonNull
  public final RecyclerView startBookingRv;

  private TripbookingMobyFragmentStartBookingBinding(@NonNull FrameLayout rootView,
      @NonNull TripbookingToolbarGradientBlueBinding bookingStartToolbar,
      @NonNull StandardButton searchVoyageTextview, @NonNull ProgressBar startBookingProgressbar,
      @NonNull RecyclerView startBookingRv) {
    this.rootView = rootView;
    this.bookingStartToolbar = bookingStartToolbar;
    this.searchVoyageTextview = searchVoyageTextview;
    this.startBookingProgressbar = startBookingProgressbar;
    this.startBookingRv = startBookingRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyFragmentStartBookingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyFragmentStartBookingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root rather than parent, as bind
    // requires.
    View root = inflater.inflate(R.layout.tripbooking_moby_fragment_start_booking, parent, false);
    if (attachToParent) {
      // parent must not be null here, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyFragmentStartBookingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.booking_start_toolbar;
      // Fetched as a plain View, since only the nested binding is stored.
      View bookingStartToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bookingStartToolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested bind executes even if a later child turns
      // out to be missing and the outer bind then throws.
      TripbookingToolbarGradientBlueBinding binding_bookingStartToolbar = TripbookingToolbarGradientBlueBinding.bind(bookingStartToolbar);

      id = R.id.search_voyage_textview;
      StandardButton searchVoyageTextview = ViewBindings.findChildViewById(rootView, id);
      if (searchVoyageTextview == null) {
        break missingId;
      }

      id = R.id.start_booking_progressbar;
      ProgressBar startBookingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (startBookingProgressbar == null) {
        break missingId;
      }

      id = R.id.start_booking_rv;
      RecyclerView startBookingRv = ViewBindings.findChildViewById(rootView, id);
      if (startBookingRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new TripbookingMobyFragmentStartBookingBinding((FrameLayout) rootView,
          binding_bookingStartToolbar, searchVoyageTextview, startBookingProgressbar,
          startBookingRv);
    }
    // Example: with the toolbar and button present but start_booking_progressbar absent, id holds
    // R.id.start_booking_progressbar and start_booking_rv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
