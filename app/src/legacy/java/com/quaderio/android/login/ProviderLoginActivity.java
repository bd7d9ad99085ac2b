/*
 * Signs the user in to one car- or bike-sharing provider, or to a queue of providers one after
 * another, and returns the outcome to the caller or to the onboarding screen. onCreate reads the
 * provider id or queue from saved state or intent extras, and loadProvider then builds the network
 * client and point data and sets the screen up for that provider. attemptLogin validates the
 * fields and starts an asynchronous login whose ProviderLoginCallback results arrive in
 * handleResponse and handleError. Password recovery either opens a provider URL or shows a dialog,
 * and those dialogs call back through LoginHandler. finishWithResult either moves to the next
 * queued provider or closes the screen.
 */
package com.quaderio.android.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaderio.android.QuadeRio;
import com.quaderio.android.R;
import com.quaderio.android.UrbiOnboardingActivity;
import com.quaderio.android.VoucherActivity;
import com.quaderio.android.data.storage.CityRegistry;
import com.quaderio.android.data.network.EnjoyLogin;
import com.quaderio.android.data.network.MulticityLogin;
import com.quaderio.android.data.network.ProviderClient;
import com.quaderio.android.data.network.SharengoDiscountFetcher;
import com.quaderio.android.data.network.RecoverPasswordUrl;
import com.quaderio.android.data.network.TransitRequest;
import com.quaderio.android.data.network.Analytics;
import com.quaderio.android.data.network.DriveNowLogin;
import com.quaderio.android.data.network.repository.ProviderRepository;
import com.quaderio.android.data.network.callback.ProviderLoginCallback;
import com.quaderio.android.model.pricing.PricingUtils;
import com.quaderio.android.model.point.SharingPoint;
import com.quaderio.android.model.DiscountInfo;
import com.quaderio.android.util.DialogUtils;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.model.utility.ContextUtils;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Receives login and recovery results through ProviderLoginCallback and handles button taps
 * through View.OnClickListener. The fields below hold the state for whichever provider is
 * currently loaded.
 */
public class ProviderLoginActivity extends AppCompatActivity implements View.OnClickListener, ProviderLoginCallback {
    private static final String TAG = ProviderLoginActivity.class.getCanonicalName();
    private TextView disclaimerText;
    private EditText emailField;
    private TextInputEditText passwordField;
    private Toolbar toolbar;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    /**
     * Id of the provider currently shown. It starts empty and is set from the bundle or popped
     * from the queue before loadProvider runs.
     */
    private String providerId = "";
    /**
     * Stays empty until a recovery response stores a code. recoverPassword checks it to decide
     * between requesting a code and showing the recovery dialog.
     */
    private String verificationCode = "";
    private ProgressBar progressBar;
    private SharingPoint mProvider;
    private View loginForm;
    private TextView recoverPasswordText;
    /**
     * Client built in loadProvider for the current provider. handleResponse reads its errorMessage
     * when a login response comes back without data.
     */
    private ProviderClient transitRequest;
    private ProgressDialog progressDialog;
    /**
     * Passed to the recovery dialogs so they can send their entered values back to this activity.
     */
    private LoginHandler handler = new LoginHandler(this);
    /**
     * When true, the screen works through the providers queue rather than a single providerId.
     */
    private boolean multiProvider = false;
    /**
     * Providers still waiting to be shown, in order. The provider currently displayed has already
     * been removed from this list.
     */
    private ArrayList<String> providers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logincontainer);

        toolbar = findViewById(R.id.toolbar);
        emailField = findViewById(R.id.email);
        disclaimerText = findViewById(R.id.textViewLoginDisclamer);
        recoverPasswordText = findViewById(R.id.recoversPassword);
        emailLayout = findViewById(R.id.emailInputLayout);
        passwordLayout = findViewById(R.id.passwordInputLayout);
        SpannableString content = new SpannableString(getString(R.string.password_recovers));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        recoverPasswordText.setText(content);
        passwordField = findViewById(R.id.password);
        Button mSignInButton = findViewById(R.id.email_sign_in_button);
        loginForm = findViewById(R.id.login_form);
        progressBar = findViewById(R.id.login_progress);
        
        // Only editor action id 6 from the password keyboard starts a login. Returning false for
        // any other action leaves it to the default handling.
        passwordField.setOnEditorActionListener((TextView textView, int id, KeyEvent keyEvent) -> {
            if (id == 6) {
                attemptLogin();
                return true;
            }
            return false;
        });

        // The progress bar's drawable is tinted by hand only when ContextUtils.minusLollipop() is
        // true.
        if (ContextUtils.minusLollipop()) {
            int colorFilter = ContextUtils.getColor(ProviderLoginActivity.this, R.color.buttonColorPink);
            progressBar.getIndeterminateDrawable().
                    setColorFilter(colorFilter, android.graphics.PorterDuff.Mode.SRC_IN);
        }


        // The soft keyboard is forced visible only if the email field actually got focus.
        if (emailField.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        mSignInButton.setOnClickListener(this);
        recoverPasswordText.setOnClickListener(this);

        // Saved state wins over intent extras, so a recreated activity picks up at its stored
        // queue position rather than the original request. State must be restored before the
        // branch below, because that branch depends on multiProvider and providerId.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            restoreState(getIntent().getExtras());
        }


        if (multiProvider) {
            loadNextProvider();
        } else {
            loadProvider();
        }
    }

    /**
     * Pops the head of the queue into providerId and loads it. With an empty queue it goes
     * straight to finishWithResult(false), which in multi mode opens the onboarding screen.
     * Example: queue [x, y] gives providerId x with queue [y] left.
     */
    private void loadNextProvider() {
        if (!providers.isEmpty()) {
            providerId = providers.get(0);
            providers.remove(0);
            loadProvider();
        } else {
            finishWithResult(false);
        }

    }

    /**
     * Rebuilds everything that depends on the provider: client, point data, action bar, disclaimer
     * and input mode. Both fields are cleared so values typed for the previous provider in the
     * queue do not carry over.
     */
    private void loadProvider() {
        ProviderRepository providerRepository = new ProviderRepository();
        transitRequest = providerRepository.getProviderClient(providerId, getApplicationContext());
        mProvider = providerRepository.getUrbiGeoPointObjectForProvider(providerId);
        setupActionBar();
        disclaimerText.setText(getString(R.string.login_disclaimer, mProvider.getProviderLabel(QuadeRio.getAppContext())));
        emailField.setText("");
        passwordField.setText("");
        configureInputForProvider();
        Analytics.getInstance().trackScreen(mProvider.provider + " Auth Screen");
    }

    /**
     * The four providers listed before the default log in with a username, phone number or client
     * code instead of an email, and attemptLogin skips email validation for those same four ids.
     * Only the default branch makes the recover-password link visible. The other branches leave
     * its visibility as it already was.
     */
    private void configureInputForProvider() {
        switch (providerId) {
            case "car2go":
                emailField.setInputType(InputType.TYPE_CLASS_TEXT);
                emailLayout.setHint(getString(R.string.username_email));
                break;
            case "nextbike":
            case "callabike":
                emailField.setInputType(InputType.TYPE_CLASS_NUMBER);
                emailLayout.setHint(getString(R.string.registration_mobile_phone));
                break;
            case "multicity":
                emailField.setInputType(InputType.TYPE_CLASS_NUMBER);
                emailLayout.setHint(getString(R.string.client_code));
                break;
            default:
                emailLayout.setHint(getString(R.string.prompt_email));
                emailField.setInputType(InputType.TYPE_CLASS_TEXT);
                recoverPasswordText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Creates the progress dialog lazily, at most once per activity. This lets handleResponse and
     * handleError dismiss it even if it was never shown.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this, true);
        }
        return progressDialog;
    }

    /**
     * Reads the mode flag and then, depending on it, either the id list or the single id. Both are
     * stored under the same "provider" key, with a different type in each mode. A null bundle
     * leaves the defaults in place.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            multiProvider = savedInstanceState.getBoolean("key", false);
            if (multiProvider) {
                providers = savedInstanceState.getStringArrayList("provider");
            } else {
                providerId = savedInstanceState.getString("provider");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // In multi mode the current providerId is put back at the front of the saved list. After
        // restore, loadNextProvider then pops that same provider again. Example: current x with
        // queue [y] is saved as [x, y] and resumes on x.
        outState.putBoolean("key", multiProvider);
        if (multiProvider) {
            ArrayList<String> queue = new ArrayList<>(providers);
            queue.add(0, providerId);
            outState.putStringArrayList("provider", queue);
        } else {
            outState.putString("provider", providerId);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A non-blank voucherKey opens VoucherActivity with the point object, coordinates set to -1
     * and the GO_LOGIN action. Without one, the provider's registration page is opened through
     * AppUtils.
     */
    private void openRegistration() {
        if (mProvider.voucherKey != null && !mProvider.voucherKey.trim().isEmpty()) {

            Intent intent = new Intent(this, VoucherActivity.class);
            intent.putExtra("geoPoint", mProvider);
            intent.putExtra("fromLatitude", -1);
            intent.putExtra("fromLongitude", -1);
            intent.putExtra("typeAction", VoucherActivity.Action.GO_LOGIN.ordinal());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.no_animation);
        } else {
            AppUtils.openRegistrationPage(mProvider, this);
        }

    }


    /**
     * Runs on every loadProvider call, so the toolbar icon changes along with each provider in the
     * queue.
     */
    private void setupActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(mProvider.getIcon(this));
        setTitle("  " + getString(R.string.action_sign_in));
    }


    public void attemptLogin() {


        // Errors from an earlier attempt are cleared first, so only the problems found in this
        // attempt are shown.
        emailLayout.setError(null);
        passwordLayout.setError(null);


        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        /**
         * bool to detect if user has insert or not all parameters
         */

        boolean wrongParam = false;

        View focusView = null;

        // An empty password passes, and only a non-empty password of length 1 fails, because
        // isValidPassword requires more than one character. Example: "a" is rejected, while "" and
        // "ab" are accepted.
        if (!TextUtils.isEmpty(password) && !isValidPassword(password)) {
            passwordLayout.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            wrongParam = true;
        }


        // Email checks run after the password check. When both fail, focusView ends on the email
        // field.
        if (!providerId.equalsIgnoreCase("multicity") && !providerId.equalsIgnoreCase("car2go") && !providerId.equalsIgnoreCase("callabike") && !providerId.equalsIgnoreCase("nextbike")) {
            if (TextUtils.isEmpty(email)) {
                emailLayout.setError(getString(R.string.error_field_required));
                focusView = emailField;
                wrongParam = true;
            } else if (!AppUtils.isValidEmail(email)) {
                emailLayout.setError(getString(R.string.error_invalid_email));
                focusView = emailField;
                wrongParam = true;
            }
        }


        // The login runs through a client freshly created for mProvider.provider. It reports back
        // asynchronously to this activity's handleResponse or handleError, which hide the progress
        // bar again.
        if (wrongParam) {
            focusView.requestFocus();
        } else {
            showProgress(true);
            String providerId = mProvider.provider;
            TransitRequest transitRequest = new ProviderRepository().getProviderClient(providerId, this);
            showProgress(true);
            transitRequest.login(providerId, email.trim(), password, this);
            showProgress(true);
        }
    }

    private boolean isValidPassword(String password) {
        return password.length() > 1;
    }


    /**
     * Logs an app event carrying the provider name, stores any discount, hides the keyboard and
     * records two tracking events. Only after all that does it finish with success, which in multi
     * mode moves on to the next provider.
     */
    private void onLoginSuccess() {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, mProvider.provider);
        logger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, params);
        applySharengoDiscount();
        hideKeyboard();
        QuadeRio.trackEvent("q1uhn4");
        QuadeRio.trackEvent("it06d4");
        finishWithResult(true);
    }

    /**
     * Only for the provider id it matches, it fetches the discount with a direct call, calls
     * PricingUtils.rmPricePerMinute, then stores the rate and the current time in CityRegistry.
     */
    private void applySharengoDiscount() {
        if (mProvider.provider.equalsIgnoreCase("sharengo")) {
            DiscountInfo discountInfo = new SharengoDiscountFetcher(this).getDiscount(mProvider.provider);
            PricingUtils.rmPricePerMinute(this);
            CityRegistry.put(this, "sharengo_discountRate", discountInfo.discountRate);
            CityRegistry.put(this, "sharengo_last_check", System.currentTimeMillis());
        }
    }

    /**
     * Hides the keyboard for both field window tokens, so it closes whichever field had focus.
     */
    private void hideKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        mgr.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
    }

    /**
     * Visibility is set right away and again when the animation ends. This keeps the final state
     * correct whether or not the fade runs to completion. The form and the progress bar always
     * take opposite states.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        loginForm.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        progressBar.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    /**
     * @param item option menu item selected
     * @return true if handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes through finishWithResult(false), just like the back button, so in
        // multi mode it skips to the next provider instead of leaving the screen.
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finishWithResult(false);
                result = true;
                break;
            }
            case R.id.action_register:
                openRegistration();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    /**
     * Any remaining queued provider is loaded, whatever the result, so a failure or cancel does
     * not stop the queue. Once the queue is empty, multi mode opens the onboarding activity on top
     * of the existing one with the extra set to 22. Single mode returns OK or CANCELED to the
     * caller.
     */
    public void finishWithResult(boolean result) {
        if (providers.isEmpty()) {
            if (multiProvider) {
                Intent intent = new Intent(this, UrbiOnboardingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("SHOW_KEY_TYPE_FRAGMENT", 22);
                startActivity(intent);
                finish();
            } else {
                setResult(result ? RESULT_OK : RESULT_CANCELED, new Intent());
                finish();
                overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down);
            }

        } else {
            loadNextProvider();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through finishWithResult so that it follows the queue rules instead of
        // closing the activity directly.
        finishWithResult(false);
    }

    @Override
    public void onClick(View v) {
        // Only the recover link and the sign-in button register this listener in onCreate. Any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.recoversPassword: {
                recoverPassword();
                break;
            }
            case R.id.email_sign_in_button: {
                attemptLogin();
                break;
            }
        }
    }

    /**
     * Most providers just open a fixed recovery URL. The two built URLs add the device language in
     * lowercase as the "language" parameter. The verification-code case first requests a code and
     * waits for handleResponse. Other cases show a dialog prefilled with the field text, and that
     * dialog replies through handler.
     */
    private void recoverPassword() {
        switch (providerId) {
            case "sharengo":
                String sharengoUrl = RecoverPasswordUrl.SHARENGO_RECOVER_PASSWORD.getUrl();
                AppUtils.openUrl(this, sharengoUrl);
                break;
            case "coup":
                AppUtils.openUrl(this, RecoverPasswordUrl.COUP_RECOVER_PASSWORD.getUrl());
                break;
            case "emio":
                AppUtils.openUrl(this, RecoverPasswordUrl.EMIO_RECOVER_PASSWORD.getUrl());
                break;
            case "emov":
                AppUtils.openUrl(this, RecoverPasswordUrl.EMOV_RECOVER_PASSWORD.getUrl());
                break;
            case "mimoto":
                AppUtils.openUrl(this, RecoverPasswordUrl.MIMOTO_REC_PASSWORD.getUrl());
                break;
            case "zigzag":
                AppUtils.openUrl(this, RecoverPasswordUrl.ZIGZAG_RECOVER_PASSWORD.getUrl());
                break;
            case "sco2t":
                AppUtils.openUrl(this, RecoverPasswordUrl.SCO2T_RECOVER_PASSWORD.getUrl());
                break;
            case "enjoy":
                // With no code stored yet, it requests one and shows progress. The response case
                // that stores verificationCode then opens the dialog, so a later tap goes directly
                // to the dialog.
                if (TextUtils.isEmpty(verificationCode)) {
                    new EnjoyLogin(this).requestVerificationCode(this);
                    getProgressDialog().show();
                } else {
                    DialogUtils.showRecoverPasswordDialog(this, handler, providerId, emailField.getText().toString());
                }
                break;
            case "cooltra":
                Map<String, Object> params = new HashMap<>();
                Locale locale = Locale.getDefault();
                params.put("language", locale.getLanguage().toLowerCase());
                AppUtils.openUrl(this, RecoverPasswordUrl.COOLTRA_RECOVER_PASSWORD.buildUrl(this, params, null, false).toString());
                break;
            case "multicity":
                DialogUtils.showCustomerNumberRecoverDialog(this, handler, providerId, emailField.getText().toString());
                break;
            case "driveby":
                AppUtils.openUrl(this, RecoverPasswordUrl.DRIVEBY_RECOVER_PASSWORD.getUrl());
                break;
            case "nextbike":
                Map<String, Object> paramMap = new HashMap<>();
                Locale local = Locale.getDefault();
                paramMap.put("language", local.getLanguage().toLowerCase());

                AppUtils.openUrl(this, RecoverPasswordUrl.NEXTBIKE_RECOV_PASSWORD.buildUrl(this, paramMap, null, false).toString());
                break;
            case "callabike":
                String callaBikeUrl = RecoverPasswordUrl.CALLABIKE_RECOV_PASSWORD.getUrl();
                AppUtils.openUrl(this, callaBikeUrl);
                break;
            default:
                DialogUtils.showRecoverPasswordDialog(this, handler, providerId, emailField.getText().toString());
                break;
        }
    }

    @Override
    public void handleResponse(Object response) {
        // Responses that arrive after the activity has started finishing are ignored, so no
        // dialogs open on a closing screen.
        if (isFinishing()) return;
        if (response instanceof Bundle) {
            Bundle bundle = (Bundle) response;
            // PARAM1 identifies which request the response belongs to, and PARAM2 carries its
            // payload: a success flag, a code string or a DiscountInfo, depending on the case.
            switch (bundle.getInt("PARAM1")) {
                // password recovery
                case 32:
                    if (bundle.getBoolean("PARAM2", false)) {
                        DialogUtils.createInfoDialog(this, getString(R.string.password_recovers), getString(R.string.password_recovers_success), R.drawable.ic_recover_pssw, false).show();
                    } else {
                        DialogUtils.showError(this, getString(R.string.error_message));
                    }
                    break;
                case 33:
                    // The code is stored even when it is empty. An empty value leaves
                    // recoverPassword asking for a new code on the next tap.
                    verificationCode = bundle.getString("PARAM2");
                    if (TextUtils.isEmpty(verificationCode)) {
                        DialogUtils.showError(this, getString(R.string.error_message));
                    } else {
                        DialogUtils.showRecoverPasswordDialog(this, handler, providerId, emailField.getText().toString());
                    }
                    break;
                // login
                case 38: {
                    showProgress(false);

                    if (response != null) {
                        DiscountInfo discountInfo = (DiscountInfo) bundle.getSerializable("PARAM2");
                        // When a warning message is present, success is postponed until the user
                        // presses the dialog's button. Without a warning, success runs
                        // immediately.
                        if (!TextUtils.isEmpty(discountInfo.getWarningMessage())) {
                            DialogUtils.createAlertDialog(this,
                                    providerId,
                                    discountInfo.getWarningMessage(),
                                    R.color.buttonColorPink,
                                    R.drawable.ic_attention,
                                    R.color.buttonColorPink,
                                    false,
                                    null,
                                    (dialog, which) -> onLoginSuccess(),
                                    null,
                                    null).show();
                        } else onLoginSuccess();
                    } else {
                        showProgress(false);
                        if (!TextUtils.isEmpty(transitRequest.errorMessage)) {
                            passwordLayout.setError(transitRequest.errorMessage);
                        } else {
                            passwordLayout.setError(getString(R.string.error_failed));
                        }
                        passwordField.requestFocus();
                    }
                    break;
                }
            }
        }
        // The progress dialog is dismissed for every response, including non-Bundle responses and
        // PARAM1 values no case handles.
        getProgressDialog().dismiss();
    }

    /**
     * Shown when a login fails with 401. Its second button runs recoverPassword for the current
     * provider.
     */
    private void showAuthErrorDialog() {
        DialogUtils.createAlertDialog(this,
                getString(R.string.error_failed),
                getString(R.string.error_login_data_dial),
                0,
                R.drawable.ic_attention,
                R.color.buttonColorPink,
                true,
                getString(android.R.string.ok),
                null,
                getString(R.string.password_recovers),
                (dialog, which) -> recoverPassword()).show();
    }

    @Override
    public void handleError(int error, String message, String params) {
        if (isFinishing()) return;
        // Cases that are not handled here go to AppUtils.handleProviderError, and the progress
        // dialog is dismissed after every case.
        switch (error) {
            // password recovery
            case 32:
                DialogUtils.showError(this, TextUtils.isEmpty(message) ? getString(R.string.error_message) : message);
                AppUtils.logError(TAG, "RECOVER_PASSWORD " + message);
                break;
            // login
            case 38: {
                showProgress(false);
                if (!TextUtils.isEmpty(message)) {
                    // The status is found by checking whether the message text contains "401". For
                    // example, a message containing "HTTP 401" gets the unauthorized text plus the
                    // recovery dialog.
                    if (message.contains(String.valueOf(401))) {
                        passwordLayout.setError(getString(R.string.error_401_unauthorized));
                        showAuthErrorDialog();
                    } else {
                        passwordLayout.setError(message);
                    }
                } else {
                    passwordLayout.setError(getString(R.string.error_failed));
                }
                passwordField.requestFocus();
                AppUtils.logError(TAG, error + " " + message + " " + params);
                break;
            }
            default:
                AppUtils.handleProviderError(this, error, message, params);
                break;
        }
        getProgressDialog().dismiss();
    }


    /**
     * Holds only a weak reference, so messages that are still pending do not keep a destroyed
     * activity alive. It returns early once the activity has been collected.
     */
    private static class LoginHandler extends Handler {

        WeakReference<ProviderLoginActivity> activityRef;

        LoginHandler(ProviderLoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            ProviderLoginActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // Only messages with arg1 0 are handled. They carry values entered in a recovery
            // dialog, which are used to start the matching provider's login flow, and the progress
            // dialog is shown while that runs.
            switch (message.arg1) {
                case 0: {
                    Bundle bundle = message.getData();
                    switch (activity.providerId) {
                        case "enjoy":
                            EnjoyLogin enjoyLogin = new EnjoyLogin(activity);
                            String captcha = bundle.getString("com.quaderio.android.model.utility.EXTRA_PARAMS", "");
                            // The verificationCode stored earlier by handleResponse is sent
                            // together with the captcha from the dialog.
                            enjoyLogin.login(activity.providerId, activity, captcha, activity.verificationCode);
                            activity.getProgressDialog().show();
                            break;
                        case "drivenow":
                            DriveNowLogin driveNowLogin = new DriveNowLogin(activity);
                            String captchaDriveNow = bundle.getString("com.quaderio.android.model.utility.EXTRA_PARAMS", "");
                            driveNowLogin.login(activity.providerId, activity, Locale.getDefault().getLanguage(), captchaDriveNow);
                            activity.getProgressDialog().show();
                            break;
                        case "multicity":
                            String cc = bundle.getString("com.quaderio.android.model.utility.EXTRA_PARAMS", "");
                            String multiId = bundle.getString("com.quaderio.android.model.utility.EXTRA_PARAMS2", "");
                            MulticityLogin multicityLogin = new MulticityLogin(activity);
                            // The second dialog value goes into the email slot when it is a valid
                            // email, and into the other slot when it is not. The slot not used
                            // gets an empty string.
                            if (AppUtils.isValidEmail(multiId)) {
                                multicityLogin.login(activity.providerId, activity, "customerNumber", cc, "", multiId);
                            } else {
                                multicityLogin.login(activity.providerId, activity, "customerNumber", cc, multiId, "");
                            }
                            activity.getProgressDialog().show();
                            break;
                    }
                    break;
                }
            }
        }
    }
}
