/*
 * Gives typed access to a dialog body made of an image and two text views inside a LinearLayout
 * root. Inflation creates the view tree, optionally adds it to a parent and hands it to bind. bind
 * looks up the three children in a fixed order and either returns the wrapper or throws, naming
 * the first absent ID. The fields are assigned once, so a caller sets the image and texts through
 * them after binding.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

public final class TripbookingDialogGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageDialogSuccess;

  @NonNull
  public final TextView textDialogSuccDesc;

  @NonNull
  public final TextView textDialogSuccTitle;

  private TripbookingDialogGenericBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageDialogSuccess, @NonNull TextView textDialogSuccDesc,
      @NonNull TextView textDialogSuccTitle) {
    this.rootView = rootView;
    this.imageDialogSuccess = imageDialogSuccess;
    this.textDialogSuccDesc = textDialogSuccDesc;
    this.textDialogSuccTitle = textDialogSuccTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripbookingDialogGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout parameters from a container and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingDialogGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tripbooking_dialog_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingDialogGenericBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The image is checked before the texts, so if both imageDialogSuccess and
      // textDialogSuccTitle are absent, the message names only imageDialogSuccess.
      id = R.id.imageDialogSuccess;
      ImageView imageDialogSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imageDialogSuccess == null) {
        break missingId;
      }

      id = R.id.textDialogSuccDesc;
      TextView textDialogSuccDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDialogSuccDesc == null) {
        break missingId;
      }

      id = R.id.textDialogSuccTitle;
      TextView textDialogSuccTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDialogSuccTitle == null) {
        break missingId;
      }

      // Because of this cast, a root other than LinearLayout fails with ClassCastException rather
      // than the missing-view message.
      return new TripbookingDialogGenericBinding((LinearLayout) rootView, imageDialogSuccess,
          textDialogSuccDesc, textDialogSuccTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
