/*
 * Shows one public-transport trip on a Google map, with a sliding panel listing its steps and a
 * header describing the chosen departure. Intent extras supply the departure, the stop and extra
 * request parameters, and the header is filled from them at once. When the map is ready, the trip
 * is requested and onSuccessData later stores it and calls initMap. initMap draws the route and
 * markers, fills the step list and expands the panel. Marker taps, list taps and panel state
 * changes all go through selectedStopId and the stops' isSelected flags, then redraw or move the
 * camera.
 */
package com.quaderio.android;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.quaderio.android.adapter.TripStepAdapter;
import com.quaderio.android.config.MapConfig;
import com.quaderio.android.data.api.TripDataRequest;
import com.quaderio.android.data.api.geometry.PolylineDecoder;
import com.quaderio.android.data.city.CityInfo;
import com.quaderio.android.data.city.CityRegistry;
import com.quaderio.android.model.location.CoordinateHolder;
import com.quaderio.android.model.transit.Stop;
import com.quaderio.android.model.transit.Trip;
import com.quaderio.android.model.transit.TripStep;
import com.quaderio.android.model.utility.ContextUtils;
import com.quaderio.android.model.utility.format.FormatUtils;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.DialogUtils;
import com.quaderio.android.view.DisplayUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that represents the map and the result of choosing a trip via PT.
 */
public class UrbiMapStopTripActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, com.quaderio.android.data.api.callback.ProviderLoginCallback,
        GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

    public static final String TAG = UrbiMapStopTripActivity.class.getCanonicalName();

    public TripStepAdapter adapter;
    public Trip trip;
    public SlidingUpPanelLayout slidingLayout;
    public GoogleMap map;
    public ListView stopsList;
    public View footerView;
    public View verticalLine;
    public TextView timeText;
    public TextView distanceText;
    public TextView priceText;
    public TextView footerCenterText;
    public TextView footerArrivalTime;
    public TextView copyrightText;
    public TextView destinationText;
    public LatLngBounds bounds;

    private com.quaderio.android.model.transit.Departure params;
    private ImageView lineIconView;
    private ImageView leftTripIcon;
    private ImageView timeTableButton;
    private Stop stop;

    private ProgressDialog progressDialog;

    /**
     * Camera animation length in milliseconds, used by both the fit-to-bounds and the zoom-to-stop
     * animations.
     */
    private final int animationDuration = 600;
    /**
     * Id of the stop to highlight; drawRouteAndMarkers compares it case-insensitively against each
     * step's stop id.
     */
    private String selectedStopId;
    /**
     * Index into trip steps of the highlighted stop, counting steps without a stop too; it is only
     * overwritten when a match is found, so it keeps its old value otherwise.
     */
    private int selectedStepIndex;

    private int screenWidth;
    /**
     * Screen height minus the collapsed panel height; for example 1920 px minus a 200 px panel
     * gives 1720 px for the map.
     */
    private int availableHeight;
    private int polylineWidth = 15;
    /**
     * Share of availableHeight used as bottom map padding while the panel is expanded, so the
     * camera target stays in the part left uncovered; 1720 px times 0.6 gives 1032 px.
     */
    private float peekRatio = 0.6f;
    private PolylineOptions polyline;
    private int panelHeight = 0;


    private String stopName;
    private String extraParams;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        //Layout
        setContentView(R.layout.activity_map_stoptrip);
        footerView = (View) getLayoutInflater().inflate(R.layout.adapter_public_transport_footer, null);

        //toolbar
        setupToolbar();
        // Must run before initScreenSize, which subtracts panelHeight from the display height.
        panelHeight = getPanelHeight();
        initScreenSize();
        //Map
        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapTransport);

        slidingLayout = findViewById(R.id.sliding_layout);

        stopsList = findViewById(R.id.recycleTransport);
        timeText = findViewById(R.id.timeTransportTextView);
        distanceText = findViewById(R.id.distanceTransportTextView);
        priceText = findViewById(R.id.priceTransportTextView);
        destinationText = findViewById(R.id.destinationStopName);
        leftTripIcon = findViewById(R.id.imageLeftTtrip);
        verticalLine = findViewById(R.id.verticalLinee);

        footerArrivalTime = footerView.findViewById(R.id.mainFooterArrivalTime);
        footerCenterText = footerView.findViewById(R.id.mainUpperHeaderFooterTextCenter);
        lineIconView = findViewById(R.id.imageLeftSidling);
        copyrightText = footerView.findViewById(R.id.textmapCopyright);
        timeTableButton = findViewById(R.id.imageRightTimeTable);
        timeTableButton.setOnClickListener(this);

        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState currentState, SlidingUpPanelLayout.PanelState newState) {
                // Expanded pushes the map's visible centre up above the panel and zooms to the
                // selected stop, collapsed fits the whole trip into the screen, and dragging falls
                // back to the fixed dimension padding.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    setMapBottomPadding((int) (availableHeight * peekRatio));
                    zoomToSelectedStop();
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    animateToBounds(screenWidth, availableHeight);
                } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    setDraggingPadding();
                }
            }
        });

        slidingLayout.setFadeOnClickListener(view -> {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        });


        //Progress dialog
        progressDialog = DialogUtils.showProgressDialog(this, true);

        // Extras are read and the header is bound before the map callback, because onMapReady
        // needs params for the trip request.
        handleIntent(getIntent());

        if (map != null)
            map.getMapAsync(this);
    }

    private void initScreenSize() {
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(this);
        screenWidth = displayMetrics.widthPixels;
        availableHeight = displayMetrics.heightPixels - panelHeight;
    }


    /**
     * Applies the fixed transit padding from resources; it is also the padding set right after the
     * trip request in onMapReady.
     */
    private void setDraggingPadding() {
        setMapBottomPadding(AppUtils.getPixelSize(this, getResources().getDimension(R.dimen.dim_padding_map_transit)));
    }

    private void setMapBottomPadding(int padding) {
        // Before onMapReady the map field is still null, so padding calls from panel events are
        // ignored until then.
        if (map != null)
            map.setPadding(0, 0, 0, padding);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        AppUtils.log(TAG, "manageIntent");
        extraParams = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
        // The departure's stop id is preferred below, falling back to the stop's own id when it is
        // empty.
        params = (com.quaderio.android.model.transit.Departure) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
        stop = (Stop) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");

        stopName = stop.getName();
        selectedStopId = !TextUtils.isEmpty(params.getStopId()) ? params.getStopId() : stop.getId();

        bindTripHeader();
    }

    private void bindTripHeader() {
        if (params != null) {
            final String lineType = params.getLine().getType();
            String urbiTypeIconString = MapConfig.transportTypeIcons.get(lineType);
            int drawableIcon = 0;

            final String lineNameIcon = params.getLine().getIcon();

            if (!TextUtils.isEmpty(lineNameIcon)) {
                // Resource lookup by name, for example icon "bus" becomes drawable ic_stop_bus;
                // getIdentifier returns 0 when no such drawable exists, which the check below
                // replaces with the generic stop icon.
                drawableIcon = this.getResources().getIdentifier("ic_stop_" + lineNameIcon, "drawable", this.getPackageName());
            } else {
                drawableIcon = this.getResources().getIdentifier("ic_stop_" + stop.getIcon(), "drawable", this.getPackageName());
            }

            //Default icon
            if (drawableIcon <= 0) {
                drawableIcon = R.drawable.ic_stop_generic;
            }
            lineIconView.setImageResource(drawableIcon);
            timeText.setText(params.getLine().getName());

            String stopTime = "";
            // The departure time is in seconds and is multiplied by 1000 for the millisecond
            // formatter; a time of 0 or less leaves the text after "at" empty.
            if (params.getTime() > 0) {
                stopTime = FormatUtils.getHourAndMinute(Long.valueOf(params.getTime()) * 1000l);
            }

            this.distanceText.setText(stopName + " " + getString(R.string.at) + " " + stopTime);

            if (params.getLine() != null && !TextUtils.isEmpty(params.getLine().getDirection())) {
                // Upper-cases only the first letter, so "north station" becomes "North station".
                destinationText.setText(params.getLine().getDirection().substring(0, 1).toUpperCase() + params.getLine().getDirection().substring(1));
            }

            // Looks up the transport-type icon from the config map by line type; when no drawable
            // is found the current image is left as it was.
            int drawableId = this.getResources().getIdentifier("ic_" + urbiTypeIconString, "drawable", this.getPackageName());

            if (drawableId > 0) {
                leftTripIcon.setImageResource(drawableId);
            }

            timeTableButton.setImageResource(R.drawable.ic_clock);

            String color = params.getLine().getColor();

            // The same line colour tints the line name and the vertical line beside the steps.
            AppUtils.applyLineColor(this, color, timeText);
            AppUtils.applyLineColor(this, color, verticalLine);
        }
    }

    private void animateToBounds(int width, int height) {
        if (bounds != null && map != null) {
            // Fits the whole trip into a viewport of the given size with a 40 px margin;
            // exceptions from the map are logged and the camera stays put.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, 40);
            try {
                map.animateCamera(cu, animationDuration, null);
            } catch (Exception ignored) {
                AppUtils.logError(TAG, ignored);
            }
        }
    }

    private void zoomToSelectedStop() {
        if (bounds != null && map != null) {
            CoordinateHolder latLng = new CoordinateHolder();
            // Every step is scanned and no loop exit is taken, so if several stops carry
            // isSelected the last one wins; setLocationInside is called before location is read.
            for (TripStep step : trip.getSteps()) {
                if (step.getStop() != null && step.getStop().isSelected) {
                    step.getStop().setLocationInside();
                    latLng.setLatitude(step.getStop().location.latitude);
                    latLng.setLongitude(step.getStop().location.longitude);
                }
            }
            // Without a selected stop no coordinate is set and the camera does not move; otherwise
            // it zooms to level 15 on that stop.
            if (latLng.hasLatLng()) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.getLatitude(), latLng.getLongitude()), 15f);
                map.animateCamera(cu, animationDuration, null);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        CityInfo info = CityRegistry.getCurrentCity(this);
        if (info != null) {
            // Centres on the current city first so the map has a sensible view while the trip
            // request is in flight.
            this.moveCameraTo(info.getCenterLatitude(), info.getCenterLongitude());
        }
        // The response arrives through onSuccessData or onRequestError on this activity, which is
        // passed as the callback.
        requestTripData();
        setDraggingPadding();

        enableMyLocation();
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setOnInfoWindowClickListener(this);

        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // On the first map callback the trip is normally still null and initMap does nothing; it
        // runs again once the data arrives.
        initMap();
    }

    private void moveCameraTo(double latitude, double longitude) {
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude)).zoom(15f).build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void enableMyLocation() {
        if (map != null) {
            boolean hasPermission = ContextUtils.checkRequiredPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!hasPermission) {
                map.setMyLocationEnabled(true);
            }
        }
    }

    private void requestTripData() {
        new TripDataRequest(this).requestTrip(params.getTripId(), extraParams, this);
    }

    public void initMap() {
        AppUtils.log(TAG, "initMap");
        if (trip != null) {
            bounds = trip.getBounds();
            // When the trip has no bounds of its own, they are computed from the coordinates of
            // the steps that have a stop.
            if (bounds == null) bounds = trip.getBoundsByListLatLng(buildStopLatLngs());
            initStopList();
            // zoomToSelectedStop reads isSelected flags that drawRouteAndMarkers assigns
            // afterwards, so this first zoom sees the flags as the trip arrived.
            setMapBottomPadding((int) (availableHeight * peekRatio));
            zoomToSelectedStop();
            drawRouteAndMarkers();
            adapter.notifyDataSetChanged();
            // drawRouteAndMarkers has just set selectedStepIndex, so the list jumps to the
            // highlighted step; index 0 needs no scroll.
            if (selectedStepIndex > 0) {
                stopsList.setSelection(selectedStepIndex);
            }
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    private void initStopList() {
        // The adapter gets the line colour and the intent stop id for its rows, and the trip's own
        // step list, so isSelected changes made here show after notifyDataSetChanged.
        adapter = new TripStepAdapter(this, trip.getSteps(), params.getLine().getColor(), stop.getId());
        stopsList.setAdapter(adapter);
        stopsList.setOnItemClickListener(this);
    }

    private void drawRouteAndMarkers() {
        if (map != null) {
            // Clearing removes the previous polyline and markers, which lets marker and list taps
            // redraw everything with the new selection.
            map.clear();

            int driveModeColor = ContextUtils.getColor(this, R.color.statusBar);

            //If has geometry
            if (trip.getGeometry() != null && !TextUtils.isEmpty(trip.getGeometry().getPoints())) {
                int routeColor = driveModeColor;
                // The line colour from the departure is parsed with Color.parseColor, for example
                // "#FF0000"; when it is empty the statusBar colour is used.
                if (params != null && params.getLine() != null && !TextUtils.isEmpty(params.getLine().getColor()))
                    routeColor = Color.parseColor(params.getLine().getColor());


                polyline = PolylineDecoder.decode(trip.getGeometry().getPoints(), polylineWidth, routeColor);
                map.addPolyline(polyline);
            }
            else if (trip.getSteps() != null && !trip.getSteps().isEmpty()) {
                int routeColor = driveModeColor;
                if (params != null && params.getLine() != null && !TextUtils.isEmpty(params.getLine().getColor()))
                    routeColor = Color.parseColor(params.getLine().getColor());

                List<LatLng> coordinates = buildStopLatLngs();

                PolylineOptions options = new PolylineOptions();
                options.addAll(coordinates);
                options.width(polylineWidth).color(routeColor);
                map.addPolyline(options);
            }


            List<TripStep> steps = trip.getSteps();
            for (int counter = 0; counter < steps.size(); counter++) {
                TripStep step = steps.get(counter);

                Stop stop = step.getStop();
                if (stop != null) {

                    BitmapDescriptor icon = null;
                    // Exactly the stops whose id matches selectedStopId get the selected dot and
                    // the flag; every other stop has its flag cleared, so an earlier selection
                    // does not linger.
                    if (!TextUtils.isEmpty(selectedStopId) && stop.getId().equalsIgnoreCase(selectedStopId)) {
                        stop.isSelected = true;
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_stop_dot_selected);
                        selectedStepIndex = counter;
                    } else {
                        stop.isSelected = false;
                        // The first and last steps get a pin instead of a dot, but only when they
                        // are not the selected stop.
                        if (counter == 0 || counter == steps.size() - 1)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_transport);
                        else
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_stop_dot);
                    }

                    step.getStop().setLocationInside();
                    LatLng latLng = new LatLng(step.getStop().location.latitude, step.getStop().location.longitude);
                    Marker m = map.addMarker(new MarkerOptions().position(latLng).icon(icon).title(stop.getName()));
                    // The tag is the step index, not a count of markers, so onInfoWindowClick can
                    // read it back as an index into trip steps.
                    m.setTag(counter);
                }
            }
        }
    }

    private List<LatLng> buildStopLatLngs() {
        // Steps without a stop are dropped, so the list can be shorter than the step list and its
        // indexes do not match step positions.
        return Stream.of(trip.getSteps()).filter(tripStep -> tripStep.getStop() != null).map(tripStep -> {
            tripStep.getStop().setLocationInside();
            return new LatLng(tripStep.getStop().location.latitude, tripStep.getStop().location.longitude);
        }).collect(Collectors.toList());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled and reports true; any other item returns false without
        // going to the superclass.
        boolean controlActive = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                controlActive = true;
                break;
        }
        return controlActive;
    }

    protected void setupToolbar() {
        //ToolBar configuration
        Toolbar toolbar = findViewById(R.id.main_trasport_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }


    public int getPanelHeight() {
        // The panel peek height dimension is passed through AppUtils.convertDimension before being
        // used as a pixel height.
        float peekHeight = getResources().getDimension(R.dimen.umanoPanelHeight);
        return (int) AppUtils.convertDimension(peekHeight, this);
    }

    @Override
    public void onSuccessData(Object data) {
        AppUtils.log(TAG, "onSuccessData");
        // Results that arrive after the activity is destroyed are dropped, and the progress dialog
        // is then left alone.
        if (!isDestroyed()) {
            if (data instanceof Bundle) {
                final Bundle bundle = (Bundle) data;
                final int requestCode = bundle.getInt("PARAM1");
                switch (requestCode) {
                    case 96: // trip data request
                        // A missing trip in the bundle shows an error message instead of drawing,
                        // and the dialog is still dismissed below.
                        trip = (Trip) bundle.getSerializable("PARAM2");
                        if (trip != null) {
                            initMap();
                        } else {
                            DialogUtils.showMessage(this, getString(R.string.error_recover_result));
                        }
                        break;
                }
            }
            progressDialog.dismiss();
        }


    }

    @Override
    public void onRequestError(int requestCode, final String tag, String requestedUrl) {
        // Here the guard is isFinishing rather than isDestroyed; the error dialog cannot be
        // cancelled and its button closes the activity.
        if (!isFinishing()) {
            switch (requestCode) {
                case 96: // trip data request
                    DialogUtils.createDialog(this, null, getString(R.string.dialog_trip_description), R.drawable.ic_error_recover, false, R.string.dialog_trip_description_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                    break;
            }

            progressDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageRightTimeTable:
                // The timetable opens for the stop passed in the intent, not for the stop selected
                // on the map.
                final String stopId = stop.id;
                String stopName = stop.getName();
                // The name gets an upper-case first letter, and an empty name is replaced by the
                // stop id.
                if (!TextUtils.isEmpty(stopName))
                    stopName = stopName.substring(0, 1).toUpperCase() + stopName.substring(1);
                else
                    stopName = stopId;

                // The departures are copied into a new ArrayList before being handed to the
                // timetable.
                AppUtils.openTimeTable(this, stopName, new ArrayList<>(stop.getDepartures()), stop.getIcon(), false);
                break;
        }
    }

    @Override
    public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
        try {
            // A marker without an integer tag throws here, and the exception is swallowed so the
            // tap does nothing.
            final int position = (Integer) marker.getTag();
            // The range check keeps the tag inside the current step list, for example tag 5 with
            // only 4 steps is ignored.
            if (trip != null && trip.getSteps() != null && position >= 0 && trip.getSteps().size() > position) {
                selectedStopId = trip.getSteps().get(position).getStop().getId();
                drawRouteAndMarkers();
                adapter.notifyDataSetChanged();
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                // Unlike a list tap, this path expands the panel and scrolls the list; the camera
                // zoom follows from the expanded state listener.
                stopsList.smoothScrollToPosition(position);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        TripStep step = (TripStep) adapterView.getItemAtPosition(position);
        // Steps without a stop cannot be highlighted, so tapping them changes nothing.
        if (step.getStop() == null) return;
        selectedStopId = step.getStop().getId();
        drawRouteAndMarkers();
        adapter.notifyDataSetChanged();
        // The redraw runs first so the isSelected flags match the new id before the camera zooms
        // to it.
        zoomToSelectedStop();
    }
}
