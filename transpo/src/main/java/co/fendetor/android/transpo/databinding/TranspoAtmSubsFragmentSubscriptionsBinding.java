/*
 * Holds typed references to the views of the transpo_atm_subs_fragment_subscriptions layout, whose
 * root is a LinearLayout. inflate builds the view tree from that layout and hands it to bind. bind
 * finds each of the twenty-one required children by id and wraps the included toolbar in its own
 * binding. Only after every lookup succeeds does it call the private constructor, so no field is
 * null on a finished instance. A missing child stops binding with a NullPointerException that
 * names the first absent id.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.viewpagerindicator.CirclePageIndicator;

public final class TranspoAtmSubsFragmentSubscriptionsBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts it to LinearLayout before the
   * constructor stores it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding, not a raw view: bind passes the view found under R.id.atmToolbar to
   * TranspoToolbarBrandBinding.bind, so the toolbar's own children are reached through this field.
   */
  @NonNull
  public final TranspoToolbarBrandBinding atmToolbar;

  @NonNull
  public final RelativeLayout buyNew;

  @NonNull
  public final AppCompatTextView cardExpValue;

  @NonNull
  public final AppCompatTextView cardStartValue;

  @NonNull
  public final AppCompatTextView cardTotalValue;

  @NonNull
  public final CirclePageIndicator cardsIndicator;

  @NonNull
  public final ViewPager cardsViewpager;

  @NonNull
  public final LinearLayout detailsOrder;

  @NonNull
  public final AppCompatImageView imgSubscr;

  @NonNull
  public final LinearLayout instalmentsLayout;

  @NonNull
  public final LinearLayout instalmentsNotPaidLayout;

  @NonNull
  public final LinearLayout newAboValidityAlert;

  @NonNull
  public final AppCompatTextView newAboValidityMsg;

  @NonNull
  public final AppCompatTextView newAboValidityTitle;

  @NonNull
  public final AppCompatTextView notPaidTitle;

  @NonNull
  public final StandardButton renewalButton;

  @NonNull
  public final LinearLayout renewalLayout;

  /**
   * Typed as plain View because bind looks it up as View, so using anything beyond View methods
   * needs a cast by the caller.
   */
  @NonNull
  public final View renewalSeparator;

  @NonNull
  public final AppCompatTextView renewalText;

  @NonNull
  public final View separatorDetails;

  @NonNull
  public final AppCompatTextView titleSubscr;

  private TranspoAtmSubsFragmentSubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TranspoToolbarBrandBinding atmToolbar, @NonNull RelativeLayout buyNew,
      @NonNull AppCompatTextView cardExpValue, @NonNull AppCompatTextView cardStartValue,
      @NonNull AppCompatTextView cardTotalValue, @NonNull CirclePageIndicator cardsIndicator,
      @NonNull ViewPager cardsViewpager, @NonNull LinearLayout detailsOrder,
      @NonNull AppCompatImageView imgSubscr, @NonNull LinearLayout instalmentsLayout,
      @NonNull LinearLayout instalmentsNotPaidLayout, @NonNull LinearLayout newAboValidityAlert,
      @NonNull AppCompatTextView newAboValidityMsg, @NonNull AppCompatTextView newAboValidityTitle,
      @NonNull AppCompatTextView notPaidTitle, @NonNull StandardButton renewalButton,
      @NonNull LinearLayout renewalLayout, @NonNull View renewalSeparator,
      @NonNull AppCompatTextView renewalText, @NonNull View separatorDetails,
      @NonNull AppCompatTextView titleSubscr) {
    this.rootView = rootView;
    this.atmToolbar = atmToolbar;
    this.buyNew = buyNew;
    this.cardExpValue = cardExpValue;
    this.cardStartValue = cardStartValue;
    this.cardTotalValue = cardTotalValue;
    this.cardsIndicator = cardsIndicator;
    this.cardsViewpager = cardsViewpager;
    this.detailsOrder = detailsOrder;
    this.imgSubscr = imgSubscr;
    this.instalmentsLayout = instalmentsLayout;
    this.instalmentsNotPaidLayout = instalmentsNotPaidLayout;
    this.newAboValidityAlert = newAboValidityAlert;
    this.newAboValidityMsg = newAboValidityMsg;
    this.newAboValidityTitle = newAboValidityTitle;
    this.notPaidTitle = notPaidTitle;
    this.renewalButton = renewalButton;
    this.renewalLayout = renewalLayout;
    this.renewalSeparator = renewalSeparator;
    this.renewalText = renewalText;
    this.separatorDetails = separatorDetails;
    this.titleSubscr = titleSubscr;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoAtmSubsFragmentSubscriptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so layout_
    // attributes on the layout's root are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranspoAtmSubsFragmentSubscriptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent, if given, only supplies layout
    // params and the call returns the layout's own root rather than parent, which is the view bind
    // must cast to LinearLayout.
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_subscriptions, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoAtmSubsFragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id it is about to search into id first, so breaking out of this labeled
    // block leaves id holding exactly the lookup that failed. Lookups run in field order, and the
    // first missing view ends the search.
    missingId: {
      id = R.id.atmToolbar;
      View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups. Any exception thrown inside that bind
      // passes straight through, because break only handles a null result.
      TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.buy_new;
      // The result is cast to the declared type on assignment, so a view that has this id but
      // belongs to another class throws ClassCastException instead of reaching the missing-id
      // message.
      RelativeLayout buyNew = ViewBindings.findChildViewById(rootView, id);
      if (buyNew == null) {
        break missingId;
      }

      id = R.id.card_exp_value;
      AppCompatTextView cardExpValue = ViewBindings.findChildViewById(rootView, id);
      if (cardExpValue == null) {
        break missingId;
      }

      id = R.id.card_start_value;
      AppCompatTextView cardStartValue = ViewBindings.findChildViewById(rootView, id);
      if (cardStartValue == null) {
        break missingId;
      }

      id = R.id.card_total_value;
      AppCompatTextView cardTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (cardTotalValue == null) {
        break missingId;
      }

      id = R.id.cards_indicator;
      CirclePageIndicator cardsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cardsIndicator == null) {
        break missingId;
      }

      id = R.id.cards_viewpager;
      ViewPager cardsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (cardsViewpager == null) {
        break missingId;
      }

      id = R.id.details_order;
      LinearLayout detailsOrder = ViewBindings.findChildViewById(rootView, id);
      if (detailsOrder == null) {
        break missingId;
      }

      id = R.id.imgSubscr;
      AppCompatImageView imgSubscr = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscr == null) {
        break missingId;
      }

      id = R.id.instalmentsLayout;
      LinearLayout instalmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (instalmentsLayout == null) {
        break missingId;
      }

      id = R.id.instalmentsNotPaidLayout;
      LinearLayout instalmentsNotPaidLayout = ViewBindings.findChildViewById(rootView, id);
      if (instalmentsNotPaidLayout == null) {
        break missingId;
      }

      id = R.id.new_abo_validity_alert;
      LinearLayout newAboValidityAlert = ViewBindings.findChildViewById(rootView, id);
      if (newAboValidityAlert == null) {
        break missingId;
      }

      id = R.id.new_abo_validity_msg;
      AppCompatTextView newAboValidityMsg = ViewBindings.findChildViewById(rootView, id);
      if (newAboValidityMsg == null) {
        break missingId;
      }

      id = R.id.new_abo_validity_title;
      AppCompatTextView newAboValidityTitle = ViewBindings.findChildViewById(rootView, id);
      if (newAboValidityTitle == null) {
        break missingId;
      }

      id = R.id.notPaidTitle;
      AppCompatTextView notPaidTitle = ViewBindings.findChildViewById(rootView, id);
      if (notPaidTitle == null) {
        break missingId;
      }

      id = R.id.renewalButton;
      StandardButton renewalButton = ViewBindings.findChildViewById(rootView, id);
      if (renewalButton == null) {
        break missingId;
      }

      id = R.id.renewalLayout;
      LinearLayout renewalLayout = ViewBindings.findChildViewById(rootView, id);
      if (renewalLayout == null) {
        break missingId;
      }

      id = R.id.renewalSeparator;
      View renewalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (renewalSeparator == null) {
        break missingId;
      }

      id = R.id.renewalText;
      AppCompatTextView renewalText = ViewBindings.findChildViewById(rootView, id);
      if (renewalText == null) {
        break missingId;
      }

      id = R.id.separator_details;
      View separatorDetails = ViewBindings.findChildViewById(rootView, id);
      if (separatorDetails == null) {
        break missingId;
      }

      id = R.id.titleSubscr;
      AppCompatTextView titleSubscr = ViewBindings.findChildViewById(rootView, id);
      if (titleSubscr == null) {
        break missingId;
      }

      return new TranspoAtmSubsFragmentSubscriptionsBinding((LinearLayout) rootView,
          binding_atmToolbar, buyNew, cardExpValue, cardStartValue, cardTotalValue, cardsIndicator,
          cardsViewpager, detailsOrder, imgSubscr, instalmentsLayout, instalmentsNotPaidLayout,
          newAboValidityAlert, newAboValidityMsg, newAboValidityTitle, notPaidTitle, renewalButton,
          renewalLayout, renewalSeparator, renewalText, separatorDetails, titleSubscr);
    }
    // Example: if card_start_value is absent, id still holds R.id.card_start_value.
    // getResourceName gives a name of the form package:id/card_start_value, and the message
    // becomes "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
