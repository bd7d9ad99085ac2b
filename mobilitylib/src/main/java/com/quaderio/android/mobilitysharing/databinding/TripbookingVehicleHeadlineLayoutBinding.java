/*
 * Binds the vehicle headline layout, a ConstraintLayout root holding the staionsName and
 * vehicleName text views and the vehicleImg image, to typed fields. The inflate overloads hand the
 * inflated root to bind. bind reuses that root as headlineLayout and then finds the three children
 * by id in order. The first id not found stops the lookups and is reported by its resource name in
 * the thrown exception; otherwise the private constructor sets every field once.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingVehicleHeadlineLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout headlineLayout;

    @NonNull
    public final AppCompatTextView staionsName;

    @NonNull
    public final AppCompatImageView vehicleImg;

    @NonNull
    public final AppCompatTextView vehicleName;

    private TripbookingVehicleHeadlineLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout headlineLayout, @NonNull AppCompatTextView staionsName,
        @NonNull AppCompatImageView vehicleImg, @NonNull AppCompatTextView vehicleName) {
        this.rootView = rootView;
        this.headlineLayout = headlineLayout;
        this.staionsName = staionsName;
        this.vehicleImg = vehicleImg;
        this.vehicleName = vehicleName;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripbookingVehicleHeadlineLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripbookingVehicleHeadlineLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tripbooking_vehicle_headline_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripbookingVehicleHeadlineLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This runs first and needs no lookup, because headlineLayout is the root itself. A
            // root that is not a ConstraintLayout fails here with a ClassCastException before any
            // child is searched.
            ConstraintLayout headlineLayout = (ConstraintLayout) rootView;

            // From here on, each failed lookup breaks out with id holding the id just tried. For
            // example, an absent vehicle_img yields a message ending in id/vehicle_img.
            id = R.id.staions_name;
            AppCompatTextView staionsName = ViewBindings.findChildViewById(rootView, id);
            if (staionsName == null) {
                break missingId;
            }

            id = R.id.vehicle_img;
            AppCompatImageView vehicleImg = ViewBindings.findChildViewById(rootView, id);
            if (vehicleImg == null) {
                break missingId;
            }

            id = R.id.vehicle_name;
            AppCompatTextView vehicleName = ViewBindings.findChildViewById(rootView, id);
            if (vehicleName == null) {
                break missingId;
            }

            // rootView is passed both as the root and as headlineLayout, so the two references
            // point to the same object.
            return new TripbookingVehicleHeadlineLayoutBinding((ConstraintLayout) rootView,
                    headlineLayout, staionsName, vehicleImg, vehicleName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
