/*
 * Holds typed references to the views of the transpo_atm_subs_fragment_tariffs layout, whose root
 * is a RelativeLayout. These include a button, a ProgressBar, a ListItem, a SimpleRangeView and
 * several text, image and layout views. inflate produces the tree and delegates to bind. bind
 * resolves the toolbar include and ten further children in a fixed order before calling the
 * private constructor, so an instance exists only when all eleven are present. The first missing
 * id is turned into its resource name and reported through a NullPointerException.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.designsystem.components.listitem.ListItem;

import me.bendik.simplerangeview.SimpleRangeView;

public final class TranspoAtmSubsFragmentTariffsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Stores the include as a TranspoToolbarBrandBinding, built in bind from the view with id
   * R.id.atmToolbar.
   */
  @NonNull
  public final TranspoToolbarBrandBinding atmToolbar;

  @NonNull
  public final StandardButton buttonNext;

  @NonNull
  public final AppCompatTextView info;

  @NonNull
  public final AppCompatTextView infoValidity;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout seekbarLayout;

  @NonNull
  public final ListItem tariffDetail;

  @NonNull
  public final SimpleRangeView tariffsRangeview;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView zoneImg;

  /**
   * Reachable only from bind, after every lookup has returned a view, so all fields set here are
   * non-null.
   */
  private TranspoAtmSubsFragmentTariffsBinding(@NonNull RelativeLayout rootView,
      @NonNull TranspoToolbarBrandBinding atmToolbar, @NonNull StandardButton buttonNext,
      @NonNull AppCompatTextView info, @NonNull AppCompatTextView infoValidity,
      @NonNull LinearLayout layoutButtons, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout seekbarLayout, @NonNull ListItem tariffDetail,
      @NonNull SimpleRangeView tariffsRangeview, @NonNull AppCompatTextView title,
      @NonNull AppCompatImageView zoneImg) {
    this.rootView = rootView;
    this.atmToolbar = atmToolbar;
    this.buttonNext = buttonNext;
    this.info = info;
    this.infoValidity = infoValidity;
    this.layoutButtons = layoutButtons;
    this.progressBar = progressBar;
    this.seekbarLayout = seekbarLayout;
    this.tariffDetail = tariffDetail;
    this.tariffsRangeview = tariffsRangeview;
    this.title = title;
    this.zoneImg = zoneImg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranspoAtmSubsFragmentTariffsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent, so the layout root's layout_ attributes take
    // effect only once the caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranspoAtmSubsFragmentTariffsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's root rather than
    // parent; passing parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_tariffs, parent, false);
    // Attachment happens here instead, and parent must be non-null when attachToParent is true or
    // addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranspoAtmSubsFragmentTariffsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id, so a null result breaks out with id naming the absent
    // view. The order runs from atmToolbar through zone_img, and only the first gap is reported.
    missingId: {
      id = R.id.atmToolbar;
      View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // Wrapping happens right after the include is found; an exception from that inner bind is
      // not turned into the missing-id message below.
      TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.button_next;
      StandardButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoValidity;
      AppCompatTextView infoValidity = ViewBindings.findChildViewById(rootView, id);
      if (infoValidity == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      LinearLayout seekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.tariffDetail;
      ListItem tariffDetail = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetail == null) {
        break missingId;
      }

      id = R.id.tariffs_rangeview;
      // Assigning the found view to SimpleRangeView casts it, so a view with this id but of
      // another class throws ClassCastException here instead of taking the missing-id path.
      SimpleRangeView tariffsRangeview = ViewBindings.findChildViewById(rootView, id);
      if (tariffsRangeview == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.zone_img;
      AppCompatImageView zoneImg = ViewBindings.findChildViewById(rootView, id);
      if (zoneImg == null) {
        break missingId;
      }

      return new TranspoAtmSubsFragmentTariffsBinding((RelativeLayout) rootView, binding_atmToolbar,
          buttonNext, info, infoValidity, layoutButtons, progressBar, seekbarLayout, tariffDetail,
          tariffsRangeview, title, zoneImg);
    }
    // Example: with progressBar absent, id is R.id.progressBar at the break, and the exception
    // message ends with its name in the form package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
