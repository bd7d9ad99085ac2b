/*
 * Gives typed access to the password recovery dialog layout: an alert image, a title, a notice
 * text and two edit fields, phoneNumber and recoveryPasswordEdit. inflate builds the tree from
 * R.layout.mobilitylib_dialog_recovers_password and passes it to bind, which finds the five
 * children by id in a fixed order. The root is cast to LinearLayout only after every lookup
 * succeeds. A missing child throws a NullPointerException naming its id.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.mobilitysharing.R;

/**
 * A view binding class for the layout R.layout.mobilitylib_dialog_recovers_password.
 */
public final class MobilitylibDialogRecoversPasswordBinding implements ViewBinding {
  /**
   * The root has no public field of its own; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageDialogAlert;

  @NonNull
  public final AppCompatEditText phoneNumber;

  @NonNull
  public final AppCompatEditText recoveryPasswordEdit;

  @NonNull
  public final AppCompatTextView textViewSoonRecive;

  @NonNull
  public final AppCompatTextView titeIdDialog;

  private MobilitylibDialogRecoversPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageDialogAlert, @NonNull AppCompatEditText phoneNumber,
      @NonNull AppCompatEditText recoveryPasswordEdit, @NonNull AppCompatTextView textViewSoonRecive,
      @NonNull AppCompatTextView titeIdDialog) {
    this.rootView = rootView;
    this.imageDialogAlert = imageDialogAlert;
    this.phoneNumber = phoneNumber;
    this.recoveryPasswordEdit = recoveryPasswordEdit;
    this.textViewSoonRecive = textViewSoonRecive;
    this.titeIdDialog = titeIdDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilitylibDialogRecoversPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilitylibDialogRecoversPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.mobilitylib_dialog_recovers_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilitylibDialogRecoversPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // The lookups run in this order, so if both imageDialogAlert and titeIdDialog are absent,
      // the error names imageDialogAlert.
      id = R.id.imageDialogAlert;
      AppCompatImageView imageDialogAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageDialogAlert == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      AppCompatEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.recoveryPasswordEdit;
      AppCompatEditText recoveryPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (recoveryPasswordEdit == null) {
        break missingId;
      }

      id = R.id.textViewSoonRecive;
      AppCompatTextView textViewSoonRecive = ViewBindings.findChildViewById(rootView, id);
      if (textViewSoonRecive == null) {
        break missingId;
      }

      id = R.id.titeIdDialog;
      AppCompatTextView titeIdDialog = ViewBindings.findChildViewById(rootView, id);
      if (titeIdDialog == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another class passes all five lookups and
      // then throws a ClassCastException.
      return new MobilitylibDialogRecoversPasswordBinding((LinearLayout) rootView, imageDialogAlert,
          phoneNumber, recoveryPasswordEdit, textViewSoonRecive, titeIdDialog);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into the full
    // name of the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
