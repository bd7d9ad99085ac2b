/*
 * Binds a headline layout: a LinearLayout root holding one AppCompatTextView label. bind first
 * takes the root itself as headlineLayout, then requires the label child, so getRoot and
 * headlineLayout always return the same view.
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

public final class TripbookingHeadlineLayoutTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of rootView; no separate child with this name is searched for.
   */
  @NonNull
  public final LinearLayout headlineLayout;

  @NonNull
  public final AppCompatTextView label;

  private TripbookingHeadlineLayoutTwoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headlineLayout, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.headlineLayout = headlineLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingHeadlineLayoutTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingHeadlineLayoutTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, addView throws after inflation.
    View root = inflater.inflate(R.layout.tripbooking_headline_layout_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingHeadlineLayoutTwoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Assigned before any id is set. This step never breaks out of the block, so on the error
      // path id always holds R.id.label. A root of another type throws ClassCastException here,
      // before the label is checked.
      LinearLayout headlineLayout = (LinearLayout) rootView;

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new TripbookingHeadlineLayoutTwoBinding((LinearLayout) rootView, headlineLayout,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
