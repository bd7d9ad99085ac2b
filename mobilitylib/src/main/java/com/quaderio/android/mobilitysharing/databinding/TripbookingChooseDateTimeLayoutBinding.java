/*
 * Holds typed references to the views of the date-and-time chooser so callers reach them without
 * repeated lookups. The layout is inflated straight into a caller-supplied parent. bind then
 * searches that parent for six required children by ID and throws a NullPointerException naming
 * the first one not found. Once built, the object keeps the parent as its root and exposes each
 * child as a final field. Nothing is looked up again, so views swapped into the hierarchy later
 * are not reflected.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingChooseDateTimeLayoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever parent was passed to inflate
   * or bind; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout dateChoosingOptionLayout;

  @NonNull
  public final AppCompatTextView dateLabelTextview;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final AppCompatTextView dateTextview;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final AppCompatTextView timeTextview;

  private TripbookingChooseDateTimeLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout dateChoosingOptionLayout, @NonNull AppCompatTextView dateLabelTextview,
      @NonNull RelativeLayout dateLayout, @NonNull AppCompatTextView dateTextview,
      @NonNull RelativeLayout timeLayout, @NonNull AppCompatTextView timeTextview) {
    this.rootView = rootView;
    this.dateChoosingOptionLayout = dateChoosingOptionLayout;
    this.dateLabelTextview = dateLabelTextview;
    this.dateLayout = dateLayout;
    this.dateTextview = dateTextview;
    this.timeLayout = timeLayout;
    this.timeTextview = timeTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingChooseDateTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the two-argument inflate below would then attach
    // nothing and bind would have no container to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent. The returned view is ignored because bind works on
    // parent itself, so the children must already be inside it.
    inflater.inflate(R.layout.tripbooking_choose_date_time_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TripbookingChooseDateTimeLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.date_choosing_option_layout;
      LinearLayout dateChoosingOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateChoosingOptionLayout == null) {
        break missingId;
      }

      id = R.id.date_label_textview;
      AppCompatTextView dateLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateLabelTextview == null) {
        break missingId;
      }

      id = R.id.date_layout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.date_textview;
      AppCompatTextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_textview;
      AppCompatTextView timeTextview = ViewBindings.findChildViewById(rootView, id);
      if (timeTextview == null) {
        break missingId;
      }

      return new TripbookingChooseDateTimeLayoutBinding(rootView, dateChoosingOptionLayout,
          dateLabelTextview, dateLayout, dateTextview, timeLayout, timeTextview);
    }
    // getResourceName gives the full resource name, so a missing time_textview produces a message
    // ending in the package name followed by ':id/time_textview'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
