/*
 * Holds the two total-price text views of a price-detail row, totalPriceDiscount and
 * totalPriceNoDiscount, under a LinearLayout root. inflate creates the row and delegates to bind.
 * bind looks up total_price_discount and then total_price_no_discount. It builds the binding only
 * when both are present, and otherwise throws with the first missing ID.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyPriceDetailTotalPriceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView totalPriceDiscount;

  @NonNull
  public final AppCompatTextView totalPriceNoDiscount;

  private TripbookingMobyPriceDetailTotalPriceItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView totalPriceDiscount,
      @NonNull AppCompatTextView totalPriceNoDiscount) {
    this.rootView = rootView;
    this.totalPriceDiscount = totalPriceDiscount;
    this.totalPriceNoDiscount = totalPriceNoDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyPriceDetailTotalPriceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds the row with no parent and without attaching it, so the caller must place getRoot in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyPriceDetailTotalPriceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attachment follows when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.tripbooking_moby_price_detail_total_price_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyPriceDetailTotalPriceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If only total_price_no_discount is missing, the first lookup succeeds and the second breaks
    // with id set to R.id.total_price_no_discount, which the exception then names.
    missingId: {
      id = R.id.total_price_discount;
      AppCompatTextView totalPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceDiscount == null) {
        break missingId;
      }

      id = R.id.total_price_no_discount;
      AppCompatTextView totalPriceNoDiscount = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceNoDiscount == null) {
        break missingId;
      }

      return new TripbookingMobyPriceDetailTotalPriceItemBinding((LinearLayout) rootView,
          totalPriceDiscount, totalPriceNoDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
