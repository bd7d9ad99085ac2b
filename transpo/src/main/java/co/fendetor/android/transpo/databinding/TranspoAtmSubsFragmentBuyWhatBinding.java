/*
 * Gives callers typed access to one screen's views: a ConstraintLayout root plus eight child
 * fields, one of them a nested toolbar binding. Callers either inflate the layout through inflate,
 * which hands the new root to bind, or pass an already inflated view straight to bind. bind looks
 * up the children in a fixed order and throws on the first id it cannot resolve, so an instance
 * exists only once every lookup has succeeded.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

public final class TranspoAtmSubsFragmentBuyWhatBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout aboUrban;

  public final LinearLayout aboZones;

  public final TranspoToolbarBrandBinding atmToolbar;

  public final AppCompatTextView buyForMeName;

  public final AppCompatTextView footer;

  public final AppCompatTextView infoMessage;

  public final LinearLayout layoutButtons;

  public final AppCompatTextView title;

  /**
   * Private, so bind is the only caller and every view argument has already passed its null check.
   */
  private TranspoAtmSubsFragmentBuyWhatBinding(ConstraintLayout rootView,
      LinearLayout aboUrban, LinearLayout aboZones,
      TranspoToolbarBrandBinding atmToolbar, AppCompatTextView buyForMeName,
      AppCompatTextView footer, AppCompatTextView infoMessage,
      LinearLayout layoutButtons, AppCompatTextView title) {
    this.rootView = rootView;
    this.aboUrban = aboUrban;
    this.aboZones = aboZones;
    this.atmToolbar = atmToolbar;
    this.buyForMeName = buyForMeName;
    this.footer = footer;
    this.infoMessage = infoMessage;
    this.layoutButtons = layoutButtons;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TranspoAtmSubsFragmentBuyWhatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout params, and is
   * then added by hand; parent must therefore be non-null whenever attachToParent is true, or
   * addView throws NullPointerException.
   */
  public static TranspoAtmSubsFragmentBuyWhatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_buy_what, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TranspoAtmSubsFragmentBuyWhatBinding bind(View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.abo_urban;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException at this assignment instead of reaching the null check.
      LinearLayout aboUrban = ViewBindings.findChildViewById(rootView, id);
      if (aboUrban == null) {
        break missingId;
      }

      id = R.id.abo_zones;
      LinearLayout aboZones = ViewBindings.findChildViewById(rootView, id);
      if (aboZones == null) {
        break missingId;
      }

      id = R.id.atmToolbar;
      View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // The toolbar is looked up as a plain View, and its own children are bound by its own
      // binding class.
      TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.buy_for_me_name;
      AppCompatTextView buyForMeName = ViewBindings.findChildViewById(rootView, id);
      if (buyForMeName == null) {
        break missingId;
      }

      id = R.id.footer;
      AppCompatTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.info_message;
      AppCompatTextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new TranspoAtmSubsFragmentBuyWhatBinding((ConstraintLayout) rootView, aboUrban,
          aboZones, binding_atmToolbar, buyForMeName, footer, infoMessage, layoutButtons, title);
    }
    // Example: with abo_urban found but abo_zones absent, id still holds R.id.abo_zones, and the
    // message ends with the name from getResourceName in package:id/abo_zones form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
