/*
 * Binds the ride-book activity layout, including the bottom sheet, which gets its own
 * RideBookBottomSheetBinding. bind finds the back and close buttons and hands the sheet's view to
 * the nested binder. It then reuses the root as rootViewBookRideTaxi and finally finds the
 * swipe-refresh container. The inflate overloads just expand the layout first, and a failure in
 * the nested bind propagates out unchanged.
 */
package co.fendetor.android.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.taxi.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.designsystem.molecules.IconButton;

public final class RideBookActivityBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final IconButton backButton;

  @NonNull
  public final StandardButton closeRideButton;

  @NonNull
  public final RideBookBottomSheetBinding rideBookBottomSheet;

  /**
   * Holds the same object as getRoot(), since bind assigns rootView itself rather than searching
   * for a child.
   */
  @NonNull
  public final CoordinatorLayout rootViewBookRideTaxi;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshMap;

  private RideBookActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull IconButton backButton, @NonNull StandardButton closeRideButton,
      @NonNull RideBookBottomSheetBinding rideBookBottomSheet,
      @NonNull CoordinatorLayout rootViewBookRideTaxi,
      @NonNull SwipeRefreshLayout swipeRefreshMap) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeRideButton = closeRideButton;
    this.rideBookBottomSheet = rideBookBottomSheet;
    this.rootViewBookRideTaxi = rootViewBookRideTaxi;
    this.swipeRefreshMap = swipeRefreshMap;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideBookActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideBookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ride_book_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideBookActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.backButton;
      IconButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeRideButton;
      StandardButton closeRideButton = ViewBindings.findChildViewById(rootView, id);
      if (closeRideButton == null) {
        break missingId;
      }

      id = R.id.rideBookBottomSheet;
      View rideBookBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (rideBookBottomSheet == null) {
        break missingId;
      }
      // The sheet view is checked for null first, then the sheet binder resolves its children; a
      // missing sheet child throws from there with that child's ID, before swipeRefreshMap is
      // checked.
      RideBookBottomSheetBinding binding_rideBookBottomSheet = RideBookBottomSheetBinding.bind(rideBookBottomSheet);

      // No lookup for this field: the root view itself is used, cast to CoordinatorLayout, so this
      // fails with ClassCastException if the root has another type.
      CoordinatorLayout rootViewBookRideTaxi = (CoordinatorLayout) rootView;

      id = R.id.swipeRefreshMap;
      SwipeRefreshLayout swipeRefreshMap = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMap == null) {
        break missingId;
      }

      return new RideBookActivityBinding((CoordinatorLayout) rootView, backButton, closeRideButton,
          binding_rideBookBottomSheet, rootViewBookRideTaxi, swipeRefreshMap);
    }
    // Only IDs looked up in this method reach here; missing IDs inside the sheet were already
    // reported by the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
