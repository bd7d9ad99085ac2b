/*
 * Holds typed references to the offer-detail row views (an info icon, a price text and a radio
 * button) under a ConstraintLayout root. The inflate overloads build the view tree from the layout
 * resource and pass it to bind. bind finds each child by ID in a fixed order and either returns a
 * new binding or throws, naming the first absent view. Callers then use the public fields and
 * getRoot.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyOfferDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView offerInfoIcon;

  @NonNull
  public final AppCompatTextView offerPrice;

  @NonNull
  public final RadioButton offerRadioButton;

  private TripbookingMobyOfferDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView offerInfoIcon, @NonNull AppCompatTextView offerPrice,
      @NonNull RadioButton offerRadioButton) {
    this.rootView = rootView;
    this.offerInfoIcon = offerInfoIcon;
    this.offerPrice = offerPrice;
    this.offerRadioButton = offerRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyOfferDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyOfferDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root the parent's layout params without
    // attaching it. The add happens below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.tripbooking_moby_offer_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyOfferDetailItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If offer_price is absent, id still holds R.id.offer_price when the break fires, so the
    // message names it and offer_radio_button is never looked up.
    missingId: {
      id = R.id.offer_info_icon;
      AppCompatImageView offerInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (offerInfoIcon == null) {
        break missingId;
      }

      id = R.id.offer_price;
      AppCompatTextView offerPrice = ViewBindings.findChildViewById(rootView, id);
      if (offerPrice == null) {
        break missingId;
      }

      id = R.id.offer_radio_button;
      RadioButton offerRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (offerRadioButton == null) {
        break missingId;
      }

      return new TripbookingMobyOfferDetailItemBinding((ConstraintLayout) rootView, offerInfoIcon,
          offerPrice, offerRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
