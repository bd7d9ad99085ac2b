/*
 * Binds the price-detail header row, whose ConstraintLayout root also serves as the
 * priceDetailsHeader field, together with three text views found by ID beneath it. inflate creates
 * the row and hands it to bind. bind checks price_details_description, takes the root itself as
 * the header, then checks price_details_no_discount and price_details_total_number. It throws a
 * NullPointerException with the first absent ID. The header needs no lookup, so it can never be
 * the view reported as missing.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobypriceDetailHeaderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView priceDetailsDescription;

  /**
   * Same object that getRoot returns, so changes made through this field, such as visibility or
   * padding, apply to the whole row.
   */
  @NonNull
  public final ConstraintLayout priceDetailsHeader;

  @NonNull
  public final AppCompatTextView priceDetailsNoDiscount;

  @NonNull
  public final AppCompatTextView priceDetailsTotalNumber;

  private TripbookingMobypriceDetailHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView priceDetailsDescription,
      @NonNull ConstraintLayout priceDetailsHeader,
      @NonNull AppCompatTextView priceDetailsNoDiscount,
      @NonNull AppCompatTextView priceDetailsTotalNumber) {
    this.rootView = rootView;
    this.priceDetailsDescription = priceDetailsDescription;
    this.priceDetailsHeader = priceDetailsHeader;
    this.priceDetailsNoDiscount = priceDetailsNoDiscount;
    this.priceDetailsTotalNumber = priceDetailsTotalNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobypriceDetailHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobypriceDetailHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the check below, so parent only supplies layout params during
    // inflation. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tripbooking_mobyprice_detail_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobypriceDetailHeaderItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.price_details_description;
      AppCompatTextView priceDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailsDescription == null) {
        break missingId;
      }

      // The header is the root view itself.
      ConstraintLayout priceDetailsHeader = (ConstraintLayout) rootView;

      // Only three IDs are looked up. If both remaining text views are absent, id is
      // R.id.price_details_no_discount at the break, and that is the name reported.
      id = R.id.price_details_no_discount;
      AppCompatTextView priceDetailsNoDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailsNoDiscount == null) {
        break missingId;
      }

      id = R.id.price_details_total_number;
      AppCompatTextView priceDetailsTotalNumber = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailsTotalNumber == null) {
        break missingId;
      }

      // rootView is cast again here. priceDetailsHeader came from the same view, so the root and
      // header fields end up holding one object.
      return new TripbookingMobypriceDetailHeaderItemBinding((ConstraintLayout) rootView,
          priceDetailsDescription, priceDetailsHeader, priceDetailsNoDiscount,
          priceDetailsTotalNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
