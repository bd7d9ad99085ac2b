/*
 * Binds a layout made of a single Toolbar and exposes it both as the root and as the toolbar
 * field. inflate builds the view and optionally attaches it. bind only casts, so there are no id
 * lookups and no missing-view error path.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingToolbarGradientBlueBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    private TripbookingToolbarGradientBlueBinding(@NonNull Toolbar rootView,
        @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static TripbookingToolbarGradientBlueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripbookingToolbarGradientBlueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tripbooking_toolbar_gradient_blue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripbookingToolbarGradientBlueBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the toolbar, so toolbar and getRoot() return the same object; a root
        // that is not a Toolbar fails this cast with a ClassCastException.
        Toolbar toolbar = (Toolbar) rootView;

        return new TripbookingToolbarGradientBlueBinding((Toolbar) rootView, toolbar);
    }
}
