/*
 * Binds the payment confirmation layout: the pay button, the list, the toolbar as a nested
 * binding, and the progress bar. inflate creates the tree and passes the root to bind. bind checks
 * the four required children in order and either builds the object or throws an exception naming
 * the first missing id.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyActivityPaymentConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StandardButton confirmPayBlueButton;

  @NonNull
  public final RecyclerView confirmPaymentRv;

  /**
   * A nested binding built in bind from the included toolbar view, not the view itself.
   */
  @NonNull
  public final TripbookingToolbarGradientBlueBinding confirmPaymentToolbar;

  @NonNull
  public final ProgressBar paymentBookingProgressbar;

  private TripbookingMobyActivityPaymentConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull StandardButton confirmPayBlueButton, @NonNull RecyclerView confirmPaymentRv,
      @NonNull TripbookingToolbarGradientBlueBinding confirmPaymentToolbar,
      @NonNull ProgressBar paymentBookingProgressbar) {
    this.rootView = rootView;
    this.confirmPayBlueButton = confirmPayBlueButton;
    this.confirmPaymentRv = confirmPaymentRv;
    this.confirmPaymentToolbar = confirmPaymentToolbar;
    this.paymentBookingProgressbar = paymentBookingProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyActivityPaymentConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyActivityPaymentConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so that it supplies layout params while inflate
    // returns this layout's root rather than the parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tripbooking_moby_activity_payment_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; that cast happens only at construction, after all four
   * lookups succeed.
   */
  @NonNull
  public static TripbookingMobyActivityPaymentConfirmBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.confirm_pay_blueButton;
      StandardButton confirmPayBlueButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmPayBlueButton == null) {
        break missingId;
      }

      id = R.id.confirm_payment_rv;
      RecyclerView confirmPaymentRv = ViewBindings.findChildViewById(rootView, id);
      if (confirmPaymentRv == null) {
        break missingId;
      }

      id = R.id.confirm_payment_toolbar;
      View confirmPaymentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (confirmPaymentToolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view only after its null check passes, so the nested bind always
      // receives a real view.
      TripbookingToolbarGradientBlueBinding binding_confirmPaymentToolbar = TripbookingToolbarGradientBlueBinding.bind(confirmPaymentToolbar);

      id = R.id.payment_booking_progressbar;
      ProgressBar paymentBookingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (paymentBookingProgressbar == null) {
        break missingId;
      }

      return new TripbookingMobyActivityPaymentConfirmBinding((ConstraintLayout) rootView,
          confirmPayBlueButton, confirmPaymentRv, binding_confirmPaymentToolbar,
          paymentBookingProgressbar);
    }
    // Converts the failing id into its readable resource name for the message, for example one
    // ending in id/payment_booking_progressbar if the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
