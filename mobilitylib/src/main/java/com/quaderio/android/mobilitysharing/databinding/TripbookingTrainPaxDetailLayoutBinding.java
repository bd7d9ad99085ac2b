/*
 * Binds a passenger detail layout to twelve typed fields: one ConstraintLayout, one image view and
 * ten text views. inflate requires a parent, adds the layout's views straight into it and then
 * binds against the parent itself, so getRoot returns the caller's container. bind looks up each
 * child by id in a fixed order and stops at the first absent one, throwing an exception that
 * carries that id's resource name. An instance is only constructed once all twelve views have been
 * found.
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

public final class TripbookingTrainPaxDetailLayoutBinding {
    /**
     * Kept as a plain View because, after inflate, it is the parent the caller passed in rather
     * than a view defined by this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout choosingOptionLayout;

    @NonNull
    public final AppCompatTextView coachLabel;

    @NonNull
    public final AppCompatTextView coachNumber;

    @NonNull
    public final AppCompatTextView cpLabel;

    @NonNull
    public final AppCompatTextView cpNumber;

    @NonNull
    public final AppCompatImageView iconPaxDetail;

    @NonNull
    public final AppCompatTextView paxFidelityNumber;

    @NonNull
    public final AppCompatTextView paxFidelityPoints;

    @NonNull
    public final AppCompatTextView paxName;

    @NonNull
    public final AppCompatTextView paxType;

    @NonNull
    public final AppCompatTextView placeLabel;

    @NonNull
    public final AppCompatTextView placeNumber;

    /**
     * Ten of these parameters share the type AppCompatTextView, so the compiler cannot catch
     * arguments passed in the wrong order; each one is assigned to the field of the same name.
     */
    private TripbookingTrainPaxDetailLayoutBinding(@NonNull View rootView,
        @NonNull ConstraintLayout choosingOptionLayout, @NonNull AppCompatTextView coachLabel,
        @NonNull AppCompatTextView coachNumber, @NonNull AppCompatTextView cpLabel,
        @NonNull AppCompatTextView cpNumber, @NonNull AppCompatImageView iconPaxDetail,
        @NonNull AppCompatTextView paxFidelityNumber,
        @NonNull AppCompatTextView paxFidelityPoints, @NonNull AppCompatTextView paxName,
        @NonNull AppCompatTextView paxType, @NonNull AppCompatTextView placeLabel,
        @NonNull AppCompatTextView placeNumber) {
        this.rootView = rootView;
        this.choosingOptionLayout = choosingOptionLayout;
        this.coachLabel = coachLabel;
        this.coachNumber = coachNumber;
        this.cpLabel = cpLabel;
        this.cpNumber = cpNumber;
        this.iconPaxDetail = iconPaxDetail;
        this.paxFidelityNumber = paxFidelityNumber;
        this.paxFidelityPoints = paxFidelityPoints;
        this.paxName = paxName;
        this.paxType = paxType;
        this.placeLabel = placeLabel;
        this.placeNumber = placeNumber;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TripbookingTrainPaxDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The two-argument inflate attaches the views to parent, and bind then searches parent, so
        // a null parent is rejected immediately with an exception naming the argument.
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.tripbooking_train_pax_detail_layout, parent);
        return TripbookingTrainPaxDetailLayoutBinding.bind(parent);
    }

    @NonNull
    public static TripbookingTrainPaxDetailLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this block with id still set to the id just tried, and
        // later lookups are never attempted. For example, if coach_number were absent,
        // choosing_option_layout and coach_label would already have been found, and the message
        // would end with id/coach_number.
        missingId: {
            id = R.id.choosing_option_layout;
            ConstraintLayout choosingOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (choosingOptionLayout == null) {
                break missingId;
            }

            id = R.id.coach_label;
            AppCompatTextView coachLabel = ViewBindings.findChildViewById(rootView, id);
            if (coachLabel == null) {
                break missingId;
            }

            id = R.id.coach_number;
            AppCompatTextView coachNumber = ViewBindings.findChildViewById(rootView, id);
            if (coachNumber == null) {
                break missingId;
            }

            id = R.id.cp_label;
            AppCompatTextView cpLabel = ViewBindings.findChildViewById(rootView, id);
            if (cpLabel == null) {
                break missingId;
            }

            id = R.id.cp_number;
            AppCompatTextView cpNumber = ViewBindings.findChildViewById(rootView, id);
            if (cpNumber == null) {
                break missingId;
            }

            id = R.id.icon_pax_detail;
            // This lookup and the first one are the only ones that expect a type other than
            // AppCompatTextView. A view of another class under this id fails the assignment with a
            // ClassCastException instead of taking the missing-view path.
            AppCompatImageView iconPaxDetail = ViewBindings.findChildViewById(rootView, id);
            if (iconPaxDetail == null) {
                break missingId;
            }

            id = R.id.pax_fidelity_number;
            AppCompatTextView paxFidelityNumber = ViewBindings.findChildViewById(rootView, id);
            if (paxFidelityNumber == null) {
                break missingId;
            }

            id = R.id.pax_fidelity_points;
            AppCompatTextView paxFidelityPoints = ViewBindings.findChildViewById(rootView, id);
            if (paxFidelityPoints == null) {
                break missingId;
            }

            id = R.id.pax_name;
            AppCompatTextView paxName = ViewBindings.findChildViewById(rootView, id);
            if (paxName == null) {
                break missingId;
            }

            id = R.id.pax_type;
            AppCompatTextView paxType = ViewBindings.findChildViewById(rootView, id);
            if (paxType == null) {
                break missingId;
            }

            id = R.id.place_label;
            AppCompatTextView placeLabel = ViewBindings.findChildViewById(rootView, id);
            if (placeLabel == null) {
                break missingId;
            }

            id = R.id.place_number;
            AppCompatTextView placeNumber = ViewBindings.findChildViewById(rootView, id);
            if (placeNumber == null) {
                break missingId;
            }

            return new TripbookingTrainPaxDetailLayoutBinding(rootView, choosingOptionLayout,
                    coachLabel, coachNumber, cpLabel, cpNumber, iconPaxDetail, paxFidelityNumber,
                    paxFidelityPoints, paxName, paxType, placeLabel, placeNumber);
        }
        // getResourceName converts the numeric id into its package:type/entry form for the
        // message, and it throws Resources.NotFoundException if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
