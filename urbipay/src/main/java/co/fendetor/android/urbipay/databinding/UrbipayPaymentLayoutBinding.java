/*
 * Holds typed references to the views of the urbipay_payment_layout layout, whose root is a
 * CoordinatorLayout. inflate builds the view tree and passes it to bind. bind looks up each
 * required child by id and either returns a filled binding or throws naming the first missing id.
 * Once built, the binding is immutable: every field is final and set once in the private
 * constructor, so bind is the only way to get an instance.
 */
package co.fendetor.android.urbipay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.urbipay.R;

import com.quaderio.android.designsystem.SectionDivider;
import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.designsystem.components.listitem.ListItemUrbi;
import com.quaderio.android.designsystem.molecules.content.Notes;

public final class UrbipayPaymentLayoutBinding {
  /**
   * Backs getRoot. bind passes the same root object here and to the public rootView field, so both
   * name one view.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final AppCompatTextView cancelLabel;

  @NonNull
  public final FrameLayout cardLayout;

  @NonNull
  public final ListItemUrbi contactListItem;

  @NonNull
  public final SectionDivider contactTextInfo;

  @NonNull
  public final Notes notePayment;

  @NonNull
  public final SectionDivider orderText;

  @NonNull
  public final ListItemUrbi paymentSelect;

  @NonNull
  public final AppCompatTextView priceDiscount;

  @NonNull
  public final AppCompatTextView pricePurchase;

  @NonNull
  public final LinearLayout progressPayBar;

  @NonNull
  public final StandardButton purchaseButton;

  @NonNull
  public final ListItemUrbi redeemPromoList;

  /**
   * Same CoordinatorLayout as rootView_, exposed as a field because the layout's root carries this
   * id. It is taken from the root itself rather than found among the children.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final AppCompatTextView titlePurchase;

  private UrbipayPaymentLayoutBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull AppCompatTextView cancelLabel, @NonNull FrameLayout cardLayout,
      @NonNull ListItemUrbi contactListItem, @NonNull SectionDivider contactTextInfo,
      @NonNull Notes notePayment, @NonNull SectionDivider orderText,
      @NonNull ListItemUrbi paymentSelect, @NonNull AppCompatTextView priceDiscount,
      @NonNull AppCompatTextView pricePurchase, @NonNull LinearLayout progressPayBar,
      @NonNull StandardButton purchaseButton, @NonNull ListItemUrbi redeemPromoList,
      @NonNull CoordinatorLayout rootView, @NonNull View space1, @NonNull View space2,
      @NonNull AppCompatTextView titlePurchase) {
    this.rootView_ = rootView_;
    this.cancelLabel = cancelLabel;
    this.cardLayout = cardLayout;
    this.contactListItem = contactListItem;
    this.contactTextInfo = contactTextInfo;
    this.notePayment = notePayment;
    this.orderText = orderText;
    this.paymentSelect = paymentSelect;
    this.priceDiscount = priceDiscount;
    this.pricePurchase = pricePurchase;
    this.progressPayBar = progressPayBar;
    this.purchaseButton = purchaseButton;
    this.redeemPromoList = redeemPromoList;
    this.rootView = rootView;
    this.space1 = space1;
    this.space2 = space2;
    this.titlePurchase = titlePurchase;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  /**
   * The inflated root must be a CoordinatorLayout holding every required child id, or bind throws.
   * When attachToParent is true, parent is dereferenced, so it must be non-null in that case.
   */
  @NonNull
  public static UrbipayPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply the root's LayoutParams. inflate then
    // returns the inflated root itself rather than the parent, which bind needs before any manual
    // attach below.
    View root = inflater.inflate(R.layout.urbipay_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the children of rootView for each id in a fixed order and stops at the first one
   * absent. If the root is not a CoordinatorLayout, the cast fails with ClassCastException once
   * all children before space1 are found.
   */
  @NonNull
  public static UrbipayPaymentLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    // The labelled block is left early on the first failed lookup, with id still holding that
    // view's id. For example, if cancelLabel is found but cardLayout is not, the break leaves id
    // at R.id.cardLayout and the error names cardLayout.
    missingId: {
      id = R.id.cancelLabel;
      AppCompatTextView cancelLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelLabel == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      FrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.contactListItem;
      ListItemUrbi contactListItem = ViewBindings.findChildViewById(rootView, id);
      if (contactListItem == null) {
        break missingId;
      }

      id = R.id.contactTextInfo;
      SectionDivider contactTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactTextInfo == null) {
        break missingId;
      }

      id = R.id.notePayment;
      Notes notePayment = ViewBindings.findChildViewById(rootView, id);
      if (notePayment == null) {
        break missingId;
      }

      id = R.id.orderText;
      SectionDivider orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.paymentSelect;
      ListItemUrbi paymentSelect = ViewBindings.findChildViewById(rootView, id);
      if (paymentSelect == null) {
        break missingId;
      }

      id = R.id.priceDiscount;
      AppCompatTextView priceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (priceDiscount == null) {
        break missingId;
      }

      id = R.id.pricePurchase;
      AppCompatTextView pricePurchase = ViewBindings.findChildViewById(rootView, id);
      if (pricePurchase == null) {
        break missingId;
      }

      id = R.id.progressPayBar;
      LinearLayout progressPayBar = ViewBindings.findChildViewById(rootView, id);
      if (progressPayBar == null) {
        break missingId;
      }

      id = R.id.purchaseButton;
      StandardButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.redeemPromoList;
      ListItemUrbi redeemPromoList = ViewBindings.findChildViewById(rootView, id);
      if (redeemPromoList == null) {
        break missingId;
      }

      // The root fills the rootView field directly, so it is not searched for among its own
      // children. The cast sits at this point in the id order, between redeemPromoList and space1.
      CoordinatorLayout rootView1 = (CoordinatorLayout) rootView;

      id = R.id.space1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      View space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.titlePurchase;
      AppCompatTextView titlePurchase = ViewBindings.findChildViewById(rootView, id);
      if (titlePurchase == null) {
        break missingId;
      }

      // rootView appears twice, once as the root behind getRoot and once as rootView1 for the
      // rootView field.
      return new UrbipayPaymentLayoutBinding((CoordinatorLayout) rootView, cancelLabel, cardLayout,
          contactListItem, contactTextInfo, notePayment, orderText, paymentSelect, priceDiscount,
          pricePurchase, progressPayBar, purchaseButton, redeemPromoList, rootView1, space1, space2,
          titlePurchase);
    }
    // getResourceName gives the full package:type/name form of the id, so the message points to
    // the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller handling this case must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
