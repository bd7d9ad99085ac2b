/*
 * Holds direct references to every view of a form screen whose root is a RelativeLayout: a toolbar
 * binding, two parallel sets of inputs for cap, city, house number, province and street (the
 * second set with a D suffix), each input with a TextInputLayout, plus a ListItemSwitch, a
 * LinearLayout, a next button and a scroll view. The inflate methods build the tree from
 * R.layout.transpo_atm_subs_fragment_form2 and hand its root to bind. bind resolves each child by
 * id and either returns a complete instance or throws. Because only bind calls the private
 * constructor, no field of an instance is ever null.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.quaderio.android.designsystem.components.listitem.ListItemSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TranspoAtmSubsFragmentForm2Binding {
  /**
   * Private and reached through getRoot; bind sets it from the view it was given, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a binding for an included layout, so the toolbar's inner views are reached through
   * that object and not through fields here.
   */
  @NonNull
  public final TranspoToolbarBrandBinding atmToolbar;

  /**
   * Each item comes as four fields: an input and its layout, and the same pair with a D suffix.
   * bind checks all four, so a layout missing any one of them fails.
   */
  @NonNull
  public final TextInputEditText formCap;

  @NonNull
  public final TextInputEditText formCapD;

  @NonNull
  public final TextInputLayout formCapLayout;

  @NonNull
  public final TextInputLayout formCapLayoutD;

  @NonNull
  public final TextInputEditText formCity;

  @NonNull
  public final TextInputEditText formCityD;

  @NonNull
  public final TextInputLayout formCityLayout;

  @NonNull
  public final TextInputLayout formCityLayoutD;

  @NonNull
  public final TextInputEditText formHouseNumber;

  @NonNull
  public final TextInputEditText formHouseNumberD;

  @NonNull
  public final TextInputLayout formHouseNumberLayout;

  @NonNull
  public final TextInputLayout formHouseNumberLayoutD;

  /**
   * Both province inputs are AutoCompleteTextView rather than edit texts, so each can show a
   * suggestion list from an adapter; each still has its own TextInputLayout.
   */
  @NonNull
  public final AutoCompleteTextView formProvince;

  @NonNull
  public final AutoCompleteTextView formProvinceD;

  @NonNull
  public final TextInputLayout formProvinceLayout;

  @NonNull
  public final TextInputLayout formProvinceLayoutD;

  @NonNull
  public final TextInputEditText formStreet;

  @NonNull
  public final TextInputEditText formStreetD;

  @NonNull
  public final TextInputLayout formStreetLayout;

  @NonNull
  public final TextInputLayout formStreetLayoutD;

  /**
   * formStreetSwitch comes from the design-system list item package, and homeAddressLayout is a
   * plain LinearLayout; both are required like every other field.
   */
  @NonNull
  public final ListItemSwitch formStreetSwitch;

  @NonNull
  public final LinearLayout homeAddressLayout;

  @NonNull
  public final StandardButton nextButton;

  @NonNull
  public final ScrollView scrollView;

  private TranspoAtmSubsFragmentForm2Binding(@NonNull RelativeLayout rootView,
      @NonNull TranspoToolbarBrandBinding atmToolbar, @NonNull TextInputEditText formCap,
      @NonNull TextInputEditText formCapD, @NonNull TextInputLayout formCapLayout,
      @NonNull TextInputLayout formCapLayoutD, @NonNull TextInputEditText formCity,
      @NonNull TextInputEditText formCityD, @NonNull TextInputLayout formCityLayout,
      @NonNull TextInputLayout formCityLayoutD, @NonNull TextInputEditText formHouseNumber,
      @NonNull TextInputEditText formHouseNumberD, @NonNull TextInputLayout formHouseNumberLayout,
      @NonNull TextInputLayout formHouseNumberLayoutD,
      @NonNull AutoCompleteTextView formProvince, @NonNull AutoCompleteTextView formProvinceD,
      @NonNull TextInputLayout formProvinceLayout, @NonNull TextInputLayout formProvinceLayoutD,
      @NonNull TextInputEditText formStreet, @NonNull TextInputEditText formStreetD,
      @NonNull TextInputLayout formStreetLayout, @NonNull TextInputLayout formStreetLayoutD,
      @NonNull ListItemSwitch formStreetSwitch, @NonNull LinearLayout homeAddressLayout,
      @NonNull StandardButton nextButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.atmToolbar = atmToolbar;
    this.formCap = formCap;
    this.formCapD = formCapD;
    this.formCapLayout = formCapLayout;
    this.formCapLayoutD = formCapLayoutD;
    this.formCity = formCity;
    this.formCityD = formCityD;
    this.formCityLayout = formCityLayout;
    this.formCityLayoutD = formCityLayoutD;
    this.formHouseNumber = formHouseNumber;
    this.formHouseNumberD = formHouseNumberD;
    this.formHouseNumberLayout = formHouseNumberLayout;
    this.formHouseNumberLayoutD = formHouseNumberLayoutD;
    this.formProvince = formProvince;
    this.formProvinceD = formProvinceD;
    this.formProvinceLayout = formProvinceLayout;
    this.formProvinceLayoutD = formProvinceLayoutD;
    this.formStreet = formStreet;
    this.formStreetD = formStreetD;
    this.formStreetLayout = formStreetLayout;
    this.formStreetLayoutD = formStreetLayoutD;
    this.formStreetSwitch = formStreetSwitch;
    this.homeAddressLayout = homeAddressLayout;
    this.nextButton = nextButton;
    this.scrollView = scrollView;
  }

  /**
   * Returns the exact RelativeLayout that bind received, the view meant to be placed in a
   * hierarchy.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root's layout_* attributes have nothing to build params for, and the view
   * is left unattached for the caller to add.
   */
  @NonNull
  public static TranspoAtmSubsFragmentForm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static TranspoAtmSubsFragmentForm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of parent, which bind casts
    // to RelativeLayout; passing parent still builds the root's layout params for it.
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_form2, parent, false);
    // Adding by hand keeps the bound root and the attached view the same object.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout. Throws NullPointerException when a required id is
   * absent, and ClassCastException when rootView is not a RelativeLayout or a found view does not
   * match its field's type.
   */
  @NonNull
  public static TranspoAtmSubsFragmentForm2Binding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Breaking out of this labeled block leaves id set to the lookup that failed; the lines after
    // the block build the error from it, so every id assignment must precede its lookup.
    missingId: {
      id = R.id.atmToolbar;
      View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the form fields are looked up, so any exception it raises
      // comes before theirs.
      TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      // For each item the two edit texts are checked before the two layouts, so with form_cap_d
      // and form_city both absent, form_cap_d is the one reported.
      id = R.id.form_cap;
      TextInputEditText formCap = ViewBindings.findChildViewById(rootView, id);
      if (formCap == null) {
        break missingId;
      }

      id = R.id.form_cap_d;
      TextInputEditText formCapD = ViewBindings.findChildViewById(rootView, id);
      if (formCapD == null) {
        break missingId;
      }

      id = R.id.form_cap_layout;
      TextInputLayout formCapLayout = ViewBindings.findChildViewById(rootView, id);
      if (formCapLayout == null) {
        break missingId;
      }

      id = R.id.form_cap_layout_d;
      TextInputLayout formCapLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (formCapLayoutD == null) {
        break missingId;
      }

      id = R.id.form_city;
      TextInputEditText formCity = ViewBindings.findChildViewById(rootView, id);
      if (formCity == null) {
        break missingId;
      }

      id = R.id.form_city_d;
      TextInputEditText formCityD = ViewBindings.findChildViewById(rootView, id);
      if (formCityD == null) {
        break missingId;
      }

      id = R.id.form_city_layout;
      TextInputLayout formCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (formCityLayout == null) {
        break missingId;
      }

      id = R.id.form_city_layout_d;
      TextInputLayout formCityLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (formCityLayoutD == null) {
        break missingId;
      }

      id = R.id.form_house_number;
      TextInputEditText formHouseNumber = ViewBindings.findChildViewById(rootView, id);
      if (formHouseNumber == null) {
        break missingId;
      }

      id = R.id.form_house_number_d;
      TextInputEditText formHouseNumberD = ViewBindings.findChildViewById(rootView, id);
      if (formHouseNumberD == null) {
        break missingId;
      }

      id = R.id.form_house_number_layout;
      TextInputLayout formHouseNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (formHouseNumberLayout == null) {
        break missingId;
      }

      id = R.id.form_house_number_layout_d;
      TextInputLayout formHouseNumberLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (formHouseNumberLayoutD == null) {
        break missingId;
      }

      id = R.id.form_province;
      AutoCompleteTextView formProvince = ViewBindings.findChildViewById(rootView, id);
      if (formProvince == null) {
        break missingId;
      }

      id = R.id.form_province_d;
      AutoCompleteTextView formProvinceD = ViewBindings.findChildViewById(rootView, id);
      if (formProvinceD == null) {
        break missingId;
      }

      id = R.id.form_province_layout;
      TextInputLayout formProvinceLayout = ViewBindings.findChildViewById(rootView, id);
      if (formProvinceLayout == null) {
        break missingId;
      }

      id = R.id.form_province_layout_d;
      TextInputLayout formProvinceLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (formProvinceLayoutD == null) {
        break missingId;
      }

      id = R.id.form_street;
      TextInputEditText formStreet = ViewBindings.findChildViewById(rootView, id);
      if (formStreet == null) {
        break missingId;
      }

      id = R.id.form_street_d;
      TextInputEditText formStreetD = ViewBindings.findChildViewById(rootView, id);
      if (formStreetD == null) {
        break missingId;
      }

      id = R.id.form_street_layout;
      TextInputLayout formStreetLayout = ViewBindings.findChildViewById(rootView, id);
      if (formStreetLayout == null) {
        break missingId;
      }

      id = R.id.form_street_layout_d;
      TextInputLayout formStreetLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (formStreetLayoutD == null) {
        break missingId;
      }

      // The switch and homeAddressLayout are looked up only after all address inputs, so an absent
      // address id is reported ahead of them.
      id = R.id.form_street_switch;
      ListItemSwitch formStreetSwitch = ViewBindings.findChildViewById(rootView, id);
      if (formStreetSwitch == null) {
        break missingId;
      }

      id = R.id.home_address_layout;
      LinearLayout homeAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressLayout == null) {
        break missingId;
      }

      id = R.id.nextButton;
      StandardButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all lookups found a view; the root cast happens here, after every child
      // lookup has succeeded.
      return new TranspoAtmSubsFragmentForm2Binding((RelativeLayout) rootView, binding_atmToolbar,
          formCap, formCapD, formCapLayout, formCapLayoutD, formCity, formCityD, formCityLayout,
          formCityLayoutD, formHouseNumber, formHouseNumberD, formHouseNumberLayout,
          formHouseNumberLayoutD, formProvince, formProvinceD, formProvinceLayout,
          formProvinceLayoutD, formStreet, formStreetD, formStreetLayout, formStreetLayoutD,
          formStreetSwitch, homeAddressLayout, nextButton, scrollView);
    }
    // getResourceName gives the id's package:type/entry name, so the message shows an entry such
    // as id/form_street_d rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
