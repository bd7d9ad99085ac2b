/*
 * Provides typed fields for the price details screen: a toolbar, a RecyclerView and an
 * AutoCompleteTextView, all under a LinearLayout root. inflate builds the tree and delegates to
 * bind. bind requires the three children in the order no_item_to_show, price_details_rv,
 * price_details_toolbar and throws naming the first absent one. Choosing which of these views to
 * show is left to callers, since the binding only holds references.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingFragmentPriceDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView noItemToShow;

  @NonNull
  public final RecyclerView priceDetailsRv;

  @NonNull
  public final Toolbar priceDetailsToolbar;

  private TripbookingFragmentPriceDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView noItemToShow, @NonNull RecyclerView priceDetailsRv,
      @NonNull Toolbar priceDetailsToolbar) {
    this.rootView = rootView;
    this.noItemToShow = noItemToShow;
    this.priceDetailsRv = priceDetailsRv;
    this.priceDetailsToolbar = priceDetailsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingFragmentPriceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingFragmentPriceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attachment, if requested, happens through
    // addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.tripbooking_fragment_price_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingFragmentPriceDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.no_item_to_show;
      AutoCompleteTextView noItemToShow = ViewBindings.findChildViewById(rootView, id);
      if (noItemToShow == null) {
        break missingId;
      }

      id = R.id.price_details_rv;
      RecyclerView priceDetailsRv = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailsRv == null) {
        break missingId;
      }

      // The toolbar is the last lookup, so the error names it only when the other two children
      // were both found.
      id = R.id.price_details_toolbar;
      Toolbar priceDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (priceDetailsToolbar == null) {
        break missingId;
      }

      return new TripbookingFragmentPriceDetailsBinding((LinearLayout) rootView, noItemToShow,
          priceDetailsRv, priceDetailsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
