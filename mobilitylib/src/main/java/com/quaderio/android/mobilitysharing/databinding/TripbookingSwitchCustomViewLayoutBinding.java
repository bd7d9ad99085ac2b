/*
 * Gives typed access to a switch row made of a SwitchCompat, a type label and an information icon
 * inside a ConstraintLayout. inflate adds the layout's views to a required parent and then binds
 * that parent, so the binding's root is the caller's view rather than one created from the layout.
 * bind finds four children by id in a fixed order. It returns an instance only when all four exist
 * and otherwise throws a NullPointerException naming the first missing id.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingSwitchCustomViewLayoutBinding {
  /**
   * The view passed to bind. After inflate this is the caller's parent, which may also contain
   * unrelated views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat switchSelector;

  @NonNull
  public final AppCompatImageView switchSelectorInformationIcon;

  @NonNull
  public final ConstraintLayout switchSelectorLayout;

  @NonNull
  public final AppCompatTextView switchSelectorTypeTextview;

  private TripbookingSwitchCustomViewLayoutBinding(@NonNull View rootView,
      @NonNull SwitchCompat switchSelector,
      @NonNull AppCompatImageView switchSelectorInformationIcon,
      @NonNull ConstraintLayout switchSelectorLayout,
      @NonNull AppCompatTextView switchSelectorTypeTextview) {
    this.rootView = rootView;
    this.switchSelector = switchSelector;
    this.switchSelectorInformationIcon = switchSelectorInformationIcon;
    this.switchSelectorLayout = switchSelectorLayout;
    this.switchSelectorTypeTextview = switchSelectorTypeTextview;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingSwitchCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, because the views must be attached to a parent for bind(parent) to
    // find them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the views directly, so they are
    // parent's children by the time bind searches it.
    inflater.inflate(R.layout.tripbooking_switch_custom_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TripbookingSwitchCustomViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: switch_selector, the information icon, switch_selector_layout, then the
    // type text. switchSelectorLayout is found among the children, so it is a separate view from
    // rootView.
    missingId: {
      id = R.id.switch_selector;
      SwitchCompat switchSelector = ViewBindings.findChildViewById(rootView, id);
      if (switchSelector == null) {
        break missingId;
      }

      id = R.id.switch_selector_information_icon;
      AppCompatImageView switchSelectorInformationIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchSelectorInformationIcon == null) {
        break missingId;
      }

      id = R.id.switch_selector_layout;
      ConstraintLayout switchSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchSelectorLayout == null) {
        break missingId;
      }

      id = R.id.switch_selector_type_textview;
      AppCompatTextView switchSelectorTypeTextview = ViewBindings.findChildViewById(rootView, id);
      if (switchSelectorTypeTextview == null) {
        break missingId;
      }

      return new TripbookingSwitchCustomViewLayoutBinding(rootView, switchSelector,
          switchSelectorInformationIcon, switchSelectorLayout, switchSelectorTypeTextview);
    }
    // Reached only through a break; the id still names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
