/*
 * Holds typed references to the views of the transpo_atm_subs_fragment_success layout, whose root
 * is a RelativeLayout. inflate builds the tree and passes its root to bind. bind finds the toolbar
 * include, the button and the three text views by id, then builds the instance through the private
 * constructor. The first view that cannot be found is reported by resource name in a
 * NullPointerException.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;

public final class TranspoAtmSubsFragmentSuccessBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TranspoToolbarBrandBinding atmToolbar;

  @NonNull
  public final StandardButton blueButton;

  @NonNull
  public final AppCompatTextView regTitleInfo;

  @NonNull
  public final AppCompatTextView regTitleInfo2;

  @NonNull
  public final AppCompatTextView regTitleValidity;

  /**
   * Private so that only bind, after all five lookups succeed, can create an instance; each
   * reference is stored unchanged.
   */
  private TranspoAtmSubsFragmentSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TranspoToolbarBrandBinding atmToolbar, @NonNull StandardButton blueButton,
      @NonNull AppCompatTextView regTitleInfo, @NonNull AppCompatTextView regTitleInfo2,
      @NonNull AppCompatTextView regTitleValidity) {
    this.rootView = rootView;
    this.atmToolbar = atmToolbar;
    this.blueButton = blueButton;
    this.regTitleInfo = regTitleInfo;
    this.regTitleInfo2 = regTitleInfo2;
    this.regTitleValidity = regTitleValidity;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoAtmSubsFragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranspoAtmSubsFragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's RelativeLayout root and
    // not parent; attaching is a separate step, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoAtmSubsFragmentSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so when a lookup returns null and breaks out here, id
    // names the missing view for the message below.
    missingId: {
      id = R.id.atmToolbar;
      View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // The included toolbar is wrapped in its own binding class, and atmToolbar exposes that
      // binding, not the bare view.
      TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.blueButton;
      StandardButton blueButton = ViewBindings.findChildViewById(rootView, id);
      if (blueButton == null) {
        break missingId;
      }

      id = R.id.reg_title_info;
      AppCompatTextView regTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (regTitleInfo == null) {
        break missingId;
      }

      id = R.id.reg_title_info2;
      AppCompatTextView regTitleInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (regTitleInfo2 == null) {
        break missingId;
      }

      id = R.id.reg_title_validity;
      AppCompatTextView regTitleValidity = ViewBindings.findChildViewById(rootView, id);
      if (regTitleValidity == null) {
        break missingId;
      }

      return new TranspoAtmSubsFragmentSuccessBinding((RelativeLayout) rootView,
          binding_atmToolbar, blueButton, regTitleInfo, regTitleInfo2, regTitleValidity);
    }
    // For example, a layout without reg_title_info2 gets through the three earlier lookups, breaks
    // with id equal to R.id.reg_title_info2, and fails with that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
