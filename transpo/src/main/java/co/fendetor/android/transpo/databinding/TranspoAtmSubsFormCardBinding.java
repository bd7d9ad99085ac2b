/*
 * Binds a card layout with name and surname texts and a photo inside a root ConstraintLayout. Only
 * bind is offered, so the caller must pass a view tree it has already inflated. bind looks up the
 * three children in order, treats the root as atmFormCardContainer and throws, naming the first
 * absent child.
 */
package co.fendetor.android.transpo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

public final class TranspoAtmSubsFormCardBinding {
  /**
   * The same object as atmFormCardContainer, which is the public field through which callers reach
   * the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView atmCardName;

  @NonNull
  public final AppCompatTextView atmCardSurname;

  @NonNull
  public final ConstraintLayout atmFormCardContainer;

  @NonNull
  public final AppCompatImageView cardPhoto;

  private TranspoAtmSubsFormCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView atmCardName, @NonNull AppCompatTextView atmCardSurname,
      @NonNull ConstraintLayout atmFormCardContainer, @NonNull AppCompatImageView cardPhoto) {
    this.rootView = rootView;
    this.atmCardName = atmCardName;
    this.atmCardSurname = atmCardSurname;
    this.atmFormCardContainer = atmFormCardContainer;
    this.cardPhoto = cardPhoto;
  }

  @NonNull
  public static TranspoAtmSubsFormCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.atm_card_name;
      AppCompatTextView atmCardName = ViewBindings.findChildViewById(rootView, id);
      if (atmCardName == null) {
        break missingId;
      }

      id = R.id.atm_card_surname;
      AppCompatTextView atmCardSurname = ViewBindings.findChildViewById(rootView, id);
      if (atmCardSurname == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before card_photo is checked.
      ConstraintLayout atmFormCardContainer = (ConstraintLayout) rootView;

      // A missing card_photo reports a name ending in "id/card_photo", the underscore form of the
      // id, while the field here is named cardPhoto.
      id = R.id.card_photo;
      AppCompatImageView cardPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cardPhoto == null) {
        break missingId;
      }

      return new TranspoAtmSubsFormCardBinding((ConstraintLayout) rootView, atmCardName,
          atmCardSurname, atmFormCardContainer, cardPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
