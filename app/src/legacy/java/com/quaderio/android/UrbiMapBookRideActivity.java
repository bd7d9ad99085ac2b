/*
 * Runs a map screen for booking a taxi or ride with one provider. The pin at the camera centre
 * picks the pickup, and a search screen can pick either end. Rides are searched again when
 * locations or the vehicle filter change, and every 30 seconds while the screen is resumed.
 * Search, route and booking replies arrive through handleBundle and onError; these update
 * selectedTaxi and the shared departure, destination and paymentInfo fields, then redraw through
 * refreshUserState. Ordering passes through onOrder, optional payment or provider-account screens,
 * confirmAddress, the tutorial and continueBooking before sendBooking; a booked ride is handed
 * back to the caller by finishWithRide.
 */
package com.quaderio.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.annimon.stream.Stream;
import com.quaderio.android.core.network.RideRequestDispatcher;
import com.quaderio.android.core.network.TransitRequest;
import com.quaderio.android.core.network.callback.ProviderLoginCallback;
import com.quaderio.android.core.network.geo.PolylineDecoder;
import com.quaderio.android.core.network.provider.LocationListener;
import com.quaderio.android.core.network.provider.ProviderRepository;
import com.quaderio.android.core.permission.GrantUtils;
import com.quaderio.android.core.storage.CityInfo;
import com.quaderio.android.core.storage.CityRegistry;
import com.quaderio.android.core.storage.user.DataManager;
import com.quaderio.android.core.storage.user.inject.AppInjector;
import com.quaderio.android.fragment.TutorialFragment;
import com.quaderio.android.location.MapConfig;
import com.quaderio.android.model.PaymentInfo;
import com.quaderio.android.model.PricingMode;
import com.quaderio.android.model.ProviderCredentials;
import com.quaderio.android.model.User;
import com.quaderio.android.model.payment.PaymentGateway;
import com.quaderio.android.model.payment.PaymentMethod;
import com.quaderio.android.model.provider.ProviderResolver;
import com.quaderio.android.model.ride.CoordinateHolder;
import com.quaderio.android.model.ride.Ride;
import com.quaderio.android.model.ride.RideStatus;
import com.quaderio.android.model.ride.SharingPoint;
import com.quaderio.android.model.ride.place.PlacePinResolver;
import com.quaderio.android.model.taxi.PaymentRequiredDialogData;
import com.quaderio.android.model.taxi.TaxiBookingInfo;
import com.quaderio.android.model.tutorial.TutorialItem;
import com.quaderio.android.model.util.ContextUtils;
import com.quaderio.android.model.util.account.ProviderRequirement;
import com.quaderio.android.model.util.time.FormatUtils;
import com.quaderio.android.payment.PaymentChecker;
import com.quaderio.android.service.BookingBroadcastReceiver;
import com.quaderio.android.util.AccountUtils;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.DialogUtils;
import com.quaderio.android.util.RouteLauncher;
import com.quaderio.android.view.DisplayUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Acts as the listener for its own views, the map, the camera, the booking broadcasts and the
 * network requests it starts, so every reply lands on this instance and works on its shared
 * fields.
 */
public class UrbiMapBookRideActivity extends BaseActivity implements View.OnClickListener,
        ProviderLoginCallback,
        LocationListener,
        TutorialFragment.TutorialListener,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnMapLoadedCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMyLocationButtonClickListener,
        OnMapReadyCallback {

    public static final String TAG = UrbiMapBookRideActivity.class.getCanonicalName();
    /**
     * Recomputed by refreshUserState and after the provider-account screen returns; onOrder reads
     * it to choose between confirming the address and reopening the account screen, so a stale
     * value sends the user to the wrong step.
     */
    boolean profileComplete = false;
    /**
     * Single-thread scheduler created lazily by startRefresh and kept across pauses; only
     * onDestroy shuts it down.
     */
    protected ScheduledExecutorService refreshExecutor = null;
    /**
     * Non-null while a periodic search is scheduled; stopRefresh cancels and clears it so the next
     * startRefresh can schedule again.
     */
    protected ScheduledFuture refreshTask = null;
    /**
     * Period of the background ride search: 30000 ms, i.e. every 30 seconds, with the first run
     * firing immediately.
     */
    protected int refreshIntervalMs = 30000;
    private BookingBroadcastReceiver bookingReceiver;
    public GoogleMap googleMap;
    Marker departureMarker;
    Marker destinationMarker;
    /**
     * Created on first use in updateTaxiMarkers; holds the nearby-vehicle markers so the next
     * update can remove them before adding new ones.
     */
    ArrayList<Marker> taxiMarkers;
    /**
     * Built during field initialization on the thread creating the activity, so the centre
     * debounce and the order-button reset posted to it run there.
     */
    private Handler handler = new Handler();
    /**
     * Runs on the scheduler thread; it only checks the departure there and hops to the UI thread
     * for loadRides, which touches views.
     */
    Runnable refreshRunnable = () -> {
        if (hasValidDeparture()) {
            runOnUiThread(() -> loadRides(false));
        }
    };
    private Polyline routePolyline = null;
    /**
     * Set when a booking should continue by itself once the tutorial closes; the FAQ menu clears
     * it so closing a tutorial opened from there does not book.
     */
    private boolean autoBookPending = false;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressDialog progressDialog;
    private View rootView;
    private Toolbar toolbar;
    private TextView etaLabel;
    /**
     * Sets the order toggle to whether the selected taxi has a usable payment method, overriding
     * the state a click left behind; posted with a 500 ms delay.
     */
    private Runnable orderButtonResetRunnable = new Runnable() {
        @Override
        public void run() {
            orderNowButton.setChecked(isPaymentSelected());
            orderNowButton.refreshDrawableState();
            orderNowButton.invalidate();
        }
    };
    private TextView etaText;
    private View infoWindow;
    private View priceSection;
    private TextView farePriceText;
    private String provider;
    /**
     * Null until a choice is made in the vehicle popup; passed to every ride search.
     */
    private String vehicleType = null;
    /**
     * Allows one automatic login-and-book attempt after a booking error; onError clears it once
     * that attempt is made.
     */
    private boolean loginRetryAllowed = true;

    /**
     * Debounced by onCameraIdle. With no destination the map centre is reverse geocoded; with a
     * destination but no taxi selected the rides are searched again; with both set nothing
     * happens.
     */
    private Runnable centerRunnable = () -> {
        if (!hasDestination()) {
            reverseGeocodeCenter();
        } else if (this.selectedTaxi == null) {
            loadRides(false);
        }
    };

    /**
     * Provider configuration built in handleIntent; stays null when the repository returns a point
     * that is not a TaxiBookingInfo.
     */
    private TaxiBookingInfo bookingInfo;
    private PricingMode.Type pricingMode;
    /**
     * First ride of the latest search reply, or null; price, markers, tutorial and every ordering
     * step depend on it.
     */
    private TaxiBookingInfo selectedTaxi;
    /**
     * True from onResume until onStop. While it is false, handleBundle drops replies, and
     * showTutorial and the delayed departure check in onLocationSelected keep waiting.
     */
    private boolean resumed = false;
    /**
     * Set in onDestroy so the re-posting loop in onLocationSelected stops.
     */
    private boolean destroyed = false;
    private View detailFragment;
    private View extraSection;
    private TextView extraText;
    private TextView extraDetailText;
    private View paymentSection;
    private TextView paymentText;
    private TextView paymentDetailText;
    private View accountSection;
    private TextView accountDetailText;
    private DataManager userManager;
    private AlertDialog errorDialog;
    private PaymentInfo paymentInfo;
    private TextView departureText;
    private TextView destinationText;
    private View clearDestinationIcon;

    private CoordinateHolder destination;
    private CoordinateHolder departure;
    private ToggleButton orderNowButton;
    private ImageView pinView;
    private AlertDialog confirmErrorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The intent is read first and saved state second, so locations restored after a
        // recreation override the ones the caller passed.
        handleIntent(getIntent());
        restoreState(savedInstanceState);
        // handleIntent finishes the activity when no provider is given; returning here avoids
        // inflating views for a screen that is closing.
        if (isFinishing()) {
            return;
        }
        userManager = AppInjector.getDataManager();
        setContentView(R.layout.activity_taxi_booking);
        rootView = findViewById(R.id.rootContainer);
        initSwipeRefresh();
        initToolbar();
        initPinView();
        initInfoWindow();
        initBookingViews();
        initExtraAndPaymentViews();
        initPriceViews();
        // Views must exist before updateLocations writes the already known addresses into them.
        updateLocations();
        // Prebuilt dialogs: this one dismisses itself and reruns the ride search; onError shows it
        // when a booking error message contains 409.
        confirmErrorDialog = DialogUtils.createActionDialog(this, getString(R.string.error), getString(R.string.error_reserve_taxi_and_search), false, null, (d, id) -> {
            d.dismiss();
            loadRides(false);
        });
        errorDialog = DialogUtils.createMessageDialog(this, getString(R.string.error), getString(R.string.error_message), true);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // onMapReady arrives later; until then googleMap is null and the map helpers skip
            // their work.
            mapFragment.getMapAsync(this);
        }
        checkLoginRequired();
    }

    private void checkLoginRequired() {
        // When this first test holds and the provider is taksihelsinki, no login is asked for; in
        // every other case a logged-out user is sent to registration right away.
        if (!"urbyProduction".equalsIgnoreCase("urbiOp") && provider.equalsIgnoreCase("taksihelsinki")) {
            // nothing
        } else {
            if (!AccountUtils.isLoggedIn()) {
                openRegistration();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the start intent, so restoreState and handleIntent read one
        // layout; locations are stored only when present.
        outState.putString("com.quaderio.android.model.utility.EXTRA_PARAMS", provider);
        if (departure != null) {
            outState.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2", departure);
        }
        if (destination != null) {
            outState.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS3", destination);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onStart, so saved locations are applied a second time after onCreate already
        // did it.
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Overwrites provider even when the key is absent, in which case getString yields
            // null.
            provider = savedInstanceState.getString("com.quaderio.android.model.utility.EXTRA_PARAMS");
            if (savedInstanceState.containsKey("com.quaderio.android.model.utility.EXTRA_PARAMS2")) {
                departure = (CoordinateHolder) savedInstanceState.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2");
            }
            if (savedInstanceState.containsKey("com.quaderio.android.model.utility.EXTRA_PARAMS3")) {
                destination = (CoordinateHolder) savedInstanceState.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS3");
            }
        }
    }

    private void handleIntent(Intent startIntent) {
        AppUtils.logDebug(TAG, "manageIntent");
        provider = startIntent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
        if (startIntent.hasExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2")) {
            departure = (CoordinateHolder) startIntent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
        }
        if (startIntent.hasExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3")) {
            destination = (CoordinateHolder) startIntent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
        }
        // The stored address is cleared and then recomputed from the coordinates, so the text
        // shown comes from the point itself rather than from the caller.
        if (departure != null) {
            departure.setAddress("");
            departure.setAddress(PolylineDecoder.getAddress(this, departure));
        }
        if (destination != null) {
            destination.setAddress("");
            destination.setAddress(PolylineDecoder.getAddress(this, destination));
        }
        CityInfo cityInfo = CityRegistry.getCity(this);
        // An empty or missing provider ends the screen; onCreate checks isFinishing right after
        // handleIntent.
        if (TextUtils.isEmpty(provider)) {
            finish();
            return;
        }
        ProviderRepository repository = new ProviderRepository();
        // The provider entry of the city config is read with optJSONObject, which gives null when
        // the key is missing.
        SharingPoint point = repository.getUrbiGeoPointObjectForProvider(provider, cityInfo.getConfig().optJSONObject("provider"), this);
        if (point instanceof TaxiBookingInfo) {
            bookingInfo = (TaxiBookingInfo) point;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        AppUtils.logDebug(TAG, "onResume");
        // Safe to repeat: startRefresh reuses the executor and schedules nothing while a task
        // already exists.
        startRefresh();
        registerBookingReceiver();
        // On the first resume the map is not ready yet; the load callback set in onMapReady does
        // this refresh instead.
        if (googleMap != null) {
            refreshUserState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so neither the periodic search nor the booking receiver stays
        // active outside the foreground.
        stopRefresh();
        unregisterBookingReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // resumed is cleared here rather than in onPause, so it is still true between onPause and
        // onStop.
        resumed = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the callers in this class: 5 from the payment screens, 103 from
        // openSearch, and 6 from the provider-account screen.
        switch (requestCode) {
            case 5:
                if (resultCode == RESULT_OK) {
                    // A payment chosen here replaces paymentInfo, and updatePaymentInfo then keeps
                    // it instead of the user's stored one.
                    paymentInfo = (PaymentInfo) data.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                    refreshUserState();
                }
                break;
            case 103:
                if (resultCode == RESULT_OK) {
                    CoordinateHolder coordinateHolder = (CoordinateHolder) data.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
                    // Section view id the search was opened for; -1 when absent, which matches
                    // neither case in onLocationSelected.
                    int which = data.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", -1);
                    onLocationSelected(which, coordinateHolder);
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    try {
                        profileComplete = isProfileComplete(userManager.getUser());
                        // Records that the provider account step was completed; onOrder checks the
                        // same key, e.g. provider "uber" gives the key "5uber".
                        CityRegistry.putBoolean(this, "5" + bookingInfo.provider, true);
                        // Without a complete profile, or when the provider needs no login before
                        // booking, the flow goes straight to address confirmation with auto
                        // booking; otherwise it logs in with the stored credentials first.
                        if (!profileComplete || !bookingInfo.requireLoginBeforeBook()) {
                            autoBookPending = true;
                            confirmAddress(true);
                        } else {
                            loginAndBook(new ProviderRepository().getRequest(bookingInfo.provider, this));
                        }
                    } catch (Exception e) {
                        AppUtils.logError(TAG, Log.getStackTraceString(e));
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fareInfo:
            case R.id.fareText:
                // Both fare views open the same explanation, worded for uber or for a taximeter.
                String message = getString(provider.equalsIgnoreCase("uber") ? R.string.uber_fare_info : R.string.taximeter_fare_info);
                AlertDialog fareDialog = DialogUtils.createMessageDialog(this, getString(R.string.fare), message, true);
                fareDialog.show();
                break;
            case R.id.from_section:
                openSearch(R.id.from_section, departureText.getText().toString());
                break;
            case R.id.to_section:
                openSearch(R.id.to_section, destinationText.getText().toString());
                break;
            case R.id.account_section:
                if (!AccountUtils.isLoggedIn()) {
                    openRegistration();
                } else {
                    if (selectedTaxi != null) {
                        // Falls back to the provider name when the taxi has no supplier name;
                        // onOrder uses the same fallback.
                        String serviceName = TextUtils.isEmpty(selectedTaxi.getSupplierName()) ? provider : selectedTaxi.getSupplierName();
                        AppUtils.openProviderAccount(this, serviceName, selectedTaxi.getBookingRequirements(), 7);
                    }
                }
                break;
            case R.id.iconDelDestination:
                clearDestination();
                break;
            case R.id.orderNowButton:
                // A ToggleButton flips its checked state on every click, so each branch below sets
                // that state explicitly afterwards.
                if (canOrder()) {
                    // Under the same condition as checkLoginRequired, taksihelsinki launches a
                    // RouteLauncher flow with empty dialog data instead of onOrder.
                    if (!"urbyProduction".equalsIgnoreCase("urbiOp") && provider.equalsIgnoreCase("taksihelsinki")) {
                        PaymentRequiredDialogData data = new PaymentRequiredDialogData();
                        RouteLauncher helper = new RouteLauncher();
                        helper.launch(this, data, null);
                    } else {
                        onOrder(selectedTaxi);
                    }
                    orderNowButton.setChecked(true);
                } else {
                    if (!AccountUtils.isLoggedIn()) {
                        openRegistration();
                        orderNowButton.setChecked(isPaymentSelected());
                    } else {
                        uncheckOrderButton();
                    }
                }
                break;
            case R.id.extra_section:
                showVehicleMenu();
                break;
            case R.id.payment_section:
                if (!AccountUtils.isLoggedIn()) {
                    openRegistration();
                } else {
                    AppUtils.openPaymentMethods(this, true, 5);
                }
                break;
        }
    }

    private void openRegistration() {
        Bundle bundle = new Bundle();
        bundle.putString("com.quaderio.android.model.utility.EXTRA_PARAMS2", getString(R.string.urbi_taxi_register));
        AccountUtils.getInstance().startRegistration(this, bundle);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        AppUtils.logDebug(TAG, "onMapReady");
        googleMap = map;
        // Registers a one-shot layout pass so the map padding and the centre pin fit between the
        // toolbar and the detail panel.
        fitMapToLayout(true);
        requestLocationPermission();
        CityInfo cityInfo = CityRegistry.getCity(this);
        // Centres on the given departure when it is valid, otherwise on the city's coordinates.
        if (departure != null && departure.isValid()) {
            moveCamera(departure.getLatitude(), departure.getLongitude());
        } else {
            moveCamera(cityInfo.getLatitude(), cityInfo.getLongitude());
        }
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        updateMyLocationButton();
        googleMap.setOnMyLocationButtonClickListener(this);
        googleMap.setOnMapLoadedCallback(this);
        // Camera listeners drive the pickup debounce; refreshMapAndPrice removes them once a route
        // is shown, and clearDestination adds them back.
        addCameraListeners();
        // Once the map has loaded, user state, markers, route and price are refreshed.
        googleMap.setOnMapLoadedCallback(() -> {
            refreshUserState();
        });
    }

    private void addCameraListeners() {
        googleMap.setOnCameraMoveListener(this);
        googleMap.setOnCameraIdleListener(this);
    }

    private void removeCameraListeners() {
        googleMap.setOnCameraMoveListener(null);
        googleMap.setOnCameraIdleListener(null);
    }

    private void updateMyLocationButton() {
        // The button is only enabled once a current location is known.
        if (MapConfig.currentLocation != null && googleMap != null) {
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map also run its default my-location behaviour after the
        // explicit recentre.
        MapConfig.currentLocation = AppUtils.getLastLocation(this, apiClient);
        if (googleMap != null && MapConfig.currentLocation != null) {
            moveCamera(MapConfig.currentLocation.getLatitude(), MapConfig.currentLocation.getLongitude());
        }
        return false;
    }

    private void moveCamera(double toLatitude, double toLongitude) {
        AppUtils.logDebug(TAG, "moveCamera");
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(toLatitude, toLongitude)) // Sets the center of the map to location user
                .zoom(17)                   // Sets the zoom
                .build(); // Creates a CameraPosition from the builder
        // Zoom 17 is used for every single-point centre; the idle listener stays attached here, so
        // this move ends with centerRunnable being scheduled.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void moveCameraNoIdle(double toLatitude, double toLongitude) {
        AppUtils.logDebug(TAG, "moveCameraNoIdle");
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(toLatitude, toLongitude)) // Sets the center of the map to location user
                .zoom(17)                   // Sets the zoom
                .build(); // Creates a CameraPosition from the builder
        // Detaches the idle listener so the jump does not schedule centerRunnable and its reverse
        // geocode of the new centre; the listener is attached again 1000 ms later.
        googleMap.setOnCameraIdleListener(null);
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        Handler h = new Handler();
        h.postDelayed(() -> {
            googleMap.setOnCameraIdleListener(UrbiMapBookRideActivity.this);
        }, 1000);
    }

    private void reverseGeocodeCenter() {
        if (googleMap != null) {
            // Uses the camera target, which the map padding places close to the centre pin.
            CoordinateHolder geo = new CoordinateHolder(googleMap.getCameraPosition().target.latitude, googleMap.getCameraPosition().target.longitude, "");
            RideRequestDispatcher.reverseGeocode(this, geo, this);
        }
    }

    private void setDeparture(CoordinateHolder point) {
        // Ignores null or invalid points; a valid one updates the text and searches for rides
        // straight away.
        if (point != null && point.isValid()) {
            departure = point;
            updateDepartureText(departure);
            loadRides(false);
        }
    }

    /**
     * Joins every address line from 0 to getMaxAddressLineIndex with spaces, e.g. lines "Main St
     * 5" and "Springfield" become "Main St 5 Springfield"; a null Address leaves the holder
     * unchanged.
     */
    private CoordinateHolder fillAddress(CoordinateHolder holder, Address address) {
        if (address != null) {
            final ArrayList<String> addressFragments = new ArrayList<String>();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            String addressString = TextUtils.join(" ", addressFragments);
            holder.setAddress(addressString);
            holder.setCity(address.getLocality());
            holder.setHouseNumber(address.getSubThoroughfare());
        }
        return holder;
    }

    @Override
    public void onCameraMove() {
        // Shows a placeholder while panning and cancels any pending centre action, so only the
        // final resting position is used.
        departureText.setText("...");
        handler.removeCallbacks(centerRunnable);
    }

    @Override
    public void onCameraIdle() {
        // Each idle posts centerRunnable after 1000 ms; a new move within that second removes it
        // again.
        AppUtils.logDebug(TAG, "onCameraIdle");
        // Runnable can be cancelled if user wants to search instead
        handler.postDelayed(centerRunnable, 1000);
    }

    public void enableMyLocation() {
        if (ContextUtils.checkRequiredPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            // Permission to access the location is missing.
        } else if (googleMap != null) {
            // Access to the location has been granted to the app.
            googleMap.setMyLocationEnabled(true);
        }
    }

    public void requestLocationPermission() {
        // When fine location is missing, asks for fine and coarse location with request code 1;
        // onRequestPermissionsResult handles that code and enables the layer only if every
        // requested permission was granted.
        if (!ContextUtils.checkRequiredPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
            enableMyLocation();
        } else {
            ContextUtils.askRequiredPermission(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        AppUtils.logDebug(TAG, "onRequestPermissionsResult");
        if (requestCode == 1) {
            if (GrantUtils.allGranted(grantResults)) {
                // Enable the my location layer if the permission has been granted.
                enableMyLocation();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Set by updateRouteMarkers to cover both route ends and the current location; animateToBounds
     * reads it.
     */
    public LatLngBounds cameraBounds;

    private void animateToBounds() {
        AppUtils.logDebug(TAG, "animateByBound");
        if (cameraBounds != null && googleMap != null) {
            // 200 px of padding keeps the markers away from the edges; the idle listener is
            // detached for one second, as in moveCameraNoIdle, so fitting the route does not
            // schedule centerRunnable.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    cameraBounds, 200);
            googleMap.setOnCameraIdleListener(null);
            googleMap.moveCamera(cameraUpdate);
            Handler h = new Handler();
            h.postDelayed(() -> {
                googleMap.setOnCameraIdleListener(UrbiMapBookRideActivity.this);
            }, 1000);
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        // uber gets no FAQ entry; other providers get it only when ContextUtils.hasKitKat() is
        // true.
        if (provider.equalsIgnoreCase("uber")) {
            result = super.onCreateOptionsMenu(menu);
        } else {
            if (ContextUtils.hasKitKat()) {
                getMenuInflater().inflate(R.menu.menu_faq, menu);
            }
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int i = item.getItemId();
        if (i == R.id.action_faq) {
            // Cleared so that closing a tutorial opened from the menu does not start a booking.
            autoBookPending = false;
            showTutorial(true);
            return true;
        } else if (i == android.R.id.home) {
            // Up navigation reports RESULT_OK without data before going back.
            setResult(RESULT_OK);
            onBackPressed();
            return true;
        }
        return result;
    }

    protected void initSwipeRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is disabled; the layout only serves as a spinner driven by
        // setRefreshing. The spinner is offset by the action bar height so it appears below the
        // toolbar.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeResources(R.color.buttonColorPink, R.color.buttonColorHoverPink);
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);
        swipeRefresh.setProgressViewOffset(false, 0, actionBarHeight);
    }

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ImageView toolBarImage = (ImageView) findViewById(R.id.toolbar_image);
            if (toolBarImage != null && !TextUtils.isEmpty(provider)) {
                // The toolbar shows the provider icon in place of a title.
                int iconResId = new ProviderResolver().getUrbiGeoPointObjectForProvider(provider).getIcon(this);
                toolBarImage.setImageResource(iconResId);
            }
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
    }

    private void initPinView() {
        pinView = (ImageView) findViewById(R.id.pinDeparture);
    }

    private void updatePinVisibility() {
        // The centre pin is shown only while an end is missing; with both ends known, the route
        // markers take its place.
        boolean isConfirming = hasDeparture() && hasDestination();
        pinView.setVisibility(isConfirming ? View.GONE : View.VISIBLE);
    }

    private void initInfoWindow() {
        infoWindow = findViewById(R.id.info_window_ride);
        etaText = (TextView) findViewById(R.id.eta_text);
        infoWindow.setVisibility(View.GONE);
    }

    private void updateEta(TaxiBookingInfo point) {
        // A null point hides the info window; otherwise the delay converted to minutes is shown
        // only when it is above zero.
        if (point == null || etaText == null) {
            infoWindow.setVisibility(View.GONE);
        } else {
            int delay = FormatUtils.secondsToMinutes(point.getDelay());
            if (delay > 0) {
                String eta = delay == 0 ? "1\n" : delay + "\n";
                eta += getString(R.string.minuteAbbrev);
                etaText.setText(eta);
                infoWindow.setVisibility(View.VISIBLE);
            } else {
                infoWindow.setVisibility(View.GONE);
            }
        }
    }

    private void updatePaymentSection(TaxiBookingInfo point) {
        // Wrapped in runOnUiThread so callers on any thread can use it; the section is shown only
        // when the taxi's selected method is CC_APP.
        runOnUiThread(() -> {
            if (point == null || !hasCcAppPayment(point)) {
                findViewById(R.id.payment_section).setVisibility(View.GONE);
            } else {
                findViewById(R.id.payment_section).setVisibility(View.VISIBLE);
            }
        });
    }

    private void initBookingViews() {
        detailFragment = findViewById(R.id.detail_fragment_mini);
        findViewById(R.id.from_section).setOnClickListener(this);
        findViewById(R.id.to_section).setOnClickListener(this);

        departureText = (TextView) findViewById(R.id.departureText);
        // Address fields are display-only; taps go to the surrounding sections, which open the
        // search screen.
        departureText.setFocusable(false);
        departureText.setEnabled(false);
        destinationText = (TextView) findViewById(R.id.destinationText);
        destinationText.setFocusable(false);
        destinationText.setEnabled(false);
        clearDestinationIcon = findViewById(R.id.iconDelDestination);
        clearDestinationIcon.setVisibility(View.GONE);
        clearDestinationIcon.setOnClickListener(this);
        orderNowButton = (ToggleButton) findViewById(R.id.orderNowButton);

        // Button texts and the destination hint are chosen once, from the provider.
        if (provider.equalsIgnoreCase("uber")) {
            orderNowButton.setTextOff(getString(R.string.order_a_uber));
            orderNowButton.setTextOn(getString(R.string.order_a_uber));
            destinationText.setHint(getString(R.string.dropoff_location_uber));
        } else {
            orderNowButton.setTextOff(getString(R.string.order_a_taxi));
            orderNowButton.setTextOn(getString(R.string.order_a_taxi));
            destinationText.setHint(getString(R.string.dropoff_location));
        }
        orderNowButton.setOnClickListener(this);
    }

    private void initExtraAndPaymentViews() {
        extraSection = findViewById(R.id.extra_section);
        extraSection.setOnClickListener(this);
        extraText = (TextView) findViewById(R.id.extraText);
        extraDetailText = (TextView) findViewById(R.id.extraDetailText);

        paymentSection = findViewById(R.id.payment_section);
        paymentSection.setOnClickListener(this);
        paymentText = (TextView) findViewById(R.id.paymentText);
        paymentDetailText = (TextView) findViewById(R.id.paymentDetailText);

        accountDetailText = (TextView) findViewById(R.id.accountDetailText);
        accountSection = findViewById(R.id.account_section);

        // Extra options appear only if the provider offers them; with no bookingInfo the section
        // keeps its layout visibility.
        if (bookingInfo != null) {
            if (bookingInfo.hasExtra()) {
                extraSection.setVisibility(View.VISIBLE);
                extraText.setText(bookingInfo.getExtraText(this));
            } else {
                extraSection.setVisibility(View.GONE);
            }
        }

        if ("urbyProduction".equalsIgnoreCase("urbiOp")) {
            accountSection.setVisibility(View.GONE);
        } else {
            accountSection.setVisibility(View.VISIBLE);
        }

        accountSection.setOnClickListener(this);
    }

    private void updatePaymentInfo(User user) {
        // A paymentInfo already set, for example from the payment screen result, takes priority
        // over the user's stored one.
        if (user != null && paymentInfo == null) {
            paymentInfo = user.getPaymentInfo();
        }
        // A missing user, a missing payment or an expired one shows the choose-method prompt;
        // otherwise the method name is shown.
        if (user == null || paymentInfo == null || paymentInfo.isExpired()) {
            paymentDetailText.setText("");
            paymentText.setText(R.string.choose_payment_method);
        } else {
            paymentDetailText.setText(paymentInfo.getName());
            paymentText.setText(getString(R.string.registration_account_payment_text));
        }
    }

    private void updateClearDestination() {
        boolean hasDestination = destination != null && destination.isValid();
        clearDestinationIcon.setVisibility(hasDestination ? View.VISIBLE : View.GONE);
    }

    private void clearDestination() {
        // Undoes the route view: removes markers and polyline, restores the camera listeners
        // removed by refreshMapAndPrice, and recentres on the pickup before the destination is
        // dropped.
        removeRouteMarkers();
        removeRoutePolyline();
        addCameraListeners();
        if (departure != null && departure.isValid()) {
            moveCamera(departure.getLatitude(), departure.getLongitude());
        }
        destination = null;
        destinationText.setText("");
        updateClearDestination();
        // Hides the price and shows the centre pin again, since only one end remains.
        setPriceSectionVisible(false);
        updatePinVisibility();
    }

    public void handleBundle(Bundle bundle) {
        // Replies arriving while the screen is not resumed are dropped, including stopping the
        // spinner.
        if (resumed) {
            switch (bundle.getInt("PARAM1")) {
                // Address reply for a coordinate: the holder in PARAM3 is filled from the Address
                // in PARAM2 and becomes the departure.
                case 2: {
                    Address address = (Address) bundle.getParcelable("PARAM2");
                    if (address != null) {
                        CoordinateHolder point = fillAddress((CoordinateHolder) bundle.getSerializable("PARAM3"), address);
                        String houseNumber = address.getSubThoroughfare();
                        setDeparture(point);
                        // The confirm dialog opens when the house number is empty or passes
                        // AppUtils.checkHouseNumber; any other number skips it. A missing Address
                        // still asks for confirmation.
                        if (TextUtils.isEmpty(houseNumber) || hasValidHouseNumber(houseNumber)) {
                            confirmAddress(false);
                        }
                    } else {
                        confirmAddress(false);
                    }
                    break;
                }
                case 38:
                    // Marks a booking as waiting; closing the tutorial, or having nothing to show,
                    // then leads into continueBooking.
                    autoBookPending = true;
                    showTutorial(false);
                    break;
                case 64: {
                    // Booking reply: it is tracked, and the button and spinner are reset. The ride
                    // is then returned to the caller, or for UNAVAILABLE explained in a message
                    // while the screen stays open. A null ride still finishes, without a ride
                    // extra.
                    Ride ride = (Ride) bundle.getSerializable("PARAM2");
                    if (ride != null) {
                        AppUtils.trackBooking(true, ride.getPaymentType(), true, provider);
                    }
                    resetOrderButtonDelayed();
                    hideProgress();
                    if (ride == null) {
                        finishWithRide(null, false);
                    } else if (ride.status == RideStatus.UNAVAILABLE) {
                        DialogUtils.showMessage(this, getString(R.string.status_unavailable_description));
                    } else {
                        finishWithRide(ride, false);
                    }
                    break;
                }
                case 89:
                    if (bundle.containsKey("PARAM2")) {
                        // Search reply: only the first ride is kept; an empty list clears
                        // selectedTaxi, which makes refreshUserState clear the map. When PARAM3 is
                        // true the order flow starts right away.
                        ArrayList<?> rides = (ArrayList<?>) bundle.get("PARAM2");
                        if (rides != null && !rides.isEmpty()) {
                            selectedTaxi = (TaxiBookingInfo) rides.get(0);
                        } else {
                            selectedTaxi = null;
                        }
                        refreshUserState();
                        if (bundle.getBoolean("PARAM3")) {
                            onOrder(selectedTaxi);
                        }
                    }
                    break;
                case 101:
                    // Route reply: only the SharingPoint in PARAM3 is used, to draw the polyline.
                    drawRoute(null, (SharingPoint) bundle.getSerializable("PARAM3"));
                    break;
            }
            // Every handled reply stops the refresh spinner.
            setRefreshing(false);
        }
    }

    private void finishWithRide(Ride ride, boolean flag) {
        Intent intent = new Intent();
        // The caller reads EXTRA_PARAMS, fixed at 2, the boolean flag and, if present, the ride.
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", 2);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", flag);
        if (ride != null) {
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", ride);
        }
        setResultAndFinish(RESULT_OK, intent);
    }

    @Override
    public void onError(int requestId, String message, String detail) {
        // Errors arriving after the screen has started finishing are ignored.
        if (!isFinishing()) {
            switch (requestId) {
                case 38:
                    // When the message contains 409, the provider's stored credentials are cleared
                    // and the message is shown with every "409" removed.
                    if (message != null && message.contains(Integer.toString(409))) {
                        new ProviderRepository().getRequest(bookingInfo.provider, this).clearCredentials(bookingInfo.provider);
                        DialogUtils.showMessage(this, message.replace(String.valueOf(409), ""));
                    } else {
                        DialogUtils.showMessage(this, message);
                    }
                    break;
                case 64:
                    if (selectedTaxi != null) {
                        AppUtils.trackBooking(false, selectedTaxi.getSelectedPaymentMethod(), true, detail);
                    }
                    // Booking error: a 409 offers a fresh search; a 401 for taksihelsinki logs in
                    // and books again while loginRetryAllowed is set; anything else shows the
                    // general error.
                    if (message != null && message.contains(Integer.toString(409))) {
                        confirmErrorDialog.show();
                    } else if (message != null && message.contains(Integer.toString(401))
                            && bookingInfo.provider.equalsIgnoreCase("taksihelsinki") && loginRetryAllowed) {
                        // retry the provider login only once
                        loginAndBook(new ProviderRepository().getRequest(bookingInfo.provider, this));
                        loginRetryAllowed = false;
                    } else {
                        errorDialog.show();
                    }
                    resetOrderButtonDelayed();
                    break;
                case 89:
                    // Search errors are silent; only the spinner is stopped below.
                    break;
                default:
                    AppUtils.showRequestError(this, requestId, message, detail);
                    break;
            }
            hideProgress();
            setRefreshing(false);
        }
    }

    private void setResultAndFinish(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.logDebug(TAG, "onDestroy");
        destroyed = true;
        // Shuts the refresh scheduler down, interrupting a running task; stopRefresh only cancels
        // the task.
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
        }
    }

    private void fitMapToLayout(boolean centerPin) {
        // Measures on the next layout pass, since heights are zero before layout. Example: root
        // 1920 px, toolbar 168 and panel 600 give a map height of 1152, padding top 160 and bottom
        // 608, and a pin centre at y 744 and x 540 for width 1080. The listener removes itself, so
        // each call runs once.
        if (toolbar != null && detailFragment != null && rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int toolbarHeight = toolbar.getHeight();
                    int detailHeight = detailFragment.getHeight();
                    int rootHeight = rootView.getHeight();
                    int rootWidth = rootView.getWidth();
                    int mapHeight = rootHeight - toolbarHeight - detailHeight;
                    setMapPadding(toolbarHeight - 8, detailHeight + 8);
                    if (centerPin) {
                        positionPin(toolbarHeight + mapHeight / 2, rootWidth / 2);
                    }
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void setMapPadding(int top, int bottom) {
        if (googleMap != null) {
            googleMap.setPadding(0, top, 0, bottom);
        }
    }

    private void positionPin(int centerY, int centerX) {
        if (pinView != null) {
            // Centres the pin on the point by subtracting half its size, e.g. a 96x120 pin at
            // (540, 744) gets margins left 492 and top 684; the pin must already be laid out for
            // its size to be non-zero.
            int height = pinView.getHeight();
            int width = pinView.getWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(centerX - width / 2, centerY - height / 2, 0, 0);
            pinView.setLayoutParams(params);
        }
    }

    private void openSearch(int section, String text) {
        Intent intent = new Intent(this, UrbiSearchActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings back an existing search activity in the task instead of
        // stacking a new one; its result returns with request code 103.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", section);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", text);
        startActivityForResult(intent, 103);
    }

    private void onLocationSelected(int section, CoordinateHolder point) {
        // section is the view id the search was opened from; an unknown id such as -1 does
        // nothing.
        switch (section) {
            case R.id.from_section:
                departure = point;
                // Delayed by 1000 ms and re-posted every second until the activity is resumed
                // again or destroyed, because this path may open a dialog. It reads the departure field at run
                // time, not the point passed in.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resumed) {
                            // With no driver message, the address text is geocoded again. A
                            // non-empty house number that fails hasValidHouseNumber is stored and
                            // the camera moves there; an empty or valid number, or a failed
                            // geocode, opens the confirm dialog. A point with a driver message
                            // moves directly.
                            if (TextUtils.isEmpty(departure.getMessageForDriver())) {
                                Address address = PolylineDecoder.geocode(UrbiMapBookRideActivity.this, departure.address);
                                if (address != null) {
                                    String formattedAddress = PolylineDecoder.formatAddress(address);
                                    if (!TextUtils.isEmpty(formattedAddress)) {
                                        departure.setAddress(formattedAddress);
                                    }
                                    String houseNumber = address.getSubThoroughfare();
                                    if (!TextUtils.isEmpty(houseNumber) && !hasValidHouseNumber(houseNumber)) {
                                        departure.setHouseNumber(houseNumber);
                                        moveToDeparture(false);
                                    } else {
                                        confirmAddress(false);
                                    }
                                } else {
                                    confirmAddress(false);
                                }
                            } else {
                                moveToDeparture(false);
                            }
                        } else if (!destroyed) {
                            // wait until the activity is resumed again
                            new Handler().postDelayed(this, 1000);
                        }
                    }
                }, 1000);
                break;
            case R.id.to_section:
                // A destination is taken as given and triggers a new search; markers, route and
                // price follow from refreshUserState once results arrive.
                destination = point;
                updateDestinationText(point);
                loadRides(false);
                break;
        }
    }

    private void updateDepartureText(CoordinateHolder point) {
        // Points with a driver message show their name, others their address.
        departureText.setText(TextUtils.isEmpty(point.getMessageForDriver()) ? point.getAddress() : point.getName());
    }

    private void updateDestinationText(CoordinateHolder point) {
        destinationText.setText(TextUtils.isEmpty(point.getMessageForDriver()) ? point.getAddress() : point.getName());
        updateClearDestination();
    }

    private boolean hasValidDeparture() {
        // Stricter than hasDeparture: it needs a provider and valid coordinates rather than an
        // address text.
        return !TextUtils.isEmpty(provider) && departure != null && departure.isValid();
    }

    protected void startRefresh() {
        if (refreshExecutor == null) {
            refreshExecutor = Executors.newScheduledThreadPool(1);
        }
        if (refreshTask == null) {
            // scheduleAtFixedRate with initial delay 0 runs refreshRunnable at once, then every
            // refreshIntervalMs.
            refreshTask = refreshExecutor.scheduleAtFixedRate(refreshRunnable, 0, refreshIntervalMs, TimeUnit.MILLISECONDS);
        }
    }

    protected void stopRefresh() {
        if (refreshTask != null) {
            // cancel(true) may interrupt a run in progress; the field is cleared so the next
            // startRefresh schedules again.
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    private void loadRides(boolean autoBook) {
        if (hasValidDeparture()) {
            // Reads the stored provider credentials and searches with the current departure,
            // destination (which may be null) and vehicleType; the reply comes back through
            // handleBundle or onError.
            TransitRequest transitRequest = new ProviderRepository().getRequest(provider, this);
            ProviderCredentials credentials = transitRequest.getCredentials(provider);
            setRefreshing(true);
            CityInfo cityInfo = CityRegistry.getCity(this);
            transitRequest.searchRides(provider, cityInfo.getCityId(), credentials, departure, destination, null, vehicleType, autoBook, this);
        }
    }

    private void updateTaxiMarkers(TaxiBookingInfo taxi) {
        // Replaces all nearby-vehicle markers with one per valid vehicle of the taxi; a null taxi
        // leaves the old markers, which refreshUserState clears together with the whole map.
        if (taxi != null) {
            if (taxiMarkers == null) {
                taxiMarkers = new ArrayList<>();
            }
            for (Marker marker : taxiMarkers) {
                marker.remove();
            }
            taxiMarkers.clear();
            Stream.of(taxi.getClosestVehicles()).forEach(vehicle -> {
                if (googleMap != null && vehicle.isValid()) {
                    MarkerOptions options = new MarkerOptions().position(new LatLng(vehicle.getLat(), vehicle.getLon()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_taxi));
                    Marker marker = googleMap.addMarker(options);
                    taxiMarkers.add(marker);
                }
            });
        }
    }

    private void updateRouteMarkers() {
        if (googleMap != null && hasDeparture() && hasDestination()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng departureLatLng = new LatLng(departure.getLatitude(), departure.getLongitude());
            if (departureMarker == null) {
                departureMarker = googleMap.addMarker(new MarkerOptions().position(departureLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_pickup)));
            } else {
                departureMarker.setPosition(departureLatLng);
            }
            builder.include(departureLatLng);
            int pinResId;
            try {
                // Place-specific pin for the destination; any exception or a non-positive id falls
                // back to ic_pin_search.
                pinResId = PlacePinResolver.getpinInBasePlaceId(this, destination,
                        ((User) AppInjector.getDataManager().getStoredUser()).getUserInformation());
            } catch (Exception e) {
                AppUtils.logDebug(TAG, Log.getStackTraceString(e));
                pinResId = 0;
            }
            if (pinResId <= 0) {
                pinResId = R.drawable.ic_pin_search;
            }
            LatLng destinationLatLng = new LatLng(destination.getLatitude(), destination.getLongitude());
            if (destinationMarker == null) {
                destinationMarker = googleMap.addMarker(new MarkerOptions().position(destinationLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(pinResId)));
            } else {
                destinationMarker.setPosition(destinationLatLng);
            }
            builder.include(destinationLatLng);
            // Including the current location keeps the user visible when the camera fits the
            // route.
            if (MapConfig.currentLocation != null) {
                builder.include(new LatLng(MapConfig.currentLocation.getLatitude(),
                        MapConfig.currentLocation.getLongitude()));
            }
            cameraBounds = builder.build();
            animateToBounds();
        }
    }

    private void removeRouteMarkers() {
        // Both fields are nulled so updateRouteMarkers adds fresh markers instead of moving
        // removed ones.
        if (departureMarker != null) {
            departureMarker.remove();
        }
        departureMarker = null;
        if (destinationMarker != null) {
            destinationMarker.remove();
        }
        destinationMarker = null;
    }

    private void initPriceViews() {
        priceSection = findViewById(R.id.price_section);
        setPriceSectionVisible(false);
        ((TextView) findViewById(R.id.fareText)).setOnClickListener(this);
        etaLabel = (TextView) findViewById(R.id.etaText);
        // The pricing mode is fixed to the meter here and sent with every booking.
        pricingMode = PricingMode.Type.PRICING_METER;
        farePriceText = (TextView) findViewById(R.id.fare_price_text);
        farePriceText.setOnClickListener(this);
        ((ImageView) findViewById(R.id.fareInfo)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.icon_more_fare)).setOnClickListener(this);
    }

    private void setPriceSectionVisible(boolean visible) {
        if (priceSection != null) {
            priceSection.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (detailFragment != null) {
            // the map padding depends on the new height of the detail panel
            detailFragment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Passing false updates only the padding and leaves the pin where it is.
                    fitMapToLayout(false);
                    detailFragment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void updatePriceSection() {
        // The price shows only with both ends, a selected taxi and a non-empty price string. A
        // duration converted to 0 shows "- " before the minute abbreviation; 12 shows "12 ".
        boolean showPrice = hasDeparture() && hasDestination() && selectedTaxi != null
                && !TextUtils.isEmpty(selectedTaxi.tripPriceStr);
        setPriceSectionVisible(showPrice);
        if (showPrice) {
            int duration = FormatUtils.secondsToMinutes(selectedTaxi.getDuration());
            String eta = duration == 0 ? "- " : duration + " ";
            eta += getString(R.string.minuteAbbrev);
            etaLabel.setText(eta);
            farePriceText.setText(selectedTaxi.tripPriceStr);
        }
    }

    private void refreshMapAndPrice() {
        if (hasDeparture() && hasDestination()) {
            // Once both ends are set, camera moves no longer trigger centre actions; the camera
            // fits the route and a walking route is requested for drawing.
            removeCameraListeners();
            updateRouteMarkers();
            updatePriceSection();
            requestWalkingRoute();
        }
    }

    private void requestWalkingRoute() {
        // Asks for a walking-mode route from pickup to destination for the selected taxi; both
        // points must be non-null, which refreshMapAndPrice ensures before calling.
        new TransitRequest(this).requestRoute(selectedTaxi, departure.getLocationAndroid(), destination.getLocationAndroid(), "walking", this);
    }

    protected void drawRoute(JSONObject response, SharingPoint route) {
        // Decoded with width 10 in the accent colour; the old polyline is removed only when
        // decoding succeeds, so a failed decode keeps the previous route on screen.
        if (googleMap != null && !TextUtils.isEmpty(route.getPolyline())) {
            PolylineOptions options = PolylineDecoder.decodePolyline(route.getPolyline(), 10,
                    ContextUtils.getColor(this, R.color.buttonColorPink));
            if (options != null) {
                removeRoutePolyline();
                routePolyline = googleMap.addPolyline(options);
            }
        }
    }

    private void removeRoutePolyline() {
        if (routePolyline != null) {
            routePolyline.remove();
        }
    }

    private void updateLocations() {
        // Writes the locations known at creation into the text fields; a missing one leaves its
        // field blank.
        if (hasDeparture()) {
            updateDepartureText(departure);
        }
        if (hasDestination()) {
            updateDestinationText(destination);
        }
    }

    public void showTutorial(boolean force) {
        // Waits for the screen to be resumed by retrying every 1000 ms. Without a provider or a
        // selected taxi, nothing is shown and no booking continues.
        if (!resumed) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                showTutorial(force);
            }, 1000);
            return;
        }
        if (provider == null || selectedTaxi == null) {
            return;
        }
        ArrayList<TutorialItem> tutorialItems = new ArrayList<>();
        // isTutorialShown returns true while the flag is not yet set, so the items are built on
        // first use or when forced, and the flag is set afterwards.
        if (force || isTutorialShown("PRES_TAXI_TUTORIAL")) {
            TutorialItem item1 = new TutorialItem();
            item1.img = "ic_tt_door_number_dial";
            item1.title = getString(R.string.taxi_doornumber_dial_title);
            item1.txt = getString(R.string.taxi_doornumber_dial);
            tutorialItems.add(item1);

            if (bookingInfo.showCodeTutorialPart()) {
                TutorialItem item2 = new TutorialItem();
                item2.img = "ic_tt_pnr_dial";
                item2.title = getString(R.string.taxi_pnr_dial_title);
                String txtContent = getString(R.string.taxi_pnr_dial);
                // Provider-specific texts are looked up by resource name, e.g. provider "uber"
                // gives "taxi_pnr_dial_uber"; a found text replaces the default here, while the
                // payment one below is appended on a new line.
                int urbiTipResId = PolylineDecoder.getStringResId("taxi_pnr_dial_" + bookingInfo.provider, this);
                txtContent = urbiTipResId > 0 ? getString(urbiTipResId) : txtContent;
                item2.txt = txtContent;
                tutorialItems.add(item2);
            }

            TutorialItem item3 = new TutorialItem();
            item3.img = "ic_tt_payment";
            item3.title = getString(R.string.taxi_payment);
            item3.txt = getString(R.string.taxi_payment_dial);

            int urbiPaymentTipResId = PolylineDecoder.getStringResId("taxi_payment_dial_" + bookingInfo.provider, this);
            if (urbiPaymentTipResId > 0) {
                String txtContent = getString(urbiPaymentTipResId);
                item3.txt += ("\n" + txtContent);
            }

            tutorialItems.add(item3);
            markTutorialShown("PRES_TAXI_TUTORIAL");
        }

        // Showing the items hands control to onTutorialDismissed; with nothing to show, a call
        // that is not forced continues booking at once.
        if (tutorialItems.size() > 0) {
            AppUtils.openTutorial(this, this, tutorialItems);
        } else {
            if (!force) {
                continueBooking(selectedTaxi);
            }
        }
    }

    @Override
    public void onTutorialDismissed() {
        // Books only when a booking was waiting; a tutorial opened from the menu clears the flag
        // first.
        if (autoBookPending) {
            continueBooking(selectedTaxi);
        }
    }

    @Override
    public void onResultReceived(Object data) {
        handleBundle((Bundle) data);
    }

    private boolean hasValidHouseNumber(String houseNumber) {
        // Null or empty strings count as invalid without calling AppUtils.checkHouseNumber.
        boolean result = !TextUtils.isEmpty(houseNumber);
        result = result ? AppUtils.checkHouseNumber(houseNumber) : false;
        return result;
    }

    protected void confirmAddress(boolean autoBook) {
        hideProgress();
        // With no house number, the dialog asks for one. A number passing checkHouseNumber asks
        // too, showing the address with the number in parentheses when the text lacks it, e.g.
        // "Main St" and "5" give "Main St (5)". Any other number gets a plain confirm message. The
        // flag also selects the dialog's handling below.
        if (hasDeparture()) {
            final String addr = departure.getAddress();
            String msg = getString(R.string.booking_taxi_ask_confirm_msg, addr);
            boolean foundValidHouseNumber = false;
            if (TextUtils.isEmpty(departure.getHouseNumber())) {
                msg  = getString(R.string.booking_taxi_ask_number, addr);
                foundValidHouseNumber = true;
            } else {
                foundValidHouseNumber = AppUtils.checkHouseNumber(departure.getHouseNumber());
                String address = addr;
                if (!address.contains(departure.getHouseNumber())) {
                    address += " (" +departure.getHouseNumber() + ")";
                }
                if (foundValidHouseNumber) {
                    msg = getString(R.string.booking_taxi_ask_number, address);
                }
            }
            boolean finalFoundValidHouseNumber = foundValidHouseNumber;
            DialogUtils.showInputDialog(this,
                    getString(R.string.confirm_address),
                    msg,
                    R.drawable.ic_info,
                    foundValidHouseNumber,
                    departure.getHouseNumber(),
                    new DialogUtils.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (!TextUtils.isEmpty(getInputText())) {
                                departure.setHouseNumber(getInputText());
                                dialog.dismiss();
                                // On the asking path, the old house number in the geocoded address
                                // is replaced by the typed one and the result is geocoded again,
                                // e.g. "Main St 5" with typed "7" becomes "Main St 7". If the new
                                // address still lacks the input, it is appended. The camera then
                                // moves and rides are searched, booking if autoBook.
                                if (finalFoundValidHouseNumber) {
                                    Address address = PolylineDecoder.geocode(UrbiMapBookRideActivity.this, departure.address);
                                    String toReplace = address != null && address.getSubThoroughfare() != null ? address
                                            .getSubThoroughfare() : "";
                                    String newAddress = TextUtils.isEmpty(toReplace) ? departure.address : departure.address.replaceFirst(toReplace, departure.getHouseNumber());
                                    address = PolylineDecoder.geocode(UrbiMapBookRideActivity.this, newAddress);
                                    departure = fillAddress(departure, address);
                                    if (!departure.getAddress().contains(getInputText())) {
                                        departure.setHouseNumber(getInputText());
                                        departure.setAddress(departure.getAddress() + " " + getInputText());
                                    }
                                    moveToDeparture(autoBook);
                                } else {
                                    // On the plain confirm path only the typed number is stored;
                                    // with autoBook the tutorial step follows, which leads to
                                    // continueBooking.
                                    if (autoBook) {
                                        autoBookPending = true;
                                        showTutorial(false);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void moveToDeparture(boolean autoBook) {
        // The idle listener is detached during this move, so the jump does not schedule
        // centerRunnable before the search starts.
        moveCameraNoIdle(departure.getLatitude(), departure.getLongitude());
        updateDepartureText(departure);
        loadRides(autoBook);
    }

    private boolean isTutorialShown(String key) {
        // Returns true when the flag is not set, i.e. the tutorial has not yet been shown.
        return !CityRegistry.isFlagSet(this, key);
    }

    private void markTutorialShown(String key) {
        CityRegistry.putBoolean(this, key, true);
    }

    private void setRefreshing(boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }

    protected void showProgress() {
        // Created lazily and dropped on hide, so each showProgress after a hideProgress builds a
        // new dialog.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this, true);
        }
        progressDialog.show();
        DisplayUtils.style(progressDialog, this);
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private boolean hasDeparture() {
        // Only checks that an address is present, unlike hasValidDeparture.
        return departure != null && departure.hasAddress();
    }

    private boolean checkPaymentAccount(boolean strict) {
        boolean result = false;
        try {
            // Any exception counts as no valid payment account.
            result = new PaymentChecker().check(this, userManager.getUser(), strict);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isPaymentSelected() {
        // ittaxi counts as ready even without a selected payment method.
        boolean result = selectedTaxi != null && (selectedTaxi.isPaymentMethodSelected() || selectedTaxi.provider.equals("ittaxi"));
        return result;
    }

    private boolean canOrder() {
        boolean result = false;
        // In the first branch, ordering needs login, a payment account and a selected method.
        // Otherwise taksihelsinki needs only isPaymentSelected, while other providers need login,
        // a non-strict PaymentChecker pass and isPaymentSelected.
        if ("urbyProduction".equalsIgnoreCase("urbiOp")) {
            result = AccountUtils.isLoggedIn();
            result = result && checkPaymentAccount(false);
            result = result && selectedTaxi != null && selectedTaxi.isPaymentMethodSelected();
        } else {
            if (provider.equalsIgnoreCase("taksihelsinki")) {
                result = isPaymentSelected();
            } else {
                result = AccountUtils.isLoggedIn();
                result = result && checkPaymentAccount(false);
                result = result && isPaymentSelected();
            }
        }

        return result;
    }

    private boolean hasDestination() {
        return destination != null && destination.hasAddress();
    }

    private void uncheckOrderButton() {
        if (orderNowButton != null) {
            orderNowButton.setChecked(false);
        }
    }

    private void resetOrderButtonDelayed() {
        if (orderNowButton != null) {
            handler.postDelayed(orderButtonResetRunnable, 500);
        }
    }

    private void onOrder(TaxiBookingInfo selectedTaxi) {
        // In-app card payment needs a stripe token: without paymentInfo or without the token the
        // card screen opens, and an expired card opens the method list; both return with code 5.
        // Providers needing an account confirm the address only when the build test or the
        // "5"+provider flag passes and the profile is complete, else the account screen opens with
        // code 6. Other providers log in and book for logged-in users with a complete profile
        // requiring login; logged-out users register.
        if (paymentInfo == null && hasCcAppPayment(selectedTaxi) ||
                (paymentInfo != null && hasCcAppPayment(selectedTaxi) && !paymentInfo.hasToken(PaymentGateway.stripe))) {
            // missing credits card token, force payment insertion
            AppUtils.requestPaymentCard(this, 5, paymentInfo, provider);
        } else if (paymentInfo != null && hasCcAppPayment(selectedTaxi) && paymentInfo.isExpired()) {
            AppUtils.openPaymentMethods(this, true, 5);
        } else {
            TransitRequest transitRequest = new ProviderRepository().getRequest(bookingInfo.provider, this);

            if (transitRequest.requiresProviderAccount(bookingInfo.provider)) {
                if ("urbyProduction".equalsIgnoreCase("urbiOp") || CityRegistry.getBoolean(this, "5" + bookingInfo.provider, false)) {
                    if (profileComplete) {
                        uncheckOrderButton();
                        confirmAddress(true);
                    } else {
                        String serviceName = TextUtils.isEmpty(selectedTaxi.getSupplierName()) ? provider : selectedTaxi.getSupplierName();
                        AppUtils.openProviderAccount(this, serviceName, selectedTaxi.getBookingRequirements(), 6);
                    }
                } else {
                    String serviceName = TextUtils.isEmpty(selectedTaxi.getSupplierName()) ? provider : selectedTaxi.getSupplierName();
                    AppUtils.openProviderAccount(this, serviceName, selectedTaxi.getBookingRequirements(), 6);
                }
            } else {
                if (AccountUtils.isLoggedIn()) {
                    if (profileComplete && bookingInfo.requireLoginBeforeBook()) {
                        loginAndBook(transitRequest);
                    } else {
                        String serviceName = TextUtils.isEmpty(selectedTaxi.getSupplierName()) ? provider : selectedTaxi.getSupplierName();
                        AppUtils.openProviderAccount(this, serviceName, selectedTaxi.getBookingRequirements(), 6);
                    }
                } else {
                    openRegistration();
                }
            }
        }
    }

    private void continueBooking(TaxiBookingInfo selectedTaxi) {
        // Runs canOrder again at this later point; a null taxi or a failed check only resets the
        // button.
        if (selectedTaxi == null) {
            resetOrderButtonDelayed();
        } else if (canOrder()) { // ensure required check
            showProgress();
            // Saves the chosen method as the user's last one, so refreshUserState preselects it
            // next time if the taxi allows it.
            if (selectedTaxi.isPaymentMethodSelected()) {
                saveLastPaymentMethod(selectedTaxi.getSelectedPaymentMethod());
            }
            sendBooking(selectedTaxi);
        } else {
            resetOrderButtonDelayed();
        }
    }

    private void loginAndBook(TransitRequest transitRequest) {
        // Queues the button reset and shows the spinner; the login reply is handled by
        // handleBundle or onError.
        resetOrderButtonDelayed();
        showProgress();
        ProviderCredentials credentials = transitRequest.getCredentials(selectedTaxi.provider);
        transitRequest.login(bookingInfo.provider, credentials.username, credentials.password, this);
    }

    private void sendBooking(TaxiBookingInfo selectedTaxi) {
        if (selectedTaxi == null) {
            resetOrderButtonDelayed();
        } else {
            TransitRequest transitRequest = new ProviderRepository().getRequest(provider,
                    this);
            try {
                ProviderCredentials credentials = transitRequest.getCredentials(provider);
                User user = (User) AppInjector.getDataManager().getStoredUser();
                // Books with the pickup's house number and the meter pricing mode; the reply
                // arrives in handleBundle, which returns the ride to the caller. Exceptions are
                // only printed.
                transitRequest.bookRide(provider, null, selectedTaxi, departure.getHouseNumber(), pricingMode, user, credentials, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasCcAppPayment(TaxiBookingInfo point) {
        // True only for a selected CC_APP method.
        return point != null && point.isPaymentMethodSelected() &&
                (point.getSelectedPaymentMethod() == PaymentMethod.CC_APP);
    }

    private void refreshUserState() {
        // Central redraw: recomputes the profile state and payment text, preselects the user's
        // last payment method if the taxi allows it, and redraws vehicle markers, ETA, pin, route
        // and price before scheduling the button reset. With no taxi the whole map is cleared. Any
        // exception is printed and the remaining steps are skipped.
        try {
            User user = userManager.getUser();
            profileComplete = isProfileComplete(user);
            updatePaymentInfo(user);
            if (selectedTaxi != null) {
                if (user != null) {
                    PaymentMethod lastMethod = user.getLastPaymentMethodUsed();
                    if (selectedTaxi.isPaymentMethodEnabled(lastMethod)) {
                        selectedTaxi.selectPaymentMethod(lastMethod);
                    }
                    accountDetailText.setText(user.getShortEmail());
                }
                updateTaxiMarkers(selectedTaxi);
                updatePaymentSection(selectedTaxi);
            } else {
                if (googleMap != null) {
                    removeRouteMarkers();
                    googleMap.clear();
                }
            }
            updateEta(selectedTaxi);
            updatePinVisibility();
            refreshMapAndPrice();
            resetOrderButtonDelayed();
            handler.postDelayed(orderButtonResetRunnable, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVehicleMenu() {
        PopupMenu popupMenu = new PopupMenu(this, extraSection, Gravity.CENTER_HORIZONTAL);
        // Each choice stores the filter, reruns the search and shows its label.
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_veichels, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener((MenuItem item) -> {
            switch (item.getItemId()) {
                case R.id.any:
                    vehicleType = "any_car";
                    loadRides(false);
                    extraDetailText.setText(R.string.any);
                    break;
                case R.id.car_with_space:
                    vehicleType = "car_with_space";
                    loadRides(false);
                    extraDetailText.setText(R.string.car_with_space);
                    break;
                case R.id.minibus:
                    vehicleType = "minibus";
                    loadRides(false);
                    extraDetailText.setText(R.string.minibus);
                    break;
                case R.id.no_minibus:
                    vehicleType = "no_minibus";
                    loadRides(false);
                    extraDetailText.setText(R.string.no_minibus);
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    private void saveLastPaymentMethod(PaymentMethod method) {
        try {
            User user = userManager.getUser();
            if (user != null) {
                user.setLastPaymentMethodUsed(method);
                userManager.saveUser(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isProfileComplete(User user) {
        // Checks only the requirements the selected taxi declares; a null taxi or user counts as
        // incomplete. Example: with only PHONE required, a phone without a prefix fails.
        return selectedTaxi != null
                && user != null
                && (!selectedTaxi.isRequiredForProviderAccountRegistration(ProviderRequirement.PHONE) ||
                (!TextUtils.isEmpty(user.getPhone()) && !TextUtils.isEmpty(user.getPrefixPhone())))

                && (!selectedTaxi.isRequiredForProviderAccountRegistration(ProviderRequirement.NAME) ||
                !TextUtils.isEmpty(user.getFirstName()))

                && (!selectedTaxi.isRequiredForProviderAccountRegistration(ProviderRequirement.SURNAME) ||
                !TextUtils.isEmpty(user.getLastName()))

                && (!selectedTaxi.isRequiredForProviderAccountRegistration(ProviderRequirement.GENDER) ||
                !TextUtils.isEmpty(user.getGender()))

                && (!selectedTaxi.isRequiredForProviderAccountRegistration(ProviderRequirement.EMAIL) ||
                !TextUtils.isEmpty(user.getEmail()))

                && (!selectedTaxi.isRequiredForProviderAccountRegistration(ProviderRequirement.CITY) ||
                !TextUtils.isEmpty(user.getAddress().getCity()))

                && (!selectedTaxi.isRequiredForProviderAccountRegistration(ProviderRequirement.COUNTRY) ||
                !TextUtils.isEmpty(user.getAddress().getCountry()))
                ;
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        AppUtils.logDebug(TAG, "onReceiveResult");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Falls back to the cached location when the location client fails to connect.
        MapConfig.currentLocation = AppUtils.getCachedLocation(this);
    }

    @Override
    public void onConnected(Bundle bundle) {
        AppUtils.logDebug(TAG, "onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    private void registerBookingReceiver() {
        // Unregistering first keeps a single receiver even if registration runs twice without a
        // pause in between.
        unregisterBookingReceiver();
        IntentFilter mStatusIntentFilter = new IntentFilter("com.quaderio.android.core_URBI_BROADCAST_RECEIVER");
        bookingReceiver = new BookingBroadcastReceiver();
        bookingReceiver.setListener(this);
        // Register the intent filter
        LocalBroadcastManager.getInstance(this).registerReceiver(bookingReceiver, mStatusIntentFilter);
    }

    private void unregisterBookingReceiver() {
        if (bookingReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(bookingReceiver);
            bookingReceiver = null;
        }
    }

    @Override
    public void onMessage(int id, String urbiMessage) {

    }

    @Override
    public void onBroadcast(Bundle bundle) {
        // Only broadcast id 2 is handled, by refreshing user state.
        int id = bundle.getInt("com.quaderio.android.model.utility.EXTRA_PARAMS2");
        switch (id) {
            case 2:
                refreshUserState();
                break;
        }
    }
}
