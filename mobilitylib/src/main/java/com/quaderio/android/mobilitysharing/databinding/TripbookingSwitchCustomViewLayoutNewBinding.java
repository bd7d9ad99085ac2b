/*
 * Holds the views of the switch selector layout in one object with a typed field for each view, so
 * callers reach them without repeated id lookups. inflate adds the layout's views straight into a
 * required parent and then passes that parent to bind, so the parent becomes the root. bind finds
 * the four child views by id in a fixed order. It either returns an instance with every field set
 * or throws an exception naming the first id it could not find.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingSwitchCustomViewLayoutNewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SwitchCompat switchSelector;

    @NonNull
    public final AppCompatImageView switchSelectorInformationIcon;

    @NonNull
    public final ConstraintLayout switchSelectorLayout;

    @NonNull
    public final AppCompatTextView switchSelectorTypeTextview;

    private TripbookingSwitchCustomViewLayoutNewBinding(@NonNull View rootView,
        @NonNull SwitchCompat switchSelector, @NonNull AppCompatImageView switchSelectorInformationIcon,
        @NonNull ConstraintLayout switchSelectorLayout,
        @NonNull AppCompatTextView switchSelectorTypeTextview) {
        this.rootView = rootView;
        this.switchSelector = switchSelector;
        this.switchSelectorInformationIcon = switchSelectorInformationIcon;
        this.switchSelectorLayout = switchSelectorLayout;
        this.switchSelectorTypeTextview = switchSelectorTypeTextview;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TripbookingSwitchCustomViewLayoutNewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The two-argument inflate attaches the layout to parent, and bind then searches parent,
        // so a null parent is rejected up front with an exception naming the argument.
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.tripbooking_switch_custom_view_layout_new, parent);
        return TripbookingSwitchCustomViewLayoutNewBinding.bind(parent);
    }

    @NonNull
    public static TripbookingSwitchCustomViewLayoutNewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id it just
        // tried. The code after the block therefore reports exactly the first missing view, and
        // later lookups are skipped.
        missingId: {
            id = R.id.switch_selector;
            SwitchCompat switchSelector = ViewBindings.findChildViewById(rootView, id);
            if (switchSelector == null) {
                break missingId;
            }

            id = R.id.switch_selector_information_icon;
            AppCompatImageView switchSelectorInformationIcon = ViewBindings.findChildViewById(rootView, id);
            if (switchSelectorInformationIcon == null) {
                break missingId;
            }

            id = R.id.switch_selector_layout;
            ConstraintLayout switchSelectorLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchSelectorLayout == null) {
                break missingId;
            }

            id = R.id.switch_selector_type_textview;
            AppCompatTextView switchSelectorTypeTextview = ViewBindings.findChildViewById(rootView, id);
            if (switchSelectorTypeTextview == null) {
                break missingId;
            }

            return new TripbookingSwitchCustomViewLayoutNewBinding(rootView, switchSelector,
                    switchSelectorInformationIcon, switchSelectorLayout, switchSelectorTypeTextview);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // For example, a missing information icon yields a message ending in
        // id/switch_selector_information_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
