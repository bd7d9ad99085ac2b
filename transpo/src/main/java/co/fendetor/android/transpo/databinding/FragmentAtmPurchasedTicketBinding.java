/*
 * Resolves a purchased-ticket screen into typed view references plus its root ConstraintLayout:
 * images, text views, a QR button and message, a status chip, a timer, a validity column, an
 * activation button and a progress indicator. inflate builds the fragment_atm_purchased_ticket
 * tree and passes it to bind. bind walks seventeen lookups in a fixed order, stops at the first
 * one that returns null and reports that id by name. Only when all seventeen succeed does it cast
 * the root, which becomes both rootView and viewContainer, and build the binding.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.ColumnLayout;
import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.designsystem.molecules.Chip;
import com.quaderio.android.designsystem.molecules.IconButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentAtmPurchasedTicketBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView atmLogo;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final AppCompatTextView ticketATMPiva;

  @NonNull
  public final StandardButton ticketActivationButton;

  @NonNull
  public final ImageView ticketBg;

  @NonNull
  public final ImageView ticketFlash;

  /**
   * An inner ConstraintLayout found by id among the root's descendants, distinct from the root
   * layout held in viewContainer.
   */
  @NonNull
  public final ConstraintLayout ticketImage;

  @NonNull
  public final AppCompatTextView ticketInfo;

  @NonNull
  public final AppCompatTextView ticketName;

  @NonNull
  public final AppCompatTextView ticketPnrInfo;

  @NonNull
  public final AppCompatTextView ticketPnrTitle;

  @NonNull
  public final ImageView ticketQr;

  @NonNull
  public final IconButton ticketQrButton;

  @NonNull
  public final TextView ticketQrMessage;

  @NonNull
  public final Chip ticketStatusLabel;

  @NonNull
  public final TextView ticketTimer;

  @NonNull
  public final ColumnLayout ticketValidity;

  /**
   * The root layout itself, the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  /**
   * Takes the root first and viewContainer last; bind passes the same root object for both, so
   * their positions must stay in step with the call there.
   */
  private FragmentAtmPurchasedTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView atmLogo, @NonNull LinearProgressIndicator progress,
      @NonNull AppCompatTextView ticketATMPiva, @NonNull StandardButton ticketActivationButton,
      @NonNull ImageView ticketBg, @NonNull ImageView ticketFlash,
      @NonNull ConstraintLayout ticketImage, @NonNull AppCompatTextView ticketInfo,
      @NonNull AppCompatTextView ticketName, @NonNull AppCompatTextView ticketPnrInfo,
      @NonNull AppCompatTextView ticketPnrTitle, @NonNull ImageView ticketQr,
      @NonNull IconButton ticketQrButton, @NonNull TextView ticketQrMessage,
      @NonNull Chip ticketStatusLabel, @NonNull TextView ticketTimer,
      @NonNull ColumnLayout ticketValidity, @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.atmLogo = atmLogo;
    this.progress = progress;
    this.ticketATMPiva = ticketATMPiva;
    this.ticketActivationButton = ticketActivationButton;
    this.ticketBg = ticketBg;
    this.ticketFlash = ticketFlash;
    this.ticketImage = ticketImage;
    this.ticketInfo = ticketInfo;
    this.ticketName = ticketName;
    this.ticketPnrInfo = ticketPnrInfo;
    this.ticketPnrTitle = ticketPnrTitle;
    this.ticketQr = ticketQr;
    this.ticketQrButton = ticketQrButton;
    this.ticketQrMessage = ticketQrMessage;
    this.ticketStatusLabel = ticketStatusLabel;
    this.ticketTimer = ticketTimer;
    this.ticketValidity = ticketValidity;
    this.viewContainer = viewContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtmPurchasedTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtmPurchasedTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here rather than through the inflater matters: passing true to the inflater would
    // return the parent instead of the layout's own top view, and bind would then cast and search
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_atm_purchased_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtmPurchasedTicketBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if ticketQr and ticketTimer are
      // both missing, the block breaks at ticketQr, the twelfth lookup, and ticketTimer is never
      // checked.
      id = R.id.atmLogo;
      ImageView atmLogo = ViewBindings.findChildViewById(rootView, id);
      if (atmLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ticketATMPiva;
      // findChildViewById is generic and its result is cast to the variable's type here, so a view
      // with this id that is not an AppCompatTextView fails with ClassCastException rather than
      // the missing-view message.
      AppCompatTextView ticketATMPiva = ViewBindings.findChildViewById(rootView, id);
      if (ticketATMPiva == null) {
        break missingId;
      }

      id = R.id.ticketActivationButton;
      StandardButton ticketActivationButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketActivationButton == null) {
        break missingId;
      }

      id = R.id.ticketBg;
      ImageView ticketBg = ViewBindings.findChildViewById(rootView, id);
      if (ticketBg == null) {
        break missingId;
      }

      id = R.id.ticketFlash;
      ImageView ticketFlash = ViewBindings.findChildViewById(rootView, id);
      if (ticketFlash == null) {
        break missingId;
      }

      id = R.id.ticketImage;
      ConstraintLayout ticketImage = ViewBindings.findChildViewById(rootView, id);
      if (ticketImage == null) {
        break missingId;
      }

      id = R.id.ticketInfo;
      AppCompatTextView ticketInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfo == null) {
        break missingId;
      }

      id = R.id.ticketName;
      AppCompatTextView ticketName = ViewBindings.findChildViewById(rootView, id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.ticketPnrInfo;
      AppCompatTextView ticketPnrInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketPnrInfo == null) {
        break missingId;
      }

      id = R.id.ticketPnrTitle;
      AppCompatTextView ticketPnrTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketPnrTitle == null) {
        break missingId;
      }

      id = R.id.ticketQr;
      ImageView ticketQr = ViewBindings.findChildViewById(rootView, id);
      if (ticketQr == null) {
        break missingId;
      }

      id = R.id.ticketQrButton;
      IconButton ticketQrButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketQrButton == null) {
        break missingId;
      }

      id = R.id.ticketQrMessage;
      // ticketQrMessage and ticketTimer are declared as plain TextView, so any TextView subclass
      // in the layout satisfies them, while the other text fields require an AppCompatTextView.
      TextView ticketQrMessage = ViewBindings.findChildViewById(rootView, id);
      if (ticketQrMessage == null) {
        break missingId;
      }

      id = R.id.ticketStatusLabel;
      Chip ticketStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketStatusLabel == null) {
        break missingId;
      }

      id = R.id.ticketTimer;
      TextView ticketTimer = ViewBindings.findChildViewById(rootView, id);
      if (ticketTimer == null) {
        break missingId;
      }

      id = R.id.ticketValidity;
      ColumnLayout ticketValidity = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidity == null) {
        break missingId;
      }

      // The cast runs only after all seventeen lookups pass, so a root that is not a
      // ConstraintLayout throws ClassCastException only when every child is present.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      return new FragmentAtmPurchasedTicketBinding((ConstraintLayout) rootView, atmLogo, progress,
          ticketATMPiva, ticketActivationButton, ticketBg, ticketFlash, ticketImage, ticketInfo,
          ticketName, ticketPnrInfo, ticketPnrTitle, ticketQr, ticketQrButton, ticketQrMessage,
          ticketStatusLabel, ticketTimer, ticketValidity, viewContainer);
    }
    // The message names the first missing view; for example, "Missing required view with ID: " is
    // followed by a name ending in "id/ticketQr".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
