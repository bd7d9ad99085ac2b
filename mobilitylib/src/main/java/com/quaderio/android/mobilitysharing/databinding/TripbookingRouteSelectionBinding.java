/*
 * Gives typed access to a route selection row whose root is a LinearLayout. inflate builds the
 * view detached, optionally adds it to the parent, and always ends in bind. bind finds four
 * children by id in a fixed order. It either returns an instance with all of them set or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingRouteSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView latestRouteSelected;

  @NonNull
  public final View preferredTripsLine;

  @NonNull
  public final AppCompatTextView routeLabel;

  /**
   * Found by id under the root rather than taken from the root, so it is a separate LinearLayout
   * from rootView.
   */
  @NonNull
  public final LinearLayout routeLayoutView;

  private TripbookingRouteSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView latestRouteSelected, @NonNull View preferredTripsLine,
      @NonNull AppCompatTextView routeLabel, @NonNull LinearLayout routeLayoutView) {
    this.rootView = rootView;
    this.latestRouteSelected = latestRouteSelected;
    this.preferredTripsLine = preferredTripsLine;
    this.routeLabel = routeLabel;
    this.routeLayoutView = routeLayoutView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingRouteSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingRouteSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attaching is done manually and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.tripbooking_route_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingRouteSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error: if latest_route_selected and route_label are both absent, the
    // message names latest_route_selected because it is checked first.
    missingId: {
      id = R.id.latest_route_selected;
      AppCompatImageView latestRouteSelected = ViewBindings.findChildViewById(rootView, id);
      if (latestRouteSelected == null) {
        break missingId;
      }

      id = R.id.preferred_trips_line;
      View preferredTripsLine = ViewBindings.findChildViewById(rootView, id);
      if (preferredTripsLine == null) {
        break missingId;
      }

      id = R.id.route_label;
      AppCompatTextView routeLabel = ViewBindings.findChildViewById(rootView, id);
      if (routeLabel == null) {
        break missingId;
      }

      id = R.id.route_layout_view;
      LinearLayout routeLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (routeLayoutView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A root that is not a
      // LinearLayout then throws ClassCastException.
      return new TripbookingRouteSelectionBinding((LinearLayout) rootView, latestRouteSelected,
          preferredTripsLine, routeLabel, routeLayoutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
