/*
 * Holds direct references to every view of a form screen whose root is a RelativeLayout: text
 * inputs with their TextInputLayout wrappers, three AutoCompleteTextView fields, two image views,
 * a toolbar binding, a next button and a scroll view. Both inflate methods build the tree from
 * R.layout.transpo_atm_subs_fragment_form1 and pass its root to bind. bind finds each child by id
 * and either returns a fully populated instance or throws. Every field is set once in the private
 * constructor, which only bind calls, so any instance a caller holds has no null fields. Beyond
 * these references the class keeps no state.
 */
package co.fendetor.android.transpo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import co.fendetor.android.transpo.R;

import com.quaderio.android.designsystem.components.controls.StandardButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TranspoAtmSubsFragmentForm1Binding {
  /**
   * Private and reached through getRoot; bind fills it with the view it was given, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The toolbar comes from an included layout, so it is held as its own binding object; its inner
   * views are reached through that object, not through fields of this class.
   */
  @NonNull
  public final TranspoToolbarBrandBinding atmToolbar;

  /**
   * Each TextInputEditText here has a matching TextInputLayout field, and both are looked up by
   * their own id, so a layout that lacks either one makes bind throw.
   */
  @NonNull
  public final TextInputEditText formBirthdate;

  @NonNull
  public final TextInputLayout formBirthdateLayout;

  @NonNull
  public final TextInputEditText formBirthplace;

  @NonNull
  public final TextInputLayout formBirthplaceLayout;

  @NonNull
  public final TextInputEditText formCf;

  @NonNull
  public final TextInputLayout formCfLayout;

  @NonNull
  public final TextInputEditText formDocNumber;

  @NonNull
  public final TextInputLayout formDocNumberLayout;

  /**
   * Document type, gender and nationality are AutoCompleteTextView rather than edit texts, so they
   * can show a suggestion list from an adapter; each still has its own TextInputLayout field.
   */
  @NonNull
  public final AutoCompleteTextView formDocType;

  @NonNull
  public final TextInputLayout formDocTypeLayout;

  @NonNull
  public final TextInputEditText formEmail;

  @NonNull
  public final TextInputLayout formEmailLayout;

  @NonNull
  public final AutoCompleteTextView formGender;

  @NonNull
  public final TextInputLayout formGenderLayout;

  @NonNull
  public final TextInputEditText formName;

  @NonNull
  public final TextInputLayout formNameLayout;

  @NonNull
  public final AutoCompleteTextView formNationality;

  @NonNull
  public final TextInputLayout formNationalityLayout;

  @NonNull
  public final TextInputEditText formPhone;

  @NonNull
  public final TextInputLayout formPhoneLayout;

  /**
   * formPhoto and formPhotoEdit are two separate image views, and bind requires both ids to be
   * present.
   */
  @NonNull
  public final AppCompatImageView formPhoto;

  @NonNull
  public final AppCompatImageView formPhotoEdit;

  @NonNull
  public final TextInputEditText formSurname;

  @NonNull
  public final TextInputLayout formSurnameLayout;

  @NonNull
  public final StandardButton nextButton;

  @NonNull
  public final ScrollView scrollView;

  private TranspoAtmSubsFragmentForm1Binding(@NonNull RelativeLayout rootView,
      @NonNull TranspoToolbarBrandBinding atmToolbar, @NonNull TextInputEditText formBirthdate,
      @NonNull TextInputLayout formBirthdateLayout, @NonNull TextInputEditText formBirthplace,
      @NonNull TextInputLayout formBirthplaceLayout, @NonNull TextInputEditText formCf,
      @NonNull TextInputLayout formCfLayout, @NonNull TextInputEditText formDocNumber,
      @NonNull TextInputLayout formDocNumberLayout, @NonNull AutoCompleteTextView formDocType,
      @NonNull TextInputLayout formDocTypeLayout, @NonNull TextInputEditText formEmail,
      @NonNull TextInputLayout formEmailLayout, @NonNull AutoCompleteTextView formGender,
      @NonNull TextInputLayout formGenderLayout, @NonNull TextInputEditText formName,
      @NonNull TextInputLayout formNameLayout, @NonNull AutoCompleteTextView formNationality,
      @NonNull TextInputLayout formNationalityLayout, @NonNull TextInputEditText formPhone,
      @NonNull TextInputLayout formPhoneLayout, @NonNull AppCompatImageView formPhoto,
      @NonNull AppCompatImageView formPhotoEdit, @NonNull TextInputEditText formSurname,
      @NonNull TextInputLayout formSurnameLayout, @NonNull StandardButton nextButton,
      @NonNull ScrollView scrollView) {
    // A one-to-one copy of each argument into its field; no checks are needed here because bind
    // has already made them.
    this.rootView = rootView;
    this.atmToolbar = atmToolbar;
    this.formBirthdate = formBirthdate;
    this.formBirthdateLayout = formBirthdateLayout;
    this.formBirthplace = formBirthplace;
    this.formBirthplaceLayout = formBirthplaceLayout;
    this.formCf = formCf;
    this.formCfLayout = formCfLayout;
    this.formDocNumber = formDocNumber;
    this.formDocNumberLayout = formDocNumberLayout;
    this.formDocType = formDocType;
    this.formDocTypeLayout = formDocTypeLayout;
    this.formEmail = formEmail;
    this.formEmailLayout = formEmailLayout;
    this.formGender = formGender;
    this.formGenderLayout = formGenderLayout;
    this.formName = formName;
    this.formNameLayout = formNameLayout;
    this.formNationality = formNationality;
    this.formNationalityLayout = formNationalityLayout;
    this.formPhone = formPhone;
    this.formPhoneLayout = formPhoneLayout;
    this.formPhoto = formPhoto;
    this.formPhotoEdit = formPhotoEdit;
    this.formSurname = formSurname;
    this.formSurnameLayout = formSurnameLayout;
    this.nextButton = nextButton;
    this.scrollView = scrollView;
  }

  /**
   * Returns the same RelativeLayout that bind received, the view to add to a hierarchy or hand
   * back as the screen's content.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_* attributes get no parent to build params
   * for and the view is not attached; the caller must add it somewhere.
   */
  @NonNull
  public static TranspoAtmSubsFragmentForm1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used for addView.
   */
  @NonNull
  public static TranspoAtmSubsFragmentForm1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind needs to cast to RelativeLayout; parent is still passed so the root's layout
    // params are built for it.
    View root = inflater.inflate(R.layout.transpo_atm_subs_fragment_form1, parent, false);
    // Attaching by hand after inflation keeps one root view that is both added to parent and
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one from inflate. Throws
   * NullPointerException if a required id is absent, and ClassCastException if rootView is not a
   * RelativeLayout or a found view is not the type of its field.
   */
  @NonNull
  public static TranspoAtmSubsFragmentForm1Binding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A labeled block, not a loop: each failed lookup breaks out with id still holding the id just
    // tried, and the code after the block turns that into the message. Each id assignment must
    // therefore stay before its lookup.
    missingId: {
      // The order of checks decides which id is reported when several are absent: if form_cf and
      // nextButton are both missing, only form_cf is named, because it is checked first.
      id = R.id.atmToolbar;
      View atmToolbar = ViewBindings.findChildViewById(rootView, id);
      if (atmToolbar == null) {
        break missingId;
      }
      // The toolbar is the only child handed to another binding; this runs before any form field
      // is looked up, so an exception from it surfaces first.
      TranspoToolbarBrandBinding binding_atmToolbar = TranspoToolbarBrandBinding.bind(atmToolbar);

      id = R.id.form_birthdate;
      TextInputEditText formBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (formBirthdate == null) {
        break missingId;
      }

      id = R.id.form_birthdate_layout;
      TextInputLayout formBirthdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (formBirthdateLayout == null) {
        break missingId;
      }

      id = R.id.form_birthplace;
      TextInputEditText formBirthplace = ViewBindings.findChildViewById(rootView, id);
      if (formBirthplace == null) {
        break missingId;
      }

      id = R.id.form_birthplace_layout;
      TextInputLayout formBirthplaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (formBirthplaceLayout == null) {
        break missingId;
      }

      id = R.id.form_cf;
      TextInputEditText formCf = ViewBindings.findChildViewById(rootView, id);
      if (formCf == null) {
        break missingId;
      }

      id = R.id.form_cf_layout;
      TextInputLayout formCfLayout = ViewBindings.findChildViewById(rootView, id);
      if (formCfLayout == null) {
        break missingId;
      }

      id = R.id.form_doc_number;
      TextInputEditText formDocNumber = ViewBindings.findChildViewById(rootView, id);
      if (formDocNumber == null) {
        break missingId;
      }

      id = R.id.form_doc_number_layout;
      TextInputLayout formDocNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (formDocNumberLayout == null) {
        break missingId;
      }

      id = R.id.form_doc_type;
      AutoCompleteTextView formDocType = ViewBindings.findChildViewById(rootView, id);
      if (formDocType == null) {
        break missingId;
      }

      id = R.id.form_doc_type_layout;
      TextInputLayout formDocTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (formDocTypeLayout == null) {
        break missingId;
      }

      id = R.id.form_email;
      TextInputEditText formEmail = ViewBindings.findChildViewById(rootView, id);
      if (formEmail == null) {
        break missingId;
      }

      id = R.id.form_email_layout;
      TextInputLayout formEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (formEmailLayout == null) {
        break missingId;
      }

      id = R.id.form_gender;
      AutoCompleteTextView formGender = ViewBindings.findChildViewById(rootView, id);
      if (formGender == null) {
        break missingId;
      }

      id = R.id.form_gender_layout;
      TextInputLayout formGenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (formGenderLayout == null) {
        break missingId;
      }

      id = R.id.form_name;
      TextInputEditText formName = ViewBindings.findChildViewById(rootView, id);
      if (formName == null) {
        break missingId;
      }

      id = R.id.form_name_layout;
      TextInputLayout formNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (formNameLayout == null) {
        break missingId;
      }

      id = R.id.form_nationality;
      AutoCompleteTextView formNationality = ViewBindings.findChildViewById(rootView, id);
      if (formNationality == null) {
        break missingId;
      }

      id = R.id.form_nationality_layout;
      TextInputLayout formNationalityLayout = ViewBindings.findChildViewById(rootView, id);
      if (formNationalityLayout == null) {
        break missingId;
      }

      id = R.id.form_phone;
      TextInputEditText formPhone = ViewBindings.findChildViewById(rootView, id);
      if (formPhone == null) {
        break missingId;
      }

      id = R.id.form_phone_layout;
      TextInputLayout formPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (formPhoneLayout == null) {
        break missingId;
      }

      id = R.id.form_photo;
      AppCompatImageView formPhoto = ViewBindings.findChildViewById(rootView, id);
      if (formPhoto == null) {
        break missingId;
      }

      id = R.id.form_photo_edit;
      AppCompatImageView formPhotoEdit = ViewBindings.findChildViewById(rootView, id);
      if (formPhotoEdit == null) {
        break missingId;
      }

      id = R.id.form_surname;
      TextInputEditText formSurname = ViewBindings.findChildViewById(rootView, id);
      if (formSurname == null) {
        break missingId;
      }

      id = R.id.form_surname_layout;
      TextInputLayout formSurnameLayout = ViewBindings.findChildViewById(rootView, id);
      if (formSurnameLayout == null) {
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

      // Reached only when every lookup found a view; the RelativeLayout cast happens here, after
      // all children, so a wrong root type shows up only once every id has been found.
      return new TranspoAtmSubsFragmentForm1Binding((RelativeLayout) rootView, binding_atmToolbar,
          formBirthdate, formBirthdateLayout, formBirthplace, formBirthplaceLayout, formCf,
          formCfLayout, formDocNumber, formDocNumberLayout, formDocType, formDocTypeLayout,
          formEmail, formEmailLayout, formGender, formGenderLayout, formName, formNameLayout,
          formNationality, formNationalityLayout, formPhone, formPhoneLayout, formPhoto,
          formPhotoEdit, formSurname, formSurnameLayout, nextButton, scrollView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // an entry such as id/form_phone instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
