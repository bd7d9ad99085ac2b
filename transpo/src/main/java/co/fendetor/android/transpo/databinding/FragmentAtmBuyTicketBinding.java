/*
 * Holds typed references to a ticket-purchase form: a quantity stepper, two double-button list
 * items, a price list item, a buy button and the root RelativeLayout. inflate builds the tree from
 * the fragment_atm_buy_ticket layout and passes it to bind. bind looks each child up once and
 * fails fast if any is absent, so the resulting object holds only resolved views.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.designsystem.components.listitem.ListItem;
import com.quaderio.android.designsystem.components.listitem.ListItemButtonDouble;
import com.quaderio.android.designsystem.components.listitem.ListItemStepper;

public final class FragmentAtmBuyTicketBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListItemStepper atmQuantity;

  @NonNull
  public final ListItemButtonDouble atmTariffArea;

  @NonNull
  public final ListItemButtonDouble atmTicketType;

  @NonNull
  public final StandardButton buyTicketButton;

  @NonNull
  public final ListItem buyTicketPrice;

  /**
   * The same object as rootView, exposed as a public field while rootView is reached through
   * getRoot.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  private FragmentAtmBuyTicketBinding(@NonNull RelativeLayout rootView,
      @NonNull ListItemStepper atmQuantity, @NonNull ListItemButtonDouble atmTariffArea,
      @NonNull ListItemButtonDouble atmTicketType, @NonNull StandardButton buyTicketButton,
      @NonNull ListItem buyTicketPrice, @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.atmQuantity = atmQuantity;
    this.atmTariffArea = atmTariffArea;
    this.atmTicketType = atmTicketType;
    this.buyTicketButton = buyTicketButton;
    this.buyTicketPrice = buyTicketPrice;
    this.viewContainer = viewContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-specific layout parameters and is left
   * detached.
   */
  @NonNull
  public static FragmentAtmBuyTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtmBuyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_atm_buy_ticket, parent, false);
    // Attaching here instead of passing true to the inflater matters: with true the inflater
    // returns the parent rather than the layout's top view, and bind would then cast and search
    // the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtmBuyTicketBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups run in this order: atmQuantity, atmTariffArea, atmTicketType, buyTicketButton,
      // buyTicketPrice; if both atmTicketType and buyTicketPrice are missing, only atmTicketType
      // is reported, because the block breaks at the first null.
      id = R.id.atmQuantity;
      ListItemStepper atmQuantity = ViewBindings.findChildViewById(rootView, id);
      if (atmQuantity == null) {
        break missingId;
      }

      id = R.id.atmTariffArea;
      ListItemButtonDouble atmTariffArea = ViewBindings.findChildViewById(rootView, id);
      if (atmTariffArea == null) {
        break missingId;
      }

      id = R.id.atmTicketType;
      ListItemButtonDouble atmTicketType = ViewBindings.findChildViewById(rootView, id);
      if (atmTicketType == null) {
        break missingId;
      }

      id = R.id.buyTicketButton;
      StandardButton buyTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (buyTicketButton == null) {
        break missingId;
      }

      id = R.id.buyTicketPrice;
      ListItem buyTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (buyTicketPrice == null) {
        break missingId;
      }

      // The root serves as both viewContainer and rootView; casting it means a root of another
      // type throws ClassCastException instead of the missing-view NullPointerException.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      return new FragmentAtmBuyTicketBinding((RelativeLayout) rootView, atmQuantity, atmTariffArea,
          atmTicketType, buyTicketButton, buyTicketPrice, viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
