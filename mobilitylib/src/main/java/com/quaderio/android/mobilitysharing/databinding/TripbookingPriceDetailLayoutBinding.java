/*
 * Binds a price-detail layout that is inflated straight into a caller's container instead of into
 * a new root of its own. inflate adds the layout's views to parent and then binds parent, so
 * getRoot returns the caller's ViewGroup. bind looks up five IDs beneath whatever view it is given
 * and throws a NullPointerException naming the first absent one. Unlike the other item bindings in
 * this package, it has no one-argument inflate and no attachToParent choice.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingPriceDetailLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whichever view was passed to bind, so no cast is
   * made and any view type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout choosingOptionLayout;

  @NonNull
  public final AppCompatImageView iconPriceDetail;

  @NonNull
  public final AppCompatTextView priceDetailNumber;

  @NonNull
  public final AppCompatTextView priceDetailSubtitle;

  @NonNull
  public final AppCompatTextView priceDetailTitle;

  private TripbookingPriceDetailLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout choosingOptionLayout, @NonNull AppCompatImageView iconPriceDetail,
      @NonNull AppCompatTextView priceDetailNumber,
      @NonNull AppCompatTextView priceDetailSubtitle,
      @NonNull AppCompatTextView priceDetailTitle) {
    this.rootView = rootView;
    this.choosingOptionLayout = choosingOptionLayout;
    this.iconPriceDetail = iconPriceDetail;
    this.priceDetailNumber = priceDetailNumber;
    this.priceDetailSubtitle = priceDetailSubtitle;
    this.priceDetailTitle = priceDetailTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingPriceDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite the annotation, so a null parent fails here with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so calling this again on the
    // same parent adds the views again.
    inflater.inflate(R.layout.tripbooking_price_detail_layout, parent);
    // Binding parent means the lookups search the whole container, including any views it held
    // before this layout was added.
    return bind(parent);
  }

  @NonNull
  public static TripbookingPriceDetailLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.choosing_option_layout;
      ConstraintLayout choosingOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (choosingOptionLayout == null) {
        break missingId;
      }

      id = R.id.icon_price_detail;
      AppCompatImageView iconPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (iconPriceDetail == null) {
        break missingId;
      }

      id = R.id.price_detail_number;
      AppCompatTextView priceDetailNumber = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailNumber == null) {
        break missingId;
      }

      id = R.id.price_detail_subtitle;
      AppCompatTextView priceDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailSubtitle == null) {
        break missingId;
      }

      id = R.id.price_detail_title;
      AppCompatTextView priceDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailTitle == null) {
        break missingId;
      }

      return new TripbookingPriceDetailLayoutBinding(rootView, choosingOptionLayout, iconPriceDetail,
          priceDetailNumber, priceDetailSubtitle, priceDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
