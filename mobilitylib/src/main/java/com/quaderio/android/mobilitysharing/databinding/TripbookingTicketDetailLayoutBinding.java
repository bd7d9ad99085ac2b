/*
 * Binds the ticket detail screen, whose root is a CoordinatorLayout, to typed fields for its list,
 * toolbar, progress bar and a nested bottom-sheet binding. Both inflate overloads lead into bind,
 * which finds each child by id in order. For the bottom sheet, bind wraps the found view with the
 * nested binding's own bind before it continues. A missing id ends the lookups and raises an
 * exception naming that id; otherwise the private constructor stores every reference once.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingTicketDetailLayoutBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TripbookingDownloadTicketBinding bottomsheetLayout;

    @NonNull
    public final RecyclerView ticketRecapRv;

    @NonNull
    public final Toolbar ticketRecapToolbar;

    @NonNull
    public final ProgressBar trenitaliaTicketRecapProgressbar;

    private TripbookingTicketDetailLayoutBinding(@NonNull CoordinatorLayout rootView,
        @NonNull TripbookingDownloadTicketBinding bottomsheetLayout,
        @NonNull RecyclerView ticketRecapRv, @NonNull Toolbar ticketRecapToolbar,
        @NonNull ProgressBar trenitaliaTicketRecapProgressbar) {
        this.rootView = rootView;
        this.bottomsheetLayout = bottomsheetLayout;
        this.ticketRecapRv = ticketRecapRv;
        this.ticketRecapToolbar = ticketRecapToolbar;
        this.trenitaliaTicketRecapProgressbar = trenitaliaTicketRecapProgressbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripbookingTicketDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout gets no layout params from a parent and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripbookingTicketDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's own root rather
        // than the parent. The optional addView afterwards attaches that root, while bind still
        // receives the root itself.
        View root = inflater.inflate(R.layout.tripbooking_ticket_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripbookingTicketDetailLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomsheet_layout;
            View bottomsheetLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomsheetLayout == null) {
                break missingId;
            }
            // The bottom sheet is exposed as a nested binding; any exception from its bind
            // propagates out of this method before the remaining lookups run.
            TripbookingDownloadTicketBinding binding_bottomsheetLayout = TripbookingDownloadTicketBinding.bind(bottomsheetLayout);

            id = R.id.ticket_recap_rv;
            RecyclerView ticketRecapRv = ViewBindings.findChildViewById(rootView, id);
            if (ticketRecapRv == null) {
                break missingId;
            }

            id = R.id.ticket_recap_toolbar;
            Toolbar ticketRecapToolbar = ViewBindings.findChildViewById(rootView, id);
            if (ticketRecapToolbar == null) {
                break missingId;
            }

            id = R.id.trenitalia_ticket_recap_progressbar;
            ProgressBar trenitaliaTicketRecapProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (trenitaliaTicketRecapProgressbar == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a CoordinatorLayout; any other root fails
            // here with a ClassCastException rather than the missing-view exception below.
            return new TripbookingTicketDetailLayoutBinding((CoordinatorLayout) rootView,
                    binding_bottomsheetLayout, ticketRecapRv, ticketRecapToolbar,
                    trenitaliaTicketRecapProgressbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
