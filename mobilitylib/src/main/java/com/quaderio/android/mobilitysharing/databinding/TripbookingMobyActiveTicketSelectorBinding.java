/*
 * Holds the views of an active-ticket selector: two text rows, an icon and a selector image
 * arranged in a ConstraintLayout root. The inflate overloads produce the tree and call bind. bind
 * checks the four children in a fixed order and throws with the resource name of the first one
 * missing. The lookup order (first row, icon, second row, selector) decides only which ID the
 * error reports.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyActiveTicketSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView activeTicketFirstRow;

  /**
   * Both image fields share the AppCompatImageView type, so swapping their IDs in the layout would
   * still bind without error, with each field pointing at the other view.
   */
  @NonNull
  public final AppCompatImageView activeTicketIcon;

  @NonNull
  public final AppCompatTextView activeTicketSecondRow;

  @NonNull
  public final AppCompatImageView activeTicketSelector;

  private TripbookingMobyActiveTicketSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView activeTicketFirstRow,
      @NonNull AppCompatImageView activeTicketIcon,
      @NonNull AppCompatTextView activeTicketSecondRow,
      @NonNull AppCompatImageView activeTicketSelector) {
    this.rootView = rootView;
    this.activeTicketFirstRow = activeTicketFirstRow;
    this.activeTicketIcon = activeTicketIcon;
    this.activeTicketSecondRow = activeTicketSecondRow;
    this.activeTicketSelector = activeTicketSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyActiveTicketSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyActiveTicketSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; parent, when given, only shapes its layout parameters until
    // addView attaches it.
    View root = inflater.inflate(R.layout.tripbooking_moby_active_ticket_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyActiveTicketSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.active_ticket_first_row;
      AppCompatTextView activeTicketFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (activeTicketFirstRow == null) {
        break missingId;
      }

      // Example: if the icon and selector are both missing, the block is left here and the message
      // names active_ticket_icon, never active_ticket_selector.
      id = R.id.active_ticket_icon;
      AppCompatImageView activeTicketIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeTicketIcon == null) {
        break missingId;
      }

      id = R.id.active_ticket_second_row;
      AppCompatTextView activeTicketSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (activeTicketSecondRow == null) {
        break missingId;
      }

      id = R.id.active_ticket_selector;
      AppCompatImageView activeTicketSelector = ViewBindings.findChildViewById(rootView, id);
      if (activeTicketSelector == null) {
        break missingId;
      }

      // The root cast comes only after every child was found, so a wrong root type is reported as
      // ClassCastException, not as a missing view.
      return new TripbookingMobyActiveTicketSelectorBinding((ConstraintLayout) rootView,
          activeTicketFirstRow, activeTicketIcon, activeTicketSecondRow, activeTicketSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
