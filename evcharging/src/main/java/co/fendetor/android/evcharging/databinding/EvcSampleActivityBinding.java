/*
 * Gives typed access to the views of the evc_sample_activity layout. It exposes a
 * CoordinatorLayout root, reservation text views, a progress bar, a button and a nested binding
 * for the bottom sheet. inflate builds the tree and calls bind. bind resolves the bottom sheet
 * first, binding its inner views through EvcSampleBottomSheetBinding, then finds the remaining
 * children by id. Any missing view aborts the whole bind with a NullPointerException naming it.
 */
package co.fendetor.android.evcharging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.evcharging.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class EvcSampleActivityBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a view, so bottom-sheet children are reached as
   * bottomSheet.evcLocationDetail.
   */
  @NonNull
  public final EvcSampleBottomSheetBinding bottomSheet;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayoutCompat currentReservationLayout;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final AppCompatTextView reservationProvider;

  @NonNull
  public final AppCompatTextView reservationStatus;

  @NonNull
  public final AppCompatButton showReservation;

  @NonNull
  public final AppCompatTextView userProfile;

  private EvcSampleActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EvcSampleBottomSheetBinding bottomSheet, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayoutCompat currentReservationLayout,
      @NonNull LinearProgressIndicator progress, @NonNull AppCompatTextView reservationProvider,
      @NonNull AppCompatTextView reservationStatus, @NonNull AppCompatButton showReservation,
      @NonNull AppCompatTextView userProfile) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.coordinator = coordinator;
    this.currentReservationLayout = currentReservationLayout;
    this.progress = progress;
    this.reservationProvider = reservationProvider;
    this.reservationStatus = reservationStatus;
    this.showReservation = showReservation;
    this.userProfile = userProfile;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvcSampleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvcSampleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root; addView below attaches it when
    // asked.
    View root = inflater.inflate(R.layout.evc_sample_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Steps run in field order and record their id before searching, so the first miss leaves id
   * naming that view and the labeled break skips straight to the exception.
   */
  @NonNull
  public static EvcSampleActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // Bound only after the null check, so the child binder always receives a real view. If the
      // sheet lacks evcLocationDetail, the nested bind throws its own NullPointerException, which
      // passes through this method unchanged.
      EvcSampleBottomSheetBinding binding_bottomSheet = EvcSampleBottomSheetBinding.bind(bottomSheet);

      // Taken from the root by cast, with no lookup; ClassCastException follows if the root is not
      // a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.currentReservationLayout;
      LinearLayoutCompat currentReservationLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentReservationLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reservationProvider;
      AppCompatTextView reservationProvider = ViewBindings.findChildViewById(rootView, id);
      if (reservationProvider == null) {
        break missingId;
      }

      id = R.id.reservationStatus;
      AppCompatTextView reservationStatus = ViewBindings.findChildViewById(rootView, id);
      if (reservationStatus == null) {
        break missingId;
      }

      id = R.id.showReservation;
      AppCompatButton showReservation = ViewBindings.findChildViewById(rootView, id);
      if (showReservation == null) {
        break missingId;
      }

      id = R.id.userProfile;
      AppCompatTextView userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      // Reached only after every view, nested ones included, was found; the root is passed as both
      // rootView and coordinator.
      return new EvcSampleActivityBinding((CoordinatorLayout) rootView, binding_bottomSheet,
          coordinator, currentReservationLayout, progress, reservationProvider, reservationStatus,
          showReservation, userProfile);
    }
    // getResourceName turns the id left by the failed step into its readable package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
