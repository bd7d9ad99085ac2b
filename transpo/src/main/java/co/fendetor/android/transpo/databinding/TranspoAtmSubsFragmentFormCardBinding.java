/*
 * Holds typed references to the views of the form-card screen so callers reach them without
 * repeated lookups. A caller gets an instance from inflate, which inflates the layout and passes
 * the new root to bind, or calls bind directly on a view that is already inflated. bind looks up
 * each required child by id, wraps the included toolbar and form card layouts in their own
 * bindings, and only then builds the object. Every field is final and set once by the private
 * constructor, so a returned binding holds no null reference.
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
import com.quaderio.android.designsystem.components.listitem.ListItemSwitch;

/**
 * A view binding for a layout file named {@code transpo_atm_subs_fragment_form_card.xml}.
 */
@SuppressWarnings("unused")
public final class TranspoAtmSubsFragmentFormCardBinding {

  /**
   * Top view of the layout; bind casts the view it receives to this type, so a root of any other
   * class fails there.
   */
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view: the included toolbar layout is bound by its own class, so
   * its children are reached through this object and its getRoot.
   */
  @NonNull
  public final TranspoToolbarBrandBinding atmToolbar;

  /**
   * Also a nested binding, built from the view with id form_card before the switch and button are
   * looked up.
   */
  @NonNull
  public final TranspoAtmSubsFormCardBinding formCard;

  @NonNull
  public final ListItemSwitch formPrivacySwitch;

  @NonNull
  public final StandardButton nextButton;

  private TranspoAtmSubsFragmentFormCardBinding(@NonNull final RelativeLayout rootView,
      @NonNull final TranspoToolbarBrandBinding atmToolbar,
      @NonNull final TranspoAtmSubsFormCardBinding formCard,
      @NonNull final ListItemSwitch formPrivacySwitch,
      @NonNull final StandardButton nextButton) {
    this.rootView = rootView;
    this.atmToolbar = atmToolbar;
    this.formCard = formCard;
    this.formPrivacySwitch = formPrivacySwitch;
    this.nextButton = nextButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoAtmSubsFragmentFormCardBinding inflate(
      @NonNull final LayoutInflater inflater) {
    // With no parent the root is left detached, and the caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranspoAtmSubsFragmentFormCardBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent while never attaching lets the inflater build layout params for the root from
    // that parent; attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_form_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoAtmSubsFragmentFormCardBinding bind(@NonNull final View rootView) {
    // Any missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.atmToolbar;
      final View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // The included layout is bound at once, so a gap inside the toolbar is raised by its own
      // bind before the form card and later views here are checked.
      final TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.form_card;
      final View formCard = ViewBindings.findChildViewById(rootView, id);
      if (formCard == null) {
        break missingId;
      }
      final TranspoAtmSubsFormCardBinding binding_formCard = TranspoAtmSubsFormCardBinding.bind(formCard);

      id = R.id.form_privacy_switch;
      final ListItemSwitch formPrivacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (formPrivacySwitch == null) {
        break missingId;
      }

      id = R.id.nextButton;
      final StandardButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new TranspoAtmSubsFragmentFormCardBinding((RelativeLayout) rootView, binding_atmToolbar,
          binding_formCard, formPrivacySwitch, nextButton);
    }
    // id still holds the last lookup tried, which is the first missing view in check order, so
    // only that one is named even if several are absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
