/*
 * Shows and validates a user registration or profile form that is bound to a UserViewModel built
 * from the DataManager's stored user. After a successful check it saves the edited user through
 * the repository and reports back to the host activity through FormListener. onCreate loads the
 * user and the registration type, onCreateView inflates the binding and registers this fragment as
 * listener on the fields, and setupViews fills the dropdowns, the birth date and the layouts that
 * depend on the mode. Profession and birth date live in view tags (key_1, key_2, key_date) rather
 * than the view model, and submit reads them back from there. The movingFocus flag is shared by
 * submit and onFocusChange so that moving focus after a failed check does not clear the errors
 * submit has just set.
 */
package com.quaderio.android.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quaderio.android.R;
import com.quaderio.android.data.source.local.injection.AppInjector;
import com.quaderio.android.data.source.local.DataManager;
import com.quaderio.android.databinding.UserFormBinding;
import com.quaderio.android.listener.FormListener;
import com.quaderio.android.model.User;
import com.quaderio.android.model.utility.ContextUtils;
import com.quaderio.android.model.utility.date.DateDiffUtils;
import com.quaderio.android.viewmodel.UserViewModel;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.DateUtils2;
import com.quaderio.android.util.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserFormFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, TextView.OnEditorActionListener {

    /**
     * Used as the log tag when the host activity cannot be cast to FormListener in onAttach.
     */
    public static final String TAG = UserFormFragment.class.getCanonicalName();
    private UserViewModel viewModel;
    /**
     * Compared case-insensitively with "year" in setupViews and submit. The empty default selects
     * the PIN layout and PIN checks.
     */
    private String registrationType = "";
    private DataManager repository;
    /**
     * Loaded in initData, handed to the UserViewModel in onCreateView, and replaced by the result
     * of fillUser when submit saves.
     */
    private User user;
    private UserFormBinding binding;
    private FormListener listener;
    private AlertDialog errorDialog;
    /**
     * True only while submit moves focus to the first invalid field, so onFocusChange keeps the
     * errors visible.
     */
    private boolean movingFocus;

    /**
     * The params string is stored under the EXTRA_PARAMS key, and readArguments copies it into
     * registrationType during onCreate. Passing "year" selects the yearly mode.
     */
    public static UserFormFragment newInstance(String params) {
        UserFormFragment userFormFragment = new UserFormFragment();
        Bundle args = new Bundle();
        args.putString("com.quaderio.android.model.utility.EXTRA_PARAMS", params);
        userFormFragment.setArguments(args);
        return userFormFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once here and shown only when saving in submit throws.
        errorDialog = DialogUtils.createErrorDialog(getContext());
        // Must run before onCreateView, because the view model is built there from the user loaded
        // here.
        initData();
        readArguments(getArguments());
        setHasOptionsMenu(true);
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            registrationType = bundle.getString("com.quaderio.android.model.utility.EXTRA_PARAMS");
        }
    }

    private void initData() {
        repository = AppInjector.provideDataManager();
        user = repository.getUser();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_form, container, false);
        // The view model wraps the repository's user object, and submit later copies its fields
        // back with fillUser.
        viewModel = new UserViewModel(user);
        binding.setViewModel(viewModel);
        View rootView = binding.getRoot();
        setupToolbar((Toolbar) rootView.findViewById(R.id.toolbar));
        binding.saveButton.setOnClickListener(this);
        binding.deleteProfessionButton.setOnClickListener(this);
        binding.birthDateText.setOnTouchListener(this);
        binding.professionText.setOnTouchListener(this);
        binding.birthDateText.setOnFocusChangeListener(this);
        binding.professionText.setOnFocusChangeListener(this);
        binding.firstNameText.setOnFocusChangeListener(this);
        binding.emailText.setOnFocusChangeListener(this);
        binding.phoneText.setOnFocusChangeListener(this);
        binding.pinText.setOnFocusChangeListener(this);
        binding.confirmPinText.setOnFocusChangeListener(this);
        // Only the prefix and last name fields use this fragment's onEditorAction, which moves
        // focus on Done. The profession field gets its own editor listener in setupViews.
        binding.prefixText.setOnEditorActionListener(this);
        binding.lastNameText.setOnEditorActionListener(this);
        binding.addressText.setOnFocusChangeListener(this);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        final String[] professions = getResources().getStringArray(R.array.array_profession_bikemi);
        ArrayAdapter<String> professionsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, professions);
        binding.professionText.setAdapter(professionsAdapter);
        // A dropdown pick stores the profession name in key_1 and its zero-based position in
        // key_2. submit needs both, so text typed without picking from the list does not count as
        // a profession.
        binding.professionText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String choosenProfession = (String) parent.getItemAtPosition(position);
                binding.professionText.setTag(R.id.key_1, choosenProfession);
                binding.professionText.setTag(R.id.key_2, position);
            }
        });
        // Pressing Done on the profession keyboard runs the same checks and save as the save
        // button.
        binding.professionText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    handled = true;
                }
                return handled;
            }
        });
        final String[] countryPrefixes = getResources().getStringArray(R.array.array_country_codes);
        ArrayAdapter<String> countryPrefixesAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, countryPrefixes);
        binding.prefixText.setAdapter(countryPrefixesAdapter);
        // The stored profession is one-based, and 0 means none is set. For example, a value of 3
        // shows professions[2] and stores tag key_2 = 2. The adapter is removed around setText so
        // this programmatic text does not start dropdown filtering.
        int bikemiProfession = viewModel.getProfession();
        if (bikemiProfession != 0) {
            final String[] professions2 = getResources().getStringArray(R.array.array_profession_bikemi);
            String profession = professions2[bikemiProfession - 1];
            binding.professionText.setAdapter(null);
            binding.professionText.setText(profession);
            binding.professionText.setTag(R.id.key_1, profession);
            binding.professionText.setTag(R.id.key_2, bikemiProfession - 1);
            binding.professionText.setAdapter(professionsAdapter);
        }
        // key_date holds "year-month-day" with a zero-based month
        if (!viewModel.getBirthDate().isEmpty()) {
            // The view model's birth date list is [year, one-based month, day]. For example,
            // [1990, 5, 12] gives month 4, the tag "1990-4-12", and formatDate is called with day
            // 12, month 4 and year 1990.
            final int month = viewModel.getBirthDate().get(1) - 1;
            String formatBirthDate = DateUtils2.formatDate(getActivity(), viewModel.getBirthDate().get(2), month, viewModel.getBirthDate().get(0));
            binding.birthDateText.setText(formatBirthDate);
            String formatDate = String.valueOf(viewModel.getBirthDate().get(0)) + "-" + month + "-" + String.valueOf(viewModel.getBirthDate().get(2));
            binding.birthDateText.setTag(R.id.key_date, formatDate);
        } else {
            // With no stored birth date, the tag defaults to today's date minus 16 years in the
            // same zero-based month form, so key_date already holds a value before any picker is
            // used.
            Calendar eighteenCalendar = Calendar.getInstance(Locale.getDefault());
            eighteenCalendar.add(Calendar.YEAR, -16);
            int year = eighteenCalendar.get(Calendar.YEAR);
            int month2 = eighteenCalendar.get(Calendar.MONTH);
            int day = eighteenCalendar.get(Calendar.DAY_OF_MONTH);
            binding.birthDateText.setTag(R.id.key_date, year + "-" + month2 + "-" + day);
        }
        // The prefix is filled in only when a phone number is already stored.
        if (!TextUtils.isEmpty(viewModel.getPhone())) {
            binding.prefixText.setText(viewModel.getPrefixPhone());
        }
        binding.prefixText.addTextChangedListener(new AppUtils.TextWatcherAdapter());
        // Yearly mode swaps the PIN fields for password, confirm password and the subscription
        // block. It restores the stored gender or defaults to male.
        if (registrationType.equalsIgnoreCase("year")) {
            binding.pinLayout.setVisibility(View.GONE);
            binding.confirmPinLayout.setVisibility(View.GONE);
            binding.passwordLayout.setVisibility(View.VISIBLE);
            binding.confirmPasswordLayout.setVisibility(View.VISIBLE);
            binding.yearSubscriptionLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(viewModel.getGender())) {
                binding.maleRadio.setChecked(viewModel.getGender().equalsIgnoreCase("M"));
                binding.femaleRadio.setChecked(viewModel.getGender().equalsIgnoreCase("F"));
            } else {
                binding.maleRadio.setChecked(true);
            }
        } else {
            binding.pinLayout.setVisibility(View.VISIBLE);
            binding.confirmPinLayout.setVisibility(View.VISIBLE);
            binding.passwordLayout.setVisibility(View.GONE);
            binding.confirmPasswordLayout.setVisibility(View.GONE);
            binding.yearSubscriptionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // If the host activity does not implement FormListener, the cast failure is only logged
        // and listener stays null.
        try {
            listener = (FormListener) context;
        } catch (Exception e) {
            AppUtils.logError(TAG, e.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setupToolbar(final Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        getActivity().setTitle(R.string.account);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Up navigation ends the form through the listener without saving, and any other item goes
        // to the default handling.
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                listener.onFormFinished(this);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onClick(final View view) {
        // Clearing sets key_2 to an empty String, not an Integer. submit's empty key_1 check
        // rejects it first, and the instanceof check would reject it too.
        switch (view.getId()) {
            case R.id.deleteSelectProfession:
                binding.professionText.setText("");
                binding.professionText.setTag(R.id.key_1, "");
                binding.professionText.setTag(R.id.key_2, "");
                break;
            case R.id.saveButton:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the error on every layout that submit can flag, so each submit starts from a clean
     * form.
     */
    private void clearErrors() {
        binding.emailLayout.setError(null);
        binding.pinLayout.setError(null);
        binding.confirmPinLayout.setError(null);
        binding.passwordLayout.setError(null);
        binding.confirmPasswordLayout.setError(null);
        binding.birthDateLayout.setError(null);
        binding.professionLayout.setError(null);
        binding.phoneLayout.setError(null);
        binding.prefixLayout.setError(null);
        binding.addressLayout.setError(null);
        binding.cityLayout.setError(null);
    }

    /**
     * Checks run as independent chains: email, PIN (non-yearly only), birth
     * date/phone/prefix/profession, and yearly fields. Within each chain only the first failure is
     * flagged, but several chains can show errors at once. focusView ends on the last layout
     * flagged, so a bad email plus a missing phone puts focus on the phone layout.
     */
    private void submit() {
        clearErrors();
        boolean cancel = false;
        View focusView = null;
        // The profession name comes from the tag set by the dropdown or setupViews, not from the
        // visible text.
        String professionName = (String) binding.professionText.getTag(R.id.key_1);
        String prefixCode = binding.prefixText.getText().toString();
        if (TextUtils.isEmpty(viewModel.getEmail())
                || !AppUtils.isValidEmail(viewModel.getEmail())) {
            binding.emailLayout.setError(getString(R.string.error_registration_field_wrong));
            focusView = binding.emailLayout;
            cancel = true;
        }
        // The PIN must be present, equal to its confirmation ignoring case, and exactly 4
        // characters long. Length errors are shown on the confirm layout.
        if (!registrationType.equalsIgnoreCase("year")) {
            if (TextUtils.isEmpty(viewModel.getPin())) {
                binding.pinLayout.setError(getString(R.string.error_registration_field_mandatory));
                focusView = binding.pinLayout;
                cancel = true;
            } else if (TextUtils.isEmpty(viewModel.getConfirmPin())) {
                binding.confirmPinLayout.setError(getString(R.string.error_registration_field_mandatory));
                focusView = binding.confirmPinLayout;
                cancel = true;
            } else if (!viewModel.getPin().equalsIgnoreCase(viewModel.getConfirmPin())) {
                binding.confirmPinLayout.setError(getString(R.string.error_registration_field_not_equal));
                focusView = binding.confirmPinLayout;
                cancel = true;
            } else if (viewModel.getPin().length() != 4) {
                binding.confirmPinLayout.setError(getString(R.string.error_registration_field_min_lenght));
                focusView = binding.confirmPinLayout;
                cancel = true;
            }
        }
        // Age is checked only when a date tag exists, and phone, prefix and profession are checked
        // only after the date passes.
        if (TextUtils.isEmpty((String) binding.birthDateText.getTag(R.id.key_date))) {
            binding.birthDateLayout.setError(getString(R.string.error_registration_field_wrong));
            focusView = binding.birthDateLayout;
            cancel = true;
        } else if (!isOldEnough()) {
            binding.birthDateLayout.setError(getString(R.string.error_registration_minium_sixteen));
            focusView = binding.birthDateLayout;
            cancel = true;
        } else if (TextUtils.isEmpty(viewModel.getPhone())) {
            binding.phoneLayout.setError(getString(R.string.error_registration_field_wrong));
            focusView = binding.phoneLayout;
            cancel = true;
        } else if (TextUtils.isEmpty(prefixCode) || !prefixCode.startsWith("+")) {
            binding.prefixLayout.setError(getString(R.string.error_registration_field_wrong));
            focusView = binding.prefixLayout;
            cancel = true;
        } else if (TextUtils.isEmpty(professionName)) {
            binding.professionLayout.setError(getString(R.string.error_registration_field_wrong));
            focusView = binding.professionLayout;
            cancel = true;
        } else if (!((binding.professionText.getTag(R.id.key_2)) instanceof Integer)) {
            binding.professionLayout.setError(getString(R.string.error_registration_field_wrong));
            focusView = binding.professionLayout;
            cancel = true;
        }
        // The password must be confirmed, at least 5 characters and matched by LETTER_REGEX.
        // Address and city must each be at least 4 characters, checked in that order.
        if (registrationType.equalsIgnoreCase("year")) {
            if (TextUtils.isEmpty(viewModel.getConfirmPassword())) {
                binding.confirmPasswordLayout.setError(getString(R.string.error_registration_field_mandatory));
                focusView = binding.confirmPasswordLayout;
                cancel = true;
            } else if (!viewModel.getPassword().equals(viewModel.getConfirmPassword())) {
                binding.confirmPasswordLayout.setError(getString(R.string.error_registration_field_not_equal));
                focusView = binding.confirmPasswordLayout;
                cancel = true;
            } else if (viewModel.getPassword().length() < 5) {
                binding.passwordLayout.setError(getString(R.string.error_registration_field_min_lenght_dinamic, 5));
                focusView = binding.passwordLayout;
                cancel = true;
            } else if (!ContextUtils.LETTER_REGEX.matcher(viewModel.getPassword()).matches()) {
                binding.confirmPasswordLayout.setError(getString(R.string.error_registration_number_or_letters));
                focusView = binding.confirmPasswordLayout;
                cancel = true;
            } else if (TextUtils.isEmpty(viewModel.getAddress())) {
                binding.addressLayout.setError(getString(R.string.error_registration_field_mandatory));
                focusView = binding.addressLayout;
                cancel = true;
            } else if (viewModel.getAddress().length() < 4) {
                binding.addressLayout.setError(getString(R.string.error_registration_field_min_lenght_dinamic, 4));
                focusView = binding.addressLayout;
                cancel = true;
            } else if (TextUtils.isEmpty(viewModel.getCity())) {
                binding.cityLayout.setError(getString(R.string.error_registration_field_mandatory));
                focusView = binding.cityLayout;
                cancel = true;
            } else if (viewModel.getCity().length() < 4) {
                binding.cityLayout.setError(getString(R.string.error_registration_field_min_lenght_dinamic, 4));
                focusView = binding.cityLayout;
                cancel = true;
            }
        }
        if (cancel) {
            // The flag is raised only for the duration of requestFocus, so the focus callback it
            // triggers skips clearErrors.
            movingFocus = true;
            focusView.requestFocus();
            movingFocus = false;
        } else {
            try {
                // A negative position is saved as 0. The position is stored back one-based, so
                // position 2 is saved as profession 3.
                int professionId = (Integer) binding.professionText.getTag(R.id.key_2) >= 0 ? (Integer) binding.professionText.getTag(R.id.key_2) : 0;
                // fillUser copies the bound fields first, and the following setters then overwrite
                // gender, profession, birth date and prefix from the views and tags.
                user = viewModel.fillUser(user);
                user.setGender(binding.maleRadio.isChecked() ? "M" : "F");
                user.setBikemiProfession(professionId + 1);
                user.setBirthDate(getBirthDateParts());
                user.setPrefixPhone(prefixCode);
                repository.saveUser(user);
                listener.onFormFinished(this);
            } catch (Exception e) {
                e.printStackTrace();
                errorDialog.show();
            }
        }
    }

    /**
     * Turns the key_date tag back into [year, one-based month, day], the format setupViews reads.
     * For example, "1990-4-12" becomes [1990, 5, 12].
     */
    private List<Integer> getBirthDateParts() {
        String formatDate = (String) binding.birthDateText.getTag(R.id.key_date);
        String[] parts = formatDate.split("-");
        int month = Integer.valueOf(parts[1]) + 1;
        List<Integer> dateList = new ArrayList<Integer>();
        dateList.add(Integer.valueOf(parts[0]));
        dateList.add(month);
        dateList.add(Integer.valueOf(parts[2]));
        return dateList;
    }

    /**
     * Parses key_date the same way and passes day, one-based month and year to DateUtils2.toDate.
     * That date is then compared with the current time in whole years.
     */
    private boolean isOldEnough() {
        String formatDate = (String) binding.birthDateText.getTag(R.id.key_date);
        String[] parts = formatDate.split("-");
        int month = Integer.valueOf(parts[1]) + 1;
        int years = DateDiffUtils.getDiffYears(DateUtils2.toDate(Integer.valueOf(parts[2]), month, Integer.valueOf(parts[0])), new Date());
        // A difference of exactly 16 years from getDiffYears passes.
        return (years >= 16);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Only ACTION_DOWN is handled. The date field consumes the touch by returning true after
        // opening the picker, while the profession field opens its dropdown and returns false so
        // normal touch handling continues.
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.dateBirthRegistrationText:
                    AppUtils.hideKeyboard(getActivity(), view);
                    DialogUtils.DatePickerFragment.newInstance(this, binding.birthDateText).show(getActivity().getSupportFragmentManager(), "datePicker");
                    binding.birthDateLayout.setError(null);
                    return true;
                case R.id.professionRegistrationText:
                    AppUtils.hideKeyboard(getActivity(), view);
                    binding.professionText.showDropDown();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // Focus reaching the birth date or profession field also opens the picker or dropdown. Any
        // TextInputEditText gaining focus, other than from a failed submit, clears all shown errors.
        if (hasFocus) {
            // The keyboard is hidden whenever any registered field gains focus, including plain
            // text fields such as email.
            AppUtils.hideKeyboard(getActivity(), view);
            switch (view.getId()) {
                case R.id.dateBirthRegistrationText:
                    DialogUtils.DatePickerFragment.newInstance(this, binding.birthDateText).show(getActivity().getSupportFragmentManager(), "datePicker");
                    break;
                case R.id.professionRegistrationText:
                    binding.professionText.showDropDown();
                    break;
                default:
                    break;
            }
            if (view instanceof TextInputEditText && !movingFocus) {
                clearErrors();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // On Done, focus moves prefix to phone and last name to address. Returning false leaves
        // the event to the default editor handling as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            switch (view.getId()) {
                case R.id.dateBirthRegistrationText:
                    binding.prefixText.requestFocus();
                    break;
                case R.id.prefixAutocomplete:
                    binding.phoneLayout.requestFocus();
                    break;
                case R.id.lastNameNameRegistrationEditText:
                    binding.addressText.requestFocus();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

}
