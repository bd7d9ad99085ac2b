/*
 * Shows one chosen journey on a map with a sliding panel listing its steps, for either a
 * public-transit route or a shared-vehicle trip between two stations. The route, places, stations,
 * label and journey type come from intent extras in handleIntent. A transit route is drawn once
 * the map has loaded (onMapReady, then onMapLoaded, then initMap). A station trip is first fetched
 * through a provider client: an optional vehicle lookup per station, then a route request whose
 * answer arrives in onResult and is drawn there. Panel state changes move the map's bottom padding
 * and refit the camera to routeBounds.
 */
package com.quaderio.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.IntStream;
import com.annimon.stream.function.IntConsumer;
import com.quaderio.android.adapter.TransportStepsAdapter;
import com.quaderio.android.config.MapConfig;
import com.quaderio.android.data.city.CityInfo;
import com.quaderio.android.data.city.CityRegistry;
import com.quaderio.android.data.provider.ProviderClient;
import com.quaderio.android.data.provider.callback.ProviderLoginCallback;
import com.quaderio.android.data.provider.repository.ProviderRepository;
import com.quaderio.android.listener.LaunchCallback;
import com.quaderio.android.model.JourneyType;
import com.quaderio.android.model.place.CoordinateHolder;
import com.quaderio.android.model.place.SharingPoint;
import com.quaderio.android.model.route.TransitRoute;
import com.quaderio.android.model.route.TransitStep;
import com.quaderio.android.model.transport.CitymapperApp;
import com.quaderio.android.model.transport.FreeFloatingStation;
import com.quaderio.android.model.transport.GoogleMapsApp;
import com.quaderio.android.model.transport.MoovitApp;
import com.quaderio.android.model.transport.VehicleStation;
import com.quaderio.android.model.utility.ContextUtils;
import com.quaderio.android.model.utility.format.FormatUtils;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.DialogUtils;
import com.quaderio.android.util.RouteLauncher;
import com.quaderio.android.view.DisplayUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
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
import com.google.maps.android.PolyUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UrbiMapTrasportActivity extends AppCompatActivity implements View.OnClickListener,
        ProviderLoginCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnPolylineClickListener, OnMapReadyCallback {

    public static final String logTag = UrbiMapTrasportActivity.class.getCanonicalName();
    public GoogleMap map;
    public SlidingUpPanelLayout slidingPanel;
    public ListView stepsList;
    public View headerView;
    public View footerView;
    public LinearLayout stopsLayout;
    public TextView timeText;
    public TextView distanceText;
    public TextView priceText;
    public TextView headerCenterText;
    public TextView footerCenterText;
    public TextView departureTimeText;
    public TextView arrivalTimeText;
    public TextView buyLabel;
    public TextView copyrightText;
    public TransportStepsAdapter stepsAdapter;
    public LatLng lastPoint;
    public LatLngBounds routeBounds;
    public SharingPoint startStation;
    public SharingPoint endStation;
    public SharingPoint selectedStation;
    public CoordinateHolder startPlace;
    public CoordinateHolder endPlace;
    /**
     * Links each step's start marker to its step; it is cleared and refilled on every drawRoute.
     */
    public HashMap<Marker, TransitStep> markerSteps = new HashMap<>();
    private RelativeLayout buyTicketLayout;
    private ImageView leftImage;
    /**
     * Set when the panel collapses, so that only an ANCHORED state reached after a collapse resets
     * the padding and refits the camera.
     */
    private boolean panelWasAnchored;
    /**
     * screenHeight excludes the collapsed panel height (see computeScreenSize) and is the size
     * passed to the bounds camera update.
     */
    private int screenWidth, screenHeight;
    private ProgressDialog progressDialog;
    private JourneyType journeyType;
    private AlertDialog appChooserDialog;
    private AlertDialog errorDialog;
    private final int ANIMATION_DURATION = 600;
    public TransitRoute routeDetail;

    /**
     * Only this many steps get a row in the compact stops strip; the last step may get one extra
     * closing row.
     */
    private int maxVisibleSteps = 5;
    private int polylineWidth = 10;
    /**
     * Share of the usable height used both as the panel anchor point and as the map's bottom
     * padding while the panel is anchored.
     */
    private float anchorRatio = 0.7f;
    private int panelHeight = 0;
    private String travelModeLabel = "";

    /**
     * Inflates the list header and footer first, because handleIntent and bindTransitDetails
     * attach them to the steps list. The progress dialog must exist before handleIntent, since the
     * station branch shows it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_map_transport);

        headerView = getLayoutInflater().inflate(R.layout.adapter_public_transport_header, null);
        footerView = getLayoutInflater().inflate(R.layout.adapter_public_transport_footer, null);

        setupToolbar();
        panelHeight = getPanelHeight();
        computeScreenSize();

        // The map arrives later through onMapReady, so every map call elsewhere checks map for
        // null.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.mapTransport);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);

        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        stepsList = (ListView) findViewById(R.id.recycleTransport);
        timeText = (TextView) findViewById(R.id.timeTransportTextView);
        distanceText = (TextView) findViewById(R.id.distanceTransportTextView);
        priceText = (TextView) findViewById(R.id.priceTransportTextView);
        stopsLayout = (LinearLayout) findViewById(R.id.listStopsTransportLinearLayout);
        headerCenterText = (TextView)
                headerView.findViewById(R.id.mainUpperHeaderFooterTextCenter);
        departureTimeText = (TextView)
                headerView.findViewById(R.id.mainUpperHeaderDepartureTime);
        arrivalTimeText = (TextView) footerView.findViewById(R.id.mainFooterArrivalTime);
        footerCenterText = (TextView)
                footerView.findViewById(R.id.mainUpperHeaderFooterTextCenter);
        buyTicketLayout = (RelativeLayout) headerView.findViewById(R.id.buyTicketLayout);
        buyLabel = (TextView) headerView.findViewById(R.id.buylabel);
        leftImage = (ImageView) findViewById(R.id.imageLeftSidling);
        copyrightText = (TextView) footerView.findViewById(R.id.textmapCopyright);

        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                // Example: with screenHeight 1770 and ratio 0.7, returning to ANCHORED from
                // COLLAPSED sets bottom padding to (int)(1770 * 0.7) = 1239 px and refits the
                // route. The first ANCHORED state has no refit because the flag starts false.
                if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    if (panelWasAnchored) {
                        int heightPadding = (int) (screenHeight * anchorRatio);
                        setMapBottomPadding(heightPadding);
                        animateToBounds(screenWidth, screenHeight);
                    }
                    panelWasAnchored = false;
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    animateToBounds(screenWidth, screenHeight);
                    panelWasAnchored = true;
                } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    applyPanelPadding();
                }
            }
        });

        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // An anchor point of 1.0 means none was set in the layout, so the code sets 0.7 and opens
        // the panel at that anchor.
        if (slidingPanel.getAnchorPoint() == 1.0f) {
            slidingPanel.setAnchorPoint(anchorRatio);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        }

        progressDialog = DialogUtils.createProgressDialog(this, true);
        handleIntent(getIntent());

    }

    /**
     * Example: a 1920 px tall display with a 150 px panel dimension gives screenHeight = 1770.
     */
    private void computeScreenSize() {
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(this);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenHeight -= (int) getResources().getDimension(R.dimen.umanoPanelHeight);
    }

    /**
     * The dimension is already in pixels, and AppUtils.dpToPx scales it once more before it is
     * used as padding.
     */
    private void applyPanelPadding() {
        int padding = AppUtils.dpToPx(this,
                getResources().getDimension(R.dimen.dim_padding_map_transit));
        setMapBottomPadding(padding);
    }

    private void setMapBottomPadding(final int bottomPadding) {
        if (map != null)
            map.setPadding(0, 0, 0, bottomPadding);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The seven extras share one key prefix with numbered suffixes; the route, the places and the
     * stations may each be absent, but the switch below needs a non-null journey type.
     */
    private void handleIntent(Intent intent) {
        AppUtils.logDebug(logTag, "manageIntent");

        routeDetail = (TransitRoute) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");

        startPlace = (CoordinateHolder) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
        endPlace = (CoordinateHolder) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
        endStation = (SharingPoint) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4");
        startStation = (SharingPoint) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS5");
        travelModeLabel = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS6");
        journeyType = (JourneyType) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS7");

        // Sets the first ticket-button state from the current city; each journey branch below then
        // resets it from its own start location.
        if (CityRegistry.getCurrentCity(this).hasTicketing()) {
            buyTicketLayout.setVisibility(View.VISIBLE);
            buyTicketLayout.setOnClickListener(this);

        } else {
            buyTicketLayout.setVisibility(View.GONE);
        }

        switch (journeyType) {
            case PUBLIC_TRASPORT:
                bindTransitDetails();

                leftImage.setImageResource(R.drawable.ic_transit);
                buyLabel.setText(R.string.buy_ticket);
                updateTransitTicketButton();
                // Departure and arrival times are in seconds, so they are multiplied by 1000 to
                // get the milliseconds the formatter expects.
                departureTimeText.setText(FormatUtils.getHourAndMinute(routeDetail.getDepartureTime() * 1000L));
                arrivalTimeText.setText(FormatUtils.getHourAndMinute(routeDetail.getArrivalTime() * 1000L));
                QuadeRio.getInstance().trackScreen("Detail Transit");
                break;
            case STATIONARY:
                if (startPlace != null && endPlace != null) {
                    // A free-floating start vehicle has no station to query, so the end station is
                    // queried first; otherwise the start station is queried and, through onResult,
                    // the end station follows.
                    if (startStation instanceof FreeFloatingStation
                            && ((FreeFloatingStation) startStation).isFreeFloating())
                        requestStationData(endStation);
                    else
                        requestStationData(startStation);
                    progressDialog.show();
                    leftImage.setImageResource(startStation.getIcon(this));
                    departureTimeText.setVisibility(View.INVISIBLE);
                    arrivalTimeText.setVisibility(View.INVISIBLE);
                    // Hidden first, then updateSubscriptionTicketButton sets the final visibility
                    // from the start place's city.
                    setTicketButtonVisible(false);
                    buyLabel.setText(R.string.buy_subscription);
                    updateSubscriptionTicketButton();
                }
                break;
        }
    }

    /**
     * Shows the button only when the route's start location maps to a city that sells transit
     * tickets; for the city named "milano" it also swaps in a different label text.
     */
    private void updateTransitTicketButton(){
        if (routeDetail != null && routeDetail.getStartLocation() != null) {
            CityInfo cityInfo = CityRegistry.getCity(routeDetail.getStartLocation(), this, null);
            if (cityInfo.hasTransitTicket()) {
                buyTicketLayout.setVisibility(View.VISIBLE);
                if (cityInfo.getName().equalsIgnoreCase("milano")) {
                    buyLabel.setText(R.string.buy_ticket_by);
                }
            } else {
                buyTicketLayout.setVisibility(View.GONE);
            }
        } else {
            buyTicketLayout.setVisibility(View.GONE);
        }
    }

    private void updateSubscriptionTicketButton() {
        if (startPlace != null) {
            CityInfo cityInfo = CityRegistry.getCity(startPlace, this, null);
            if (cityInfo.hasSubscription())
                buyTicketLayout.setVisibility(View.VISIBLE);
            else
                buyTicketLayout.setVisibility(View.GONE);
        } else {
            buyTicketLayout.setVisibility(View.GONE);
        }
    }

    private void setTicketButtonVisible(boolean isVisible) {
        buyTicketLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds the header and footer again on each call, so it is meant to run once for each route
     * that arrives.
     */
    private void bindTransitDetails() {
        if (routeDetail != null) {
            timeText.setText(FormatUtils.secondsToMinutes(routeDetail.getDuration()) + " " + getString(R.string.minutes));
            headerCenterText.setText(routeDetail.getStartLocation().address);
            footerCenterText.setText(routeDetail.getEndLocation().address);
            copyrightText.setText(routeDetail.getCopyrights());
            List<TransitStep> steps = routeDetail.getSteps();
            stepsAdapter = new TransportStepsAdapter(this, steps, travelModeLabel);
            stepsList.addHeaderView(headerView);
            stepsList.addFooterView(footerView);
            stepsList.setAdapter(stepsAdapter);
        }
    }

    /**
     * Fits the camera to routeBounds inside the given width and height with a 40 px margin. Any
     * exception from the animation is logged and not thrown, so a panel state change never crashes
     * the screen.
     */
    private void animateToBounds(final int width, final int height) {
        if (routeBounds != null && map != null) {
            int padding = 40;
            CameraUpdate cu = CameraUpdateFactory
                    .newLatLngBounds(routeBounds, width, height, padding);

            try {
                map.animateCamera(cu, ANIMATION_DURATION, null);
            } catch (Exception e) {
                AppUtils.logError(logTag, e);
            }
        }
    }

    /**
     * Centres on the current city at zoom 15 until the route is known. Route drawing waits for
     * onMapLoaded, which is registered last here.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        CityInfo co = CityRegistry.getCurrentCity(this);
        if (co != null)
            moveCameraTo(co.getLatitude(), co.getLongitude());

        applyPanelPadding();

        enableMyLocation();

        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setOnMapLoadedCallback(this);
    }

    private void moveCameraTo(double lat, double lng) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lng))
                .zoom(15.0f)
                .build();
        CameraUpdate cameraUpdateFactory = CameraUpdateFactory.newCameraPosition(cameraPosition);
        map.moveCamera(cameraUpdateFactory);
    }


    /**
     * Turns on the location layer only when ContextUtils.checkRequiredPermission returns false for
     * fine location.
     */
    public void enableMyLocation() {
        if (map != null) {
            if (!ContextUtils.checkRequiredPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                map.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Only the transit path has routeDetail at this point. For station trips routeDetail is still
     * null here, and onResult draws the route once it arrives.
     */
    public void initMap() {

        AppUtils.logDebug(logTag, "initMap");
        if (routeDetail != null) {
            routeBounds = routeDetail.getBounds();
            setMapBottomPadding((int) (screenHeight * anchorRatio));
            animateToBounds(screenWidth, screenHeight);
            drawRoute();
        }
    }

    /**
     * Clears the map, the marker map and the stops strip before redrawing, so calling it again
     * after a new result does not stack markers or rows.
     */
    private void drawRoute() {
        if (map != null) {
            map.clear();
            markerSteps.clear();
            stopsLayout.removeAllViews();
            final List<TransitStep> steps = routeDetail.getSteps();
            IntStream.range(0, steps.size()).forEach(new IntConsumer() {
                @Override
                public void accept(int i) {
                    TransitStep step = steps.get(i);
                    drawStep(step);
                    // Draw step description panel
                    if (i < maxVisibleSteps) {
                        AppUtils.addStepView(UrbiMapTrasportActivity.this,
                                getLayoutInflater(), stopsLayout, step,
                                steps.size(), maxVisibleSteps, i == 0, false);
                    }
                }
            });
            // Example: with 7 steps, rows go to indices 0–4 in the loop and index 6 gets the
            // closing row. With 3 steps whose last is walking, all three get normal rows and the
            // walking step gets a second, closing row.
            if (steps.size() > maxVisibleSteps
                    || (!steps.isEmpty() && steps.get(steps.size() - 1).getTravelMode().equalsIgnoreCase("walking"))) {
                TransitStep step = steps.get(steps.size() - 1);
                AppUtils.addStepView(this, getLayoutInflater(), stopsLayout,
                        step, steps.size(), maxVisibleSteps, false, true);
            }
            // lastPoint is the end of the last drawn step of a known mode, and it gets the
            // destination pin.
            if (lastPoint != null) {
                map.addMarker(new MarkerOptions().position(lastPoint)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_search)));
            }
            // Station markers come after drawStep, which has already moved both stations to the
            // endpoints of the bicycling or driving step.
            if (journeyType == JourneyType.STATIONARY) {
                addStationMarkers();
            }
        }
    }

    /**
     * Decodes the step's encoded polyline and styles it by travel mode. Transit, bicycling and
     * driving lines use the step's colour, or the status bar colour when no colour is set. Walking
     * lines are pink with a dash pattern. Steps with no polyline draw nothing and add no marker.
     */
    public void drawStep(TransitStep step) {
        String stringPoly = step.getPolyline();
        if (!TextUtils.isEmpty(stringPoly)) {

            if (step.getTravelMode().equalsIgnoreCase("transit")) {
                List<LatLng> polygon = PolyUtil.decode(stringPoly);
                PolylineOptions deco = new PolylineOptions();
                deco.addAll(polygon);
                if (step.getDetails() != null && !TextUtils.isEmpty(step.getDetails().getColor())) {
                    // Color.parseColor throws on a string it cannot parse, so the step colour must
                    // be a valid colour string.
                    deco.color(Color.parseColor(step.getDetails().getColor()));
                } else {
                    deco.color(ContextUtils.getColor(this, R.color.statusBar));
                }
                Polyline pppl = map.addPolyline(deco);
                pppl.setClickable(true);
                pppl.setWidth(polylineWidth);
                lastPoint = new LatLng(step.getEndLocation().getLatitude(), step.getEndLocation().getLongitude());
            } else if (step.getTravelMode().equalsIgnoreCase("bicycling")
                    || step.getTravelMode().equalsIgnoreCase("driving")) {
                List<LatLng> polygon = PolyUtil.decode(stringPoly);
                PolylineOptions deco = new PolylineOptions();
                deco.addAll(polygon);
                if (step.getDetails() != null && !TextUtils.isEmpty(step.getDetails().getColor())) {
                    deco.color(Color.parseColor(step.getDetails().getColor()));
                } else {
                    deco.color(ContextUtils.getColor(this, R.color.statusBar));
                }
                Polyline pppl = map.addPolyline(deco);
                pppl.setClickable(true);
                pppl.setWidth(polylineWidth);
                lastPoint = new LatLng(step.getEndLocation().getLatitude(), step.getEndLocation().getLongitude());

                // Moves both station locations to this step's endpoints so that addStationMarkers
                // puts the station pins where the ride starts and ends.
                endStation.location.setLatitude(step.getEndLocation().getLatitude());
                endStation.location.setLongitude(step.getEndLocation().getLongitude());
                startStation.location.setLatitude(step.getStartLocation().getLatitude());
                startStation.location.setLongitude(step.getStartLocation().getLongitude());
            } else if (step.getTravelMode().equalsIgnoreCase("walking")) {
                List<LatLng> polygon = PolyUtil.decode(stringPoly);
                PolylineOptions deco = new PolylineOptions();
                deco.addAll(polygon);
                deco.color(ContextUtils.getColor(this, R.color.buttonColorPink));

                Polyline pppl = map.addPolyline(deco);
                pppl.setClickable(true);
                pppl.setWidth(polylineWidth);
                pppl.setPattern(MapConfig.walkingPattern);
                lastPoint = new LatLng(step.getEndLocation().getLatitude(), step.getEndLocation().getLongitude());
            }

            // Bicycling steps and the first walk get no start marker; every other drawn mode gets
            // a marker recorded in markerSteps.
            if (!step.getTravelMode().equalsIgnoreCase("bicycling") && !step.isFirstWalk()) {
                LatLng ll = new LatLng(step.getStartLocation().getLatitude(), step.getStartLocation().getLongitude());
                Marker m = map.addMarker(new MarkerOptions().position(ll)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_transport)));
                markerSteps.put(m, step);
            }
        }
    }

    /**
     * Needs both stations to be non-null, so it is called only for STATIONARY journeys.
     */
    public void addStationMarkers() {
        map.addMarker(new MarkerOptions()
                .position(new LatLng(startStation.location.getLatitude(),
                        startStation.location.getLongitude()))
                .icon(startStation.getMarker(this)));

        map.addMarker(new MarkerOptions()
                .position(new LatLng(endStation.location.getLatitude(),
                        endStation.location.getLongitude()))
                .icon(endStation.getMarker(this)));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map_trasport, menu);
        updateExtraMenuItem(menu.findItem(R.id.action_extra));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only for STATIONARY journeys: lists the installed navigation apps, found by package name,
     * with the first letter capitalised. It shows the menu item and builds the chooser if any are
     * found, and hides the item otherwise. For other journey types the item keeps its state from
     * the menu resource.
     */
    private void updateExtraMenuItem(MenuItem item) {
        if (journeyType.equals(JourneyType.STATIONARY)) {
            ArrayList<String> citymapper = new ArrayList<>();
            String cm2 = "com.citymapper.app.release";
            String moovit = "com.tranzmate";
            String googleMaps = "com.google.android.apps.maps";
            if (AppUtils.isAppInstalled((Context) this, cm2))
                citymapper.add("citymapper".substring(0, 1).toUpperCase() + "citymapper".substring(1).toLowerCase());
            if (AppUtils.isAppInstalled((Context) this, moovit))
                citymapper.add("moovit".substring(0, 1).toUpperCase() + "moovit".substring(1).toLowerCase());
            if (AppUtils.isAppInstalled((Context) this, googleMaps))
                citymapper.add("google maps".substring(0, 1).toUpperCase() + "google maps".substring(1).toLowerCase());

            if (!citymapper.isEmpty()) {
                item.setVisible(true);
                showAppChooser(citymapper);
            } else
                item.setVisible(false);
        }
    }

    /**
     * Only builds the dialog and keeps it in appChooserDialog; it is shown from
     * onOptionsItemSelected. The labels match their app types case-insensitively, so the
     * capitalised labels still match the lowercase names.
     */
    private void showAppChooser(final ArrayList<String> items) {

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.select_dialog_item, android.R.id.text1);
        arrayAdapter.addAll(items);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this,
                R.style.AppCompatAlertDialogStyle);

        builder1.setTitle(R.string.openapp)
                .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        String mapItem = items.get(position);
                        SharingPoint mapApp = null;
                        if (mapItem.equalsIgnoreCase("citymapper"))
                            mapApp = new CitymapperApp();
                        else if (mapItem.equalsIgnoreCase("moovit"))
                            mapApp = new MoovitApp();
                        else if (mapItem.equalsIgnoreCase("google maps"))
                            mapApp = new GoogleMapsApp();
                        // Launching needs the route's start and end coordinates, so a tap before
                        // the route is known does nothing.
                        if (routeDetail == null)
                            return;
                        RouteLauncher launcher = new RouteLauncher();
                        launcher.launch(mapApp,
                                UrbiMapTrasportActivity.this,
                                routeDetail.getStartLocation().getLatitude(),
                                routeDetail.getStartLocation().getLongitude(),
                                routeDetail.getEndLocation().getLatitude(),
                                routeDetail.getEndLocation().getLongitude(),
                                new LaunchCallback(UrbiMapTrasportActivity.this, mapApp));
                    }
                });
        appChooserDialog = builder1.create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_close:
                // RESULT_OK tells the caller the close action was chosen, while home just finishes
                // without setting a result.
                setResult(AppCompatActivity.RESULT_OK);
                finish();
                break;
            case R.id.action_extra:
                if (appChooserDialog != null)
                    appChooserDialog.show();
                // falls through: the item is still reported as not handled
            default:
                returnValue = false;
        }
        return returnValue;
    }

    @Override
    public void onPolylineClick(Polyline poly) {

    }

    @Override
    public void onMapLoaded() {
        initMap();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Handles provider callbacks, with the result code in PARAM1 and the payload in PARAM2. Code
     * 71 is a vehicle lookup: its counts go into the selected station, then the end station is
     * queried if the start was the one looked up, and otherwise the route is requested. Code 36 is
     * the route, which is bound and drawn. The progress dialog is dismissed after every result,
     * including unknown codes.
     */
    @Override
    public void onResult(Object s) {
        if (isFinishing())
            return;

        if (s instanceof Bundle) {
            Bundle b = (Bundle) s;
            switch (b.getInt("PARAM1")) {
                case 71:
                    VehicleStation vehicle = (VehicleStation) b.getSerializable("PARAM2");
                    if (vehicle != null && selectedStation != null
                            && selectedStation instanceof VehicleStation) {
                        VehicleStation sv = (VehicleStation) selectedStation;
                        sv.vehicleCount = vehicle.vehicleCount;
                        sv.parkingSlots = vehicle.parkingSlots;
                        if (selectedStation.equals(startStation))
                            requestStationData(endStation);
                        else {
                            ProviderRepository pr = new ProviderRepository();
                            pr.getClient(startStation.provider,this).requestRoute(startPlace,
                                    endPlace, startStation, endStation, this);
                        }
                    }
                    break;
                case 36:
                    routeDetail = (TransitRoute) b.getSerializable("PARAM2");
                    if (routeDetail != null) {
                        // Keeps bounds from an earlier route so the camera does not jump when a
                        // route arrives again.
                        if (routeBounds == null)
                            routeBounds = routeDetail.getBounds();
                        applyRouteLocations();
                        bindTransitDetails();
                        drawRoute();
                    } else {
                        DialogUtils.showMessage(this, getString(R.string.error_recover_result));
                    }
                    break;
            }
        }
        progressDialog.dismiss();
    }

    /**
     * Replaces the provider's start and end with the user's chosen places, but only for a route
     * that has at least one step.
     */
    private void applyRouteLocations() {
        if (routeDetail == null || routeDetail.getSteps() == null || routeDetail.getSteps().size()==0)
            return;
        routeDetail.setStartLocation(startPlace);
        routeDetail.setEndLocation(endPlace);
    }

    /**
     * For code 36 the error dialog is shown at most once at a time. Codes 36 and 71 both fall
     * through to a new route request through the client that requestId selects. Any other code
     * only dismisses the progress dialog.
     */
    @Override
    public void onError(int error, String errorMessage, String requestId) {
        if (isFinishing())
            return;

        switch (error) {
            case 36:
                if (errorDialog == null || !errorDialog.isShowing()) {
                    errorDialog = DialogUtils.createErrorDialog(this, getString(R.string.error_recover_result));
                    errorDialog.show();
                }
                break;
            case 71:
                break;
            default:
                progressDialog.dismiss();
                return;
        }
        ProviderRepository pr = new ProviderRepository();
        pr.getClient(requestId,this).requestRoute(startPlace, endPlace, startStation, endStation, this);
        progressDialog.dismiss();
    }

    /**
     * Records the station as selectedStation so onResult knows which one the vehicle answer
     * belongs to. A vehicle station that needs a lookup, with a session present, goes through
     * requestVehiclePoi. Every other station goes straight to a route request. A null station
     * sends no request.
     */
    private void requestStationData(SharingPoint station) {
        selectedStation = station;
        if (selectedStation != null) {
            if (selectedStation instanceof VehicleStation) {
                VehicleStation vehicle = (VehicleStation) selectedStation;
                if (vehicle.hasToCallVehiclePoi() && MapConfig.session != null) {
                    ProviderRepository pr = new ProviderRepository();
                    ProviderClient cr = pr.getClient(vehicle.provider, this);
                    cr.setSession(MapConfig.session, vehicle.provider);
                    cr.requestVehiclePoi(vehicle.provider, vehicle.id,
                            MapConfig.session.getToken(), this);
                    return;
                }
            }
            ProviderRepository pr = new ProviderRepository();
            pr.getClient(selectedStation.provider,this).requestRoute(startPlace, endPlace,
                    startStation, endStation, this);
        }
    }

    protected void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_trasport_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    /**
     * Converts the panel height dimension from pixels to dp, so the stored panelHeight is in dp,
     * not pixels.
     */
    public int getPanelHeight() {
        int h = (int) AppUtils.pxToDp(getResources().getDimension(R.dimen.umanoPanelHeight), this);
        return h;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buyTicketLayout: {
                // The buy-ticket button opens the string passed as the travel mode label extra as
                // its URL.
                AppUtils.openUrl(this,travelModeLabel);
                break;
            }
            case R.id.infoTicket: {
                // The info link's URL travels in the view tag, and each tap is also sent as an
                // analytics event with that URL as its label.
                String url = (String) view.getTag();
                AppUtils.openUrl((Context) this,url);
                Tracker t = ((QuadeRio) getApplication()).tracker;
                t.send(new HitBuilders.EventBuilder().setCategory("transit").setAction("provider_info")
                        .setLabel(url).build());

                break;
            }
            default:
                break;
        }
    }
}
