/*
 * Binds the fragment_atac_purchased_ticket layout, whose views include an image logo, a linear
 * progress indicator, a standard button, background and QR images, an icon button, a chip, several
 * text views and a column layout. bind looks up fourteen child views by id in a fixed order, stops
 * at the first one that is missing and throws with its resource name, and otherwise passes all of
 * them plus the root ConstraintLayout to the private constructor. inflate creates the layout
 * detached and hands its root to bind.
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

public final class FragmentAtacPurchasedTicketBinding {
  /**
   * The root ConstraintLayout; viewContainer refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView atacLogo;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final StandardButton ticketActivationButton;

  @NonNull
  public final ImageView ticketBg;

  /**
   * A nested ConstraintLayout found by id, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout ticketImage;

  @NonNull
  public final AppCompatTextView ticketInfo;

  @NonNull
  public final AppCompatTextView ticketMoreInfo;

  @NonNull
  public final AppCompatTextView ticketName;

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
   * Not a looked-up child: bind fills it by casting rootView, so it is always the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout viewContainer;

  /**
   * Private, so instances come only from bind, which ensures every argument was found.
   */
  private FragmentAtacPurchasedTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView atacLogo, @NonNull LinearProgressIndicator progress,
      @NonNull StandardButton ticketActivationButton, @NonNull ImageView ticketBg,
      @NonNull ConstraintLayout ticketImage, @NonNull AppCompatTextView ticketInfo,
      @NonNull AppCompatTextView ticketMoreInfo, @NonNull AppCompatTextView ticketName,
      @NonNull ImageView ticketQr, @NonNull IconButton ticketQrButton,
      @NonNull TextView ticketQrMessage, @NonNull Chip ticketStatusLabel,
      @NonNull TextView ticketTimer, @NonNull ColumnLayout ticketValidity,
      @NonNull ConstraintLayout viewContainer) {
    this.rootView = rootView;
    this.atacLogo = atacLogo;
    this.progress = progress;
    this.ticketActivationButton = ticketActivationButton;
    this.ticketBg = ticketBg;
    this.ticketImage = ticketImage;
    this.ticketInfo = ticketInfo;
    this.ticketMoreInfo = ticketMoreInfo;
    this.ticketName = ticketName;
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
  public static FragmentAtacPurchasedTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtacPurchasedTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is this layout's root, the view bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_atac_purchased_ticket, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtacPurchasedTicketBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out with id still set to the view it was
    // seeking.
    missingId: {
      // Order matters only for the error: with both ticketQr and ticketTimer missing, ticketQr is
      // checked first and is the one reported.
      id = R.id.atacLogo;
      ImageView atacLogo = ViewBindings.findChildViewById(rootView, id);
      if (atacLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ticketActivationButton;
      // Assigning the generic result to StandardButton casts it, so a view of another class under
      // this id raises ClassCastException here.
      StandardButton ticketActivationButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketActivationButton == null) {
        break missingId;
      }

      id = R.id.ticketBg;
      ImageView ticketBg = ViewBindings.findChildViewById(rootView, id);
      if (ticketBg == null) {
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

      id = R.id.ticketMoreInfo;
      AppCompatTextView ticketMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketMoreInfo == null) {
        break missingId;
      }

      id = R.id.ticketName;
      AppCompatTextView ticketName = ViewBindings.findChildViewById(rootView, id);
      if (ticketName == null) {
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

      // The root doubles as viewContainer, so it needs no lookup or null check.
      ConstraintLayout viewContainer = (ConstraintLayout) rootView;

      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // the AppCompatTextViews, would compile but bind the wrong views.
      return new FragmentAtacPurchasedTicketBinding((ConstraintLayout) rootView, atacLogo, progress,
          ticketActivationButton, ticketBg, ticketImage, ticketInfo, ticketMoreInfo, ticketName,
          ticketQr, ticketQrButton, ticketQrMessage, ticketStatusLabel, ticketTimer, ticketValidity,
          viewContainer);
    }
    // getResourceName converts the integer left in id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name, so a layout whose views do not match
    // this binding fails at bind time rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
