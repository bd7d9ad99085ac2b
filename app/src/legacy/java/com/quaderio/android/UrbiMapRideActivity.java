/*
 * Tracks one booked ride on a Google map and in a bottom detail panel until the ride ends or is
 * cancelled. The two booking strings come from the launching intent or the saved state, and
 * loadRide uses them to look up the ride in the shared MapConfig store. While the screen is
 * resumed, it polls the server on a single-thread scheduler and listens for local booking
 * broadcasts. Both paths merge the fresh ride into the held instance, store it, and then either
 * redraw the UI or finish the screen. Cancelling runs a confirm dialog, then a provider request
 * whose result arrives through onSuccess or onError.
 */
package com.quaderio.android;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quaderio.android.b.a.CityRegistry;
import com.quaderio.android.b.b.TransitRequest;
import com.quaderio.android.b.b.b.ProviderLoginCallback;
import com.quaderio.android.b.b.e.LocationListener;
import com.quaderio.android.b.b.e.ProviderRepository;
import com.quaderio.android.b.b.h.PolylineDecoder;
import com.quaderio.android.b.c.GrantUtils;
import com.quaderio.android.fragment.TutorialFragment;
import com.quaderio.android.i.ProviderCredentials;
import com.quaderio.android.i.Booking;
import com.quaderio.android.i.a.TaxiBookingInfo;
import com.quaderio.android.i.c.CoordinateHolder;
import com.quaderio.android.i.c.Reservation;
import com.quaderio.android.i.c.Ride;
import com.quaderio.android.i.c.RideStatus;
import com.quaderio.android.i.c.SharingPoint;
import com.quaderio.android.i.g.GeoPointProducer;
import com.quaderio.android.i.j.TutorialRow;
import com.quaderio.android.i.k.ContextUtils;
import com.quaderio.android.j.a.b.RideDialogHelper;
import com.quaderio.android.j.a.b.RideStatusFormatter;
import com.quaderio.android.k.MapConfig;
import com.quaderio.android.l.AppUtils;
import com.quaderio.android.l.DialogUtils;
import com.quaderio.android.service.BookingBroadcastReceiver;
import com.quaderio.android.view.CircularNetworkImageView;
import com.quaderio.android.view.CustomButtomText;
import com.quaderio.android.view.DisplayUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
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
import com.google.common.collect.Lists;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Activity that shows the map status for a booked ride
 */
public class UrbiMapRideActivity extends AppCompatActivity implements View.OnClickListener, ProviderLoginCallback<Bundle>,
        LocationListener, TutorialFragment.TutorialListener, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    public static final String TAG = UrbiMapRideActivity.class.getCanonicalName();
    // FIELDS    
    private boolean showHomeUp = false;
    /**
     * Polling period in milliseconds for startRefresh: 10000 means one server fetch every 10 s,
     * the first one without delay.
     */
    protected int refreshInterval = 10000;
    private String phoneNumber;
    /**
     * Set to true on each resume so the next marker pass frames the camera; updateMapMarkers
     * clears it once it moves an existing vehicle marker, and from then on a running ride only
     * recenters on the vehicle.
     */
    private boolean followVehicle;
    /**
     * Allows the dispatching progress animation to start at most once per resume; updateStatus
     * consumes it.
     */
    private boolean animationPending;
    /**
     * Captured in cancelBooking before the request is sent, because onBookingCancelled needs the
     * ride's state from before the cancellation to update the cancel counter.
     */
    private boolean wasArriving;
    private View miniDetailView;
    private Toolbar toolbar;
    private MenuItem addNoteItem;
    private ProgressDialog progressDialog;
    private AnimatorSet animatorSet;
    /**
     * Created lazily and shared, so every dialog that ends the ride finishes the screen the same
     * way.
     */
    private DialogInterface.OnClickListener cancelListener;
    /**
     * Non-null only while registered with LocalBroadcastManager between onResume and onPause.
     */
    private BookingBroadcastReceiver broadcastReceiver;
    public GoogleMap map;
    /**
     * Only assigned when at least two map points are framed together.
     */
    public LatLngBounds bounds;
    /**
     * Each marker is added to the map once and afterwards only repositioned.
     */
    Marker taxiMarker;
    Marker pickupMarker;
    Marker destinationMarker;
    /**
     * The executor outlives pause, where only its task is cancelled, and is shut down only in
     * onDestroy.
     */
    protected ScheduledExecutorService executor = null;
    protected ScheduledFuture refreshTask = null;
    protected TextView taxiNameLabel;
    protected TextView taxiNameValue;
    protected TextView taxiCodeValue;
    protected TextView taxiCodeLabel;
    // UI references.  
    protected TextView statusText;
    protected CircularNetworkImageView carImage;
    protected TextView driverText;
    protected TextView rideAddressText;
    protected TextView cancellationText;
    protected TextView costText;
    protected View cancellationContainer;
    protected View costContainer;
    protected CustomButtomText unbookButton;
    protected CustomButtomText callDriverButton;
    protected SeekBar seekBar;
    // URBI PARAMS
    private String params;
    private String params2;
    /**
     * Status held by the ride just before the latest server merge; updateStatus compares it with
     * the merged status to decide whether to show a status dialog, and a null value always shows
     * one.
     */
    private RideStatus lastStatus;
    /**
     * Merges are applied into this instance, so it stays the same object for the screen's lifetime
     * unless loadRide swaps it.
     */
    private Ride ride;
    Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs on the executor thread, so it checks the parameters again in case they are
            // missing.
            if (hasBookingParams()) {
                refreshFromServer();
            }
        }


    };


    // LIFECYCLE
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // handleIntent must run before setupToolbar, which reads showHomeUp. restoreState runs
        // after it, so values from a saved state override the intent's. If no ride is found,
        // refreshRideViews does nothing rather than finishing the screen.
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        handleIntent(getIntent());
        setContentView(R.layout.activity_track_booking);

        setupToolbar();

        restoreState(savedInstanceState);

        miniDetailView = findViewById(R.id.detail_fragment_mini);
        bindViews();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        loadRide();
        refreshRideViews();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saved under the same keys the intent uses, so restoreState and handleIntent read them
        // identically.
        outState.putString("com.quaderio.android.model.utility.EXTRA_PARAMS", params);
        outState.putString("com.quaderio.android.model.utility.EXTRA_PARAMS2", params2);
        outState.putBoolean("com.quaderio.android.model.utility.EXTRA_PARAMS3", showHomeUp);
        super.onSaveInstanceState(outState);
    }

    /**
     * With no saved state, the intent values set by handleIntent stay in place.
     */
    private void restoreState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            params = savedInstanceState.getString("com.quaderio.android.model.utility.EXTRA_PARAMS");
            params2 = savedInstanceState.getString("com.quaderio.android.model.utility.EXTRA_PARAMS2");
            showHomeUp = savedInstanceState.getBoolean("com.quaderio.android.model.utility.EXTRA_PARAMS3");

            loadRide();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);

        loadRide();
        refreshRideViews();
    }

    /**
     * Missing extras leave params and params2 null, which makes hasBookingParams false and turns
     * off lookups and polling.
     */
    private void handleIntent(final Intent intent) {
        AppUtils.logDebug(TAG, "manageIntent");

        params = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
        params2 = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
        showHomeUp = intent.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", false);
    }

    /**
     * The held ride is replaced only when the stored reservation is a Ride whose isRide() is true;
     * in every other case the previous value of ride is kept.
     */
    private void loadRide() {
        if (hasBookingParams()) {
            Reservation reservation = MapConfig.getInstance().findReservation(params, params2);
            if (reservation != null && reservation instanceof Ride) {
                if (reservation.isRide()) {
                    ride = (Ride) reservation;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting both flags makes the first refresh after returning frame the camera again and
        // restart the dispatching animation.
        followVehicle = true;
        animationPending = true;

        updateMapPadding();

        loadRide();

        // The receiver is registered before polling starts, so a broadcast that arrives during the
        // first fetch is not missed.
        registerReceiver3();

        startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.logDebug(TAG, "onPause");
        unregisterReceiver3();
        stopRefresh();

        // Listeners are dropped before cancelling, so onAnimationEnd cannot restart the set while
        // paused.
        cancelAnimation();
    }


    /**
     * Skipped when no ride is loaded, because refreshUi would finish the screen on a null ride.
     */
    private void refreshRideViews() {
        if (ride != null) {
            refreshUi();
        }
    }

    // LISTENERS


    @Override
    public void onMapReady(GoogleMap map) {
        // With a known current location, the camera opens there at zoom 14 before any ride markers
        // exist. setOnMapLoadedCallback then leads to onMapLoaded, which draws the markers.
        this.map = map;
        updateMapPadding();
        if (MapConfig.currentLocation != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                  .target(new LatLng(MapConfig.currentLocation.latitude(), MapConfig.currentLocation.longitude()))
                  .zoom(14)
                  .build();
            this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        this.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
        map.getUiSettings().setMapToolbarEnabled(false);
        this.map.setOnMapLoadedCallback(this);
    }

    /**
     * Padding keeps map content clear of the toolbar and the detail panel. For example, a 168 px
     * toolbar and a 400 px panel give a top padding of 160 and a bottom padding of 408. It does
     * nothing until onMapReady has set map.
     */
    private void updateMapPadding() {
        if (map != null) {
            int topPadding = toolbar.getHeight() - 8;//8 pixels for a pretty margin
            int bottomPaddin = miniDetailView.getHeight() + 8;
            map.setPadding(0, topPadding, 0, bottomPaddin);
        }
    }

    /**
     * A true result from checkRequiredPermission is treated here, as in startCall, as the
     * permission still needing a grant, so the my-location layer stays off.
     */
    public void enableMyLocation() {
        if (map == null) {
            return;
        }
        if (ContextUtils.checkRequiredPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        map.setMyLocationEnabled(true);
    }

    public void initMap() {
        AppUtils.logDebug(TAG, "initMap");
        updateMapMarkers();
    }

    /**
     * Gathers up to three points: the vehicle, the pickup (only until arrival, after which its
     * marker is removed), and the destination. batchCount picks the camera move. With more than
     * one point and followVehicle set, it fits the bounds. With exactly one, it zooms to 17 on
     * that point, which is the one latlng holds. Otherwise a running ride only recenters on the
     * vehicle. For example, the first pass sees vehicle, pickup and destination, so 3 points and a
     * bounds fit. A later pass moves the existing taxi marker, clears followVehicle, and for a
     * running ride recenters.
     */
    private void updateMapMarkers() {
        if (map != null && ride != null) {
            updateMapPadding();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            int batchCount = 0;
            LatLng latlng = null;

            if (ride.hasVehicleLocation() && ride.canDrawVehicle()) {
                CoordinateHolder coordinate = ride.getVehicleLocation();
                latlng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());

                if (taxiMarker == null) {
                    taxiMarker = map.addMarker(new MarkerOptions()
                            .position(latlng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_taxi)));
                } else {
                    taxiMarker.setPosition(latlng);
                    followVehicle = false;
                }

                builder.include(latlng);
                batchCount++;
            }

            if (ride.hasStartLatLng() && !ride.isArrived()) {
                CoordinateHolder coordinate = ride.getStartLocation();
                latlng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());

                if (pickupMarker == null) {
                    pickupMarker = map.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_pickup)));
                } else {
                    pickupMarker.setPosition(latlng);
                }

                builder.include(latlng);
                batchCount++;
            } else {
                if (pickupMarker != null) {
                    pickupMarker.remove();
                }
            }

            if (ride.hasDestinationLatLng()) {
                CoordinateHolder coordinate = ride.getDestination();
                latlng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
                if (destinationMarker == null) {
                    destinationMarker = map.addMarker(new MarkerOptions().position(latlng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_search)));
                } else {
                    destinationMarker.setPosition(latlng);
                }
                builder.include(latlng);
                batchCount++;
            }

            if (followVehicle && batchCount > 1) {
                bounds = builder.build();
                moveToBounds(followVehicle);
            } else if (followVehicle && batchCount == 1) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latlng, 17);
                map.animateCamera(cu);
            } else if (ride.isRunning()) {
                followVehicle();
            }
        }
    }

    /**
     * Uses 100 px of padding around the bounds on top of the map padding; it animates when called
     * with true and jumps otherwise.
     */
    private void moveToBounds(boolean animate) {
        if (bounds != null && map != null) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
            if (animate) {
                map.animateCamera(cu);
            } else {
                map.moveCamera(cu);
            }
        }
    }

    /**
     * Keeps the current zoom and only centers the camera on the vehicle.
     */
    private void followVehicle() {
        if (map != null && ride != null && ride.hasVehicleLocation()) {
            CoordinateHolder coordinate = ride.getVehicleLocation();
            CameraUpdate cu = CameraUpdateFactory.newLatLng(new LatLng(coordinate.getLatitude(), coordinate.getLongitude()));
            map.moveCamera(cu);
        }
    }

    @Override
    public void onMapLoaded() {
        enableMyLocation();
        initMap();
    }

    /**
     * Returning false leaves the map's default marker-tap behaviour in place.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        return false;
    }

    // MENU
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        // The close menu is inflated only when ContextUtils.hasKitKat() is true; otherwise
        // addNoteItem is null and updateStatus never shows it.
        if (ContextUtils.hasKitKat()) {
            menuInflater.inflate(R.menu.menu_close, menu);
        }
        addNoteItem = menu.findItem(R.id.action_add_note);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the home case reports the item as handled. Close finishes with RESULT_CANCELED, and
        // add-note converts the ride into a Booking for the note screen.
        boolean result = false;
        Booking rental = null;
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                onBackPressed();
                result = true;
                break;
            case R.id.action_close:
                finishWithResult(RESULT_CANCELED);
                break;
            case R.id.action_add_note:
                rental = new Booking();
                rental.createRentalFromBoking(ride);
                AppUtils.openBookingNote(this, rental, 0);
                break;
        }
        return result;
    }

    /**
     * Must run after setContentView and after showHomeUp is known; the title is cleared so the
     * toolbar shows no text.
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(showHomeUp);
            ab.setTitle("");
        }
    }

    /**
     * PARAM1 carries the action code. Action 57 delivers a Reservation under PARAM2 to merge, and
     * action 9 is handled as a completed cancellation. Results that arrive while the screen is
     * finishing are ignored.
     */
    @Override
    public void onSuccess(final Bundle data) {
        if (!isFinishing()) {
            switch (data.getInt("PARAM1")) {
                case 57:
                    Reservation reservation = (Reservation) data.getSerializable("PARAM2");
                    mergeRide(reservation);
                    break;
                case 9:
                    onBookingCancelled();
                    break;
            }
        }
    }

    @Override
    public void onError(int action, String requestTag, String authenticationTag) {
        if (!isFinishing()) {
            switch (action) {
                // Same action code that onSuccess treats as a completed cancellation. Polling is
                // restarted here because cancelBooking stopped it before sending.
                case 9:
                    hideProgress();
                    String errorMessage = requestTag != null ? requestTag : "Error";
                    AppUtils.showMessage(this, TAG, errorMessage);
                    startRefresh();
                    break;
                case 57:
                    // Polling stops so no further fetch runs behind the error dialog, whose OK
                    // button finishes the screen.
                    stopRefresh();
                    DialogUtils.createErrorDialog(this, getString(R.string.error), getString(R.string.time_out_error),
                          R.drawable.ic_error_recover, false, R.string.ok, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(final DialogInterface dialog, final int which) {
                                  finish();
                              }
                          }).show();
                    break;
            }
        }
    }

    @Override
    public void onTutorialClosed() {

    }


    // CALLBACK
    @Override
    public void onClick(final View v) {
        // Name taps show a one-row door-number tutorial. Code taps show a code tutorial only when
        // the provider's booking info is a TaxiBookingInfo that asks for it. The code text is
        // looked up as "taxi_pnr_dial_" plus the provider (provider "foo" looks up
        // "taxi_pnr_dial_foo") and falls back to the generic text when the id is not above 0.
        int id = v.getId();
        switch (id) {
            case R.id.taxiNameValue:
            case R.id.taxiNameLabel:
                TutorialRow row = new TutorialRow();
                row.img = "ic_tt_door_number_dial";
                row.title = getString(R.string.taxi_doornumber_dial_title);
                row.txt = getString(R.string.taxi_doornumber_dial);
                ArrayList<TutorialRow> t = Lists.newArrayList(row);
                AppUtils.showTutorial(this, this, t);
                break;
            case R.id.taxiCodeLabel:
            case R.id.taxiCodeValue:
                GeoPointProducer producerTaxi = new GeoPointProducer();
                SharingPoint tpbi = producerTaxi.getUrbiGeoPointObjectForProvider(ride.provider);
                if (tpbi instanceof TaxiBookingInfo && ((TaxiBookingInfo) tpbi).showCodeTutorialPart()) {
                    TutorialRow rowCode = new TutorialRow();
                    rowCode.img = "ic_tt_pnr_dial";
                    rowCode.title = getString(R.string.taxi_pnr_dial_title);
                    String txtCode = getString(R.string.taxi_pnr_dial);
                    int resId = PolylineDecoder.getStringResId("taxi_pnr_dial_" + ride.provider, this);
                    rowCode.txt = resId > 0 ? getString(resId) : txtCode;
                    AppUtils.showTutorial(this, this, Lists.newArrayList(rowCode));
                }
                break;
            case R.id.btnUnBook:
                showCancelConfirm();
                break;
            case R.id.btnCallDriver:
                callDriver();
                break;
            case R.id.cancellation_container:
                DialogUtils.createInfoDialog(this, getString(R.string.title_dialog_too_cancellation), getString(R.string.message_button_cancellation_cost), true).show();
        }
    }


    // RECEIVER
    private void registerReceiver3() {
        // Unregistering first keeps a repeated call from leaving two receivers attached; the
        // receiver reports back through this screen's listener methods.
        unregisterReceiver3();
        IntentFilter i = new IntentFilter("com.quaderio.android.core_URBI_BROADCAST_RECEIVER");
        broadcastReceiver = new BookingBroadcastReceiver();
        broadcastReceiver.setListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, i);
    }


    /**
     * Clearing the field lets later calls skip unregistering a receiver that is already gone.
     */
    private void unregisterReceiver3() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }


    @Override
    public void onBookingAction(int action, String bookingInfo) {
    }

    /**
     * The updated Ride is read under the same key string the intent uses for params2; a null value
     * makes saveRide do nothing.
     */
    @Override
    public void onBookingUpdated(Bundle data) {
        saveRide((Ride) data.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS2"));
    }


    /**
     * A missing ride finishes the screen. A ride not marked for tracking finishes only when
     * checkRideEnded reports it ended. A tracked ride has its updated flag cleared and is redrawn.
     */
    public void handleRideUpdate() {
        if (this.ride != null) {
            if (!this.ride.isToTrack()) {
                if (RideDialogHelper.checkRideEnded(this, this.ride, getCancelDialogListener())) {
                    finishWithResult(Activity.RESULT_OK);
                }
            } else {
                this.ride.setUpdated(false);
                refreshUi();
            }
        } else {
            finishWithResult(Activity.RESULT_OK);
        }
    }

    private void finishWithResult(final int result) {
        setResult(result);
        finish();
    }

    // UI

    private void bindViews() {
        // Must run after miniDetailView is found; every view lives inside that panel, and nothing
        // is bound when it is absent.
        if (miniDetailView != null) {
            seekBar = (SeekBar) miniDetailView.findViewById(R.id.seekBar);
            taxiNameLabel = (TextView) miniDetailView.findViewById(R.id.taxiNameLabel);
            taxiNameValue = (TextView) miniDetailView.findViewById(R.id.taxiNameValue);
            taxiCodeLabel = (TextView) miniDetailView.findViewById(R.id.taxiCodeLabel);
            taxiCodeValue = (TextView) miniDetailView.findViewById(R.id.taxiCodeValue);
            statusText = (TextView) miniDetailView.findViewById(R.id.status_text);
            carImage = (CircularNetworkImageView) miniDetailView.findViewById(R.id.carImageView);
            driverText = (TextView) miniDetailView.findViewById(R.id.driver_text);
            rideAddressText = (TextView) miniDetailView.findViewById(R.id.ride_address_txt);
            cancellationText = (TextView) miniDetailView.findViewById(R.id.cancellation_txt);
            costText = (TextView) miniDetailView.findViewById(R.id.cost_txt);
            cancellationContainer = miniDetailView.findViewById(R.id.cancellation_container);
            if (cancellationContainer != null) {
                cancellationContainer.setOnClickListener(this);
            }
            costContainer = miniDetailView.findViewById(R.id.cost_container);
            unbookButton = (CustomButtomText) miniDetailView.findViewById(R.id.btnUnBook);
            if (unbookButton != null) {
                unbookButton.setOnClickListener(this);
                unbookButton.setTextColor(ContextUtils.getColor(this, R.color.statusBar));
            }
            callDriverButton = (CustomButtomText) miniDetailView.findViewById(R.id.btnCallDriver);
            if (callDriverButton != null) {
                callDriverButton.setText(R.string.call);
                callDriverButton.setBackgroundResource(R.drawable.ic_call_button);
                callDriverButton.setTextColor(ContextUtils.getColor(this, R.color.buttonColorGreen));
                callDriverButton.setOnClickListener(this);
            }
            taxiNameLabel.setOnClickListener(this);
            taxiNameValue.setOnClickListener(this);
            taxiCodeValue.setOnClickListener(this);
            taxiCodeLabel.setOnClickListener(this);
        }
    }

    /**
     * Finishes with RESULT_OK when there is no ride, it is not a ride, or checkRideEnded reports
     * it ended. Otherwise it refreshes image, buttons, driver text, status and markers in that
     * order. updateStatus may hide buttons that showActionButtons just made visible.
     */
    public void refreshUi() {
        if (ride != null && ride.isRide() && !RideDialogHelper.checkRideEnded(this, this.ride, getCancelDialogListener())) {
            TaxiBookingInfo info = (TaxiBookingInfo) ride.getUrbiGeoPoint();
            AppUtils.loadProviderImage(this, carImage, info, false);
            showActionButtons();
            updateDriverInfo(info);
            updateStatus();
            updateMapMarkers();
        } else {
            finishWithResult(RESULT_OK);
        }
    }

    /**
     * Clears any leftover animation so the unbook button shows immediately; updateStatus decides
     * later whether it stays.
     */
    protected void showActionButtons() {
        unbookButton.clearAnimation();
        unbookButton.setAnimation(null);
        unbookButton.setVisibility(View.VISIBLE);
        callDriverButton.setVisibility(View.VISIBLE);
    }

    /**
     * A new booking shows creationTime and a later one shows startTime. The ": " in the pickup
     * text becomes ":\n" to split it over two lines. While dispatching, a new booking shows the
     * supplier and others the date. When confirmed, a later booking shows the date and a new one
     * the driver and supplier, or the "now" text without a driver. In any other state it shows the
     * driver and supplier, or the supplier alone.
     */
    protected void updateDriverInfo(TaxiBookingInfo info) {
        if (ride != null) {
            Date d = new Date(isNewBooking() ? ride.creationTime : ride.startTime);
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
            String date = getString(R.string.pickup_date_single, getString(R.string.now));
            String dateDriver = getString(R.string.pickup_date, dateFormat.format(d), timeFormat.format(d)).replace(": ", ":\n");
            if (ride.isDispatching()) {
                driverText.setText(isNewBooking() ? info.getSupplierName() : dateDriver);
            } else if (ride.isConfirmed()) {
                if (!isNewBooking()) {
                    driverText.setText(dateDriver);
                } else {
                    driverText.setText(info.hasDriverName() ? info.getDriverName() + "\n" + info.getSupplierName() : date);
                }
            } else {
                driverText.setText(info.hasDriverName() ? info.getDriverName() + "\n" + info.getSupplierName() : info.getSupplierName() + "\n");
            }
        }
    }

    /**
     * A booking counts as new when there is no ride or PolylineDecoder.daysBetween(startTime,
     * created) is below 1. For example, 0 makes it new and 2 does not.
     */
    private boolean isNewBooking() {
        boolean isNewBooking = ride == null || PolylineDecoder.daysBetween(ride.startTime, ride.created) < 1;
        return isNewBooking;
    }


    /**
     * The cancellation row shows only when a fee exists and the ride can still be cancelled. The
     * cost row starts hidden and shows only when a readable upper estimate exists.
     */
    protected void updateRideDetails() {
        if (ride != null) {
            if (rideAddressText != null && ride.hasStartLocation()) {
                rideAddressText.setText(ride.getStartLocationAddress());
            }
            if (cancellationContainer != null) {
                cancellationContainer.setVisibility((ride.hasCancellationFee() && ride.canCancel()) ? View.VISIBLE : View.GONE);
            }
            if (ride.hasCancellationFee()) {
                cancellationText.setText(getString(R.string.cost_cancellation, ride.getCancellationFeeTxt()));
            }
            costContainer.setVisibility(View.GONE);
            if (ride.hasCost()) {
                if (ride.getCost().getReadableUpperEstimation() != null) {
                    costContainer.setVisibility(View.VISIBLE);
                    costText.setText(ride.getCost().getReadableUpperEstimation());
                }
            }
        }
    }

    protected void updateStatus() {
        if (ride != null && ride.isRide()) {
            // The bar is filled and locked on every pass. Only while dispatching, and once per
            // resume, does the looping animation restart from 0.
            resetSeekBar(seekBar);
            if (ride.isDispatching() && animationPending) {
                startProgressAnimation(seekBar);
                animationPending = false;
                ride.setAnimateStatus(false);
            }
            if (statusText != null) {
                RideStatus rideStatus = ride.status;
                // The delay shown in the status text comes from the booking info when it is a
                // TaxiBookingInfo and is 0 otherwise.
                int delay = (ride.getUrbiGeoPoint() instanceof TaxiBookingInfo) ? ((TaxiBookingInfo) ride.getUrbiGeoPoint()).getDelay() : 0;
                statusText.setText(RideStatusFormatter.formatStatus(this, ride.status, delay));
                if ("urbyProduction".equalsIgnoreCase("urbiOp") && addNoteItem != null && (
                        ride.status == RideStatus.CONFIRMED
                                || ride.status == RideStatus.WAITING
                                || ride.status == RideStatus.RUNNING
                )) {
                    addNoteItem.setVisible(true);
                }
                // lastStatus is only set in mergeRide, so a dialog appears on the first pass and
                // whenever a merge changes the status.
                if (lastStatus == null || lastStatus != ride.status) {
                    DialogUtils.showRideStatusDialog(this, ride, getCancelDialogListener());
                }
                // A finished ride stops polling, but the receiver stays registered until pause.
                if (rideStatus == RideStatus.FINISHED) {
                    stopRefresh();
                }
            }
            if (ride.hasConfirmationCode()) {
                taxiCodeLabel.setVisibility(View.VISIBLE);
                taxiCodeValue.setVisibility(View.VISIBLE);
                taxiCodeValue.setText(ride.getConfirmationCode());
                taxiCodeLabel.setText((getString(R.string.pnr_code, "")));
            } else {
                taxiCodeLabel.setVisibility(View.GONE);
                taxiCodeValue.setVisibility(View.GONE);
            }

            taxiNameLabel.setText((getString(R.string.door_number, "")));
            if (ride.hasDoorNumber()) {
                taxiNameValue.setText(ride.getDoorNumber());//door no
                taxiNameLabel.setVisibility(View.VISIBLE);
                taxiNameValue.setVisibility(View.VISIBLE);
            } else {
                taxiNameLabel.setVisibility(View.GONE);
                taxiNameValue.setVisibility(View.GONE);
            }
            updateRideDetails();

            // INVISIBLE rather than GONE keeps the button's space in the panel layout.
            if (ride.canCancel()) {
                unbookButton.setSelected(true);
                unbookButton.clearAnimation();
                unbookButton.setAnimation(null);
                unbookButton.setText(R.string.unbook);
                unbookButton.setBackgroundResource(R.drawable.ic_unbook_button_shadow);
            } else {
                unbookButton.setVisibility(View.INVISIBLE);
            }

            // Calling is offered only when a phone number exists and the ride is not running.
            callDriverButton.setVisibility((ride.hasPhone() && !ride.isRunning()) ? View.VISIBLE : View.INVISIBLE);


        }
    }

    /**
     * Create ValueAnimator for progressing forward
     *
     * @param progress view
     * @return ValueAnimator
     */
    public ValueAnimator createForwardAnimator(final SeekBar progress) {
        // The listener writes each animated value into the bar, driving it from 0 up to its
        // maximum.
        ValueAnimator forwardAnimator = ValueAnimator.ofInt(0, progress.getMax());
        forwardAnimator.setDuration(5000L);
        forwardAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int progressValue = (int) animation.getAnimatedValue();
                progress.setProgress(progressValue);
            }
        });
        return forwardAnimator;
    }


    /**
     * Create ValueAnimator for progressing in reverse
     *
     * @param progress view
     * @return ValueAnimator
     */
    public ValueAnimator createReverseAnimator(final SeekBar progress) {
        // Mirrors the forward animator, running from the maximum back to 0.
        ValueAnimator reverseAnimator = ValueAnimator.ofInt(progress.getMax(), 0);
        reverseAnimator.setDuration(5000L);
        reverseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int progressValue = (int) animation.getAnimatedValue();
                progress.setProgress(progressValue);
            }

        });
        return reverseAnimator;
    }


    /**
     * The set is built once and reused until cancelAnimation drops it. AnimatorSet.setDuration
     * overrides each child's duration, so one cycle is 5 s forward plus 5 s back, 10 s in total.
     */
    private void startProgressAnimation(final SeekBar progress) {
        if (progress != null) {
            progress.setScaleY(3f);
            progress.setProgress(0);
            // Consuming every touch keeps the user from dragging the bar while it serves as a
            // progress indicator.
            progress.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View arg0, final MotionEvent arg1) {
                    return true;
                }
            });
            // The set captures the SeekBar passed on its first build and keeps using it until
            // cancelAnimation drops the set.
            if (animatorSet == null) {
                animatorSet = new AnimatorSet();
                ValueAnimator forwardAnimator = createForwardAnimator(progress);
                ValueAnimator reverseAnimator = createReverseAnimator(progress);

                animatorSet.play(forwardAnimator).before(reverseAnimator);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        // Loops the cycle while the ride is still dispatching; otherwise it leaves
                        // the bar full.
                        if (ride != null) {
                            if (ride.isDispatching()) {
                                animation.start();
                            } else {
                                progress.setProgress(progress.getMax());
                            }
                        } else {
                            progress.setProgress(progress.getMax());
                        }
                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation) {

                    }
                });
            }

            animatorSet.setDuration(5000L);
            animatorSet.start();
        }
    }

    /**
     * scaleY 3 matches the animated look, and the full bar shows a settled state; touches are
     * consumed for the same reason as in startProgressAnimation.
     */
    private void resetSeekBar(SeekBar progress) {
        if (progress != null) {
            progress.setScaleY(3f);
            progress.setProgress(progress.getMax());
            progress.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View arg0, final MotionEvent arg1) {
                    return true;
                }
            });
        }
    }


    /**
     * Nulling the set makes the next startProgressAnimation build fresh animators with fresh
     * listeners.
     */
    private void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    private DialogInterface.OnClickListener getCancelDialogListener() {
        if (cancelListener == null) {
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    finishWithResult(Activity.RESULT_OK);
                }
            };
        }
        return cancelListener;
    }

    /**
     * Does nothing when no ride is loaded.
     */
    protected void callDriver() {
        if (ride != null) {
            startCall(ride.getPhone());
        }
    }


    /**
     * The number is kept in a field so placeCall can still use it after the asynchronous
     * permission result with request code 3.
     */
    private void startCall(final String number) {
        this.phoneNumber = number;
        if (ContextUtils.checkRequiredPermission(this, Manifest.permission.CALL_PHONE)) {
            ContextUtils.askRequiredPermission(this, Manifest.permission.CALL_PHONE, 3);
        } else {
            placeCall();
        }
    }

    /**
     * Checks the permission again because ACTION_CALL needs CALL_PHONE; an empty or null number
     * places no call.
     */
    private void placeCall() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            if (!ContextUtils.checkRequiredPermission(this, Manifest.permission.CALL_PHONE)) {
                startActivity(callIntent);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Code 3 matches the request made in startCall; a denial is only logged.
        if (requestCode == 3) {
            if (GrantUtils.allGranted(grantResults)) {
                placeCall();
            } else {
                AppUtils.logDebug(TAG, "onRequestPermissionsResult REQUEST_CODE_PERMISSION_CALL_PHONE disagree");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Any open progress dialog is dismissed first so the confirm dialog is not hidden behind it.
     * "No" only closes the dialog.
     */
    protected void showCancelConfirm() {
        hideProgress();
        DialogUtils.createConfirmDialog(this, getString(R.string.confirm), getString(R.string.booking_cancel_msg), false, getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        cancelBooking();
                    }
                }
                , getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Stops polling so no refresh runs while the cancel request is in flight. Provider, transit
     * request and credentials all come from ride.provider, and this screen receives the result.
     */
    private void cancelBooking() {
        if (!isFinishing()) {
            showProgress();
            stopRefresh();
            wasArriving = ride.isArriving();
            ProviderRepository p = new ProviderRepository();
            TransitRequest ts = p.getTransitRequest(ride.provider, this);
            ProviderCredentials credentials = ts.getCredentials(ride.provider);
            ts.cancelBooking(ride.provider, ride, credentials, this);
        }
    }

    /**
     * The ride is removed from MapConfig before deciding how to leave. PREFS_CANCEL_RIDE grows
     * only for cancellations made while the ride was arriving. The rating prompt appears only when
     * that count lands exactly on 3: a stored 2 becomes 3 and prompts, and a later arriving
     * cancellation makes 4 and does not. The prompt receives the shared listener, which finishes
     * the screen.
     */
    protected void onBookingCancelled() {
        AppUtils.logDebug(TAG, "bookingCancelled");
        hideProgress();
        Answers.getInstance().logCustom(new CustomEvent("Booking Cancelled").putCustomAttribute("Provider", ride.provider));
        QuadeRio.getInstance().trackEvent("ridesharing", "cancelled", ride.provider);
        MapConfig.getInstance().removeReservation(ride);

        int fiveStars = CityRegistry.getInt(this, "PREFS_CANCEL_RIDE");
        if (wasArriving) {
            fiveStars += 1;
            CityRegistry.putInt(this, "PREFS_CANCEL_RIDE", fiveStars);
        }
        if (wasArriving && fiveStars == 3) {
            showRatingPrompt();
        } else {
            finishWithResult(Activity.RESULT_OK);
        }
    }

    private void showRatingPrompt() {
        RideDialogHelper.showRatingDialog(this, getCancelDialogListener());
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running refresh and drops pending runs; nulling lets
        // startRefresh build a new executor.
        super.onDestroy();
        AppUtils.logDebug(TAG, "onDestroy");
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * The dialog is reused while it exists and is styled after show.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this, true);
        }
        progressDialog.show();
        DisplayUtils.styleDialog(progressDialog, this);
    }

    protected void hideProgress() {
        // Nulling forces showProgress to create a new dialog next time.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Safe to call repeatedly: the refreshTask check keeps a second schedule from being added.
     * With the default interval, runs fall at 0 s, 10 s, 20 s and so on.
     */
    protected void startRefresh() {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(1);
        }
        if (refreshTask == null) {
            refreshTask = executor.scheduleAtFixedRate(refreshRunnable, 0L, refreshInterval,
                    TimeUnit.MILLISECONDS);
        }
    }

    protected void stopRefresh() {
        if (refreshTask != null) {
            // cancel(true) also interrupts a fetch already running; clearing the field lets
            // startRefresh schedule again.
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    /**
     * params2 goes where cancelBooking passes ride.provider, and params is passed as the booking
     * identifier.
     */
    private void refreshFromServer() {
        if (hasBookingParams()) {
            ProviderRepository p = new ProviderRepository();
            TransitRequest ts = p.getTransitRequest(params2, this);
            ProviderCredentials credentials = ts.getCredentials(params2);
            ts.getBooking(params2, params, credentials, this);
        }
    }


    /**
     * lastStatus is captured before merging, and only when the incoming ride has the held ride's
     * id. saveRide then stores the incoming ride and drives the UI update.
     */
    private void mergeRide(Reservation reservation) {
        if (reservation != null && reservation instanceof Ride) {
            Ride ride = (Ride) reservation;
            if (this.ride != null && this.ride.id.equals(ride.id)) {
                lastStatus = this.ride.status;
                this.ride.merge(ride);
            }
            saveRide(ride);
        }
    }


    /**
     * The reservation is stored in MapConfig whatever its id. handleRideUpdate runs even when the
     * id differs from the held ride, so it always acts on the current ride.
     */
    private void saveRide(Ride booking) {
        if (booking != null) {
            MapConfig.getInstance().storeReservation(booking);
            if (this.ride != null && this.ride.id.equals(booking.id)) {
                this.ride.merge(booking);
            }
            handleRideUpdate();
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so missing extras also fail this check.
     */
    private boolean hasBookingParams() {
        return !TextUtils.isEmpty(params2) && !TextUtils.isEmpty(params);
    }
}
