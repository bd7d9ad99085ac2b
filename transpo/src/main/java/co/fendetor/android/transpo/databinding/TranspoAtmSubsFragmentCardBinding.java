/*
 * Binds a card layout whose root is a LinearLayout to seven child views: a ConstraintLayout
 * background, an image view and five text views. inflate builds the view tree and passes its root
 * to bind. bind looks up each child by id in a fixed order and throws a NullPointerException that
 * names the first id it cannot find. Unlike the screen bindings, it holds no nested toolbar
 * binding.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

public final class TranspoAtmSubsFragmentCardBinding {
  private final LinearLayout rootView;

  public final ConstraintLayout cardBg;

  public final AppCompatTextView cardId;

  public final AppCompatTextView cardZone;

  public final AppCompatImageView logo;

  public final AppCompatTextView name;

  public final AppCompatTextView notValid;

  public final AppCompatTextView titled;

  /**
   * Private; only bind constructs instances, passing views it has already checked for null.
   */
  private TranspoAtmSubsFragmentCardBinding(LinearLayout rootView,
      ConstraintLayout cardBg, AppCompatTextView cardId,
      AppCompatTextView cardZone, AppCompatImageView logo,
      AppCompatTextView name, AppCompatTextView notValid,
      AppCompatTextView titled) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.cardId = cardId;
    this.cardZone = cardZone;
    this.logo = logo;
    this.name = name;
    this.notValid = notValid;
    this.titled = titled;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TranspoAtmSubsFragmentCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation, but the root is attached only by the explicit
   * addView, which needs a non-null parent when attachToParent is true.
   */
  public static TranspoAtmSubsFragmentCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TranspoAtmSubsFragmentCardBinding bind(View rootView) {
    // On the first missing view, leave the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.card_bg;
      // Lookups search the root's children and their descendants, not the root itself; a match
      // whose class differs from the declared type throws ClassCastException here through the
      // generic return.
      ConstraintLayout cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.cardId;
      AppCompatTextView cardId = ViewBindings.findChildViewById(rootView, id);
      if (cardId == null) {
        break missingId;
      }

      id = R.id.cardZone;
      AppCompatTextView cardZone = ViewBindings.findChildViewById(rootView, id);
      if (cardZone == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notValid;
      AppCompatTextView notValid = ViewBindings.findChildViewById(rootView, id);
      if (notValid == null) {
        break missingId;
      }

      id = R.id.titled;
      AppCompatTextView titled = ViewBindings.findChildViewById(rootView, id);
      if (titled == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; otherwise ClassCastException is thrown
      // after all seven lookups succeed.
      return new TranspoAtmSubsFragmentCardBinding((LinearLayout) rootView, cardBg, cardId,
          cardZone, logo, name, notValid, titled);
    }
    // Example: if card_bg through name resolve but notValid does not, id holds R.id.notValid, and
    // the message ends in its full resource name, package:id/notValid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
