/*
 * Binds the passenger data entry layout to typed final fields: text inputs and their layouts,
 * auto-complete text views, the plates list and title, two SwitchCustomView toggles, the done
 * button, and the toolbar exposed as its own nested binding. inflate creates the tree from the
 * layout resource and hands the root to bind, which can also be used on a tree inflated elsewhere.
 * bind checks each of the 27 required children in a fixed order and builds the object through the
 * private constructor only once all are present. The first missing id ends the run with an
 * exception that names it.
 */
package com.quaderio.android.mobilitysharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.mobilitysharing.R;
import com.quaderio.android.mobilitysharing.moby.customviews.SwitchCustomView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TripbookingMobyActivityPassengerInsertDataBinding implements ViewBinding {
  /**
   * Root of the layout, which bind requires to be a RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText birthdayInput;

  @NonNull
  public final TextInputLayout birthdayInputLayout;

  @NonNull
  public final TextInputEditText birthplaceInput;

  @NonNull
  public final TextInputLayout birthplaceInputLayout;

  @NonNull
  public final TextInputEditText docNumberInput;

  @NonNull
  public final TextInputLayout docNumberInputLayout;

  @NonNull
  public final TextInputLayout docTypeInputLayout;

  @NonNull
  public final AutoCompleteTextView docTypeSpinner;

  @NonNull
  public final TextInputLayout genderInputLayout;

  @NonNull
  public final AutoCompleteTextView genderSpinner;

  @NonNull
  public final LinearLayout humanLayout;

  /**
   * Holds a nested binding rather than a View: bind wraps the included toolbar view in
   * TripbookingToolbarGradientBlueBinding, so callers reach the toolbar's inner views through this
   * object.
   */
  @NonNull
  public final TripbookingToolbarGradientBlueBinding insertPaxDataToolbar;

  @NonNull
  public final StandardButton mobyInsertDataDoneButton;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final AutoCompleteTextView nationalitySpinner;

  @NonNull
  public final TextInputLayout nationalitySpinnerLayout;

  @NonNull
  public final TextInputEditText plateInput;

  @NonNull
  public final TextInputLayout plateInputLayout;

  @NonNull
  public final LinearLayout platesList;

  @NonNull
  public final AppCompatTextView platesTitle;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final TextInputEditText surnameInput;

  @NonNull
  public final TextInputLayout surnameInputLayout;

  @NonNull
  public final SwitchCustomView switchReturn;

  @NonNull
  public final SwitchCustomView switchReturnVehicle;

  @NonNull
  public final LinearLayout vehicleLayout;

  /**
   * Private, so instances come only from bind. The 28 arguments are the root followed by the
   * children in the order bind finds them, which matches the field order.
   */
  private TripbookingMobyActivityPassengerInsertDataBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText birthdayInput, @NonNull TextInputLayout birthdayInputLayout,
      @NonNull TextInputEditText birthplaceInput,
      @NonNull TextInputLayout birthplaceInputLayout, @NonNull TextInputEditText docNumberInput,
      @NonNull TextInputLayout docNumberInputLayout,
      @NonNull TextInputLayout docTypeInputLayout, @NonNull AutoCompleteTextView docTypeSpinner,
      @NonNull TextInputLayout genderInputLayout, @NonNull AutoCompleteTextView genderSpinner,
      @NonNull LinearLayout humanLayout,
      @NonNull TripbookingToolbarGradientBlueBinding insertPaxDataToolbar,
      @NonNull StandardButton mobyInsertDataDoneButton, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameInputLayout, @NonNull AutoCompleteTextView nationalitySpinner,
      @NonNull TextInputLayout nationalitySpinnerLayout, @NonNull TextInputEditText plateInput,
      @NonNull TextInputLayout plateInputLayout, @NonNull LinearLayout platesList,
      @NonNull AppCompatTextView platesTitle, @NonNull ScrollView scrollLayout,
      @NonNull TextInputEditText surnameInput, @NonNull TextInputLayout surnameInputLayout,
      @NonNull SwitchCustomView switchReturn, @NonNull SwitchCustomView switchReturnVehicle,
      @NonNull LinearLayout vehicleLayout) {
    this.rootView = rootView;
    this.birthdayInput = birthdayInput;
    this.birthdayInputLayout = birthdayInputLayout;
    this.birthplaceInput = birthplaceInput;
    this.birthplaceInputLayout = birthplaceInputLayout;
    this.docNumberInput = docNumberInput;
    this.docNumberInputLayout = docNumberInputLayout;
    this.docTypeInputLayout = docTypeInputLayout;
    this.docTypeSpinner = docTypeSpinner;
    this.genderInputLayout = genderInputLayout;
    this.genderSpinner = genderSpinner;
    this.humanLayout = humanLayout;
    this.insertPaxDataToolbar = insertPaxDataToolbar;
    this.mobyInsertDataDoneButton = mobyInsertDataDoneButton;
    this.nameInput = nameInput;
    this.nameInputLayout = nameInputLayout;
    this.nationalitySpinner = nationalitySpinner;
    this.nationalitySpinnerLayout = nationalitySpinnerLayout;
    this.plateInput = plateInput;
    this.plateInputLayout = plateInputLayout;
    this.platesList = platesList;
    this.platesTitle = platesTitle;
    this.scrollLayout = scrollLayout;
    this.surnameInput = surnameInput;
    this.surnameInputLayout = surnameInputLayout;
    this.switchReturn = switchReturn;
    this.switchReturnVehicle = switchReturnVehicle;
    this.vehicleLayout = vehicleLayout;
  }

  /**
   * Returns the root narrowed to RelativeLayout, the same object that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and has no container layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static TripbookingMobyActivityPassengerInsertDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripbookingMobyActivityPassengerInsertDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that it can supply layout params while
    // inflate still returns this layout's root. With true, the parent would come back, and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(R.layout.tripbooking_moby_activity_passenger_insert_data, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree carries all 27 ids below. The RelativeLayout cast happens only
   * at construction, so a wrong root type is reported only after every child lookup has passed.
   */
  @NonNull
  public static TripbookingMobyActivityPassengerInsertDataBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Each id is stored before its lookup so that a break leaves the failing id in place. Lookups
    // stop at the first absent view, so if docTypeSpinner and plateInput are both missing, only
    // docTypeSpinner is reported.
    missingId: {
      id = R.id.birthdayInput;
      TextInputEditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInput == null) {
        break missingId;
      }

      id = R.id.birthdayInputLayout;
      TextInputLayout birthdayInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInputLayout == null) {
        break missingId;
      }

      id = R.id.birthplaceInput;
      TextInputEditText birthplaceInput = ViewBindings.findChildViewById(rootView, id);
      if (birthplaceInput == null) {
        break missingId;
      }

      id = R.id.birthplaceInputLayout;
      TextInputLayout birthplaceInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthplaceInputLayout == null) {
        break missingId;
      }

      id = R.id.docNumberInput;
      TextInputEditText docNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (docNumberInput == null) {
        break missingId;
      }

      id = R.id.docNumberInputLayout;
      TextInputLayout docNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (docNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.docTypeInputLayout;
      TextInputLayout docTypeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (docTypeInputLayout == null) {
        break missingId;
      }

      id = R.id.docTypeSpinner;
      AutoCompleteTextView docTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (docTypeSpinner == null) {
        break missingId;
      }

      id = R.id.genderInputLayout;
      TextInputLayout genderInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderInputLayout == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      AutoCompleteTextView genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.humanLayout;
      LinearLayout humanLayout = ViewBindings.findChildViewById(rootView, id);
      if (humanLayout == null) {
        break missingId;
      }

      id = R.id.insert_pax_data_toolbar;
      // Looked up as a plain View, because the field keeps a binding object built from it rather
      // than the view itself.
      View insertPaxDataToolbar = ViewBindings.findChildViewById(rootView, id);
      if (insertPaxDataToolbar == null) {
        break missingId;
      }
      // The nested binding is built here, between lookups, from the toolbar view whose null check
      // has just passed. It is created before the remaining children are checked, so a later
      // missing view leaves it unused.
      TripbookingToolbarGradientBlueBinding binding_insertPaxDataToolbar = TripbookingToolbarGradientBlueBinding.bind(insertPaxDataToolbar);

      id = R.id.moby_insert_data_doneButton;
      StandardButton mobyInsertDataDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (mobyInsertDataDoneButton == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.nationalitySpinner;
      AutoCompleteTextView nationalitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (nationalitySpinner == null) {
        break missingId;
      }

      id = R.id.nationalitySpinnerLayout;
      TextInputLayout nationalitySpinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (nationalitySpinnerLayout == null) {
        break missingId;
      }

      id = R.id.plateInput;
      TextInputEditText plateInput = ViewBindings.findChildViewById(rootView, id);
      if (plateInput == null) {
        break missingId;
      }

      id = R.id.plateInputLayout;
      TextInputLayout plateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (plateInputLayout == null) {
        break missingId;
      }

      id = R.id.platesList;
      LinearLayout platesList = ViewBindings.findChildViewById(rootView, id);
      if (platesList == null) {
        break missingId;
      }

      id = R.id.platesTitle;
      AppCompatTextView platesTitle = ViewBindings.findChildViewById(rootView, id);
      if (platesTitle == null) {
        break missingId;
      }

      id = R.id.scrollLayout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.surnameInput;
      TextInputEditText surnameInput = ViewBindings.findChildViewById(rootView, id);
      if (surnameInput == null) {
        break missingId;
      }

      id = R.id.surnameInputLayout;
      TextInputLayout surnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (surnameInputLayout == null) {
        break missingId;
      }

      id = R.id.switchReturn;
      SwitchCustomView switchReturn = ViewBindings.findChildViewById(rootView, id);
      if (switchReturn == null) {
        break missingId;
      }

      id = R.id.switchReturnVehicle;
      SwitchCustomView switchReturnVehicle = ViewBindings.findChildViewById(rootView, id);
      if (switchReturnVehicle == null) {
        break missingId;
      }

      id = R.id.vehicleLayout;
      LinearLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      // Reached only after all 27 lookups have succeeded. The toolbar argument is the nested
      // binding, not the raw view found under insert_pax_data_toolbar.
      return new TripbookingMobyActivityPassengerInsertDataBinding((RelativeLayout) rootView,
          birthdayInput, birthdayInputLayout, birthplaceInput, birthplaceInputLayout,
          docNumberInput, docNumberInputLayout, docTypeInputLayout, docTypeSpinner,
          genderInputLayout, genderSpinner, humanLayout, binding_insertPaxDataToolbar,
          mobyInsertDataDoneButton, nameInput, nameInputLayout, nationalitySpinner,
          nationalitySpinnerLayout, plateInput, plateInputLayout, platesList, platesTitle,
          scrollLayout, surnameInput, surnameInputLayout, switchReturn, switchReturnVehicle,
          vehicleLayout);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message ends in
    // something like id/surnameInput instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
