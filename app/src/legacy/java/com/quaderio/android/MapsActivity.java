package com.quaderio.android;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.annimon.stream.Stream;
import com.quaderio.android.content.MapContent;
import com.quaderio.android.content.MapContentHost;
import com.quaderio.android.core.data.CityInfo;
import com.quaderio.android.core.data.CityManager;
import com.quaderio.android.core.data.CityRegistry;
import com.quaderio.android.core.data.store.local.AppInjector;
import com.quaderio.android.core.data.store.local.OrderRepository;
import com.quaderio.android.core.network.AccountChecker;
import com.quaderio.android.core.network.ServiceUrl;
import com.quaderio.android.core.network.TransitRequest;
import com.quaderio.android.core.network.UserSyncTask;
import com.quaderio.android.core.network.callback.ProviderLoginCallback;
import com.quaderio.android.core.network.provider.ProviderRepository;
import com.quaderio.android.core.network.provider.ProviderSettingsListener;
import com.quaderio.android.core.network.queue.RequestQueueManager;
import com.quaderio.android.core.network.request.GsonRequest;
import com.quaderio.android.core.util.LocationUtils;
import com.quaderio.android.core.util.OfferFetcher;
import com.quaderio.android.core.util.PermissionUtils;
import com.quaderio.android.core.util.StoreUtils;
import com.quaderio.android.feature.EnelCard;
import com.quaderio.android.feature.ui.favorite.FavoritePlaces;
import com.quaderio.android.feature.ui.ride.RideStatusDialogs;
import com.quaderio.android.fragment.OfferListFragment;
import com.quaderio.android.fragment.OfferMapFragment;
import com.quaderio.android.fragment.WhatsNewFragment;
import com.quaderio.android.launch.LaunchCallback;
import com.quaderio.android.launch.RegistrationLauncher;
import com.quaderio.android.model.Rental;
import com.quaderio.android.model.User;
import com.quaderio.android.model.changelog.ChangelogItem;
import com.quaderio.android.model.changelog.ChangelogResponse;
import com.quaderio.android.model.geo.CoordinateHolder;
import com.quaderio.android.model.geo.Reservation;
import com.quaderio.android.model.geo.Ride;
import com.quaderio.android.model.geo.RideStatus;
import com.quaderio.android.model.geo.SharingPoint;
import com.quaderio.android.model.geo.parser.LocationParser;
import com.quaderio.android.model.geo.station.StationProvider;
import com.quaderio.android.model.offer.CityOffering;
import com.quaderio.android.model.provider.TaxiParkProvider;
import com.quaderio.android.model.ticket.data.Ticket;
import com.quaderio.android.model.util.ContextUtils;
import com.quaderio.android.model.util.date.FormatUtils;
import com.quaderio.android.presenter.MapsPresenter;
import com.quaderio.android.service.ConnectivityReceiver;
import com.quaderio.android.service.ReceiverUrbi;
import com.quaderio.android.service.UrbiAlarmReciver;
import com.quaderio.android.service.UrbiAlarmService;
import com.quaderio.android.state.FetchState;
import com.quaderio.android.state.MapConfig;
import com.quaderio.android.state.OfferCache;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.DialogUtils;
import com.quaderio.android.util.ForegroundTracker;
import com.quaderio.android.util.SessionManager;
import com.quaderio.android.view.DisplayUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.Lists;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the presenter, provider, settings and Play services callbacks itself, so every
 * asynchronous result lands on this instance. Most of those handlers use contentFragment without a
 * null check, so applyVisualMode must have installed a fragment in onCreate before any of them can
 * fire.
 */
public class MapsActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, ProviderLoginCallback,
        ProviderSettingsListener,
        MapContentHost, MapsPresenter.Callback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = MapsActivity.class.getCanonicalName();
    /**
     * Permission request codes passed to the runtime permission request and matched in
     * onRequestPermissionsResult. A grant of REQUEST_CODE_PERMISSION_LOCATION also starts a
     * location settings check. A refusal of REQUEST_CODE_PERMISSION_LAST_LOCATION clears the city
     * and opens the picker.
     */
    private static final int REQUEST_CODE_PERMISSION_LAST_LOCATION = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    /**
     * Activity request codes matched in onActivityResult. REQUEST_TRIP is the code the settings
     * screen is opened with, and an OK result there reloads offers past the cache.
     * REQUEST_CHECK_SETTINGS returns from the Play services location settings dialog.
     */
    private static final int REQUEST_TRIP = 1001;
    private static final int REQUEST_SEARCH = 1007;
    private static final int REQUEST_CHECK_SETTINGS = 9987;
    private static final int REQUEST_ONBOARDING = 1013;
    /**
     * Bundle key under which requestingLocationUpdates survives recreation; it is written in
     * onSaveInstanceState and read back in restoreLocationFlag.
     */
    private static final String MREQUESTINGLOCATIONUPDATESKEY = "MREQUESTINGLOCATIONUPDATESKEY";

    /**
     * Created lazily by getHandler; a plain Handler() binds to the looper of the thread that makes
     * that first call.
     */
    private Handler mainHandler;

    private it.sephiroth.android.library.tooltip.b.f tooltip;
    /**
     * The local broadcast receiver; it is non-null only between registerBroadcastReceiver in
     * onResume and unregisterBroadcastReceiver in onPause.
     */
    private ReceiverUrbi localReceiver;
    //navigation drawer UI
    protected Toolbar toolbar;
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected FrameLayout fragmentContainer;
    /**
     * Whichever of the map or list fragment showMapFragment or showListFragment installed last.
     * Every switch of mode reassigns it, so callers always talk to the visible content.
     */
    protected MapContent contentFragment;
    protected OrderRepository userStore;
    /**
     * Set by the first back press that nothing else consumed and cleared again after 2000 ms, so
     * only a second press inside that window leaves the screen.
     */
    protected boolean backPressedOnce = false;
    private MapsPresenter presenter;
    private NavigationView navigationView;
    /**
     * Built in requestLocationSettings and reused by startLocationUpdates, so live updates can
     * start only after a settings check has run in this instance.
     */
    private LocationRequest locationRequest;
    /**
     * The explanation dialog for the location permission. It is kept so a second request while it
     * is showing does not stack another, and so PermissionDialogListener can ignore clicks from
     * any other dialog.
     */
    private AlertDialog permissionDialog;

    /**
     * Altri dati
     */
    private int loadCount = 0;
    /**
     * True from onCreate and onResume until onPause; onConnected does its location work only while
     * it is true.
     */
    private boolean resumed = false;
    /**
     * Records that fused updates were requested. startLocationUpdates sets it and
     * stopLocationUpdates leaves it set, so after a pause onResume sees it and runs the settings
     * check again, which restarts updates. It is also saved across recreation.
     */
    private boolean requestingLocationUpdates = false;
    /**
     * While true, onPause leaves location updates running; the REQUEST_CHECK_SETTINGS branch of
     * onActivityResult resets it.
     */
    private boolean awaitingGpsResult = false;

    /**
     * menu
     */
    private Menu optionsMenu;

    /**
     * Used only as a progress spinner: its gesture is disabled in onCreate and it is toggled
     * through setRefreshing.
     */
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Text views inside the action views of the drawer's city item and promotion card item, bound
     * by bindNavViews.
     */
    private TextView cityText;
    private TextView enelText;

    /**
     * The current content mode. Its ordinal is stored under last_visual_mode, so MAP = 0 and LIST
     * = 1 must keep their order for saved values to mean the same.
     */
    private VisualMode visualMode = VisualMode.MAP;


    /**
     * Listens for connectivity broadcasts; it is registered in onStart and unregistered in onStop.
     */
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();

    // riprova finché la coda delle richieste non è pronta, poi aggiorna i dati
    private Runnable waitForConnection = new Runnable() {
        @Override
        public void run() {
            // Polls once a second. While the request queue is not ready the runnable reposts
            // itself with a 1000 ms delay. The first ready check calls refreshData(true), and the
            // chain stops there.
            if (RequestQueueManager.getInstance().isReady()) {
                MapsActivity.this.refreshData(true);
            } else {
                getHandler().postDelayed(this, 1000);
            }
        }
    };

    // a ogni nuova posizione aggiorna la città e la cache delle offerte
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            AppUtils.logDebug(TAG, "onLocationChanged");
            Location lastLocation = locationResult.getLastLocation();
            // With no city yet, or a city whose name is empty, any fix is used to pick a city.
            if (MapConfig.currentCity == null || MapConfig.currentCity.getName().equals("")) {
                handleLocation(lastLocation);
            }
            // Because && binds tighter than ||, this reads: no previous fix, or a non-null new fix
            // that AppUtils.hasMoved reports as moved from the previous one. Only then is the
            // offer cache given the new position.
            if (MapConfig.lastLocation == null || lastLocation != null
                    && AppUtils.hasMoved(lastLocation, MapConfig.lastLocation)) {
                // On the very first fix with no city chosen, the city is resolved again only when
                // CityRegistry.findCity finds one for this position.
                if (MapConfig.lastLocation == null && MapConfig.currentCity == null
                        && CityRegistry.findCity(lastLocation, getApplicationContext(), MapConfig.lastLocation) != null) {
                    handleLocation(lastLocation);
                }
                OfferCache.getInstance().setLocation(lastLocation);
            }
            // The stored fix is replaced on every callback, even when the offer cache was not
            // touched, so the next comparison is against the latest fix rather than the last one
            // that moved the cache.
            MapConfig.lastLocation = lastLocation;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logDebug(TAG, "onCreate");
        initFirebase();
        userStore = OrderRepository.getInstance();
        //misc
        restoreLocationFlag(savedInstanceState);
        //Contenuto
        setContentView(R.layout.activity_mapcontainer);
        // The container whose id commitFragment uses to add or replace the content fragment.
        fragmentContainer = (FrameLayout) findViewById(R.id.replaceContainerFragment);
        //binding
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container_home);

        setupToolbar();
        AppUtils.styleSwipeRefresh(this, swipeRefresh);
        // Pull-to-refresh is switched off; the layout only shows the spinner driven by
        // setRefreshing.
        swipeRefresh.setEnabled(false);
        //controllo GPS
        AppUtils.checkGps(this);
        //drawer for option
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nvView);
        // With state saving off, menu visibility set by updatePromotionMenu, updateNavVisibility
        // and the like is rebuilt on each creation rather than restored.
        navigationView.setSaveEnabled(false);
        // A null tint list keeps the drawer icons in their own colours instead of the default
        // tint.
        navigationView.setItemIconTintList(null);
        // Must run before any switchCity call, because switchCity writes the display name into
        // cityText.
        bindNavViews();
        drawerToggle = createDrawerToggle();
        drawerLayout.addDrawerListener(drawerToggle);
        navigationView.setNavigationItemSelectedListener(new NavigationListener());

        //Presenter
        presenter = new MapsPresenter();
        // The presenter reports back through this activity's MapsPresenter.Callback methods; it is
        // unregistered in onDestroy.
        presenter.setCallback(this);
        presenter.register(this);

        // Marked resumed here as well as in onResume, since onConnected checks this flag before
        // doing any location work.
        resumed = true;


        // Restores the mode last chosen through showMapMode or showListMode. A stored ordinal of 0
        // gives MAP, and any other value, such as 1, gives LIST.
        int visualModeValue = CityRegistry.getInt(this, "last_visual_mode");
        if (visualModeValue == VisualMode.MAP.ordinal()) {
            visualMode = VisualMode.MAP;
        } else {
            visualMode = VisualMode.LIST;
        }
        // Installs the fragment for the restored mode, so contentFragment is set before
        // handleIntent or any callback uses it.
        applyVisualMode();
        // The launching intent is handled here; intents delivered to the running activity arrive
        // through onNewIntent and get the same treatment.
        handleIntent(getIntent());
        scheduleAlarms();

        // Paired with the unregister call at the start of onDestroy.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).registerOnSharedPreferenceChangeListener(this);
        // The client is connected from onResume through connectGoogleApiClient; onConnected then
        // drives permission and location handling.
        buildGoogleApiClient();
        TransitRequest transitRequest = new TransitRequest(this);
        transitRequest.setServiceUrl(getString(R.string.service_url));
    }

    private Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        return mainHandler;
    }

    /**
     * FirebaseAuth.getInstance() is called only when the FireBaseEnable boolean resource is true.
     */
    private void initFirebase() {
        if (getResources().getBoolean(R.bool.FireBaseEnable)) {
            FirebaseAuth.getInstance();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // User data is pushed only when Firebase is enabled by resource and
        // MapConfig.skipUserDataPush is not set. The push runs as a UserSyncTask on the
        // application's executor instead of inside this listener.
        if (getResources().getBoolean(R.bool.FireBaseEnable)
                && !MapConfig.skipUserDataPush) {
            if ("userdata_key".equals(key)) {
                ((QuadeRio) getApplication()).getExecutor().execute(new UserSyncTask(UserSyncTask.Action.PUSH_USER_DATE, this));
            }
        }
    }

    //================GOOGLE API CALLBACKS

    @Override
    public void onConnected(Bundle connectionHint) {
        AppUtils.logDebug(TAG, "onConnected");

        if (resumed) {
            // ContextUtils.checkRequiredPermission returns true when a permission still has to be
            // requested, since the else branch then asks for it. So this branch runs when both
            // fine and coarse location are granted: it uses the last known fix first, then checks
            // settings for live updates.
            if (!ContextUtils.checkRequiredPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    !ContextUtils.checkRequiredPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                checkLastKnownLocation();
                requestLocationSettings(false);
            } else {
                requestLocationPermission(REQUEST_CODE_PERMISSION_LOCATION);
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {
    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Without Play services the cached location is the only source; handleLocation ignores a
        // null value.
        MapConfig.lastLocation = AppUtils.getCachedLocation(this);
        handleLocation(MapConfig.lastLocation);

        if (MapConfig.lastLocation != null) {//posso almeno gestire la città
            // The missing-service case is only logged; the cached location has already set the
            // city above.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_MISSING)
                AppUtils.logError(TAG, "SERVICE_MISSING");
        } else {
            // With no location at all, the city is cleared and the user has to pick one.
            resetCityAndPrompt();
        }

    }

    //================END GOOGLE API CALLBACKS


    //===========INTENT procesing
    @Override
    public void handleUri(String url) {


        // The scheme picks the family of link and the authority the action, with the data in the
        // query parameters. Schemes compare ignoring case, but authorities must match exactly.
        Uri uri = Uri.parse(url);
        if (uri.getScheme().equalsIgnoreCase("urbi")) {
            switch (uri.getAuthority()) {
                case "vehicle":
                    // Only stores the id and provider; focusPendingItem selects the vehicle after
                    // a later load puts it in the offer cache.
                    setPendingBooking(uri.getQueryParameter("id"), uri.getQueryParameter("provider"));
                    break;
                case "shop":
                    // The last path segment names the shop provider and is lower-cased, as is the
                    // optional city parameter. For example, a last segment of Bikes with city=Roma
                    // looks up provider bikes in city roma.
                    String shopProvider = uri.getLastPathSegment();
                    if (!TextUtils.isEmpty(shopProvider)) {
                        shopProvider = shopProvider.toLowerCase();
                        String shopCityName = uri.getQueryParameter("city");
                        CityInfo shopCity = shopCityName == null ? null : CityRegistry.findCityByName(shopCityName.toLowerCase(), this);
                        // switchCity returns at once for a null city, and the shop opens only when
                        // the city was found.
                        switchCity(shopCity, false);
                        if (shopCity != null) {
                            AppUtils.openShop(this, shopProvider);
                        }
                    }
                    break;
                case "registration":
                    // Any failure in this branch ends in the catch, which prints it and drops the
                    // link; a missing city parameter, for example, throws at toLowerCase.
                    try {
                        String provider = uri.getLastPathSegment();
                        if (!TextUtils.isEmpty(provider)) {
                            provider = provider.toLowerCase();
                            String city = uri.getQueryParameter("city");
                            String query = uri.getQueryParameter("voucher");
                            CityInfo cityInfo = CityRegistry.findCityByName(city.toLowerCase(), this);

                            if (cityInfo != null) {
                                // Builds the provider's point from the city's provider
                                // configuration, looked up by the lower-cased provider name.
                                SharingPoint geo = new ProviderRepository()
                                        .getUrbiGeoPointObjectForProvider(provider, cityInfo.getProviderConfig().optJSONObject(provider), MapsActivity.this);
                                TransitRequest perf = new ProviderRepository().getRequest(provider, MapsActivity.this);
                                LaunchCallback launchCallback = new LaunchCallback(this, geo, VoucherActivity.Mode.GO_LOGIN);
                                // Nothing happens when the user is already logged in to that
                                // provider. Otherwise a voucher in the link starts the voucher
                                // login flow if LaunchCallback allows it, and the plain
                                // registration screen opens in every other case.
                                if (!perf.isLoggedIn(provider)) {
                                    if (launchCallback.canLaunch() && !TextUtils.isEmpty(query)) {
                                        launchCallback.launch();
                                        // Here the city switch follows the launch, while the shop
                                        // case switches first.
                                        switchCity(cityInfo, false);
                                    } else {
                                        new RegistrationLauncher().open(this, geo);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        } else if (uri.getScheme().equalsIgnoreCase("opmatka")) {
            switch (uri.getAuthority()) {
                case "book":
                    try {
                        // origin and destination are parsed by LocationParser. The booking opens
                        // only when the origin parses; a null destination is passed on as is, and
                        // exceptions are logged.
                        String start = uri.getQueryParameter("origin");
                        String end = uri.getQueryParameter("destination");
                        String provider = uri.getQueryParameter("provider");
                        CoordinateHolder currentPosistion = LocationParser.getLocationFromString(start);
                        CoordinateHolder finalPosison = LocationParser.getLocationFromString(end);
                        if (currentPosistion != null) {
                            AppUtils.openBooking(this, provider, currentPosistion, finalPosison);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                    break;
            }
        }
    }

    /**
     * Records a point for focusPendingItem to select: the first argument is the point id and the
     * second its provider.
     */
    private void setPendingBooking(String string, String string2) {
        MapConfig.pendingSelection.put("id", string);
        MapConfig.pendingSelection.put("provider", string2);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        AppUtils.logDebug(TAG, "manageIntent");
        String action = intent.getAction();
        // The data string is checked first, so an intent without data yields a null uri instead of
        // a parse call.
        Uri uri = intent.getDataString() == null ? null : Uri.parse(intent.getDataString());

        // Only ACTION_VIEW intents with data are treated as deep links; the extras below are read
        // for every intent.
        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            handleUri(uri.toString());
        }

        // EXTRA_PARAMS names the kind of notification or service message. The numbered
        // EXTRA_PARAMS2 to EXTRA_PARAMS5 extras carry its payload, and their meaning changes from
        // kind to kind.
        String param = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
        if (!TextUtils.isEmpty(param)) {
            switch (param) {
                case "registration":
                    // PARAMS3 flags a changed user name, PARAMS4 is formatted into the username
                    // line and PARAMS5 into the password line. An empty password leaves just a
                    // colon on that line.
                    boolean userChanged = intent.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", false);
                    String userName = getString(R.string.username, intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4"));
                    String password = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS5");
                    if (TextUtils.isEmpty(password)){
                        password = ":";
                    }else{
                        password = getString(R.string.passowrd,password);
                    }
                    SpannableString userNameString = AppUtils.toSpannable(userName, true);
                    SpannableString passwordString = AppUtils.toSpannable(password, true);
                    // When the user name changed, a third highlighted line explaining it is
                    // appended after the username and password lines.
                    CharSequence concat = userChanged
                            ?
                            TextUtils.concat(
                                    userNameString,
                                    "\n",
                                    passwordString,
                                    "\n",
                                    AppUtils.toHighlightedSpannable(this,getString(R.string.username_changed)))
                            :
                            TextUtils.concat(
                                    userNameString,
                                    "\n",
                                    passwordString);

                    Dialog dialog =
                            DialogUtils.createMessageDialog(this,
                                    getString(R.string.registration_congratulation),
                                    concat.toString(),
                                    true);
                    dialog.show();
                    break;
                case "status_change":
                    String title = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                    String message = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
                    RideStatus status = (RideStatus) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4");

                    // FINISHED and RUNNING show nothing, and the three named failure states get
                    // their own dialogs. Any other status shows a notification when both title and
                    // message are present, and otherwise opens the bookings screen.
                    switch (status) {
                        case UNAVAILABLE:
                            RideStatusDialogs.showUnavailable(this);
                            break;
                        case FINISHED:
                            break;
                        case PASSENGER_NO_SHOW:
                            RideStatusDialogs.showPassengerNoShow(this);
                            break;
                        case DRIVER_NO_SHOW:
                            RideStatusDialogs.showDriverNoShow(this);
                            break;
                        case RUNNING:
                            break;
                        default:
                            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message))
                                showStatusNotification(getApplicationContext(), title, message);
                            else
                                openBookings();
                    }

                    break;
                case "error":
                    String msg = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                    DialogUtils.showErrorDialog(this, msg);
                    break;
                case "reservation_finished":
                    // The finished reservation and its detail text come from PARAMS2 and PARAMS3;
                    // showBookingNotification does nothing for a null reservation.
                    Reservation reservation = (Reservation) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                    String details = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
                    showBookingNotification(reservation, getString(R.string.notification_taxi_finished), details);
                    break;
                case "ticket_expired":
                    showTicketExpiredDialog();
                    break;
                case "radar":

                    // A radar notification can carry a point to select later and a reservation to
                    // merge into the booking store, and either may be absent.
                    SharingPoint geoPoint = (SharingPoint) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                    if (geoPoint != null) {
                        setPendingBooking(geoPoint.id, geoPoint.provider);
                    }

                    Reservation reservationBase = (Reservation) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");

                    if (reservationBase != null) {
                        onBookingsLoaded(Lists.newArrayList(new Reservation[]{reservationBase}), reservationBase.provider);
                    }

//abbiamo cambiato l'intent da notifica
                    updateMenu();
                    // Forces a reload so the pending point can be found in the new results and
                    // selected by focusPendingItem.
                    refreshData(true);
                    break;
            }
        }
    }

    private void scheduleAlarms() {
        // Stored bike blocks get alarm id 1, fired after 30000 ms, that is 30 seconds.
        if (!userStore.getBikeBlocks().isEmpty()) {
            UrbiAlarmReciver.scheduleAlarmDelayed(this, 1, "bikemi", 30000L);
        }
        try {
            // The bought ticket is read under key_provider_ticket_bought; any error reading it or
            // scheduling is only logged.
            final Ticket ticket = userStore.getTicket("key_provider_ticket_bought");
            if (ticket != null) {
                //controllare se il ticket è scaduto o se puo' generare l'alert per la creazione
                if (AppUtils.isExpired(ticket) && TextUtils.isEmpty(ticket.getExtraFieldsString())) {
                    DialogUtils.createImageDialog(this, getString(R.string.ticket_expired, "hsl"), getString(R.string.note_desc_hsl_trip), R.drawable.img_note, false, getString(R.string.add_note), (dialog, which) -> {
                        Rental rental = new Rental();
                        rental.createRentalFromTicketBought(ticket);
                        AppUtils.openRentalNote(this, rental, 100);
                    }, getString(R.string.not_now), null).show();
                } else {
                    // Otherwise alarm id 5 is set for the expiry. getExpiration is in seconds, so
                    // an expiry 600 seconds from now gives 600 * 1000 = 600000 ms of delay.
                    UrbiAlarmReciver.scheduleAlarmDelayed(this, 5, "hsl", (ticket.getExpiration() * 1000L) - System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            AppUtils.logError(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * inizializzo la view
     */
    private void bindNavViews() {
        // Each text view sits inside its menu item's action view, so the lookups go through the
        // item and not through the activity layout.
        Menu menu = navigationView.getMenu();
        cityText = (TextView) menu.findItem(R.id.nav_switch_city).getActionView().findViewById(R.id.cityText);
        enelText = (TextView) menu.findItem(R.id.enelpremia).getActionView().findViewById(R.id.enelText);
    }

    /**
     * gestisce la ui di enel
     */
    private void updatePromotionMenu() {
        // The card item is hidden first and shown again only if the current city lists it among
        // its promotions.
        hideEnelMenuItem();
        if (!"exampleProduction".equals("exampleOp")) {
            if (MapConfig.currentCity != null) {
                JSONArray promotions = MapConfig.currentCity.getPromotions();
                if (promotions != null) {
                    navigationView.getMenu().findItem(R.id.itemHeaderPromotion).setVisible(true);
                    for (int i = 0; i < promotions.length(); i++) {
                        try {
                            JSONObject promotion = promotions.getJSONObject(i);
                            // Each promotion key is used twice: as the name of a menu item id,
                            // resolved with getIdentifier in this package and made visible, and as
                            // the switch value below.
                            String key = promotion.optString("key");
                            int identifier = getResources().getIdentifier(key, "id", getPackageName());
                            navigationView.getMenu().findItem(identifier).setVisible(true);
                            switch (key) {
                                case "enelpremia":
                                    updateEnelText();
                                    break;
                            }
                        } catch (JSONException e) {
                            // A malformed entry is skipped, and the loop goes on with the next
                            // promotion.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A city without a promotions array, like having no city at all, hides the
                    // promotions header.
                    navigationView.getMenu().findItem(R.id.itemHeaderPromotion).setVisible(false);
                }
            } else {
                navigationView.getMenu().findItem(R.id.itemHeaderPromotion).setVisible(false);
            }
        }
    }

    private void hideEnelMenuItem() {
        navigationView.getMenu().findItem(R.id.enelpremia).setVisible(false);
    }

    /**
     * Called with the current city's hasShop value, so the drawer shop entry follows the city.
     */
    private void setShopMenuVisible(boolean visible) {
        navigationView.getMenu().findItem(R.id.nav_shop).setVisible(visible);
    }


    private void updateInfoMenu(CityInfo cityInfo) {
        if (!"exampleProduction".equalsIgnoreCase("exampleOp")) {
            // The info item 6 is shown only for cities whose country equals italia, ignoring case.
            boolean visible = cityInfo.getCountry().equalsIgnoreCase("italia");
            navigationView.getMenu().findItem(R.id.info_and_support_item6).setVisible(visible);
        } else {
            navigationView.getMenu().findItem(R.id.info_and_support_item6).setVisible(false);
        }
    }

    /**
     * lancia il dialog che chiede se è possibile passare attraverso enel
     */
    private void showEnelDialogIfNeeded() {
        // The card dialog appears only when no card is stored and its show preference, true by
        // default, is still set.
        if (TextUtils.isEmpty(CityRegistry.getString(this, "ENEL_KEY"))) {
            if (CityRegistry.getBoolean(this, "enel_dialog_key_show", true)) {
                DialogUtils.showEnelDialog(this);
            }
        }
    }

    /**
     * aggiorna le card con la versione di enel
     */
    private void updateEnelText() {
        String enelCardString = CityRegistry.getString(this, "ENEL_KEY");
        if (!TextUtils.isEmpty(enelCardString)) {
            // The stored card is JSON, parsed with the shared Gson instance.
            EnelCard enelCard = ContextUtils.getGson().fromJson(enelCardString, EnelCard.class);
            // The server check runs only until the card-checked flag in MapConfig is set, which
            // the code 24 result or error does.
            if (!MapConfig.enelCardChecked) {
                submitEnelCard(enelCard);
            }
            // The display keeps only the last three characters, after a fixed run of thirteen mask
            // characters: a number ending 4321 shows the mask followed by 321. This needs a number
            // at least three characters long.
            enelText.setText("\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf" + enelCard.getNumber().substring(enelCard.getNumber().length() - 3, enelCard.getNumber().length()));
            enelText.setVisibility(View.VISIBLE);
        } else {
            enelText.setText("");
            enelText.setVisibility(View.GONE);
        }
    }

    /**
     * submit per controllare che la carta sia promotor
     */
    private void submitEnelCard(EnelCard enelCard) {
        // The outcome arrives as code 24 in onBundleReceived or onError, and a 404 there clears
        // the stored card.
        new TransitRequest(this).checkEnelCard(enelCard.getNumber(), this);
    }

    @Override
    public boolean switchCity(CityInfo city, boolean zoomOnCity) {
        // Passes reset as true, so the result is the content fragment's zoomOnCity answer whenever
        // the city actually changes.
        return switchCity(city, zoomOnCity, true);
    }

    /**
     * cambia la città con il set dei risultati
     */
    private boolean switchCity(CityInfo cityInfo, boolean zoomOnCity, boolean reset) {
        // Returns false and changes nothing for a null city, or for a city whose name matches the
        // current one ignoring case.
        if (cityInfo == null) {
            return false;
        }

        if (MapConfig.currentCity == null || !MapConfig.currentCity.getName().equalsIgnoreCase(cityInfo.getName())) {
            // Queued requests and cached offers belong to the old city, so they are dropped before
            // the new city is set and stale results do not mix into its cache.
            RequestQueueManager.getInstance().cancelAll();
            OfferCache.getInstance().clear();
            OfferCache.getInstance().clearRefreshRequest();
            CityManager.setCity(cityInfo, this);
            String city = cityInfo.getName();
            // A string resource named after the city, when one exists, supplies the display name;
            // getIdentifier returns 0 otherwise, and the raw name is kept.
            int identifier = getResources().getIdentifier(city, "string", getPackageName());
            if (identifier > 0) {
                city = getResources().getString(identifier);
            }
            if (cityText != null && !TextUtils.isEmpty(city)) {
                // Only the first letter is upper-cased, so milano becomes Milano; the shown name
                // is also attached to crash reports.
                city = city.substring(0, 1).toUpperCase() + city.substring(1);
                cityText.setText(city);
                Crashlytics.setString("cityName", city);
            } else {
                cityText.setText("");
            }

            updatePromotionMenu();
            // FetchState is reset and any open detail is closed, so the new city starts from an
            // empty screen.
            FetchState.reset(true, this);
            contentFragment.closeDetail();
            showEnelDialogIfNeeded();
            setShopMenuVisible(CityRegistry.getCurrentCity(this).hasShop());
            updateInfoMenu(cityInfo);
            // The tooltip and changelog appear when the changelog city is a different object from
            // the new current city. showChangelog then compares names itself and fetches at most
            // once per city.
            if (MapConfig.changelogCity != MapConfig.currentCity) {
                contentFragment.showCityTooltip();
                showChangelog();
            } else {
                contentFragment.hideTooltip();
            }
            updateShortcuts();
            // Offers are not requested directly: waitForConnection calls refreshData once the
            // request queue reports ready.
            getHandler().post(waitForConnection);
            // Cities whose providers include that tag also run the registration check in
            // registerSharengo.
            if (Stream.of(MapConfig.currentCity.getProviders()).anyMatch(provider -> "sharengo".equals(provider))) {
                registerSharengo();
            }
            // Only with reset set does the fragment zoom; checkLastKnownLocation passes false and
            // centres on the user instead.
            return reset ? contentFragment.zoomOnCity(zoomOnCity) : false;
        } else {
            return false;
        }
    }


    /**
     * apre il picker delle città
     */
    private void showCityPicker() {
        DisplayUtils.showCityPicker(this, city -> {
            // A null from the picker is ignored, and only a real city goes to onCitySelected.
            if (city != null) {
                onCitySelected(city);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer state after the restored state is applied.
        drawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(final Configuration newconfiguration) {
        super.onConfigurationChanged(newconfiguration);
        // Passed on so the toggle re-reads its resources after a configuration change.
        drawerToggle.onConfigurationChanged(newconfiguration);
    }

    public void setRefreshing(boolean value) {
        // Does nothing until swipeRefresh has been bound in onCreate.
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(value);
    }


    /**
     * apre la pagina dei bookings
     */
    private void openBookings() {
        Intent bookingIntent = new Intent(getApplication(), BookingsActivity.class);
        // Clear-top and single-top reuse an existing bookings screen instead of stacking another.
        // Request code 1012 returns to onActivityResult, where an OK result shows the chosen
        // reservation on the map.
        bookingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(bookingIntent, 1012);
        contentFragment.collapsePanel();
    }


    /**
     * mostra lo stato della corsa attuale
     */
    private void showStatusNotification(Context context, String title, String message) {
        AppUtils.showRideStatus(this, title, message);
        contentFragment.collapsePanel();
    }

    private void restoreLocationFlag(Bundle savedInstanceState) {

        // On a fresh start there is nothing to restore, and the flag keeps its false default.
        if (savedInstanceState != null) {
            requestingLocationUpdates = savedInstanceState.getBoolean(
                    MREQUESTINGLOCATIONUPDATESKEY);
        }
    }

    @Override
    public void requestLocationPermission(int requestCode) {
        // When the system would show no rationale for either permission, the request goes straight
        // to the system. Otherwise an explanation dialog comes first, and each of its buttons gets
        // a PermissionDialogListener with the same request code.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat
                .shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ContextUtils.askRequiredPermission(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        } else if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = DialogUtils.createConfirmDialog(MapsActivity.this, "",
                    getString(R.string.urbi_need_access_your_location), true, null,
                    new PermissionDialogListener(this, requestCode),
                    null, new PermissionDialogListener(this, requestCode));
            permissionDialog.show();
        }
    }

    private void checkLastKnownLocation() {
        AppUtils.logDebug(TAG, "canAskGetLastKnowLocation");
        // Reads the last fix known to the API client. With none, the stored current city from
        // CityRegistry is switched to instead.
        Location lastKnowLocation = AppUtils.getLastKnownLocation(this, googleApiClient);
        if (lastKnowLocation != null) {
            CityInfo location = CityRegistry.findCity(lastKnowLocation, getApplicationContext(), null);
            MapConfig.lastLocation = lastKnowLocation;
            // pendingCitySwitch asks for an immediate switch without zoom, then a centring on the
            // user, and is cleared afterwards. Otherwise the city is only recorded as pending and
            // fetched through CityManager.
            if (MapConfig.pendingCitySwitch) {
                switchCity(location, true, false);
                contentFragment.centerOnLocation();
                MapConfig.pendingCitySwitch = false;
            } else {
                MapConfig.pendingCity = location;
                CityManager.fetchCity(location, this);
            }
        } else {
            switchCity(CityRegistry.getCurrentCity(this), false);
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void updateShortcuts() {
        // App shortcuts exist from API 25, and below that nothing happens.
        if (ContextUtils.hasNMR1()) {
            ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            CityInfo currentCity = CityRegistry.getCurrentCity(this);
            // The city shortcut needs both a current city and a last fix. It opens TripActivity
            // with directions from the fix to the city centre, for example startcoord=45.0,9.0 and
            // endcoord=45.4,9.2.
            if (currentCity != null && MapConfig.lastLocation != null) {
                Intent dummyIntent = new Intent(getApplicationContext(), TripActivity.class);
                dummyIntent.setAction(Intent.ACTION_VIEW);
                dummyIntent.setData(Uri.parse("urbi://directions").
                        buildUpon().
                        appendQueryParameter("endcoord", currentCity.getLatitude() + "," + currentCity.getLongitude()).
                        appendQueryParameter("startcoord", MapConfig.lastLocation.getLatitude() + "," + MapConfig.lastLocation.getLongitude()).
                        build());
                ShortcutInfo enterTripShortcut = new ShortcutInfo.
                        Builder(this, currentCity.getName()).
                        setShortLabel(currentCity.getName()).
                        setLongLabel(getString(R.string.add_shortucut_on_desk)).
                        setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher_trip_round)).
                        setIntent(dummyIntent).
                        build();
                shortcuts.add(enterTripShortcut);
            }
            // Work and home shortcuts need a logged-in user with the matching information field
            // set, and their directions carry only an end coordinate.
            if (SessionManager.isLoggedIn()) {
                AppInjector appInjector = AppInjector.getInstance();
                try {
                    User user = (User) appInjector.getUser();
                    if (!TextUtils.isEmpty(user.getUserInformationWork())) {
                        Intent dummyIntent = new Intent(getApplicationContext(), TripActivity.class);
                        dummyIntent.setAction(Intent.ACTION_VIEW);
                        dummyIntent.setData(Uri.parse("urbi://directions").
                                buildUpon().
                                appendQueryParameter("endcoord", user.getUserInformation().getLatWork() + "," + user.getUserInformation().getLngWork()).
                                build());
                        ShortcutInfo enterTripShortcut = new ShortcutInfo.
                                Builder(this, getString(R.string.work)).
                                setShortLabel(getString(R.string.work)).
                                setLongLabel(getString(R.string.add_work_on_desk)).
                                setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher_trip_round)).
                                setIntent(dummyIntent).
                                build();
                        shortcuts.add(enterTripShortcut);

                    }
                    if (!TextUtils.isEmpty(user.getUserInformationHome())) {
                        Intent dummyIntent = new Intent(getApplicationContext(), TripActivity.class);
                        dummyIntent.setAction(Intent.ACTION_VIEW);
                        dummyIntent.setData(Uri.parse("urbi://directions").
                                buildUpon().
                                appendQueryParameter("endcoord", user.getUserInformation().getLatHome() + "," + user.getUserInformation().getLngHome()).
                                build());
                        ShortcutInfo enterTripShortcut = new ShortcutInfo.
                                Builder(this, getString(R.string.home)).
                                setShortLabel(getString(R.string.home)).
                                setLongLabel(getString(R.string.add_home_on_desk)).
                                setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher_trip_round)).
                                setIntent(dummyIntent).
                                build();
                        shortcuts.add(enterTripShortcut);
                    }
                } catch (Exception ex) {
                    // A failure while reading the user stops adding further shortcuts, but any
                    // already in the list are still published.
                    ex.printStackTrace();
                }
            }

            // An empty list leaves the previously published shortcuts in place instead of clearing
            // them.
            if (!shortcuts.isEmpty()) {
                shortcutManager.setDynamicShortcuts(shortcuts);
            }
        }
    }

    /**
     * chiamato dopo il fetch
     */
    @Override
    public void requestLocationSettings(boolean alert) {
        AppUtils.logDebug(TAG, "canAskGetLastKnowLocationUpgrade");

        // Runs only when there is no fix or the last one is not recent per LocationUtils.isRecent.
        // It also runs only while settings have not been asked yet, unless alert forces it; the
        // REQUEST_CHECK_SETTINGS result sets that flag.
        if ((MapConfig.lastLocation == null ||
                !LocationUtils.isRecent(MapConfig.lastLocation))
                && (alert || !MapConfig.locationSettingsAsked)) {
            // Without a connected client nothing is requested; onConnected calls this again once
            // the connection is up.
            if (googleApiClient != null && googleApiClient.isConnected()) {
                // High accuracy with a 60000 ms interval and a 20000 ms fastest interval: fixes
                // are wanted about once a minute, but ones arriving every 20 seconds are accepted.
                locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(60000);
                locationRequest.setFastestInterval(20000);

                // setAlwaysShow(true) keeps the resolution dialog from offering to suppress itself
                // in future.
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest)
                        .setAlwaysShow(true);

                Task<LocationSettingsResponse> task =
                        LocationServices.getSettingsClient(this).
                                checkLocationSettings(builder.build());
                // When settings already satisfy the request, updates start if permission is held;
                // otherwise permission is asked for.
                task.addOnSuccessListener(this, locationSettingsResponse -> {
                    if (!ContextUtils.checkRequiredPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !ContextUtils.checkRequiredPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        startLocationUpdates();
                    } else {
                        requestLocationPermission(REQUEST_CODE_PERMISSION_LOCATION);
                    }
                });

                // Every failure is cast to ApiException. RESOLUTION_REQUIRED opens the system
                // dialog, whose answer comes back to onActivityResult as REQUEST_CHECK_SETTINGS.
                // SETTINGS_CHANGE_UNAVAILABLE shows the manual settings dialog only when GPS is
                // off, and other codes are ignored.
                task.addOnFailureListener(this, e -> {
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                                ResolvableApiException rae = (ResolvableApiException) e;
                                rae.startResolutionForResult(MapsActivity.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException sendEx) {
                                AppUtils.logError(TAG, Log.getStackTraceString(sendEx));
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            if (!AppUtils.isGpsEnabled(MapsActivity.this)) {
                                DialogUtils.showLocationSettingsDialog(MapsActivity.this, null, null, null);
                                AppUtils.logError(TAG, "We cant do anithing");
                            }
                            break;
                    }


                });
            }
        }
    }

    private void startLocationUpdates() {
        //controlla se i permessi sono stati accettati altrimenti non li faccio
        if (googleApiClient.isConnected() &&
                !ContextUtils.checkRequiredPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                !ContextUtils.checkRequiredPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // With a null Looper the fused provider delivers locationCallback on the calling
            // thread's looper.
            LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest,
                    locationCallback,
                    null /* Looper */);
            // Set only when the request was actually issued, so stopLocationUpdates removes
            // updates only if some were requested.
            requestingLocationUpdates = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResult) {
        AppUtils.logDebug(TAG, "onRequestPermissionsResult");
        // For the last-location code, a grant reads the last fix and tells the fragment, while a
        // refusal clears the city and opens the picker.
        if (requestCode == REQUEST_CODE_PERMISSION_LAST_LOCATION) {
            if (PermissionUtils.allGranted(grantResult)) {
                checkLastKnownLocation();
                contentFragment.onLocationPermissionGranted();
            } else {
                resetCityAndPrompt();
                AppUtils.logDebug(TAG, "onRequestPermissionsResult REQUEST_CODE_PERMISSION_LAST_LOCATION non concesso");
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            // For the location code, a grant also starts the settings check for live updates; a
            // refusal is only logged.
            if (PermissionUtils.allGranted(grantResult)) {
                checkLastKnownLocation();
                requestLocationSettings(false);
                contentFragment.onLocationPermissionGranted();
            } else {
                AppUtils.logDebug(TAG, "onRequestPermissionsResult REQUEST_CODE_PERMISSION_LAST_LOCATION non concesso");
            }
        } else {
            // Any other code goes to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        }
    }


    private void applyVisualMode() {
        // Both calls pass false for switching, so a fragment not yet present is added to the
        // container rather than replacing one.
        switch (visualMode) {
            case LIST:
                visualMode = VisualMode.LIST;
                showListFragment(false, false);
                break;
            case MAP:
                visualMode = VisualMode.MAP;
                showMapFragment(false, false);
                break;
        }
        updateNavVisibility();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(MREQUESTINGLOCATIONUPDATESKEY, requestingLocationUpdates);
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        AppUtils.logDebug(TAG, "onRestoreInstanceState");
        // Rebuilds the promotion items, since the navigation view does not save its own state.
        updatePromotionMenu();
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void checkOnboarding() {
        if ("exampleProduction".equalsIgnoreCase("exampleOp")) {
            if (!SessionManager.isLoggedIn()) {
                openOnboarding();
            }
        }
    }

    /**
     * il controllo dell'onbording solo del prima registrazione sono sulla data
     */
    @SuppressWarnings("all")
    private void registerSharengo() {
        if (!"exampleProduction".equals("exampleOp")) {
            // The stored registration-check time is 0 when no check has run yet; then the check
            // runs at once and the current time is stored.
            long sharengoCheckDateValue = CityRegistry.getLong(this, "key_sharengo_registration", 0L);
            if (sharengoCheckDateValue == 0) {
                // Runs on the serial AsyncTask executor, so checks never overlap.
                new OnboardingCheckTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                CityRegistry.putLong(this, "key_sharengo_registration", System.currentTimeMillis());
            } else {
                // Later checks run only when FormatUtils.isComapareToDateB accepts the current
                // time against the date FormatUtils.addDay derives from the stored time and 2.
                // Each run stores the new time.
                long dateB = FormatUtils.addDay(sharengoCheckDateValue, 2);
                //controllo la data ed in caso lo faccio
                if (FormatUtils.isComapareToDateB(System.currentTimeMillis(), dateB)) {
                    new OnboardingCheckTask(MapsActivity.this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                    CityRegistry.putLong(this, "key_sharengo_registration", System.currentTimeMillis());
                }
            }
        }
    }


    private void openOnboarding() {
        if ("exampleProduction".equals("exampleOp")) {
            Intent intent = new Intent(this, UrbiOnboardingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("SHOW_KEY_TYPE_FRAGMENT", 21);
            startActivityForResult(intent, REQUEST_ONBOARDING);
        }
    }

    private void showChangelog() {
        // Proceeds only when a city is set and no changelog has been handled for a city of that
        // name. changelogCity is updated at once, so repeated calls for the same city before the
        // response arrives do not fetch again.
        if (MapConfig.currentCity != null && (MapConfig.changelogCity == null || !MapConfig.changelogCity.getName().equalsIgnoreCase(MapConfig.currentCity.getName()))) {
            MapConfig.changelogCity = MapConfig.currentCity;
            CityInfo current = MapConfig.currentCity;
            final int fromVersion = CityManager.getSeenChangelogVersion(this);
            final int toVersion = CityManager.getChangelogVersion(this);
            // A per-city flag keyed by city name plus target version, for example roma5, starts
            // true and is cleared on the first response. So each city fetches the changelog for a
            // version once, even when the global seen version is current.
            final boolean show = CityRegistry.getBoolean(this, MapConfig.currentCity.getName() + String.valueOf(toVersion), true);
            // Fetches when the globally seen version is older, say 3 against 5, or when the
            // per-city flag is still set.
            if (fromVersion < toVersion || show) {


                // The template's placeholders are filled in turn: the city name or generic, the
                // default locale's language code, and both versions, e.g. fromVersion 3 and
                // toVersion 5.
                String finalURL = ServiceUrl.URL_TUTORIAL.getUrl();

                finalURL = finalURL.replace("{{city}}", MapConfig.currentCity != null && MapConfig.currentCity.getName() != null ? MapConfig.currentCity.getName() : "generic");
                finalURL = finalURL.replace("{{language}}", Locale.getDefault().getLanguage());
                finalURL = finalURL.replace("{{fromVersion}}", "" + fromVersion);
                finalURL = finalURL.replace("{{toVersion}}", "" + toVersion);

                // richiesta GET del changelog
                GsonRequest<ChangelogResponse> tutorialChangelogRequest = new GsonRequest<>(finalURL,
                        0,
                        ChangelogResponse.class,
                        new Response.Listener<ChangelogResponse>() {
                            @Override
                            public void onResponse(ChangelogResponse response) {
                                // The per-city flag is cleared on any delivered response, before
                                // its status is checked, so a non-200 reply also ends attempts for
                                // that city and version.
                                CityRegistry.putBoolean(MapsActivity.this, current.getName() + String.valueOf(toVersion), false);
                                if (response != null) {
                                    // Only a 200 status with a changelog list shows the dialog and
                                    // marks the version as seen.
                                    if (response.response == 200) {
                                        if (response.changelog != null) {
                                            showWhatsNew(response.changelog);
                                            CityManager.markChangelogSeen(MapsActivity.this);
                                        }
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            // Errors are ignored; the per-city flag stays set, so the next switch
                            // to that city tries again.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });


                QuadeRio.getInstance().addToRequestQueue(tutorialChangelogRequest, "changelog");
            }
        }
    }

    public void showWhatsNew(ArrayList<ChangelogItem> changelog) {
        // Shown only while the app is in the foreground. Any earlier copy is removed first, and
        // the back stack entry lets the back key dismiss it.
        if (ForegroundTracker.getInstance().isInForeground()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag(WhatsNewFragment.TAG);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);


            final WhatsNewFragment whatsNew = WhatsNewFragment.newInstance(changelog);
            whatsNew.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogNoTitle);
            whatsNew.show(ft, WhatsNewFragment.TAG);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.logDebug(TAG, "onPause");
        resumed = false;

        AppEventsLogger.deactivateApp(this);
        // On Nougat and later, updates keep running in picture-in-picture. On every version they
        // also keep running while a settings result is awaited.
        if (ContextUtils.hasNougat()) {
            if (!isInPictureInPictureMode() && googleApiClient != null && !awaitingGpsResult) {
                stopLocationUpdates();
            }
        } else {
            if (googleApiClient != null && !awaitingGpsResult) {
                stopLocationUpdates();
            }
        }
        // Paired with registerBroadcastReceiver in onResume.
        unregisterBroadcastReceiver();
    }

    protected void stopLocationUpdates() {
        if (requestingLocationUpdates) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onStart() {
        AppUtils.logDebug(TAG, "OnStart");
        if (googleApiClient != null) {
            Action viewAction = Action.newAction(Action.TYPE_VIEW, "Maps Page",
                    Uri.parse("http://host/path"), Uri.parse("android-app://" + getPackageName() + "/http/host/path"));
            // The app indexing view action started here is ended with an identical action in
            // onStop.
            AppIndex.AppIndexApi.start(googleApiClient, viewAction);
        }
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onStart();
    }

    @Override
    protected void onStop() {
        AppUtils.logDebug(TAG, "onStop");
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Action viewAction = Action.newAction(Action.TYPE_VIEW, "Maps Page",
                    Uri.parse("http://host/path"), Uri.parse("android-app://" + getPackageName() + "/http/host/path"));
            AppIndex.AppIndexApi.end(googleApiClient, viewAction);

        }
        // The receiver is registered in onStart and removed here in onStop.
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, and the empty catch absorbs that.
            unregisterReceiver(connectivityReceiver);
        } catch (Exception ex) {
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Firebase token refresh on the serial executor each time the screen resumes.
        new TokenRefreshTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        checkOnboarding();
        AppUtils.logDebug(TAG, "onResume");
        resumed = true;

        // Updates requested before the pause restart through a fresh settings check.
        if (requestingLocationUpdates) {
            requestLocationSettings(false);
        }

        QuadeRio.getInstance().trackScreen("Home Screen");
        AppEventsLogger.activateApp(this);

        // A refresh requested while this screen was away is honoured here once, then cleared.
        if (OfferCache.getInstance().isRefreshRequested()) {
            setRefreshing(true);
            contentFragment.reload(true);
            OfferCache.getInstance().clearRefreshRequest();
        }
        // Connecting leads to onConnected, and resumed is already true by then.
        connectGoogleApiClient();
        // registerBroadcastReceiver first drops any existing receiver, so repeated resumes never
        // register twice.
        registerBroadcastReceiver();
    }


    @Override
    protected void onDestroy() {
        AppUtils.logDebug(TAG, "onDestroy");
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
        // The request queue is stopped on every destroy, configuration changes included.
        RequestQueueManager.getInstance().stop();
        presenter.unregister();
        super.onDestroy();
        // Only a real finish, not a recreation, wipes the static map state and cancels alarm 2.
        if (isFinishing()) {
            //azzera mapconfig
            MapConfig.reset();
            OfferCache.getInstance().clearRefreshRequest();
            FetchState.reset(true, this);
            UrbiAlarmReciver.cancelAlarmAction(this, 2, "");
        }
    }

    @SuppressWarnings("all")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Load menu xml to toolbar
        getMenuInflater().inflate(R.menu.menu_main_activity_actions, menu);
        // Kept for showPlace, clearSearch, onBackPressed and the favourite toggle, which all act
        // on it later.
        optionsMenu = menu;
        updateMenu();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * mostro gli elementi del menu tranne i favoriti per le searcg
     */
    private void setGroupsVisible(Menu menu, boolean value) {
        try {
            if (menu != null) {
                // The two groups are exclusive. true shows the normal actions and hides the
                // favourite group; false, used while a place is shown, does the opposite.
                if (value) {
                    menu.setGroupVisible(R.id.group_normal, true);
                    menu.setGroupVisible(R.id.group_fav, false);
                } else {
                    menu.setGroupVisible(R.id.group_normal, false);
                    menu.setGroupVisible(R.id.group_fav, true);
                }
            }
        } catch (Exception ex) {
            AppUtils.logError(TAG, Log.getStackTraceString(ex));
        }
    }


    @SuppressWarnings("all")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean out;
        // The drawer toggle sees the item first; when it consumes it, the result is true.
        if (!drawerToggle.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    drawerLayout.openDrawer(GravityCompat.START);
                    out = true;
                    break;
                case R.id.action_myLocation:
                    contentFragment.moveToMyLocation();
                    out = true;
                    break;
                case R.id.action_profilo:
                    openSettings();
                    out = true;
                    break;
                case R.id.action_search:
                    openSearch();
                    out = true;
                    break;
                case R.id.action_close:
                    clearSearch();
                    out = true;
                    break;
                // Refresh reloads through refreshData(true) and drops any active place search.
                case R.id.action_refresh:
                    refreshData(true);
                    contentFragment.clearSearch();
                    out = true;
                    break;
                case R.id.action_fav:
                    // The checked state mirrors whether the shown place is a favourite. A checked
                    // item removes it by its place id and an unchecked one adds it. The check
                    // state and icon flip only when FavoritePlaces reports success.
                    CoordinateHolder place = contentFragment.getSelectedPlace();
                    if (place != null) {

                        boolean isFav;
                        if (item.isChecked()) {
                            isFav = FavoritePlaces.remove(place.getGooglePlaceId());
                        } else {
                            isFav = FavoritePlaces.add(this, place);
                        }
                        if (isFav) {
                            item.setChecked(!item.isChecked());
                            optionsMenu.findItem(R.id.action_fav).setIcon(item.isChecked() ?
                                    R.drawable.ic_fav_star_pink :
                                    R.drawable.ic_fav_star_grey);
                        }
                        contentFragment.updatePlace(place);
                    }
                    out = true;
                    break;
                default:
                    out = super.onOptionsItemSelected(item);
                    break;
            }
        } else {
            out = true;
        }
        return out;
    }

    public void clearSearch() {
        contentFragment.clearSearch();
        // An empty title brings back the home button, and the normal action group replaces the
        // favourite one.
        setActionBarTitle("");
        setGroupsVisible(optionsMenu, true);
    }

    /**
     * aprie la ricerca di destinazione
     */
    private void openSearch() {
        Intent intent = new Intent(this, UrbiSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The chosen place returns as REQUEST_SEARCH in onActivityResult.
        startActivityForResult(intent, REQUEST_SEARCH);
        contentFragment.closeDetail();
    }

    /**
     * open Settings
     */
    private void openSettings() {
        Intent intent = new Intent(this, SettingsCustomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQUEST_TRIP);
        ContextUtils.enterPendingTrasaction(this);
        contentFragment.closeDetail();
    }

    private void handleLocation(Location location) {
        // A null location is ignored. With auto-switching on, the city found for the location
        // becomes current; after a manual pick it is only stored as pending and fetched.
        if (location != null) {
            CityInfo city = CityRegistry.findCity(location, getApplicationContext(), MapConfig.lastLocation);
            if (MapConfig.autoSwitchCity) {
                switchCity(city, false);
            } else {
                MapConfig.pendingCity = city;
                CityManager.fetchCity(city, this);
            }
        }
    }

    private void reloadIfNeeded(boolean isRefreshed) {
        // Consumes MapConfig.needsReload once: it reloads the fragment, clears any pending refresh
        // request, then resets the flag.
        if (MapConfig.needsReload) {
            contentFragment.reload(isRefreshed);
            OfferCache.getInstance().clearRefreshRequest();
            MapConfig.needsReload = false;
        }
    }

    @Override
    public void refreshData(boolean isRefreshed) {
        String token = AppInjector.getInstance().getToken();
        // A logged-in user with no token yet does not load; TokenRefreshTask supplies the token.
        // Logged-out users always load.
        if (SessionManager.isLoggedIn()) {
            if (!TextUtils.isEmpty(token)) {
                loadData(isRefreshed, false);
            }
        } else {
            loadData(isRefreshed, false);
        }
    }

    // usa la cache se presente, altrimenti scarica di nuovo le offerte
    private void loadData(boolean isRefreshed, boolean forceInvalidateCache) {
        // The spinner turns on in both branches, and onLoadFinished turns it off once no loads
        // remain.
        setRefreshing(true);
        // forceInvalidateCache bypasses a non-empty cache, as when settings return OK. A fetch
        // reports back to this activity as the callback.
        if (!OfferCache.getInstance().isEmpty() && !forceInvalidateCache) {
            showCachedOffers(isRefreshed);
        } else {
            OfferFetcher.getInstance().fetch(this, isRefreshed, this);
        }

    }

    @Override
    public void onSettingChanged(String id) {
        //metodo wrapper per semplificare l'update dei markers per provider
        if (MapConfig.currentCity != null) {
            // Every provider tag of the current city gets the setting applied, with a request
            // bound to that city. For the parking setting the tag city is added to the list as
            // well.
            ProviderRepository providerRepo = new ProviderRepository();
            ArrayList<String> cityProviders = MapConfig.currentCity.getProviderTags(this);
            //specifico per il parcheggio
            if (id.equals("settings_parking")) {
                cityProviders.add("city");
            }
            for (String providerTag : cityProviders) {
                TransitRequest perf = providerRepo.getRequest(providerTag, getApplicationContext());
                // Tags for which ProviderRepository has no request are skipped.
                if (perf != null) {
                    perf.setCity(MapConfig.currentCity, providerTag);
                    applyProviderSetting(id, perf, providerTag);
                }
            }
        }
    }

    @Override
    public void applyProviderSetting(String id, TransitRequest perf, String providerTag) {
        // Gas and parking fetches happen only for providers whose point is a StationProvider with
        // the matching station flag. Taxi parkings are fetched under TaxiParkProvider.providerName
        // whatever the tag, and wifi needs no city name. Unknown ids do nothing.
        switch (id) {
            case "settings_gas":
                SharingPoint providerGeoPoint = new ProviderRepository().getUrbiGeoPointObjectForProvider(providerTag);
                if (providerGeoPoint != null) {
                    if (providerGeoPoint instanceof StationProvider) {
                        StationProvider pdmpProvider = (StationProvider) providerGeoPoint;
                        if (pdmpProvider.isHasGasolineStation()) {
                            perf.fetchGasStations(MapConfig.currentCity.getName(), pdmpProvider.provider, this);
                        }
                    }
                }
                break;
            case "settings_parking":
                providerGeoPoint = new ProviderRepository().getUrbiGeoPointObjectForProvider(providerTag);
                if (providerGeoPoint != null) {
                    if (providerGeoPoint instanceof StationProvider) {
                        StationProvider pdmpProvider = (StationProvider) providerGeoPoint;
                        if (pdmpProvider.isHasParkingStation()) {
                            perf.fetchParkings(MapConfig.currentCity.getName(), pdmpProvider.provider, this);
                        }
                    }
                }
                break;
            case "taxipark_key":
                perf.fetchParkings(MapConfig.currentCity.getName(), TaxiParkProvider.providerName, this);
                break;
            case "settings_wifi":
                perf.fetchWifi(this);
                break;
        }
    }

    /**
     * Synchronized because load results arrive through several callbacks. loadCount holds the
     * number of loads still outstanding, as last reported by a code 35 result, and the completion
     * steps run only when it is 0.
     */
    synchronized void onLoadFinished(final ArrayList<SharingPoint> results, final boolean reload) {
        AppUtils.logDebug(TAG, "finishLoad " + loadCount);
        reloadIfNeeded(reload);
        // Null or empty results skip drawing but still notify the fragment.
        if (results != null) {
            if (!results.isEmpty()) {
                showResults(results, visualMode == VisualMode.MAP);
            }
        }
        contentFragment.onResultsLoaded();
        // For example, after a code 35 result with PARAM3 = 2 the markers are drawn but the
        // spinner stays on. A later code 35 with 0 fits the markers on reload, hides loading,
        // selects the pending point and refreshes bookings.
        if (loadCount == 0) {
            if (reload) {
                contentFragment.setReloaded(true);
                contentFragment.fitMarkers();
            }
            contentFragment.hideLoading();

            //mostro l'elemento da attenzionare
            focusPendingItem();


            refreshBookings();
            setRefreshing(false);
        }
        contentFragment.onLoadCompleted();
    }

    private void focusPendingItem() {
        // The pending selection stays until a cached point matches both provider and id ignoring
        // case, so it survives loads that do not yet contain the point.
        if (MapConfig.pendingSelection.containsKey("id")) {
            String provider = MapConfig.pendingSelection.get("provider");
            String id = MapConfig.pendingSelection.get("id");
            SharingPoint points = Stream.of(
                    OfferCache.getInstance().getPoints())
                    .filter(value -> value.provider.equalsIgnoreCase(provider))
                    .filter(value -> value.id.equalsIgnoreCase(id))
                    .findFirst()
                    .orElse(null);
            if (points != null) {
                contentFragment.selectPoint(points);
                MapConfig.pendingSelection.clear();
            }
        }
    }

    @Override
    public void showResults(ArrayList<SharingPoint> result, boolean drawMarker) {
        LinkedHashMap markers = new LinkedHashMap<>();
        // AppUtils.buildMarkers returns the point list at index 0, which replaces the cache, and
        // when markers are drawn, the marker map at index 1. Without results an empty map goes to
        // showMarkers.
        SparseArray<Object> markerResults = AppUtils.buildMarkers(result, drawMarker);
        if (markerResults != null && markerResults.size() > 0) {
            ArrayList<SharingPoint> results = (ArrayList<SharingPoint>) markerResults.get(0);
            OfferCache.getInstance().setPoints(results);
            if (drawMarker) {
                markers = (LinkedHashMap) markerResults.get(1);
            }
        }
        contentFragment.showMarkers(markers);
    }


    public void showMapMode() {
        // showMapFragment returns true when the map fragment already existed and was re-attached,
        // and then only onMapShown runs. A newly added fragment gets the cached markers and a
        // completion pass through onLoadFinished(null, false).
        if (showMapFragment(true, false)) {
            contentFragment.onMapShown();
        } else {
            if (!OfferCache.getInstance().isEmpty()) {
                contentFragment.showMarkers(OfferCache.buildMarkerMap(OfferCache.getInstance().getPoints()));
            }
            onLoadFinished(null, false);
        }

        visualMode = VisualMode.MAP;
        // The chosen mode is stored so onCreate can restore it.
        CityRegistry.putInt(this, "last_visual_mode", visualMode.ordinal());

    }

    public void showListMode() {
        // Works like showMapMode; a new list fragment gets its completion pass with reload set to
        // true.
        if (showListFragment(true, false)) {
            contentFragment.collapsePanel();
            contentFragment.onListShown();
        } else {
            onLoadFinished(null, true);
        }
        visualMode = VisualMode.LIST;
        CityRegistry.putInt(this, "last_visual_mode", visualMode.ordinal());
    }

    @Override
    public int getToolbarHeight() {
        // Returns 0 before the toolbar is bound.
        return toolbar != null ? toolbar.getHeight() : 0;
    }

    @Override
    public void onForceRefresh() {
        // Redraws from the cache as a refresh, then vibrates with a pattern of 0 ms wait and 100
        // ms on; repeat index -1 means no repeat.
        showCachedOffers(true);
        Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vib != null) {
            long[] pattern = {0, 100};
            vib.vibrate(pattern, -1);
        }
    }

    @Override
    public void onBookingsChanged() {


        refreshBookingView();
    }

    @Override
    public void onBookingCompleted() {
        AppUtils.logDebug(TAG, "showResultBooking");
        contentFragment.trackLocation();
        contentFragment.collapsePanel();
        contentFragment.showBookingProgress(true);
        refreshBookingView();
        // Finally asks the booking service for fresh data.
        refreshBookings();
    }

    private void showPlace(CoordinateHolder selected, boolean singleItem) {

        // Acts only once the options menu exists. In list mode the place opens walking directions
        // from the last fix; in map mode it is drawn and its detail is opened.
        if (optionsMenu != null) {
            switch (visualMode) {
                case LIST:
                    Bundle bundle = AppUtils.buildDirectionsBundle(this, selected.getAddress(), new LatLng(selected.getLatitude(), selected.getLongitude()), MapConfig.lastLocation);
                    AppUtils.openWalkingDirections(this, new LatLng(selected.getLatitude(), selected.getLongitude()), bundle);
                    break;
                case MAP:
                    contentFragment.showPlace(selected, true);
                    contentFragment.showPlaceDetail();
                    break;
            }

            // The toolbar switches to the favourite group with the place name as title. singleItem
            // hides the star; otherwise the star shows the stored favourite state.
            setGroupsVisible(optionsMenu, false);
            setActionBarTitle(selected.name);
            if (singleItem) {
                optionsMenu.findItem(R.id.action_fav).setVisible(false);
            } else {
                boolean isFo = FavoritePlaces.isFavorite(selected.getGooglePlaceId());
                optionsMenu.findItem(R.id.action_fav).setChecked(isFo);
                optionsMenu.findItem(R.id.action_fav).setIcon(isFo ?
                        R.drawable.ic_fav_star_pink :
                        R.drawable.ic_fav_star_grey);
                optionsMenu.findItem(R.id.action_fav).setVisible(true);
            }
        }
    }

    public void refreshBookings() {
        // With a city, UrbiAlarmService is started with action code 4 and providersToFetch;
        // without one, only the booking view is refreshed.
        if (MapConfig.currentCity != null) {
            Intent offeringIntent = new Intent(MapsActivity.this, UrbiAlarmService.class);
            offeringIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", 4);
            offeringIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4", providersToFetch);
            MapsActivity.this.startService(offeringIntent);
        } else {
            refreshBookingView();
        }
    }

    private synchronized void onBookingsLoaded(ArrayList<Reservation> bookings, String provider) {
        AppUtils.logDebug(TAG, "finishLoadBooking " + provider + " " + bookings);
        // A non-empty list is stored through setReservations; null or empty clears that provider's
        // reservations, so an empty reply removes stale bookings.
        if (bookings != null && !bookings.isEmpty()) {
            MapConfig.getBookingStore().setReservations(bookings);
        } else {
            MapConfig.getBookingStore().clearProvider(provider);
        }
        refreshBookingView();
    }

    /**
     * refresh della view con tempo ridotto
     */
    private synchronized void refreshBookingView() {
        AppUtils.logDebug(TAG, "showResultBooking");
        ArrayList<Reservation> reservations = MapConfig.getBookingStore().getReservations();
        // The progress indicator is always hidden and the booking bar refreshed; reservation
        // markers are drawn only in map mode.
        contentFragment.showBookingProgress(false);
        if (reservations != null && !reservations.isEmpty()) {

            switch (visualMode) {
                case MAP:
                    contentFragment.showReservations(reservations);
                    break;
            }
        }
        contentFragment.refreshBookingBar();
    }

    private void openReservations() {
        try {
            // With no current reservations the history opens, and otherwise the bookings screen.
            // Any exception is swallowed, so the drawer can stay open then.
            ArrayList<Reservation> reservations = MapConfig.getBookingStore().getReservations();
            if (reservations == null || reservations.isEmpty()) {
                startActivity(new Intent(this, BookingHistoryActivity.class));
                contentFragment.collapsePanel();
            } else {
                openBookings();

            }
            drawerLayout.closeDrawer(Gravity.LEFT);
        } catch (Exception ex) {

        }
    }

    @SuppressWarnings("all")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.logDebug(TAG, "onActivityResult");
        switch (requestCode) {
            // Code 100 returns from the rental note screen. An OK result with a Rental that has
            // extra fields removes the stored ticket, so the expired-ticket dialog stops
            // appearing.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    Rental rental = (Rental) data.getSerializableExtra("PARAM1");
                    if (rental != null && !TextUtils.isEmpty(rental.extraFields)) {
                        CityRegistry.remove(this, "key_provider_ticket_bought");
                    }
                }
                break;
            case 1000:
                updateMenu();
                contentFragment.refreshUi();
                break;
            // An OK from settings reloads offers past the cache.
            case REQUEST_TRIP:
                if (resultCode == RESULT_OK) {
                    setRefreshing(true);
                    loadData(true, true);
                }
                break;
            case 1002:
                // With data, key 2 is a booking result; without data, only the booking views are
                // refreshed and the selection handled. The booking bar refreshes whatever the
                // result.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        int key = data.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", 0);
                        switch (key) {
                            case 2:
                                handleBookingResult(data);
                                break;
                        }
                    } else {
                        onBookingsChanged();
                        handleBookingSelection();
                    }
                }
                contentFragment.refreshBookingBar();
                break;
            case 1003:
                if (resultCode == RESULT_OK) {
                    contentFragment.handleBack();
                }
                break;
            case 1004:
                onBookingsChanged();
                break;
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    updateEnelText();
                }
                break;
            case 1006:
                onBookingsChanged();
                break;
            case REQUEST_SEARCH:
                if (resultCode == RESULT_OK) {
                    contentFragment.trackLocation(); //forzo il tracking del location
                    showPlace((CoordinateHolder) data.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS"), data.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", false));
                }
                break;
            case 1010:
                if (resultCode == RESULT_OK && data != null) {
                    int key = data.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", 0);
                    switch (key) {
                        case 2:
                            handleBookingResult(data);
                            break;
                    }
                }
                break;
            case 1012:
                if (resultCode == Activity.RESULT_OK) {
                    Reservation booking = (Reservation) data.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                    // The returned booking is drawn and its point selected on the map.
                    showBookingsAt(Lists.newArrayList(new Reservation[]{booking}), booking.urbiGeoPoint);
                }
                break;
            case REQUEST_ONBOARDING:
                if (resultCode == RESULT_OK) {
                    // Onboarding may ask the app to close. Either way, updates are then marked
                    // requested, so onResume runs the settings check.
                    boolean end = data.getBooleanExtra("com.quaderio.android.model.utility.HAVE_TO_CLOSE_APP", false);
                    if (end) {
                        finish();
                    }
                }
                requestingLocationUpdates = true;
                break;

            case REQUEST_CHECK_SETTINGS:
                // The settings dialog has answered, so onPause may stop updates again.
                awaitingGpsResult = false;
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (!ContextUtils.checkRequiredPermission(MapsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                                !ContextUtils.checkRequiredPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            startLocationUpdates();
                        } else {
                            requestLocationPermission(REQUEST_CODE_PERMISSION_LOCATION);
                        }
                        break;
                    default:
                        // On a refusal with settings never asked and GPS off, the user picks a
                        // city. Otherwise a known fix gets its time set to now and its city is
                        // chosen with zoom; with GPS on but no fix, the stored current city is
                        // used. Settings are not asked again unless forced.
                        if (!MapConfig.locationSettingsAsked && !AppUtils.isGpsEnabled(this)) {
                            showCityPicker();
                        } else {
                            if (MapConfig.lastLocation != null) {
                                MapConfig.lastLocation.setTime(System.currentTimeMillis());
                                switchCity(CityRegistry.findCity(MapConfig.lastLocation, this, MapConfig.lastLocation), true);
                            } else if (AppUtils.isGpsEnabled(this)) {
                                switchCity(CityRegistry.getCurrentCity(this), false);
                            }
                        }
                        MapConfig.locationSettingsAsked = true;
                        break;
                }

                break;
            default:
                // Any other code with fine location still missing clears the city and opens the
                // picker.
                if (ContextUtils.checkRequiredPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    resetCityAndPrompt();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleBookingResult(Intent data) {
        // PARAMS2 flags an unavailable ride, and PARAMS3 holds the ride, which is merged into the
        // store before the views update.
        if (data.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", false)) {
            RideStatusDialogs.showUnavailable(this);
        }
        Ride ride = (Ride) data.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
        onBookingsLoaded(Lists.newArrayList(new Reservation[]{ride}), ride.provider);
        onBookingsChanged();
        handleBookingSelection();
    }

    @Override
    public void updateMenu() {
    }

    private void resetCityAndPrompt() {
        // Clearing the city makes the next switchCity treat any city as new.
        MapConfig.currentCity = null;
        showCityPicker();
    }

    @Override
    public void onCitySelected(CityInfo information) {
        // A manual choice turns off auto-switching, so later fixes only record a pending city.
        MapConfig.autoSwitchCity = false;
        switchCity(information, false);
        if (contentFragment != null) {
            contentFragment.handleBack();
        }
    }

    private void showMapTab() {
        showMapMode();
        updateNavVisibility();
    }

    @Override
    public void onSharingPointSelected(SharingPoint geoPoint) {
        showMapTab();
        final SharingPoint point = geoPoint;
        // attende che la mappa sia pronta prima di selezionare il punto
        Runnable action = new Runnable() {
            @Override
            public void run() {
                if (contentFragment.isMapReady()) {
                    contentFragment.selectPoint(point);
                } else {
                    new Handler().postDelayed(this, 1000);
                }
            }
        };
        // The map may still be loading after the mode switch. The first selection attempt comes
        // after 1000 ms, and each not-ready check reposts the same runnable with another 1000 ms
        // delay.
        new Handler().postDelayed(action, 1000);
    }

    private void updateNavVisibility() {
        // Only the entry for the other mode is shown, so the drawer always offers a switch.
        switch (visualMode) {
            case LIST:
                navigationView.getMenu().findItem(R.id.nav_map).setVisible(true);
                navigationView.getMenu().findItem(R.id.nav_list).setVisible(false);
                break;
            case MAP:
                navigationView.getMenu().findItem(R.id.nav_map).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_list).setVisible(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (contentFragment != null) {
            // The content fragment handles back first. A visible close action means a place search
            // is shown, and back clears it. Otherwise the first press shows the exit toast, and a
            // second within 2000 ms leaves.
            if (!contentFragment.handleBack()) {
                if (backPressedOnce) {
                    super.onBackPressed();
                } else {
                    if (optionsMenu.findItem(R.id.action_close).isVisible()) {
                        clearSearch();
                    } else {
                        backPressedOnce = true;
                        AppUtils.showToast(this, TAG, getString(R.string.exit_app));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backPressedOnce = false;
                            }
                        }, 2000);
                    }
                }
            }
        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        AppUtils.logDebug(TAG, "onReceiveResult");
        // Results arriving while finishing are dropped. Code 16 refreshes bookings fully or just
        // the bar, per PARAM1. Codes 17 and 35 carry points in PARAM2 and the reload flag in
        // PARAM4, and 35 also sets the outstanding count from PARAM3. Code 39 shows a city
        // offering, and 82 ends a load with no results.
        if (!isFinishing() && resultData instanceof Bundle) {
            switch (resultCode) {
                case 16:
                    if (resultData.getBoolean("PARAM1")) {
                        refreshBookingView();
                    } else {
                        contentFragment.refreshBookingBar();
                    }
                    break;
                case 17:
                    onLoadFinished((ArrayList<SharingPoint>) resultData.getSerializable("PARAM2"), resultData.getBoolean("PARAM4", false));
                    break;
                case 35:
                    ArrayList<SharingPoint> results = (ArrayList<SharingPoint>) resultData.getSerializable("PARAM2");
                    loadCount = resultData.getInt("PARAM3");
                    onLoadFinished(results, resultData.getBoolean("PARAM4", false));
                    break;
                case 39:
                    CityOffering fetchCityOffering = (CityOffering) resultData.getSerializable("PARAM2");
                    contentFragment.showCityOffering(fetchCityOffering);
                    break;
                case 82:
                    onLoadFinished(null, false);
                    break;
            }
        }
    }

    @Override
    public void onBundleReceived(Object obj) {
        // Same scheme as onReceiveResult, but the code sits in PARAM1. Codes 25 and 34 are further
        // point results, 24 marks the card check done, and 68 stores the confirmed user id and
        // phone.
        if (!isFinishing() && obj instanceof Bundle) {
            Bundle resultData = (Bundle) obj;
            switch (resultData.getInt("PARAM1")) {
                case 17:
                    onLoadFinished((ArrayList<SharingPoint>) resultData.getSerializable("PARAM2"), resultData.getBoolean("PARAM4", false));
                    break;
                case 24:
                    MapConfig.enelCardChecked = true;
                    break;
                case 25:
                    onLoadFinished((ArrayList<SharingPoint>) resultData.getSerializable("PARAM2"), resultData.getBoolean("PARAM4", false));
                    break;
                case 34:
                    onLoadFinished((ArrayList<SharingPoint>) resultData.getSerializable("PARAM2"), resultData.getBoolean("PARAM4", false));
                    break;
                case 35:
                    loadCount = resultData.getInt("PARAM3");
                    ArrayList<SharingPoint> array = (ArrayList<SharingPoint>) resultData.getSerializable("PARAM2");
                    boolean isRefreshing = resultData.getBoolean("PARAM4", false);
                    //qui voglio una copia dell'oggetto
                    onLoadFinished(new ArrayList<>(array), isRefreshing);
                    break;
                case 68:
                    AppInjector appInjector = AppInjector.getInstance();
                    long id = resultData.getLong("PARAM2");
                    String phone = resultData.getString("PARAM5");
                    // The user is updated only when a phone is present and the id is non-zero, and
                    // failures reading or saving are logged.
                    if (!TextUtils.isEmpty(phone) && id != 0) {
                        try {
                            User user = (User) appInjector.getUser();
                            user.setId(id);
                            appInjector.saveUser(user);
                            appInjector.savePhone(phone);
                        } catch (Exception ex) {
                            AppUtils.logError(TAG, Log.getStackTraceString(ex));
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void onError(int resultCode, String provider, String message) {
        if (!isFinishing()) {

            switch (resultCode) {
                case 17:
                    // A failed load still goes through onLoadFinished(null, false), so the spinner
                    // and fragment state settle.
                    onLoadFinished(null, false);
                    break;
                case 24:
                    MapConfig.enelCardChecked = true;
                    try {
                        // The message is parsed as an HTTP status, and 404 clears the stored card;
                        // a non-numeric message is ignored by the empty catch.
                        if (Integer.parseInt(message) == 404) {
                            CityRegistry.putString(this, "ENEL_KEY", "");
                        }
                    } catch (Exception ex) {

                    }
                    break;
                case 25:
                    onLoadFinished(null, false);
                    break;
                case 34:
                    onLoadFinished(null, false);
                    break;
                case 35:
                    // A provider argument equal to Unauthorized401 logs the user out before the
                    // load is completed.
                    if (!TextUtils.isEmpty(provider) && provider.equals("Unauthorized401")) {
                        SessionManager.getInstance(this, false).logout(this);
                    }
                    onLoadFinished(null, false);
                    break;
                case 68:
                    // A failed code 68 logs the user out.
                    SessionManager.getInstance().logout(this);
                    break;

                default:
                    // Unhandled codes go to AppUtils.handleError.
                    AppUtils.handleError(this, resultCode, provider, message);
                    break;
            }
        }
    }


    @Override
    public MapContent getContentFragment() {
        return contentFragment;
    }

    @Override
    public void handleBookingSelection() {
        // With one booking, a Ride shows the ride status, with the reservation id and provider as
        // the two texts. Any other booking is shown on the map when Play services work, map mode
        // is active and it has a point; otherwise the bookings screen opens. Several bookings
        // always open that screen, and none does nothing.
        ArrayList<Reservation> bookings = MapConfig.getBookingStore().getReservations();
        if (bookings != null && !bookings.isEmpty()) {
            if (bookings.size() == 1) {
                contentFragment.collapsePanel();
                Reservation reservation = bookings.get(0);
                if (reservation instanceof Ride) {
                    showStatusNotification(this, reservation.id, reservation.provider);
                } else {
                    SharingPoint geo = reservation.urbiGeoPoint;
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                        if (visualMode == VisualMode.MAP && geo != null) {
                            showBookingsAt(bookings, geo);
                        } else {
                            openBookings();
                        }
                    } else {
                        openBookings();
                    }
                }
            } else {
                //in ogni caso mostro la view con tutti i progetti
                openBookings();
            }
        }
    }

    private void showBookingsAt(ArrayList<Reservation> bookings, SharingPoint geo) {
        contentFragment.showReservations(bookings);
        contentFragment.selectPoint(geo);
    }


    protected ActionBarDrawerToggle createDrawerToggle() {
        // Opening the drawer notifies the content fragment and hides its tooltip.
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.Open, R.string.close) {
            /**
             * Called when a drawer has settled in a completely open state.
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                contentFragment.onDrawerOpened();
                contentFragment.hideTooltip();
                if (tooltip != null) {
                    tooltip.b();
                }
            }
        };
    }

    protected void setupToolbar() {
        // The toolbar becomes the action bar before setActionBarTitle reads getSupportActionBar.
        setSupportActionBar(toolbar);
        setActionBarTitle("");
    }

    public void setActionBarTitle(String title) {
        // An empty title means the normal screen, with the home button shown and the title hidden;
        // any other title is displayed.
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } else {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            setTitle(title);
        }
    }

    protected boolean showMapFragment(boolean mSwitchFragment, boolean allowStateLoss) {
        // Returns true only when the fragment already existed. It is then detached and re-attached
        // in one transaction, which rebuilds its view. A new fragment is added or replaced per
        // mSwitchFragment. An exception is logged, and the value reached so far is returned.
        boolean switchFragment = false;
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            OfferMapFragment fragment = (OfferMapFragment) getSupportFragmentManager().findFragmentByTag(OfferMapFragment.TAG);
            if (fragment == null) {
                fragment = OfferMapFragment.newInstance();
                commitFragment(fragmentTransaction, fragment, mSwitchFragment, allowStateLoss, OfferMapFragment.TAG);
            } else {
                switchFragment = true;
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment);
            }

            contentFragment = fragment;

            fragmentTransaction.commit();
        } catch (Exception e) {
            Log.e(TAG, "Errore: ", e);
        }
        return switchFragment;
    }

    protected boolean showListFragment(boolean mSwitchFragment, boolean allowStateLoss) {
        // Same steps as showMapFragment, for the list fragment and its tag.
        boolean switchFragment = false;
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            OfferListFragment fragment = (OfferListFragment) getSupportFragmentManager().findFragmentByTag(OfferListFragment.TAG);
            if (fragment == null) {
                fragment = OfferListFragment.newInstance();
                commitFragment(fragmentTransaction, fragment, mSwitchFragment, allowStateLoss, OfferListFragment.TAG);
            } else {
                switchFragment = true;
                fragmentTransaction.detach(fragment);
                fragmentTransaction.attach(fragment);
            }


            contentFragment = fragment;

            fragmentTransaction.commit();
        } catch (Exception e) {
            Log.e(TAG, "Errore: ", e);
        }
        return switchFragment;
    }

    private void commitFragment(final FragmentTransaction fragmentTransaction,
                                final Fragment fragment,
                                final boolean mSwitchFragment,
                                final boolean allowStateLoss,
                                final String Tag_FRAGMENT_NAME) {
        // Replace removes whatever fragment is in the container, while add puts this one in
        // alongside. Every caller passes allowStateLoss as false, so no back stack entry is added.
        if (mSwitchFragment) {
            fragmentTransaction.replace(fragmentContainer.getId(), fragment, Tag_FRAGMENT_NAME);
        } else {
            fragmentTransaction.add(fragmentContainer.getId(), fragment, Tag_FRAGMENT_NAME);
        }

        if (allowStateLoss) {
            fragmentTransaction.addToBackStack(null);
        }
    }

    private void registerBroadcastReceiver() {
        unregisterBroadcastReceiver();
        // Registers only for the app's own action on the local broadcast manager, with this
        // activity as the receiver's listener.
        IntentFilter intentFilter = new IntentFilter("com.quaderio.android.core_URBI_BROADCAST_RECEIVER");
        localReceiver = new ReceiverUrbi();
        localReceiver.setListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            localReceiver = null;
        }
    }

    @Override
    public void onStatusMessage(int resultCode, String message) {

    }

    @Override
    public void onBookingEvent(Bundle intent) {
        // A missing action defaults to the KO action, which matches no case, so nothing happens. A
        // booked ride is merged into the store and shown in a dialog. A generic booking shows its
        // notification with PARAMS4 as title, defaulting to the finished text. The expired-ticket
        // action shows the ticket dialog.
        switch (intent.getString("com.quaderio.android.model.utility.EXTRA_PARAMS", "com.quaderio.android.core_RIDE_BOOKE_SERVICE_RESPONSE_KO")) {
            case "com.quaderio.android.core_RIDE_BOOKE_SERVICE_RESPONSE_OK":
                Ride ride = (Ride) intent.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                if (ride != null) {
                    onBookingsLoaded(Lists.newArrayList(new Reservation[]{ride}), ride.provider);
                    DialogUtils.showRideBookedDialog(this, ride, null);
                }
                break;
            case "com.quaderio.android.core_BOOKE_SERVICE_RESPONSE_OK":
                Reservation reservation = (Reservation) intent.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                String details = intent.getString("com.quaderio.android.model.utility.EXTRA_PARAMS3");
                showBookingNotification(reservation, intent.getString("com.quaderio.android.model.utility.EXTRA_PARAMS4", getString(R.string.notification_taxi_finished)), details);
                break;
            case "com.quaderio.android.coreTICKET_HSL_EXPIRED":
                showTicketExpiredDialog();
                break;
        }
    }

    private void showTicketExpiredDialog() {
        // Shows the same expired-ticket dialog as scheduleAlarms but schedules nothing. A ticket
        // that is not expired, or already has extra fields, shows nothing.
        try {
            final Ticket ticket = OrderRepository.getInstance().getTicket("key_provider_ticket_bought");
            //controllare se il ticket è scaduto o se puo' generare l'alert per la creazione
            if (ticket != null) {
                if (AppUtils.isExpired(ticket) && TextUtils.isEmpty(ticket.getExtraFieldsString())) {
                    DialogUtils.createImageDialog(this, getString(R.string.ticket_expired, "hsl"), getString(R.string.note_desc_hsl_trip), R.drawable.img_note, false, getString(R.string.add_note), (dialog, which) -> {
                        Rental rental = new Rental();
                        rental.createRentalFromTicketBought(ticket);
                        AppUtils.openRentalNote(this, rental, 100);
                    }, getString(R.string.not_now), null).show();
                }
            }
        } catch (Exception e) {
            AppUtils.logError(TAG, Log.getStackTraceString(e));
        }
    }

    private void showBookingNotification(Reservation reservation, String title, String message) {
        if (reservation != null) {
            DialogUtils.showReservationDialog(this, reservation, title, message);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration config) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, config);
        // In picture-in-picture the toolbar is hidden and the spinner stopped; leaving it brings
        // the toolbar back.
        if (isInPictureInPictureMode) {
            toolbar.setVisibility(View.GONE);
            setRefreshing(false);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }


    private enum VisualMode {
        MAP,
        LIST
    }

    /**
     * Every item, handled or not, closes the drawer and reports the selection as consumed.
     */
    private class NavigationListener implements
            NavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_switch_city:
                    showCityPicker();
                    break;
                case R.id.nav_list:
                    showListMode();
                    updateNavVisibility();
                    break;
                case R.id.nav_map:
                    showMapTab();
                    break;
                case R.id.nav_reservation:
                    openReservations();
                    break;
                case R.id.nav_radar:
                    // Radar needs a last fix. Without one, or when AppUtils.openRadar returns
                    // false, a GPS error toast appears.
                    if (MapConfig.lastLocation != null) {
                        boolean openGoogleMaps = AppUtils.openRadar(MapsActivity.this, new CoordinateHolder(MapConfig.lastLocation.getLatitude(), MapConfig.lastLocation.getLongitude()), false);
                        if (!openGoogleMaps) {
                            Toast.makeText(MapsActivity.this, getString(R.string.error_gps), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(MapsActivity.this, getString(R.string.error_gps), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.nav_shop:
                    AppUtils.openShop(MapsActivity.this, "");
                    break;
                case R.id.nav_onboading:
                    openOnboarding();
                    break;
                case R.id.enelpremia:
                    AppUtils.openEnelPremia(MapsActivity.this);
                    break;
                case R.id.info_and_support_item1:
                    // A mailto SENDTO intent through a chooser lets the user pick the mail app for
                    // support.
                    Intent supportIntent = new Intent(Intent.ACTION_SENDTO);
                    supportIntent.setData(Uri.parse(String.format("%s%s", "mailto:", getString(R.string.mail_app))));
                    startActivity(Intent.createChooser(supportIntent, getString(R.string.info_and_support_item1)));
                    break;
                case R.id.info_and_support_item2:
                    String packageName = getPackageName();
                    // The store page is opened for this app's own package.
                    StoreUtils.openStorePage(QuadeRio.getInstance().tracker, MapsActivity.this, packageName, packageName);
                    break;
                case R.id.info_and_support_item3:
                    ((QuadeRio) getApplication()).tracker.send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("open website").setLabel("facebook").build());
                    // Each social and blog entry is tracked as a ui_action event before its page
                    // opens.
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_link)));
                    startActivity(facebookIntent);
                    break;
                case R.id.info_and_support_item4:
                    ((QuadeRio) getApplication()).tracker.send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("open website").setLabel("twitter").build());
                    Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleapp"));
                    startActivity(twitterIntent);

                    break;
                case R.id.info_and_support_item6:
                    ((QuadeRio) getApplication()).tracker.send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("open blog").setLabel("quaderio").build());
                    Intent blogIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.app.example/?utm_source=mobile&utm_campaign=blog&utm_medium=android"));
                    startActivity(blogIntent);
                    break;
                case R.id.info_and_support_item5:
                    ((QuadeRio) getApplication()).tracker.send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("open website").setLabel("quaderio").build());
                    AppUtils.openUrl(MapsActivity.this, getString(R.string.website_app));
                    break;
                case R.id.nav_privacy_policy:
                    AppUtils.openUrl(MapsActivity.this, getString(R.string.policy_url));
                    break;


            }
            drawerLayout.closeDrawers();
            return true;
        }
    }

    /**
     * Static, holding the activity only through a weak reference; if the activity is gone, the
     * task does nothing. When AccountChecker finds no account for that provider tag, the
     * onboarding screen opens with fragment type 25.
     */
    private static class OnboardingCheckTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MapsActivity> activityRef;

        public OnboardingCheckTask(MapsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MapsActivity activity = activityRef.get();
            if (activity != null) {
                boolean checkUserExists = !new AccountChecker(activity).hasAccount("sharengo");
                if (checkUserExists) {
                    Intent intent = new Intent(activity, UrbiOnboardingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("SHOW_KEY_TYPE_FRAGMENT", 25);
                    activity.startActivity(intent);
                }
            }
            return null;

        }


    }


    /**
     * Works only for a logged-in session whose AppInjector token is empty. getIdToken(true) forces
     * a fresh ID token, and on success the token goes with a phone number to
     * TransitRequest.registerUser. A failed token task logs the user out and tracks a user error
     * event.
     */
    private class TokenRefreshTask extends AsyncTask<Void, Void, Void> {
        WeakReference<MapsActivity> activityRef;

        public TokenRefreshTask(MapsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        protected Void doInBackground(Void... params) {
            final MapsActivity activity = activityRef.get();
            if (activity != null) {
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                if (SessionManager.isLoggedIn()) {
                    if (firebaseAuth != null) {
                        if (firebaseAuth.a() != null) {
                            AppInjector appInjector = AppInjector.getInstance();
                            if (TextUtils.isEmpty(appInjector.getToken())) {
                                final FirebaseUser firebaseUser = firebaseAuth.a();
                                firebaseUser.getIdToken(true).addOnCompleteListener(task1 -> {
                                    if (task1.isSuccessful()) {
                                        String encrypt = task1.getResult().a();
                                        TransitRequest transitRequest = new TransitRequest(MapsActivity.this);
                                        try {
                                            String phone = TextUtils.isEmpty(firebaseUser.i()) ? ((User) appInjector.getUser()).getFullPhone() : firebaseUser.i();
                                            transitRequest.registerUser(firebaseUser.a(), phone, encrypt, activity);
                                        } catch (Exception ex) {
                                            AppUtils.logError(TAG, Log.getStackTraceString(ex));
                                            // A failure while building or sending the registration
                                            // also logs the user out.
                                            SessionManager.getInstance().logout(activity);
                                        }
                                    } else {
                                        AppUtils.logError(TAG, "No Token found");
                                        SessionManager.getInstance().logout(activity);
                                        ((QuadeRio) getApplication()).trackEvent("user", "error-be", "");
                                    }
                                });
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * One listener per dialog button. Clicks from any dialog other than the current
     * permissionDialog are ignored. The positive button asks for both location permissions with
     * the stored request code, and any other button clears the city and opens the picker.
     */
    private class PermissionDialogListener implements DialogInterface.OnClickListener {

        private WeakReference<MapsActivity> activityRef;
        private int requestCode;

        public PermissionDialogListener(MapsActivity context, int requestCode) {
            this.requestCode = requestCode;
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog == permissionDialog) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ContextUtils.askRequiredPermission(activityRef.get(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
                } else {
                    //va in dismiss
                    resetCityAndPrompt();
                }
            }
        }
    }

}
