/*
 * Binds the title row of the price detail, a LinearLayout root with a single text view under
 * R.id.title. inflate builds the row and calls bind. bind throws a NullPointerException naming
 * that ID when the text view is absent.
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

public final class TripbookingMobyPriceDetailTitleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  private TripbookingMobyPriceDetailTitleItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyPriceDetailTitleItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates the row detached. With no parent, the inflater applies no container layout params to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyPriceDetailTitleItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tripbooking_moby_price_detail_title_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyPriceDetailTitleItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // There is only one lookup, so R.id.title is the only ID the exception below can ever
      // report.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Cast to LinearLayout, so binding a view whose root is another class throws
      // ClassCastException instead of returning.
      return new TripbookingMobyPriceDetailTitleItemLayoutBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
