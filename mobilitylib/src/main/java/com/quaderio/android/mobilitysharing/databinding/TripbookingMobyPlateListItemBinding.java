/*
 * Binds the plate list row, a RelativeLayout root holding one IconLabel from the design-system
 * library, which is the only child view checked. inflate builds the row from its layout resource
 * and calls bind. bind returns the binding, or throws a NullPointerException naming the iconLabel
 * ID if that view is absent.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.molecules.content.IconLabel;
import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyPlateListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconLabel iconLabel;

  private TripbookingMobyPlateListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull IconLabel iconLabel) {
    this.rootView = rootView;
    this.iconLabel = iconLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyPlateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyPlateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tripbooking_moby_plate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyPlateListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.iconLabel;
      IconLabel iconLabel = ViewBindings.findChildViewById(rootView, id);
      if (iconLabel == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other class fails here with
      // ClassCastException rather than with the missing-view message.
      return new TripbookingMobyPlateListItemBinding((RelativeLayout) rootView, iconLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
