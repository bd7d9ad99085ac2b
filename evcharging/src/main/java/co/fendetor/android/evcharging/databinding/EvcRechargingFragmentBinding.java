/*
 * Gives typed access to the views of the evc_recharging_fragment layout. It covers the toolbar,
 * status texts, the timer group, cost and plug rows, the reservation block and the action buttons.
 * inflate builds the tree and calls bind. bind finds each child by id in field order and aborts
 * with a named NullPointerException at the first one missing. getRoot returns the RelativeLayout
 * root, which also fills viewContainer, so a host hands getRoot to whoever displays the fragment
 * and works with the public fields afterwards.
 */
package co.fendetor.android.evcharging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.evcharging.R;

import com.quaderio.android.designsystem.components.ColumnLayout;
import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.designsystem.components.listitem.ListItemButton;
import com.quaderio.android.designsystem.components.listitem.ListItemCompact;
import com.quaderio.android.designsystem.components.listitem.ListItemLarge;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * The constructor is private, so every instance comes out of bind with all twenty-four view fields
 * resolved.
 */
public final class EvcRechargingFragmentBinding {
  /**
   * The RelativeLayout root that getRoot returns; bind obtains it by casting, not by lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StandardButton actionButton;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final ListItemButton cancelAction;

  @NonNull
  public final ListItemLarge locationDetail;

  @NonNull
  public final ColumnLayout parkingFee;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final ListItemButton reachLocationButton;

  @NonNull
  public final LinearLayoutCompat reservationContainer;

  @NonNull
  public final AppCompatTextView reservationExpireMessage;

  @NonNull
  public final ListItemCompact rowChargingPower;

  @NonNull
  public final ListItemCompact rowCost;

  @NonNull
  public final ListItemCompact rowPlugType;

  @NonNull
  public final ListItemCompact rowSpotId;

  @NonNull
  public final View separator;

  @NonNull
  public final ColumnLayout stationAccess;

  @NonNull
  public final AppCompatTextView statusMessage;

  @NonNull
  public final AppCompatTextView statusTitle;

  @NonNull
  public final ListItemButton supportAction;

  @NonNull
  public final AppCompatImageView timerIcon;

  @NonNull
  public final AppCompatTextView timerLabel;

  @NonNull
  public final LinearProgressIndicator timerProgress;

  @NonNull
  public final AppCompatTextView timerText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Same object as rootView: bind fills it with the cast root, since the lookups only search below
   * the root.
   */
  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Only assigns the views bind has already found; no checks happen here.
   */
  private EvcRechargingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull StandardButton actionButton, @NonNull ConstraintLayout actionsLayout,
      @NonNull ListItemButton cancelAction, @NonNull ListItemLarge locationDetail,
      @NonNull ColumnLayout parkingFee, @NonNull LinearProgressIndicator progress,
      @NonNull ListItemButton reachLocationButton,
      @NonNull LinearLayoutCompat reservationContainer,
      @NonNull AppCompatTextView reservationExpireMessage,
      @NonNull ListItemCompact rowChargingPower, @NonNull ListItemCompact rowCost,
      @NonNull ListItemCompact rowPlugType, @NonNull ListItemCompact rowSpotId,
      @NonNull View separator, @NonNull ColumnLayout stationAccess,
      @NonNull AppCompatTextView statusMessage, @NonNull AppCompatTextView statusTitle,
      @NonNull ListItemButton supportAction, @NonNull AppCompatImageView timerIcon,
      @NonNull AppCompatTextView timerLabel, @NonNull LinearProgressIndicator timerProgress,
      @NonNull AppCompatTextView timerText, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout viewContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionsLayout = actionsLayout;
    this.cancelAction = cancelAction;
    this.locationDetail = locationDetail;
    this.parkingFee = parkingFee;
    this.progress = progress;
    this.reachLocationButton = reachLocationButton;
    this.reservationContainer = reservationContainer;
    this.reservationExpireMessage = reservationExpireMessage;
    this.rowChargingPower = rowChargingPower;
    this.rowCost = rowCost;
    this.rowPlugType = rowPlugType;
    this.rowSpotId = rowSpotId;
    this.separator = separator;
    this.stationAccess = stationAccess;
    this.statusMessage = statusMessage;
    this.statusTitle = statusTitle;
    this.supportAction = supportAction;
    this.timerIcon = timerIcon;
    this.timerLabel = timerLabel;
    this.timerProgress = timerProgress;
    this.timerText = timerText;
    this.toolbar = toolbar;
    this.viewContainer = viewContainer;
  }

  /**
   * Returns the root that bind received, so it is the inflated layout root even when inflate also
   * added it to a parent.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent: null parent and no attaching, so the inflated root gets no
   * layout params from a parent.
   */
  @NonNull
  public static EvcRechargingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvcRechargingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root instead of parent;
    // attaching, when asked, is done by addView right after.
    View root = inflater.inflate(R.layout.evc_recharging_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before searching, so when a view is missing, breaking out of the labeled
   * block leaves id holding that view's resource. Lookups stop at the first miss: if timerLabel is
   * absent, id ends as R.id.timerLabel and the later timer, toolbar and root steps are skipped.
   */
  @NonNull
  public static EvcRechargingFragmentBinding bind(@NonNull View rootView) {
    // Read only after a break, where it names the view that was not found.
    int id;
    missingId: {
      // The resource is named action_button while the field is actionButton; the field name is the
      // camel-case form of the id, as with cancel_action and the row_ ids below.
      id = R.id.action_button;
      // findChildViewById searches the views under rootView and returns null when no view carries
      // this id.
      StandardButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_action;
      ListItemButton cancelAction = ViewBindings.findChildViewById(rootView, id);
      if (cancelAction == null) {
        break missingId;
      }

      id = R.id.locationDetail;
      ListItemLarge locationDetail = ViewBindings.findChildViewById(rootView, id);
      if (locationDetail == null) {
        break missingId;
      }

      id = R.id.parkingFee;
      ColumnLayout parkingFee = ViewBindings.findChildViewById(rootView, id);
      if (parkingFee == null) {
        break missingId;
      }

      // The lookup is scoped to this root, so it finds this layout's progress view even though
      // other layouts also use an id named progress.
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reachLocationButton;
      ListItemButton reachLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (reachLocationButton == null) {
        break missingId;
      }

      id = R.id.reservationContainer;
      LinearLayoutCompat reservationContainer = ViewBindings.findChildViewById(rootView, id);
      if (reservationContainer == null) {
        break missingId;
      }

      id = R.id.reservationExpireMessage;
      AppCompatTextView reservationExpireMessage = ViewBindings.findChildViewById(rootView, id);
      if (reservationExpireMessage == null) {
        break missingId;
      }

      id = R.id.row_charging_power;
      ListItemCompact rowChargingPower = ViewBindings.findChildViewById(rootView, id);
      if (rowChargingPower == null) {
        break missingId;
      }

      id = R.id.row_cost;
      ListItemCompact rowCost = ViewBindings.findChildViewById(rootView, id);
      if (rowCost == null) {
        break missingId;
      }

      id = R.id.row_plug_type;
      ListItemCompact rowPlugType = ViewBindings.findChildViewById(rootView, id);
      if (rowPlugType == null) {
        break missingId;
      }

      id = R.id.row_spot_id;
      ListItemCompact rowSpotId = ViewBindings.findChildViewById(rootView, id);
      if (rowSpotId == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.stationAccess;
      ColumnLayout stationAccess = ViewBindings.findChildViewById(rootView, id);
      if (stationAccess == null) {
        break missingId;
      }

      id = R.id.statusMessage;
      AppCompatTextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      AppCompatTextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.support_action;
      ListItemButton supportAction = ViewBindings.findChildViewById(rootView, id);
      if (supportAction == null) {
        break missingId;
      }

      id = R.id.timerIcon;
      AppCompatImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }

      id = R.id.timerLabel;
      AppCompatTextView timerLabel = ViewBindings.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      id = R.id.timerProgress;
      LinearProgressIndicator timerProgress = ViewBindings.findChildViewById(rootView, id);
      if (timerProgress == null) {
        break missingId;
      }

      id = R.id.timerText;
      AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // No lookup and so no null check: the root itself serves as viewContainer, and the cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout viewContainer = (RelativeLayout) rootView;

      // Reached only after every lookup succeeded; the same root is passed both as rootView and as
      // viewContainer.
      return new EvcRechargingFragmentBinding((RelativeLayout) rootView, actionButton,
          actionsLayout, cancelAction, locationDetail, parkingFee, progress, reachLocationButton,
          reservationContainer, reservationExpireMessage, rowChargingPower, rowCost, rowPlugType,
          rowSpotId, separator, stationAccess, statusMessage, statusTitle, supportAction, timerIcon,
          timerLabel, timerProgress, timerText, toolbar, viewContainer);
    }
    // getResourceName turns the numeric id left by the failed step into its readable
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the name of the first missing view, so a layout edit that drops or
    // renames an id fails here on first bind rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
