/*
 * Binds this layout's ConstraintLayout root to six typed child fields: a nested toolbar binding,
 * three LinearLayouts and two text views. Both inflate overloads end in bind, which resolves the
 * children in declaration order and throws on the first missing one, so bind returns only after
 * every lookup has succeeded.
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

public final class TranspoAtmSubsFragmentBuyWhoBinding {
  private final ConstraintLayout rootView;

  public final TranspoToolbarBrandBinding atmToolbar;

  public final LinearLayout buyForMe;

  public final AppCompatTextView buyForMeName;

  public final LinearLayout buyForOther;

  public final LinearLayout layoutButtons;

  public final AppCompatTextView title;

  private TranspoAtmSubsFragmentBuyWhoBinding(ConstraintLayout rootView,
      TranspoToolbarBrandBinding atmToolbar, LinearLayout buyForMe,
      AppCompatTextView buyForMeName, LinearLayout buyForOther,
      LinearLayout layoutButtons, AppCompatTextView title) {
    this.rootView = rootView;
    this.atmToolbar = atmToolbar;
    this.buyForMe = buyForMe;
    this.buyForMeName = buyForMeName;
    this.buyForOther = buyForOther;
    this.layoutButtons = layoutButtons;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root is left detached and gets no layout params
   * from a parent.
   */
  public static TranspoAtmSubsFragmentBuyWhoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then attaches through addView only when asked; a null parent with
   * attachToParent true therefore fails with NullPointerException.
   */
  public static TranspoAtmSubsFragmentBuyWhoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_buy_who, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TranspoAtmSubsFragmentBuyWhoBinding bind(View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.atmToolbar;
      View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // The nested binding is created right after the toolbar check, so a failure inside the
      // toolbar's own bind surfaces before the remaining ids of this layout are checked.
      TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.buy_for_me;
      LinearLayout buyForMe = ViewBindings.findChildViewById(rootView, id);
      if (buyForMe == null) {
        break missingId;
      }

      id = R.id.buy_for_me_name;
      AppCompatTextView buyForMeName = ViewBindings.findChildViewById(rootView, id);
      if (buyForMeName == null) {
        break missingId;
      }

      id = R.id.buy_for_other;
      LinearLayout buyForOther = ViewBindings.findChildViewById(rootView, id);
      if (buyForOther == null) {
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

      // Casting assumes the layout's root element is a ConstraintLayout; bind on any other root
      // view throws ClassCastException even when every child is present.
      return new TranspoAtmSubsFragmentBuyWhoBinding((ConstraintLayout) rootView,
          binding_atmToolbar, buyForMe, buyForMeName, buyForOther, layoutButtons, title);
    }
    // id is the one whose lookup returned null, since every break follows an assignment to it;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
