/*
 * Binds the nine named children of the contacts layout, plus its RelativeLayout root, to typed
 * final fields. The two inflate overloads create the tree and pass its root to bind, while bind on
 * its own can wrap a tree that already exists. bind checks the children in declaration order and
 * builds the object only when all of them are present. The email and phone entries each come as a
 * TextInputEditText, with its TextInputLayout stored as a separate field.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.mobilitysharing.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The private constructor leaves bind as the single way to get an instance.
 */
public final class TripbookingMobyFragmentContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StandardButton blueButton;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final ConstraintLayout mobyTec;

  /**
   * Typed as plain View, so the lookup in bind accepts a view of any class under mobyTecDivider.
   */
  @NonNull
  public final View mobyTecDivider;

  @NonNull
  public final AppCompatImageView mobyTecIndicator;

  @NonNull
  public final AppCompatTextView mobyTecText;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  /**
   * Receives only references that bind has already checked for null.
   */
  private TripbookingMobyFragmentContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull StandardButton blueButton, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailInputLayout, @NonNull ConstraintLayout mobyTec,
      @NonNull View mobyTecDivider, @NonNull AppCompatImageView mobyTecIndicator,
      @NonNull AppCompatTextView mobyTecText, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneInputLayout) {
    this.rootView = rootView;
    this.blueButton = blueButton;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.mobyTec = mobyTec;
    this.mobyTecDivider = mobyTecDivider;
    this.mobyTecIndicator = mobyTecIndicator;
    this.mobyTecText = mobyTecText;
    this.phoneInput = phoneInput;
    this.phoneInputLayout = phoneInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root gets no parent layout parameters and
   * stays detached.
   */
  @NonNull
  public static TripbookingMobyFragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyFragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned value the layout's own root, which bind
    // needs; parent here only supplies layout parameters.
    View root = inflater.inflate(R.layout.tripbooking_moby_fragment_contacts, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripbookingMobyFragmentContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.blueButton;
      // Lookups stop at the first null, so only the earliest missing id in this sequence is
      // reported, even when several are absent.
      StandardButton blueButton = ViewBindings.findChildViewById(rootView, id);
      if (blueButton == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.mobyTec;
      ConstraintLayout mobyTec = ViewBindings.findChildViewById(rootView, id);
      if (mobyTec == null) {
        break missingId;
      }

      id = R.id.mobyTecDivider;
      // Any View subclass passes here, because the declared type is View.
      View mobyTecDivider = ViewBindings.findChildViewById(rootView, id);
      if (mobyTecDivider == null) {
        break missingId;
      }

      id = R.id.mobyTecIndicator;
      AppCompatImageView mobyTecIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mobyTecIndicator == null) {
        break missingId;
      }

      id = R.id.mobyTecText;
      AppCompatTextView mobyTecText = ViewBindings.findChildViewById(rootView, id);
      if (mobyTecText == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, after every
      // child was found.
      return new TripbookingMobyFragmentContactsBinding((RelativeLayout) rootView, blueButton,
          emailInput, emailInputLayout, mobyTec, mobyTecDivider, mobyTecIndicator, mobyTecText,
          phoneInput, phoneInputLayout);
    }
    // Example: a tree lacking both emailInput and phoneInput reports only R.id.emailInput, because
    // that lookup runs first and breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
