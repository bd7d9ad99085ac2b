/*
 * Binds the info-recap layout's label text, value text and pdfButton image under a
 * ConstraintLayout root. inflate creates the tree and calls bind, which looks the three children
 * up by id and throws a NullPointerException naming the first one missing. The infoRecapLayout
 * field is not looked up at all: bind stores the root itself there.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingMobyInfoRecapLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot() and infoRecapLayout return the same view.
   */
  @NonNull
  public final ConstraintLayout infoRecapLayout;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatImageView pdfButton;

  @NonNull
  public final AppCompatTextView value;

  private TripbookingMobyInfoRecapLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout infoRecapLayout, @NonNull AppCompatTextView label,
      @NonNull AppCompatImageView pdfButton, @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.infoRecapLayout = infoRecapLayout;
    this.label = label;
    this.pdfButton = pdfButton;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingMobyInfoRecapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyInfoRecapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind casts below.
    View root = inflater.inflate(R.layout.tripbooking_moby_info_recap_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyInfoRecapLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast rather than searched for, so this entry can never lead to the missing-id
      // path; a root that is not a ConstraintLayout throws ClassCastException here, before any
      // lookup.
      ConstraintLayout infoRecapLayout = (ConstraintLayout) rootView;

      // label, pdfButton and value are checked in that order; a tree missing both pdfButton and
      // value reports R.id.pdfButton.
      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.pdfButton;
      AppCompatImageView pdfButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfButton == null) {
        break missingId;
      }

      id = R.id.value;
      AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as infoRecapLayout.
      return new TripbookingMobyInfoRecapLayoutBinding((ConstraintLayout) rootView, infoRecapLayout,
          label, pdfButton, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
