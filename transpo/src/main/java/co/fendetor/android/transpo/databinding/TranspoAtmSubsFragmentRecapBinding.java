/*
 * Binds the recap screen, which shows a header, eight label and value text pairs, further
 * standalone text views, a next button and refresh and scroll containers, all as typed final
 * fields. inflate always inflates without attaching, optionally adds the root to the given parent,
 * and then hands it to bind, so both entry points share one set of checks. bind looks up the 26
 * views and one included toolbar one by one in field order, which is alphabetical by name, and
 * stops at the first one it cannot find. On success the private constructor stores each reference
 * once; on failure a NullPointerException carries the resource name of that first missing id. The
 * included toolbar is bound by its own binding class during this pass, so its own missing views
 * are raised from there.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

/**
 * A view binding for a layout file named {@code transpo_atm_subs_fragment_recap.xml}.
 */
@SuppressWarnings("unused")
public final class TranspoAtmSubsFragmentRecapBinding {

  /**
   * Top view of the layout; bind casts the view it receives to this type.
   */
  private final RelativeLayout rootView;

  /**
   * First view bind checks, so when it is absent the exception names it whatever else is missing.
   */
  @NonNull
  public final AppCompatTextView alert;

  /**
   * Nested binding for the included toolbar layout, not a view; its children are reached through
   * it.
   */
  @NonNull
  public final TranspoToolbarBrandBinding atmToolbar;

  /**
   * A ConstraintLayout Barrier, a layout helper that draws nothing itself; bind still requires its
   * id to be present like any visible view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final StandardButton buttonNext;

  /**
   * Label and value text views come in pairs: card, first_inst, months, other_inst, shipping,
   * subscription, validity_end and validity_start. Each half is looked up and checked on its own,
   * so a layout holding only one half of a pair still fails bind.
   */
  @NonNull
  public final AppCompatTextView cardLabel;

  @NonNull
  public final AppCompatTextView cardValue;

  /**
   * Scroll container held under the id content; bind only finds it and sets nothing on it.
   */
  @NonNull
  public final ScrollView content;

  @NonNull
  public final AppCompatTextView firstInstLabel;

  @NonNull
  public final AppCompatTextView firstInstValue;

  /**
   * A LinearLayout looked up by id header, separate from the text view header_zone checked right
   * after it.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppCompatTextView headerZone;

  @NonNull
  public final AppCompatTextView infoPaymentTitle;

  @NonNull
  public final AppCompatTextView infoPricesTitle;

  @NonNull
  public final AppCompatTextView monthlyAmount;

  @NonNull
  public final AppCompatTextView monthsLabel;

  @NonNull
  public final AppCompatTextView monthsValue;

  @NonNull
  public final AppCompatTextView otherInstLabel;

  @NonNull
  public final AppCompatTextView otherInstValue;

  @NonNull
  public final AppCompatTextView shippingLabel;

  @NonNull
  public final AppCompatTextView shippingValue;

  @NonNull
  public final AppCompatTextView subscriptionLabel;

  @NonNull
  public final AppCompatTextView subscriptionValue;

  /**
   * bind only finds this view; any refresh listener or refreshing state has to be set by the
   * caller.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView validityEndLabel;

  @NonNull
  public final AppCompatTextView validityEndValue;

  @NonNull
  public final AppCompatTextView validityStartLabel;

  @NonNull
  public final AppCompatTextView validityStartValue;

  /**
   * Takes 28 references in field order. Since 21 of them share the AppCompatTextView type,
   * swapping two of those here would still compile and silently put text in the wrong view, so the
   * call in bind must keep this exact order.
   */
  private TranspoAtmSubsFragmentRecapBinding(@NonNull final RelativeLayout rootView,
      @NonNull final AppCompatTextView alert,
      @NonNull final TranspoToolbarBrandBinding atmToolbar, @NonNull final Barrier barrier,
      @NonNull final StandardButton buttonNext, @NonNull final AppCompatTextView cardLabel,
      @NonNull final AppCompatTextView cardValue, @NonNull final ScrollView content,
      @NonNull final AppCompatTextView firstInstLabel,
      @NonNull final AppCompatTextView firstInstValue, @NonNull final LinearLayout header,
      @NonNull final AppCompatTextView headerZone, @NonNull final AppCompatTextView infoPaymentTitle,
      @NonNull final AppCompatTextView infoPricesTitle,
      @NonNull final AppCompatTextView monthlyAmount, @NonNull final AppCompatTextView monthsLabel,
      @NonNull final AppCompatTextView monthsValue,
      @NonNull final AppCompatTextView otherInstLabel,
      @NonNull final AppCompatTextView otherInstValue,
      @NonNull final AppCompatTextView shippingLabel,
      @NonNull final AppCompatTextView shippingValue,
      @NonNull final AppCompatTextView subscriptionLabel,
      @NonNull final AppCompatTextView subscriptionValue,
      @NonNull final SwipeRefreshLayout swipeRefresh,
      @NonNull final AppCompatTextView validityEndLabel,
      @NonNull final AppCompatTextView validityEndValue,
      @NonNull final AppCompatTextView validityStartLabel,
      @NonNull final AppCompatTextView validityStartValue) {
    this.rootView = rootView;
    this.alert = alert;
    this.atmToolbar = atmToolbar;
    this.barrier = barrier;
    this.buttonNext = buttonNext;
    this.cardLabel = cardLabel;
    this.cardValue = cardValue;
    this.content = content;
    this.firstInstLabel = firstInstLabel;
    this.firstInstValue = firstInstValue;
    this.header = header;
    this.headerZone = headerZone;
    this.infoPaymentTitle = infoPaymentTitle;
    this.infoPricesTitle = infoPricesTitle;
    this.monthlyAmount = monthlyAmount;
    this.monthsLabel = monthsLabel;
    this.monthsValue = monthsValue;
    this.otherInstLabel = otherInstLabel;
    this.otherInstValue = otherInstValue;
    this.shippingLabel = shippingLabel;
    this.shippingValue = shippingValue;
    this.subscriptionLabel = subscriptionLabel;
    this.subscriptionValue = subscriptionValue;
    this.swipeRefresh = swipeRefresh;
    this.validityEndLabel = validityEndLabel;
    this.validityEndValue = validityEndValue;
    this.validityStartLabel = validityStartLabel;
    this.validityStartValue = validityStartValue;
  }

  /**
   * The root to hand to the host as this screen's content view.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoAtmSubsFragmentRecapBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // No parent means the root's layout attributes have no container to build layout params from
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranspoAtmSubsFragmentRecapBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The attach flag stays false so the inflater returns this layout's own root; with true it
    // would return the parent, and bind would search and cast the wrong view.
    final View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_recap, parent, false);
    if (attachToParent) {
      // Manual attach, which needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoAtmSubsFragmentRecapBinding bind(@NonNull final View rootView) {
    // Any missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      // Each step assigns id before the lookup so that, on break, id names the view that failed; a
      // layout missing both alert and header reports alert, since it comes first.
      id = R.id.alert;
      final AppCompatTextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.atmToolbar;
      // Kept as a plain View because only its binding is stored; TranspoToolbarBrandBinding.bind
      // can throw for the toolbar's own children before barrier is checked.
      final View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      final TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.barrier;
      // The result type comes from the assignment target, so a view with this id that is not a
      // Barrier throws ClassCastException here instead of yielding null.
      final Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_next;
      final StandardButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.card_label;
      final AppCompatTextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.card_value;
      final AppCompatTextView cardValue = ViewBindings.findChildViewById(rootView, id);
      if (cardValue == null) {
        break missingId;
      }

      id = R.id.content;
      final ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.first_inst_label;
      final AppCompatTextView firstInstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstInstLabel == null) {
        break missingId;
      }

      id = R.id.first_inst_value;
      final AppCompatTextView firstInstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstInstValue == null) {
        break missingId;
      }

      id = R.id.header;
      final LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_zone;
      final AppCompatTextView headerZone = ViewBindings.findChildViewById(rootView, id);
      if (headerZone == null) {
        break missingId;
      }

      id = R.id.info_payment_title;
      final AppCompatTextView infoPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoPaymentTitle == null) {
        break missingId;
      }

      id = R.id.info_prices_title;
      final AppCompatTextView infoPricesTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoPricesTitle == null) {
        break missingId;
      }

      id = R.id.monthly_amount;
      // Looked up before months_label because the names sort that way; the order only matters for
      // which id the exception reports.
      final AppCompatTextView monthlyAmount = ViewBindings.findChildViewById(rootView, id);
      if (monthlyAmount == null) {
        break missingId;
      }

      id = R.id.months_label;
      final AppCompatTextView monthsLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthsLabel == null) {
        break missingId;
      }

      id = R.id.months_value;
      final AppCompatTextView monthsValue = ViewBindings.findChildViewById(rootView, id);
      if (monthsValue == null) {
        break missingId;
      }

      id = R.id.other_inst_label;
      final AppCompatTextView otherInstLabel = ViewBindings.findChildViewById(rootView, id);
      if (otherInstLabel == null) {
        break missingId;
      }

      id = R.id.other_inst_value;
      final AppCompatTextView otherInstValue = ViewBindings.findChildViewById(rootView, id);
      if (otherInstValue == null) {
        break missingId;
      }

      id = R.id.shipping_label;
      final AppCompatTextView shippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.shipping_value;
      final AppCompatTextView shippingValue = ViewBindings.findChildViewById(rootView, id);
      if (shippingValue == null) {
        break missingId;
      }

      id = R.id.subscription_label;
      final AppCompatTextView subscriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLabel == null) {
        break missingId;
      }

      id = R.id.subscription_value;
      final AppCompatTextView subscriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionValue == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Looked up like any other child, so it must sit below the root view, not be the root
      // itself.
      final SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.validity_end_label;
      final AppCompatTextView validityEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (validityEndLabel == null) {
        break missingId;
      }

      id = R.id.validity_end_value;
      final AppCompatTextView validityEndValue = ViewBindings.findChildViewById(rootView, id);
      if (validityEndValue == null) {
        break missingId;
      }

      id = R.id.validity_start_label;
      final AppCompatTextView validityStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (validityStartLabel == null) {
        break missingId;
      }

      id = R.id.validity_start_value;
      final AppCompatTextView validityStartValue = ViewBindings.findChildViewById(rootView, id);
      if (validityStartValue == null) {
        break missingId;
      }

      // Reached only after all 27 checks pass; the cast throws ClassCastException when the root is
      // not a RelativeLayout.
      return new TranspoAtmSubsFragmentRecapBinding((RelativeLayout) rootView, alert,
          binding_atmToolbar, barrier, buttonNext, cardLabel, cardValue, content, firstInstLabel,
          firstInstValue, header, headerZone, infoPaymentTitle, infoPricesTitle, monthlyAmount,
          monthsLabel, monthsValue, otherInstLabel, otherInstValue, shippingLabel, shippingValue,
          subscriptionLabel, subscriptionValue, swipeRefresh, validityEndLabel, validityEndValue,
          validityStartLabel, validityStartValue);
    }
    // getResourceName turns the int id into its package-qualified name for the message; only this
    // one id is reported even if later views are also absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
