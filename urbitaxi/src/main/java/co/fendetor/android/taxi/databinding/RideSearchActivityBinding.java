/*
 * View binding for the ride_search_activity layout. The inflate methods build the view tree, then
 * bind looks up each required child by id and stops with an exception at the first one it can't
 * find. The included bottom sheet is bound through RideSearchBottomSheetBinding.bind, and the root
 * view is cast to CoordinatorLayout. Callers should read the public fields only after inflate or
 * bind has returned, because the constructor is private and bind is the only place that creates
 * instances.
 */
package co.fendetor.android.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.taxi.R;

import com.quaderio.android.designsystem.components.controls.DoubleChoiceCompact;
import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.designsystem.components.listitem.ListItemButton;
import com.quaderio.android.designsystem.molecules.IconButton;

public final class RideSearchActivityBinding {
  /**
   * The layout root, which is the same object as rootViewSearchRideTaxi, because bind casts the
   * one root view for both fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IconButton backButton;

  @NonNull
  public final StandardButton chooseRide;

  @NonNull
  public final AppCompatImageView fromMarkerImage;

  @NonNull
  public final IconButton infoButton;

  @NonNull
  public final IconButton locationButton;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final DoubleChoiceCompact paymentRow;

  /**
   * A nested binding rather than a view, so the bottom sheet's own children are reached through
   * this object's fields.
   */
  @NonNull
  public final RideSearchBottomSheetBinding rideSearchBottomSheet;

  @NonNull
  public final CoordinatorLayout rootViewSearchRideTaxi;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshMap;

  @NonNull
  public final ListItemButton taxiFlyButton;

  @NonNull
  public final LinearLayout taxiFlyLayout;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each field
   * holds a non-null view from the same tree.
   */
  private RideSearchActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IconButton backButton, @NonNull StandardButton chooseRide,
      @NonNull AppCompatImageView fromMarkerImage, @NonNull IconButton infoButton,
      @NonNull IconButton locationButton, @NonNull LinearLayout locationLayout,
      @NonNull LinearLayout paymentLayout, @NonNull DoubleChoiceCompact paymentRow,
      @NonNull RideSearchBottomSheetBinding rideSearchBottomSheet,
      @NonNull CoordinatorLayout rootViewSearchRideTaxi,
      @NonNull SwipeRefreshLayout swipeRefreshMap, @NonNull ListItemButton taxiFlyButton,
      @NonNull LinearLayout taxiFlyLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chooseRide = chooseRide;
    this.fromMarkerImage = fromMarkerImage;
    this.infoButton = infoButton;
    this.locationButton = locationButton;
    this.locationLayout = locationLayout;
    this.paymentLayout = paymentLayout;
    this.paymentRow = paymentRow;
    this.rideSearchBottomSheet = rideSearchBottomSheet;
    this.rootViewSearchRideTaxi = rootViewSearchRideTaxi;
    this.swipeRefreshMap = swipeRefreshMap;
    this.taxiFlyButton = taxiFlyButton;
    this.taxiFlyLayout = taxiFlyLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand. With attach set to true,
    // LayoutInflater returns the parent rather than the layout root, and bind would then be given
    // the wrong view.
    View root = inflater.inflate(R.layout.ride_search_activity, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideSearchActivityBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it still names the view that was missing.
    int id;
    // Every break jumps past the return to the exception below, so a missing view never yields a
    // partly filled binding.
    missingId: {
      id = R.id.backButton;
      IconButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chooseRide;
      StandardButton chooseRide = ViewBindings.findChildViewById(rootView, id);
      if (chooseRide == null) {
        break missingId;
      }

      id = R.id.fromMarkerImage;
      AppCompatImageView fromMarkerImage = ViewBindings.findChildViewById(rootView, id);
      if (fromMarkerImage == null) {
        break missingId;
      }

      id = R.id.infoButton;
      IconButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.locationButton;
      IconButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentRow;
      DoubleChoiceCompact paymentRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentRow == null) {
        break missingId;
      }

      id = R.id.rideSearchBottomSheet;
      View rideSearchBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (rideSearchBottomSheet == null) {
        break missingId;
      }
      // The included view is checked by its own binding class, which can throw for ids missing
      // inside the bottom sheet.
      RideSearchBottomSheetBinding binding_rideSearchBottomSheet = RideSearchBottomSheetBinding.bind(rideSearchBottomSheet);

      // No id lookup is needed here. If the root is not a CoordinatorLayout, this cast throws
      // ClassCastException.
      CoordinatorLayout rootViewSearchRideTaxi = (CoordinatorLayout) rootView;

      id = R.id.swipeRefreshMap;
      SwipeRefreshLayout swipeRefreshMap = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMap == null) {
        break missingId;
      }

      id = R.id.taxiFlyButton;
      ListItemButton taxiFlyButton = ViewBindings.findChildViewById(rootView, id);
      if (taxiFlyButton == null) {
        break missingId;
      }

      id = R.id.taxiFlyLayout;
      LinearLayout taxiFlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxiFlyLayout == null) {
        break missingId;
      }

      return new RideSearchActivityBinding((CoordinatorLayout) rootView, backButton, chooseRide,
          fromMarkerImage, infoButton, locationButton, locationLayout, paymentLayout, paymentRow,
          binding_rideSearchBottomSheet, rootViewSearchRideTaxi, swipeRefreshMap, taxiFlyButton,
          taxiFlyLayout);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
