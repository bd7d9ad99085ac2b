/*
 * Holds typed references to the views of the urbipay_payment_list_layout layout: a progress bar, a
 * RecyclerView and a Toolbar, under a FrameLayout root. inflate builds the tree and calls bind.
 * bind looks up each child by id in order and throws, naming the first id not found, instead of
 * returning a partial binding.
 */
package co.fendetor.android.urbipay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.urbipay.R;

public final class UrbipayPaymentListLayoutBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final ProgressBar progressBarListCard;

  @NonNull
  public final RecyclerView recyclePayment;

  /**
   * Same FrameLayout as rootView_. bind takes it from the root itself because the root carries the
   * rootView id.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private UrbipayPaymentListLayoutBinding(@NonNull FrameLayout rootView_,
      @NonNull ProgressBar progressBarListCard, @NonNull RecyclerView recyclePayment,
      @NonNull FrameLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.progressBarListCard = progressBarListCard;
    this.recyclePayment = recyclePayment;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static UrbipayPaymentListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. When attachToParent is
    // true, parent must be non-null because it is used directly.
    View root = inflater.inflate(R.layout.urbipay_payment_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrbipayPaymentListLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      // The layout id uses underscores while the field is camel case, so renaming either one must
      // keep this lookup in step.
      id = R.id.progress_bar_list_card;
      ProgressBar progressBarListCard = ViewBindings.findChildViewById(rootView, id);
      if (progressBarListCard == null) {
        break missingId;
      }

      id = R.id.recyclePayment;
      RecyclerView recyclePayment = ViewBindings.findChildViewById(rootView, id);
      if (recyclePayment == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException. It fills the
      // rootView field without a child lookup.
      FrameLayout rootView1 = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new UrbipayPaymentListLayoutBinding((FrameLayout) rootView, progressBarListCard,
          recyclePayment, rootView1, toolbar);
    }
    // id still holds the first id not found. If only the toolbar is missing, the message names
    // toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
