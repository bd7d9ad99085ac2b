/*
 * Binds the ticket download screen, a LinearLayout root containing a RecyclerView. bind verifies
 * only the list by ID. The second public layout field is the root itself, so getRoot and
 * tripBookingDownloadTicketLayout return the same object.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingDownloadTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ticketList;

  /**
   * Same instance as rootView, so changes through either reference affect one view.
   */
  @NonNull
  public final LinearLayout tripBookingDownloadTicketLayout;

  private TripbookingDownloadTicketBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ticketList,
      @NonNull LinearLayout tripBookingDownloadTicketLayout) {
    this.rootView = rootView;
    this.ticketList = ticketList;
    this.tripBookingDownloadTicketLayout = tripBookingDownloadTicketLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingDownloadTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingDownloadTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches afterwards only on request. With attachToParent true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.tripbooking_download_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingDownloadTicketBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // ticket_list is the only ID whose absence can produce the message below.
      id = R.id.ticket_list;
      RecyclerView ticketList = ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so no missing-ID check applies; the cast fails
      // if the root is not a LinearLayout.
      LinearLayout tripBookingDownloadTicketLayout = (LinearLayout) rootView;

      return new TripbookingDownloadTicketBinding((LinearLayout) rootView, ticketList,
          tripBookingDownloadTicketLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
