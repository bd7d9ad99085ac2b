/*
 * Binds date-choice views that are inflated directly into a caller-supplied parent: a row
 * container, going and return sections, and their date and type text views. inflate requires a
 * parent, attaches the layout into it, and then runs bind on that parent, so the parent itself
 * becomes the root. bind checks seven ids in a fixed order and either returns the holder or throws
 * naming the first missing id.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingChooseDateLayoutBinding {
  /**
   * Kept as a plain View with no cast. It holds whatever view bind received, which after inflate
   * is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout dateChoosingOptionLayout;

  @NonNull
  public final RelativeLayout dateGoingLayout;

  @NonNull
  public final AppCompatTextView dateGoingTextview;

  @NonNull
  public final AppCompatTextView dateGoingTipologyTextview;

  @NonNull
  public final RelativeLayout dateReturnLayout;

  @NonNull
  public final AppCompatTextView dateReturnTextview;

  @NonNull
  public final AppCompatTextView dateReturnTipologyTextview;

  private TripbookingChooseDateLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout dateChoosingOptionLayout, @NonNull RelativeLayout dateGoingLayout,
      @NonNull AppCompatTextView dateGoingTextview,
      @NonNull AppCompatTextView dateGoingTipologyTextview,
      @NonNull RelativeLayout dateReturnLayout, @NonNull AppCompatTextView dateReturnTextview,
      @NonNull AppCompatTextView dateReturnTipologyTextview) {
    this.rootView = rootView;
    this.dateChoosingOptionLayout = dateChoosingOptionLayout;
    this.dateGoingLayout = dateGoingLayout;
    this.dateGoingTextview = dateGoingTextview;
    this.dateGoingTipologyTextview = dateGoingTipologyTextview;
    this.dateReturnLayout = dateReturnLayout;
    this.dateReturnTextview = dateReturnTextview;
    this.dateReturnTipologyTextview = dateReturnTipologyTextview;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload. This layout can only be inflated into an existing container.
   */
  @NonNull
  public static TripbookingChooseDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the parameter name, before the inflater is
    // called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views into parent. Its return value is the
    // parent, so it is not kept.
    inflater.inflate(R.layout.tripbooking_choose_date_layout, parent);
    // Binding starts from parent, not from an inflated root, so getRoot returns the container the
    // caller supplied.
    return bind(parent);
  }

  @NonNull
  public static TripbookingChooseDateLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from date_choosing_option_layout through date_return_tipology_textview. id holds
    // the current one, so a break reports exactly the first that returned null.
    missingId: {
      id = R.id.date_choosing_option_layout;
      // The search covers parent's descendants, which after inflate include any views the parent
      // already held besides this layout's.
      LinearLayout dateChoosingOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateChoosingOptionLayout == null) {
        break missingId;
      }

      id = R.id.date_going_layout;
      RelativeLayout dateGoingLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateGoingLayout == null) {
        break missingId;
      }

      id = R.id.date_going_textview;
      AppCompatTextView dateGoingTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateGoingTextview == null) {
        break missingId;
      }

      id = R.id.date_going_tipology_textview;
      AppCompatTextView dateGoingTipologyTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateGoingTipologyTextview == null) {
        break missingId;
      }

      id = R.id.date_return_layout;
      RelativeLayout dateReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateReturnLayout == null) {
        break missingId;
      }

      id = R.id.date_return_textview;
      AppCompatTextView dateReturnTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateReturnTextview == null) {
        break missingId;
      }

      id = R.id.date_return_tipology_textview;
      AppCompatTextView dateReturnTipologyTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateReturnTipologyTextview == null) {
        break missingId;
      }

      // rootView is passed uncast, so this method accepts any View type as root.
      return new TripbookingChooseDateLayoutBinding(rootView, dateChoosingOptionLayout,
          dateGoingLayout, dateGoingTextview, dateGoingTipologyTextview, dateReturnLayout,
          dateReturnTextview, dateReturnTipologyTextview);
    }
    // Example: if date_return_layout is absent, the first four lookups succeed, id equals
    // R.id.date_return_layout, and the exception message ends with
    // <package>:id/date_return_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
