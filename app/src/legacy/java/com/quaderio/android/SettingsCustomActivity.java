/*
 * Settings screen that lists the providers available on the current map in titled sections, with a
 * header row for login and the profile picture and a footer row showing the app version. onCreate
 * builds the toolbar, title, refresh spinner, footer and header, may show a one-time login dialog,
 * sets up Firebase and starts a background provider check on the serial executor. Each onResume
 * registers a local broadcast receiver and starts DeviceListTask, which builds the sectioned list
 * off the main thread and binds a new SettingsAdapter in onPostExecute; onPause unregisters the
 * receiver. Login state from LoginManager decides what the header shows, and the two static
 * dialogs are told apart by reference in onClick(DialogInterface).
 */
package com.quaderio.android;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.quaderio.android.adapter.SettingsAdapter;
import com.quaderio.android.adapter.SettingsAdapterListener;
import com.quaderio.android.callback.LaunchCallback;
import com.quaderio.android.config.MapConfig;
import com.quaderio.android.core.data.CityRegistry;
import com.quaderio.android.core.data.ContextInitializer;
import com.quaderio.android.core.data.ServerUrls;
import com.quaderio.android.core.data.local.user.AppInjector;
import com.quaderio.android.core.manager.ProviderChecker;
import com.quaderio.android.core.manager.network.ApiConfig;
import com.quaderio.android.core.manager.provider.ProviderRepository;
import com.quaderio.android.core.manager.provider.ServiceResultListener;
import com.quaderio.android.core.util.ImageLoader;
import com.quaderio.android.core.util.PermissionUtils;
import com.quaderio.android.helper.AppUtils;
import com.quaderio.android.helper.DialogUtils;
import com.quaderio.android.helper.LoginManager;
import com.quaderio.android.helper.RouteLauncher;
import com.quaderio.android.model.JourneyType;
import com.quaderio.android.model.Provider;
import com.quaderio.android.model.User;
import com.quaderio.android.model.sharing.SharingPoint;
import com.quaderio.android.model.sharing.device.DeviceType;
import com.quaderio.android.model.utility.ContextUtils;
import com.quaderio.android.model.utility.ResourceUtils;
import com.quaderio.android.model.utility.date.DateUtils;
import com.quaderio.android.service.ServiceResultReceiver;
import com.quaderio.android.service.UrbiAlarmService;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe Activity per la gestione delle opzioni di configurazione dell'app.
 */
public class SettingsCustomActivity
   extends AppCompatActivity
   implements DialogInterface.OnClickListener,
   View.OnClickListener, SettingsAdapterListener,
   ServiceResultListener,
   FirebaseAuth.AuthStateListener {

    //=================== Variables ===================
    private static final String TAG = SettingsCustomActivity.class.getCanonicalName();
    /**
     * Held statically and compared by reference in onClick(DialogInterface) to tell which dialog
     * was pressed; onDestroy dismisses it and sets it back to null.
     */
    private static AlertDialog loginDialog;
    /**
     * Recreated by showAccountDialog only when it is null or not showing, so repeated taps on the
     * header do not stack dialogs.
     */
    private static AlertDialog accountDialog;
    private ListView listView;
    private SettingsAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextInputEditText mockUrlField;
    private TextView titleLabel;
    private ImageView profileImage;
    private ImageView editIcon;
    private FirebaseAuth firebaseAuth;
    private FrameLayout devSettingsLayout;
    /**
     * Together with pendingNumber, holds the call target while the CALL_PHONE permission is
     * requested, so onRequestPermissionsResult can place the call afterwards; both must be
     * non-empty for the call to happen.
     */
    private String pendingName;
    private String pendingNumber;
    private Toolbar toolbar;
    /**
     * Non-null only between registerReceiver2 and unregisterReceiver2; the null check in
     * unregisterReceiver2 relies on this.
     */
    private ServiceResultReceiver broadcastReceiver;

    /**
     * Backing list shared with each new SettingsAdapter; DeviceListTask clears it and refills it
     * in place instead of replacing it.
     */
    private ArrayList<Provider> devices = null;
    /**
     * Row taken from the header layout; stays null if the header has no such view, and every use
     * checks for that.
     */
    private View paymentMethodsView;

    /**
     * Metodo principale invocato in fase di inizializzazione dell'activity.
     *
     * @param savedInstanceState stato iniziale dell'activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_custom);

        // The toolbar must be looked up before setupToolbar, which installs it as the support
        // action bar.
        toolbar = findViewById(R.id.toolbar);
        refreshLayout=findViewById(R.id.swipe_container);
        setupToolbar();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ContextInitializer.init(getApplicationContext());
        CityRegistry pc=CityRegistry.getInstance(this);
        String settingsSub=pc.getSettingsTitle();
        // getIdentifier returns 0 when no string resource has that name, so the registry value is
        // then used as literal text; otherwise the localized string replaces it.
        int subName = getResources().getIdentifier(settingsSub, "string",getPackageName());
        if(subName>0){
            settingsSub = getResources().getString(subName);
        }
        // Capitalises only the first character and lowercases the rest, e.g. "SETTINGS" or
        // "settings" both become "Settings"; the title must be non-empty because substring(0,1)
        // throws on an empty string.
        setTitle(settingsSub.substring(0,1).toUpperCase()+settingsSub.substring(1).toLowerCase());

        // Setup refresh listener which triggers new data loading
        refreshLayout.setColorSchemeResources(R.color.buttonColorPink, R.color.buttonColorHoverPink);
        // Resolves the theme's action bar height attribute to pixels so the spinner's end offset
        // matches one toolbar height.
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
        refreshLayout.setProgressViewOffset(false, 0, actionBarHeight);
        // Pull-to-refresh is disabled; the spinner is only shown and hidden by DeviceListTask
        // through setRefreshing.
        refreshLayout.setEnabled(false);
        // Created before the first DeviceListTask, which runs from onResume, because onPostExecute
        // adds into this list.
        devices=new ArrayList<>();
        listView = findViewById(R.id.preferencesListView);
        // Footer and header are added before any adapter is set, which older ListView versions
        // require for header and footer views.
        addFooter(listView);
        setupHeader();
        showLoginDialog();
        initFirebase();
        // Runs on the serial executor, so it is queued behind any other AsyncTask using that
        // executor rather than run in parallel.
        final SharenGoCheckTask task = new SharenGoCheckTask(this);
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

    }

    /**
     * aggiunge l'header al listView della lista di sharingPoint.
     */
    private void setupHeader() {
        // Inflated without a parent because ListView attaches it as a header view below.
        View view = getLayoutInflater().inflate(R.layout.activity_settings_header, null);
        if (view != null) {
            this.listView.addHeaderView(view);
            titleLabel = view.findViewById(R.id.titleLabel);
            View titleLabel2 = view.findViewById(R.id.titleLabel);
            profileImage = view.findViewById(R.id.provileImage);
            editIcon=view.findViewById(R.id.ic_edit);
            titleLabel2.setOnClickListener(this);
            profileImage.setOnClickListener(this);
            // Called only after profileImage and editIcon are looked up, since updateProfileImage
            // writes to both.
            updateProfileImage();
            paymentMethodsView = view.findViewById(R.id.paymentMethodsSetting);
            if (paymentMethodsView != null) {
                setPaymentMethodsVisible(LoginManager.isLoggedIn());
                paymentMethodsView.setOnClickListener(this);
            }
        }
    }

    /**
     *
     * @param intent  intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the picture when an existing instance of this activity receives a new intent
        // instead of being recreated.
        updateProfileImage();
    }

    /**
     * sincronizza il primo account dell'app con la configurazione.
     */
    protected void syncAccount(){
        // Only the first account of this type is used; when there is none, the account already
        // stored in MapConfig is left unchanged rather than cleared.
        AccountManager am = AccountManager.get(this);
        Account[] accounts = am.getAccountsByType("com.quaderio.android.account");
        if(accounts!=null && accounts.length > 0) {
            Account account = accounts[0];
            MapConfig.getInstance().setAccount(account);
        }
    }
    /**
     * gestisce l'aggiornamento dell'immagine del profilo
     */
    private void updateProfileImage() {
        // The account is synced before the login check, and the edit icon is shown only while
        // logged in.
        syncAccount();
        if(LoginManager.isLoggedIn()){
            editIcon.setVisibility(View.VISIBLE);
            ImageLoader loader = new ImageLoader();
            try {
                // Any failure here, including a failed cast or a null user, is caught below and
                // logged, leaving the current image in place.
                User user = (User) AppInjector.h().e();
                String profImgName = user.getImageName();
                if (!TextUtils.isEmpty(profImgName)) {
                    // Chooses the image source: a value matching a web URL is loaded remotely with
                    // a placeholder and a fallback avatar; otherwise a bundled drawable named
                    // "ic_avatar_" plus the value is tried, e.g. "cat" becomes "ic_avatar_cat".
                    if (Patterns.WEB_URL.matcher(profImgName).matches()) {
                        //load url Web
                        loader.loadUrl(getApplicationContext(),profileImage, profImgName, ImageView.ScaleType.CENTER_INSIDE, Integer.valueOf(R.drawable.placeholder_profile), Integer.valueOf(R.drawable.ic_avatar_urbat), true);
                    }else {
                        int imgId = ResourceUtils.getIdentifierDrawableByName(String.format("%s%s","ic_avatar_",profImgName),this);
                        // A non-positive id means no bundled drawable has that name, so the value
                        // is treated as a storage path instead.
                        if(imgId <=0){
                            //load url storage
                            loader.loadStorage(profileImage, profImgName, ImageView.ScaleType.CENTER_INSIDE, Integer.valueOf(R.drawable.ic_avatar_urbat), true);
                        }else {
                            profileImage.setImageResource(imgId);
                        }
                    }
                }else{
                    //load default
                    profileImage.setImageResource(R.drawable.ic_avatar_urbat);
                }
            } catch (Exception e) {
                AppUtils.logError(TAG,  Log.getStackTraceString(e));
            }
        }else{
            // When logged out only the edit icon is hidden here; updateSignInState is where the
            // image is reset to the placeholder.
            editIcon.setVisibility(View.GONE);
        }
    }

    /**
     * aggiunge il footer al listView della lista di sharingPoint.
     *
     * @param listView listView
     */
    @SuppressLint("InflateParams")
    private void addFooter(ListView listView) {
        final View view = getLayoutInflater().inflate(R.layout.footer_version_setting, null);
        TextView textVersion = view.findViewById(R.id.textVersion);
        try{
            // Produces e.g. "Version: 1.2.3 DEV" when the base URL equals the dev server URL,
            // otherwise "Version: 1.2.3 " with a trailing space.
            textVersion.setText(String.format("Version: %s %s", this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName,ApiConfig.baseUrl.equals(ServerUrls.DEV_URL)?"DEV":""));
        }catch (PackageManager.NameNotFoundException e){
            // If the package info lookup fails, the text keeps whatever the footer layout defines.
            e.printStackTrace();
        }
        listView.addFooterView(view);

    }

    /**
     * iniziliazziazione di firebase
     */
    private void initFirebase() {
        // When the resource flag is false firebaseAuth stays null, and onStart and onStop then
        // skip registering the auth listener.
        boolean fbEnable = getResources().getBoolean(R.bool.FireBaseEnable);
        if (fbEnable) {
            this.firebaseAuth = FirebaseAuth.getInstance();
        }
    }

    /**
     * aggiorna lo stato di login
     *
     * @return boolean
     */
    private boolean updateSignInState() {
        // Logged out: shows the sign-in label and the placeholder, logs out any account still held
        // in MapConfig so the two states agree, and returns false.
        setPaymentMethodsVisible(LoginManager.isLoggedIn());
        if (!LoginManager.isLoggedIn()) {
            titleLabel.setText(R.string.action_sign_in);
            profileImage.setImageResource(R.drawable.placeholder_profile);
            if(MapConfig.getInstance().getAccount() != null)
                LoginManager.getInstance(this, false).logout((Activity) this);
            return false;
        }
        // Starts empty so the label is blanked if the user lookup below fails.
        String number = "";
        try {
            User user = (User) AppInjector.h().e();
            number = user.getFullPhone();

        } catch (Exception e) {
            e.printStackTrace();
        }
        titleLabel.setText(number);
        return true;
    }

    /**
     * visualizza il popup per notificare la richiesta della registrazione.
     */
    private void showLoginDialog() {
        if(!"urbyProduction".equalsIgnoreCase("urbiOp")) {
            // Shown only while the stored flag is true, which is its default; pressing OK stores
            // false in onClick so later launches skip the dialog.
            if (CityRegistry.getBoolean(this, "DIALOGUE_LOGIN", true)) {
                loginDialog = DialogUtils.createImageDialog(this, getString(R.string.dialogue_login_title), getString(R.string.dialogue_login), R.drawable.img_login, false, android.R.string.ok, this);
                loginDialog.show();
            }
        }
    }


    //=================== Listeners ===================

    /**
     * Listener invocato in fase di click di un dialog.
     *
     * @param dialogInterface dialogInterface
     * @param which pulsante premuto.
     */
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dialogs are matched by reference against the static fields, so this only works while
        // those fields still hold the dialogs that were shown.
        if (dialogInterface == accountDialog) {
            // BUTTON1 is the older constant with the same value as BUTTON_POSITIVE.
            if (which == DialogInterface.BUTTON1) {
                LoginManager.getInstance(this, false).logout((Activity) this);
                setPaymentMethodsVisible(false);
            }
        }else if (dialogInterface == loginDialog){
            if (which == DialogInterface.BUTTON1) {
                CityRegistry.putBoolean(this, "DIALOGUE_LOGIN", false);
            }
        }
    }


    /**
     * Listener invocato in fase di creazione della activity dopo
     * la fase di onStart().
     */
    @Override
    protected void onStart() {
        // The auth listener is added on every start and removed on every stop, so sign-in changes
        // are only handled while the screen is visible.
        super.onStart();
        if (this.firebaseAuth != null) {
            this.firebaseAuth.addAuthStateListener(this);

        }
    }

    /**
     * Listener invocato in fase di stopping dell'activity,
     * prima della eventuale onDestroy().
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.firebaseAuth != null) {
            this.firebaseAuth.removeAuthStateListener(this);

        }
    }

    /**
     * Listener invocato in fase di stopping dell'activity
     * subito prima della onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means service broadcasts sent while paused are not handled; onResume
        // reloads the list to catch up.
        this.unregisterReceiver2();
    }

    /**
     * Listener invocato in fase di start/resume dell'activity,
     * subito dopo la onStart().
     */
    @Override
    public void onResume() {
        super.onResume();
        // The receiver is re-registered and the list rebuilt on each resume, so returning from
        // another screen shows current data.
        this.registerReceiver2();
        reloadDevices();
    }

    /**
     * Listener invocato in fase di destroy dell'activity.
     */
    @Override
    public void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so their windows do not outlive the
        // activity, and the static fields are cleared so a later instance starts with no dialogs.
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        if (accountDialog != null) {
            accountDialog.dismiss();
            accountDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Task che calcola e restituisce la lista aggiornata dei device, ed in
     * caso di esito positivo ricarica la listView ad essa collegata.
     */
    static class DeviceListTask extends AsyncTask<Void, Void, ArrayList<Provider>> {
        /**
         * Weak reference so the running task does not keep a finished activity alive; every
         * callback checks it for null.
         */
        private WeakReference<SettingsCustomActivity> activityRef;


        /**
         * costruttore
         *
         * @param activity activity
         */
        public DeviceListTask(SettingsCustomActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SettingsCustomActivity activity = this.activityRef.get();
            if (activity != null)
                activity.refreshLayout.setRefreshing(true);
        }

        @Override
        protected ArrayList<Provider> doInBackground(Void... voids) {
            // Returned empty when the activity is gone, so onPostExecute always receives a
            // non-null list.
            ArrayList<Provider> list = new ArrayList<>();
            SettingsCustomActivity activity = this.activityRef.get();
            if(activity!=null) {
                ProviderRepository pr = new ProviderRepository();
                // currentMap is read without a null check; reloadDevices only starts this task
                // when it is non-null.
                ArrayList<Provider> items = pr.getProviders(MapConfig.currentMap, activity);
                boolean showPublicTransport = MapConfig.currentMap.hasPublicTransport();
                // Cars must be non-stationary and not ride sharing; a non-stationary ride-sharing
                // car matches none of the lists below and is left out entirely.
                List<Provider> sharingCarsList= Stream.of(items).filter(sharingDevice -> sharingDevice.typeDevice == DeviceType.CAR && !sharingDevice.stationary && sharingDevice.typeTrasport!= JourneyType.RIDE_SHARING).collect(Collectors.toList());
                List<Provider> sharingScooterList=Stream.of(items).filter(sharingDevice -> sharingDevice.typeDevice == DeviceType.SCOOTER && !sharingDevice.stationary).collect(Collectors.toList());
                List<Provider> sharingBikeList = Stream.of(items).filter(p -> p.typeDevice == DeviceType.BIKE).collect(Collectors.toList());
                // Since && binds tighter than ||, this takes stationary providers of any type
                // except bike, plus any provider whose type is none of the five listed, so a
                // stationary scooter lands here and not in the scooter list.
                List<Provider> stationList = Stream.of(items).filter(p -> p.stationary && p.typeDevice!=DeviceType.BIKE || (p.typeDevice != DeviceType.BIKE && p.typeDevice != DeviceType.CAR && p.typeDevice != DeviceType.SCOOTER && p.typeDevice!=DeviceType.PUBLIC_TRANSPORT && p.typeDevice!=DeviceType.TAXI)).collect(Collectors.toList());
                List<Provider> publicTransportList =  Stream.of(items).filter(p -> p.typeDevice==DeviceType.PUBLIC_TRANSPORT).collect(Collectors.toList());
                List<Provider> sharingTaxiList = new ArrayList<>();
                if("urbyProduction".equalsIgnoreCase("urbiOp"))
                    sharingTaxiList =  Stream.of(items).filter(p -> p.typeDevice==DeviceType.TAXI).collect(Collectors.toList());

                // Sections are appended in fixed order: cars, scooters, bikes, stations, public
                // transport, taxis, each led by a header item; empty sections are skipped.
                if (!sharingCarsList.isEmpty()) {
                    Provider sharingCarsHeader = createHeaderItem(activity.getString(R.string.car_sharing));
                    sharingCarsList.add(0, sharingCarsHeader);
                    list.addAll(sharingCarsList);
                }
                if (!sharingScooterList.isEmpty()) {
                    Provider sharingScootersHeader = createHeaderItem(activity.getString(R.string.scooter_sharing));
                    sharingScooterList.add(0, sharingScootersHeader);
                    list.addAll(sharingScooterList);
                }

                if (!sharingBikeList.isEmpty()) {
                    Provider sharingBikesHeader = createHeaderItem(activity.getString(R.string.bike_sharing));
                    sharingBikeList.add(0, sharingBikesHeader);
                    list.addAll(sharingBikeList);
                }
                if (!stationList.isEmpty()) {
                    Provider stationsHeader = createHeaderItem(activity.getString(R.string.pref_stations));
                    stationList.add(0, stationsHeader);
                    list.addAll(stationList);
                }
                // Unlike the other sections this depends on the map flag and not on the list size,
                // so the header appears even when no public transport provider exists.
                if (showPublicTransport) {
                    Provider publicTransportHeader = createHeaderItem(activity.getString(R.string.type_trasport_public));
                    publicTransportList.add(0, publicTransportHeader);
                    list.addAll(publicTransportList);
                }
                if (!sharingTaxiList.isEmpty()) {
                    Provider sharingTaxiListHeader = createHeaderItem(activity.getString(R.string.type_trasport_taxi));
                    sharingTaxiList.add(0, sharingTaxiListHeader);
                    list.addAll(sharingTaxiList);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<Provider> result) {
            super.onPostExecute(result);
            SettingsCustomActivity activity = activityRef.get();
            if(activity!=null) {
                // Old data is cleared and the adapter detached before the new result is bound, so
                // the list never shows the old and new items together.
                if(activity.devices!=null) {
                    activity.devices.clear();
                    if(activity.adapter!=null) {
                        activity.adapter.clear();
                        activity.adapter.notifyDataSetChanged();
                    }
                    if(activity.listView!=null) {
                        activity.listView.invalidateViews();
                        activity.listView.setAdapter(null);
                    }
                }
                activity.refreshLayout.setRefreshing(false);
                activity.devices.addAll(result);
                // A new adapter is built on each run over the same devices list rather than
                // refreshing the previous one.
                activity.adapter = new SettingsAdapter(activity, activity.devices, activity);
                activity.listView.setAdapter(activity.adapter);
            }
        }

        /**
         * crea l'item di intestazione di una sezione della lista.
         *
         * @param whichList etichetta dell'intestazione
         * @return sharingPoint
         */
        private Provider createHeaderItem(String whichList) {
            // Header rows are ordinary Provider objects, marked only by these field values: a
            // fixed name, the section title as label and disabled.
            Provider sp = new Provider();
            sp.providerName = "_header";
            sp.providerLabel = whichList;
            sp.enabled = false;
            return sp;
        }
    }

    @Override
    public void onProvidersChanged() {
        // Each change starts a new DeviceListTask; execute runs them one after another, and the
        // last to finish decides what is shown.
        reloadDevices();
    }

    @Override
    public void onOpenWebsite(String url) {
        // The event is tracked before the check, so it is recorded even when no browser can open
        // the URL.
        QuadeRio.getInstance().trackEvent("ui_action", "open website", url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starts the view intent only if some installed app can handle it; otherwise an error
        // message is shown.
        if (AppUtils.canHandleIntent(this, intent)) {
            this.startActivity(intent);
        }else {
            AppUtils.showMessage(this, TAG,getString(R.string.error_no_browser));
        }
    }

    @Override
    public void onRouteStart(SharingPoint sharingPoint) {
        RouteLauncher routeLauncher = new RouteLauncher();
        // The callback receives the same point so it can act on it once the launch completes.
        routeLauncher.launch(this, sharingPoint, new LaunchCallback(this, sharingPoint));
    }

    @Override
    public void onPhoneCall(String phoneNumber, String displayName) {
        // When the check returns true, the number and name are kept and CALL_PHONE is requested
        // with code 3; otherwise the call is placed at once.
        if (ContextUtils.checkRequiredPermission(this, Manifest.permission.CALL_PHONE)) {
            this.pendingNumber = phoneNumber;
            this.pendingName = displayName;
            ContextUtils.askRequiredPermission(this, Manifest.permission.CALL_PHONE, 3);
        }else {
            AppUtils.makePhoneCall(this, phoneNumber, displayName);
        }
    }

    /**
     * Listener invocato ad esito conosciuto della richiesta di permesso.
     *
     * @param requestCode intero
     * @param permissions stringhe
     * @param grantResults int di conferma (o no) del permesso
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppUtils.logDebug(TAG, "onRequestPermissionsResult");
        // Code 3 matches the request made in onPhoneCall; the call is placed only if every
        // permission was granted and both pending values are non-empty.
        if(requestCode==3){
            if(PermissionUtils.allGranted(grantResults) && !TextUtils.isEmpty(this.pendingNumber) && !TextUtils.isEmpty(this.pendingName)) {
                AppUtils.makePhoneCall(this, this.pendingNumber, this.pendingName);
            } else {
                AppUtils.logDebug(TAG,"onRequestPermissionsResult REQUEST_CODE_PERMISSION_CALL_PHONE non concesso");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * nasconde la voce di menu relativa ai metodi di pagamento.
     *
     * @param loggedIn boolean
     */
    private void setPaymentMethodsVisible(boolean loggedIn) {
        if (paymentMethodsView != null) {
            paymentMethodsView.setVisibility(View.GONE);
        }
    }

    /**
     * visualizza nuovamente la lista dei punti.
     */
    private void reloadDevices() {
        // Without a current map no task is started and the list keeps its previous contents.
        if (MapConfig.currentMap != null) {
            (new DeviceListTask(this)).execute();
        }
    }

    /**
     * Listener invocato alla selezione di voci del menu specifiche (es. home,preferences).
     *
     * @param item MenuItem
     * @return a menu item was selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bol;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up button closes the screen the same way as the back key, with the same exit
                // animation.
                this.closeActivity();
                bol = true;
                break;
            default:
                bol = super.onOptionsItemSelected(item);
                break;
        }
        return bol;
    }

    /**
     * listener invocato al tap sul pulsante back.
     *
     * @param keyCode intero
     * @param event evento
     * @return true se l'evento e' stato gestito
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int KEYCODE_BACK;
        boolean bol;
        KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
        // A repeat count of zero means only the initial press closes the screen, so holding back
        // does not fire closeActivity again; other keys go to the default handling.
        if (keyCode == KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.closeActivity();
            bol = true;
        }else {
            bol = super.onKeyDown(keyCode, event);
        }
        return bol;
    }

    /**
     * esegue la chiusura dell'activity.
     */
    public void closeActivity() {
        finish();
        // Must follow finish so the exit uses the slide-out-right animation instead of the default
        // transition.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_right);
    }

    /*
     * aggiunge il supporto ad una toolbar nella activity.
     */
    private void setupToolbar() {
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            // Shows the Up arrow, whose clicks arrive in onOptionsItemSelected as
            // android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * genera il dialog per l'account.
     */
    private void showAccountDialog() {
        // A new dialog is built only when none is showing, and it replaces the static reference
        // used by onClick(DialogInterface).
        if (accountDialog == null || !accountDialog.isShowing()) {
            accountDialog = DialogUtils.createAccountDialog(this, this);
            accountDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; the title and the profile image both start login first
        // when the user is not logged in.
        switch (v.getId()) {
            case R.id.titleLabel:
                if (!LoginManager.isLoggedIn()) {
                    LoginManager.getInstance(this, false).login();
                }else {
                    showAccountDialog();
                }
                break;
            case R.id.provileImage:
                if (!LoginManager.isLoggedIn()) {
                    LoginManager.getInstance(this, false).login();
                }else {
                    Intent intent = new Intent(this, UrbiAvatarChooseActivity.class);
                    // Reuses an existing avatar screen on top of the stack instead of stacking a
                    // new one; request code 1600 is matched in onActivityResult to refresh the
                    // image.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 1600);
                }
                break;
            case R.id.devAccountRadio:
                // Switches the API base URL for the whole app through the static field and removes
                // the stored mock URL preference so it no longer applies.
                ApiConfig.baseUrl=ServerUrls.DEV_URL;
                mockUrlField.setText(ApiConfig.baseUrl);
                CityRegistry.remove(this,"prefs_mock_url");
                break;
            case R.id.prodAccountRadio:
                ApiConfig.baseUrl=ServerUrls.PROD_URL;
                mockUrlField.setText(ApiConfig.baseUrl);
                CityRegistry.remove(this,"prefs_mock_url");
                break;
            case R.id.textVersion:
                handleVersionTap();
                break;
            default:
                break;

        }
    }

    /**
     * metodo di utility per l'apertura del layout delle impostazioni di sviluppo.
     */
    private void handleVersionTap(){

        // The counter is static on MapConfig, so taps add up across instances; starting from 0,
        // taps one to seven raise it to 7 while hiding the layout, and the eighth tap shows it.
        if(MapConfig.versionTapCount>6){

            devSettingsLayout.setVisibility(View.VISIBLE);
        }else {
            devSettingsLayout.setVisibility(View.GONE);
            MapConfig.versionTapCount++;
        }
    }

    /**
     * @param firebaseAuth firebaseAuth
     */
    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
        // Called by Firebase on auth changes; the returned login state is not used here.
        updateSignInState();
    }

    /**
     * logica di registrazione del receiver.
     */
    private void registerReceiver2(){
        // Unregisters first so calling this twice still leaves exactly one receiver registered.
        unregisterReceiver2();
        // Only local broadcasts with this action reach the receiver, which forwards them to
        // onServiceResult and onServiceError.
        IntentFilter intentFilter = new IntentFilter("com.quaderio.android.core_URBI_BROADCAST_RECEIVER");
        broadcastReceiver = new ServiceResultReceiver();
        broadcastReceiver.setListener(this);
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * logica di unregistrazione del receiver.
     */
    private void unregisterReceiver2(){
        if(broadcastReceiver!=null) {
            LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
            bManager.unregisterReceiver(broadcastReceiver);
            // Reset to null so a later unregister call does nothing and registerReceiver2 starts
            // fresh.
            broadcastReceiver=null;
        }
    }

    /**
     * Service errors are ignored on this screen.
     */
    @Override
    public void onServiceError(int code, String errorMsg) {

    }

    /**
     * metodo di scambio dati con il broadcast receiver del servizio.
     * @param intent bundle contenente la tipologia di richiesta effettuata
     */
    @Override
    public void onServiceResult(Bundle intent) {
        //Check which request we're responding to
        int operationType = intent.getInt("com.quaderio.android.model.utility.EXTRA_PARAMS2");
        // Only operation type 2 is handled, by reloading the list and the profile image; a missing
        // key reads as 0 and is ignored like any other value.
        switch (operationType) {
            case 2:
                reloadDevices();
                updateProfileImage();
                break;
            default:
                break;
        }
    }

    /**
     * Listener invocato ad esito di richieste chiuse con un activity for result.
     *
     * @param requestCode intero
     * @param resultCode  intero
     * @param data        intent risposta
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.logInfo(TAG, "onActivityResult");
        // Code 1500 refreshes the adapter only on RESULT_OK and only once an adapter exists; code
        // 1600 refreshes the image whatever the result.
        switch (requestCode) {
            case 1500:
                if (resultCode == Activity.RESULT_OK && adapter!=null) {
                    adapter.refresh();
                }
                break;
            case 1600:
                updateProfileImage();
                break;
            default:
                break;
        }
    }

    /**
     * Task per il controllo della possibilita' di enable al servizio di carsharing sharenGo.
     */
    private static class SharenGoCheckTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak reference so the background work does not hold the activity; doInBackground does
         * nothing if it has been collected.
         */
        public WeakReference<SettingsCustomActivity> activityRef;
        /**
         * costruttore
         * @param activity activity
         */
        SharenGoCheckTask(SettingsCustomActivity activity) {
            this.activityRef = new WeakReference<>(activity);

        }


        @Override
        protected Void doInBackground(Void... voids) {
            SettingsCustomActivity activity = activityRef.get();
            if (activity != null) {
                ProviderChecker sharenGoManager = new ProviderChecker(activity);
                // Nothing happens unless ProviderChecker reports this provider as enabled.
                if (sharenGoManager.isProviderEnabled("sharengo")) {
                    // A stored value of 0, the default when no check time has been saved, launches
                    // the check at once.
                    long lastSharenGoCheck = CityRegistry.getLong(activity, "sharengo_last_check", 0L);
                    if (lastSharenGoCheck == 0) {
                        this.launchSharenGoCheck(activity);
                    }else {
                        //calculate last day plus 1
                        long lastDayPlus1 = DateUtils.addDay(lastSharenGoCheck, 1);
                        if (DateUtils.isComapareToDateB(System.currentTimeMillis(), lastDayPlus1)) {
                            this.launchSharenGoCheck(activity);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * metodo di utility per lanciare il task di controllo su sharengo.
         * @param activity activity
         */
        private void launchSharenGoCheck(SettingsCustomActivity activity) {
            AppUtils.logDebug(TAG, "launchSharenGoCheck");
            // Starts the alarm service with operation value 3 in its params extra, leaving the
            // work to that service.
            Intent intent = new Intent(activity, UrbiAlarmService.class);
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", 3);
            activity.startService(intent);
        }
    }
}
