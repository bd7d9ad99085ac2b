/*
 * Binds the trip type layout, a ConstraintLayout root holding two text views and a guideline, to
 * typed fields. The inflate overloads produce a detached or attached root and pass it to bind.
 * bind looks up the children in a fixed order and throws with the resource name of the first
 * missing id. The headlineLayout field is not looked up: it is the root itself, so it and getRoot
 * refer to the same object.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingTripTypeLayoutBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView goingReturn;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ConstraintLayout headlineLayout;

    @NonNull
    public final AppCompatTextView onlyGoing;

    private TripbookingTripTypeLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView goingReturn, @NonNull Guideline guideline,
        @NonNull ConstraintLayout headlineLayout, @NonNull AppCompatTextView onlyGoing) {
        this.rootView = rootView;
        this.goingReturn = goingReturn;
        this.guideline = guideline;
        this.headlineLayout = headlineLayout;
        this.onlyGoing = onlyGoing;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripbookingTripTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripbookingTripTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's root instead of parent, which is the
        // view bind needs; attaching, when asked for, happens afterwards with addView.
        View root = inflater.inflate(R.layout.tripbooking_trip_type_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripbookingTripTypeLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.going_return;
            AppCompatTextView goingReturn = ViewBindings.findChildViewById(rootView, id);
            if (goingReturn == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // This step reuses the root, so it cannot fail the missing-view check. A root that is
            // not a ConstraintLayout still throws a ClassCastException here, after the first two
            // lookups have already succeeded.
            ConstraintLayout headlineLayout = (ConstraintLayout) rootView;

            id = R.id.only_going;
            AppCompatTextView onlyGoing = ViewBindings.findChildViewById(rootView, id);
            if (onlyGoing == null) {
                break missingId;
            }

            // The same root object is passed twice, once as the root and once as headlineLayout.
            return new TripbookingTripTypeLayoutBinding((ConstraintLayout) rootView, goingReturn,
                    guideline, headlineLayout, onlyGoing);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
