/*
 * Binds a screen with an alert text, a title, three LinearLayouts named buy_single,
 * buy_instalments and layout_buttons, and a toolbar view wrapped in its own
 * TranspoToolbarBrandBinding. inflate builds the transpo_atm_subs_fragment_buy_how tree and calls
 * bind. bind resolves the views in order, hands the toolbar view to the nested binding and throws,
 * naming the first id it cannot find. Screen code reaches the toolbar through the atmToolbar
 * binding rather than through a View field.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

public final class TranspoAtmSubsFragmentBuyHowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView alert;

  /**
   * A nested binding object rather than a View, built from the view found under R.id.atmToolbar.
   */
  @NonNull
  public final TranspoToolbarBrandBinding atmToolbar;

  @NonNull
  public final LinearLayout buyInstalments;

  @NonNull
  public final LinearLayout buySingle;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final AppCompatTextView title;

  private TranspoAtmSubsFragmentBuyHowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView alert, @NonNull TranspoToolbarBrandBinding atmToolbar,
      @NonNull LinearLayout buyInstalments, @NonNull LinearLayout buySingle,
      @NonNull LinearLayout layoutButtons, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.alert = alert;
    this.atmToolbar = atmToolbar;
    this.buyInstalments = buyInstalments;
    this.buySingle = buySingle;
    this.layoutButtons = layoutButtons;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoAtmSubsFragmentBuyHowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranspoAtmSubsFragmentBuyHowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_buy_how, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoAtmSubsFragmentBuyHowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.alert;
      AppCompatTextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.atmToolbar;
      // The toolbar is looked up as a plain View because only the nested binding needs its
      // concrete type; the null check catches its absence before that binding is built.
      View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // The nested binding is built straight after the lookup, so if
      // TranspoToolbarBrandBinding.bind throws, the later lookups never run and the exception
      // comes from that call, not from this method's missing-id message.
      TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.buy_instalments;
      LinearLayout buyInstalments = ViewBindings.findChildViewById(rootView, id);
      if (buyInstalments == null) {
        break missingId;
      }

      id = R.id.buy_single;
      LinearLayout buySingle = ViewBindings.findChildViewById(rootView, id);
      if (buySingle == null) {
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

      // rootView is cast only here, after every lookup and the nested bind succeed, so a root that
      // is not a ConstraintLayout throws ClassCastException last.
      return new TranspoAtmSubsFragmentBuyHowBinding((ConstraintLayout) rootView, alert,
          binding_atmToolbar, buyInstalments, buySingle, layoutButtons, title);
    }
    // For example, with buy_single absent the message names an id ending in "id/buy_single";
    // getResourceName keeps the layout's underscore name, unlike the buySingle field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
