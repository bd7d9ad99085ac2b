/*
 * Binds the subtitle row of the price detail, a ConstraintLayout root with two text views,
 * subtitleText and subtitleValueText. inflate creates the row, attaches it to parent only on
 * request, and passes it to bind. bind resolves subtitle_text and then subtitle_value_text, and
 * throws a NullPointerException naming the first one that is absent.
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

public final class TripbookingMobyPriceDetailSubtitleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Required together with subtitleText, so a layout that provides only one of the two IDs cannot
   * be bound.
   */
  @NonNull
  public final AppCompatTextView subtitleValueText;

  private TripbookingMobyPriceDetailSubtitleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView subtitleValueText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.subtitleValueText = subtitleValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyPriceDetailSubtitleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyPriceDetailSubtitleItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so parent only lends its layout params here. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.tripbooking_moby_price_detail_subtitle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyPriceDetailSubtitleItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.subtitle_value_text;
      AppCompatTextView subtitleValueText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleValueText == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null views. The cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new TripbookingMobyPriceDetailSubtitleItemBinding((ConstraintLayout) rootView,
          subtitleText, subtitleValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
