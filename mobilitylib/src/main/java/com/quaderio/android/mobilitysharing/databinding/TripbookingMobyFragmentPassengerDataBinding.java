/*
 * Binds the passenger-data layout's StandardButton and RecyclerView, under a RelativeLayout root,
 * to final fields; inflate creates the tree, and bind looks up both children and throws a
 * NullPointerException naming the first one missing.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.mobilitysharing.R;

/**
 * Obtainable only through bind or the inflate overloads that call it.
 */
public final class TripbookingMobyFragmentPassengerDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StandardButton blueButton;

  @NonNull
  public final RecyclerView passengerList;

  private TripbookingMobyFragmentPassengerDataBinding(@NonNull RelativeLayout rootView,
      @NonNull StandardButton blueButton, @NonNull RecyclerView passengerList) {
    this.rootView = rootView;
    this.blueButton = blueButton;
    this.passengerList = passengerList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyFragmentPassengerDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyFragmentPassengerDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind expects; parent, if given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.tripbooking_moby_fragment_passenger_data, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyFragmentPassengerDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.blueButton;
      // blueButton is checked before passengerList, so a tree missing both reports
      // R.id.blueButton.
      StandardButton blueButton = ViewBindings.findChildViewById(rootView, id);
      if (blueButton == null) {
        break missingId;
      }

      id = R.id.passengerList;
      RecyclerView passengerList = ViewBindings.findChildViewById(rootView, id);
      if (passengerList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new TripbookingMobyFragmentPassengerDataBinding((RelativeLayout) rootView, blueButton,
          passengerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
