/*
 * Binds the ride-book bottom sheet, a LinearLayout holding twenty required children. They include
 * column layouts, list items, notes, a state chip, a progress bar, a Lottie animation view, nested
 * layouts, text and image views and a plain View. There are no inflate methods here.
 * RideBookActivityBinding calls bind with the sheet view found inside its layout and stores the
 * result. bind looks up the IDs one after another and throws on the first absent one, so a
 * complete binding means every child existed when it was built.
 */
package co.fendetor.android.taxi.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.taxi.R;

import com.airbnb.lottie.LottieAnimationView;
import com.quaderio.android.designsystem.components.ColumnLayout;
import com.quaderio.android.designsystem.components.listitem.ListItemButton;
import com.quaderio.android.designsystem.components.listitem.ListItemLarge;
import com.quaderio.android.designsystem.molecules.ChipLarge;
import com.quaderio.android.designsystem.molecules.content.Notes;

/**
 * Instances exist only through bind, because the constructor is private; all fields are final, so
 * they keep pointing at the same views for the binding's lifetime.
 */
public final class RideBookBottomSheetBinding {
  /**
   * Returned by getRoot(); it is the very view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColumnLayout addressSucColumn;

  /**
   * A LottieAnimationView, so its animation is driven through the Lottie library's API on this
   * reference.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ListItemButton callInfo;

  /**
   * confirmRideBookLayout, layoutStatus and searchingRideBookLayout are three separate
   * LinearLayout children, distinct from the LinearLayout root.
   */
  @NonNull
  public final LinearLayout confirmRideBookLayout;

  @NonNull
  public final ConstraintLayout containerRideSheet;

  @NonNull
  public final AppCompatTextView customerRider;

  @NonNull
  public final AppCompatImageView iconHeaderRight;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final ColumnLayout listItemAddress;

  /**
   * noteDown, noteUp and statusNote share the Notes type but come from three distinct IDs, so each
   * field refers to its own view.
   */
  @NonNull
  public final Notes noteDown;

  @NonNull
  public final Notes noteUp;

  @NonNull
  public final ColumnLayout paymentColumn;

  @NonNull
  public final ListItemButton paymentInfo;

  @NonNull
  public final ProgressBar progressBarStatus;

  @NonNull
  public final LinearLayout searchingRideBookLayout;

  @NonNull
  public final ChipLarge stateChip;

  @NonNull
  public final Notes statusNote;

  @NonNull
  public final ListItemLarge statusRideItem;

  @NonNull
  public final AppCompatTextView statusRiderUpdateText;

  /**
   * Typed as plain View, so only the base View API is available without a cast.
   */
  @NonNull
  public final View topPanel;

  /**
   * Several parameters share a type (three ColumnLayout, three Notes, three LinearLayout, two
   * ListItemButton, two AppCompatTextView). Reordering the arguments would still compile but would
   * bind views to the wrong fields, so bind passes them in this same alphabetical order.
   */
  private RideBookBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ColumnLayout addressSucColumn, @NonNull LottieAnimationView animationView,
      @NonNull ListItemButton callInfo, @NonNull LinearLayout confirmRideBookLayout,
      @NonNull ConstraintLayout containerRideSheet, @NonNull AppCompatTextView customerRider,
      @NonNull AppCompatImageView iconHeaderRight, @NonNull LinearLayout layoutStatus,
      @NonNull ColumnLayout listItemAddress, @NonNull Notes noteDown, @NonNull Notes noteUp,
      @NonNull ColumnLayout paymentColumn, @NonNull ListItemButton paymentInfo,
      @NonNull ProgressBar progressBarStatus, @NonNull LinearLayout searchingRideBookLayout,
      @NonNull ChipLarge stateChip, @NonNull Notes statusNote,
      @NonNull ListItemLarge statusRideItem, @NonNull AppCompatTextView statusRiderUpdateText,
      @NonNull View topPanel) {
    this.rootView = rootView;
    this.addressSucColumn = addressSucColumn;
    this.animationView = animationView;
    this.callInfo = callInfo;
    this.confirmRideBookLayout = confirmRideBookLayout;
    this.containerRideSheet = containerRideSheet;
    this.customerRider = customerRider;
    this.iconHeaderRight = iconHeaderRight;
    this.layoutStatus = layoutStatus;
    this.listItemAddress = listItemAddress;
    this.noteDown = noteDown;
    this.noteUp = noteUp;
    this.paymentColumn = paymentColumn;
    this.paymentInfo = paymentInfo;
    this.progressBarStatus = progressBarStatus;
    this.searchingRideBookLayout = searchingRideBookLayout;
    this.stateChip = stateChip;
    this.statusNote = statusNote;
    this.statusRideItem = statusRideItem;
    this.statusRiderUpdateText = statusRiderUpdateText;
    this.topPanel = topPanel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a view whose child views carry all twenty IDs; a view from another layout fails on the
   * first absent ID, which is addressSucColumn if none match.
   */
  @NonNull
  public static RideBookBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Each step reassigns id before its lookup, so at a break id holds exactly the ID that was not
    // found; for example, if only topPanel is absent, nineteen lookups succeed and the error names
    // topPanel.
    missingId: {
      id = R.id.addressSucColumn;
      ColumnLayout addressSucColumn = ViewBindings.findChildViewById(rootView, id);
      if (addressSucColumn == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.callInfo;
      ListItemButton callInfo = ViewBindings.findChildViewById(rootView, id);
      if (callInfo == null) {
        break missingId;
      }

      id = R.id.confirmRideBookLayout;
      LinearLayout confirmRideBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmRideBookLayout == null) {
        break missingId;
      }

      id = R.id.containerRideSheet;
      ConstraintLayout containerRideSheet = ViewBindings.findChildViewById(rootView, id);
      if (containerRideSheet == null) {
        break missingId;
      }

      id = R.id.customerRider;
      AppCompatTextView customerRider = ViewBindings.findChildViewById(rootView, id);
      if (customerRider == null) {
        break missingId;
      }

      id = R.id.iconHeaderRight;
      AppCompatImageView iconHeaderRight = ViewBindings.findChildViewById(rootView, id);
      if (iconHeaderRight == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.listItemAddress;
      ColumnLayout listItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (listItemAddress == null) {
        break missingId;
      }

      // noteDown is looked up before noteUp, so if both are absent the message names noteDown.
      id = R.id.noteDown;
      Notes noteDown = ViewBindings.findChildViewById(rootView, id);
      if (noteDown == null) {
        break missingId;
      }

      id = R.id.noteUp;
      Notes noteUp = ViewBindings.findChildViewById(rootView, id);
      if (noteUp == null) {
        break missingId;
      }

      id = R.id.paymentColumn;
      ColumnLayout paymentColumn = ViewBindings.findChildViewById(rootView, id);
      if (paymentColumn == null) {
        break missingId;
      }

      id = R.id.paymentInfo;
      ListItemButton paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.progressBarStatus;
      ProgressBar progressBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStatus == null) {
        break missingId;
      }

      id = R.id.searchingRideBookLayout;
      LinearLayout searchingRideBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchingRideBookLayout == null) {
        break missingId;
      }

      id = R.id.stateChip;
      ChipLarge stateChip = ViewBindings.findChildViewById(rootView, id);
      if (stateChip == null) {
        break missingId;
      }

      id = R.id.statusNote;
      Notes statusNote = ViewBindings.findChildViewById(rootView, id);
      if (statusNote == null) {
        break missingId;
      }

      id = R.id.statusRideItem;
      ListItemLarge statusRideItem = ViewBindings.findChildViewById(rootView, id);
      if (statusRideItem == null) {
        break missingId;
      }

      id = R.id.statusRiderUpdateText;
      AppCompatTextView statusRiderUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (statusRiderUpdateText == null) {
        break missingId;
      }

      // topPanel is the last check; once it passes, every required child has been found.
      id = R.id.topPanel;
      View topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the bound view is not a LinearLayout, even if
      // all twenty children were found.
      return new RideBookBottomSheetBinding((LinearLayout) rootView, addressSucColumn, animationView,
          callInfo, confirmRideBookLayout, containerRideSheet, customerRider, iconHeaderRight,
          layoutStatus, listItemAddress, noteDown, noteUp, paymentColumn, paymentInfo,
          progressBarStatus, searchingRideBookLayout, stateChip, statusNote, statusRideItem,
          statusRiderUpdateText, topPanel);
    }
    // Converts the stored integer ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
