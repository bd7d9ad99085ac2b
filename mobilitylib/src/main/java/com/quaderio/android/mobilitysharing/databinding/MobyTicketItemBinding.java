/*
 * Wraps a single-view layout whose root is an AppCompatTextView. bind casts the given view and
 * stores it as both the root and ticketLayout, so there is no id lookup and no missing-view case.
 * inflate builds the view and passes it to bind.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quaderio.android.mobilitysharing.R;

public final class MobyTicketItemBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView ticketLayout;

  private MobyTicketItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView ticketLayout) {
    this.rootView = rootView;
    this.ticketLayout = ticketLayout;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MobyTicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobyTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.moby_ticket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobyTicketItemBinding bind(@NonNull View rootView) {
    // A runtime guard, because the @NonNull annotation is not checked when the method is called.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    AppCompatTextView ticketLayout = (AppCompatTextView) rootView;

    return new MobyTicketItemBinding((AppCompatTextView) rootView, ticketLayout);
  }
}
