/*
 * Shows either a set of sharing points or the details of one rental booking on a Google map. The
 * mode is chosen by an integer intent extra: 1 for points, 2 for a booking. handleIntent loads the
 * data and onMapReady draws it. Remote results arrive through onBundleResult and onError, keyed by
 * request codes 17 (points), 86 (geocoded address) and 97 (reloaded booking). The map, point list,
 * booking and resolved start and end coordinates are shared fields. The drawing methods return
 * early while the map or the data is still missing, so whichever of the two arrives later triggers
 * the drawing.
 */
package com.quaderio.android;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.quaderio.android.data.city.CityInfo;
import com.quaderio.android.data.city.CityRegistry;
import com.quaderio.android.data.city.store.cache.TripCacheManager;
import com.quaderio.android.data.remote.TransitRequest;
import com.quaderio.android.data.remote.callback.ProviderLoginCallback;
import com.quaderio.android.data.remote.provider.ProviderRepository;
import com.quaderio.android.data.remote.geo.PolylineDecoder;
import com.quaderio.android.entity.geo.CoordinateHolder;
import com.quaderio.android.entity.geo.SharingPoint;
import com.quaderio.android.entity.geo.point.DeviceType;
import com.quaderio.android.entity.geo.point.UrbiGeoPoint;
import com.quaderio.android.entity.ProviderCredentials;
import com.quaderio.android.entity.Booking;
import com.quaderio.android.entity.time.DateDiffUtils;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.DateUtils2;
import com.quaderio.android.util.DialogUtils;
import com.quaderio.android.service.DownloadReciver;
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
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as its own callback both for the asynchronous map and for the remote requests it starts,
 * so every result comes back on this instance.
 */
public class UrbiMapGeopointsActivity extends AppCompatActivity implements ProviderLoginCallback, OnMapReadyCallback {

    /**
     * Tag used for the error logging and the download toast below.
     */
    public static final String logTag = UrbiMapGeopointsActivity.class.getCanonicalName();
    private GoogleMap map;
    /**
     * Points for mode 1, filled from the intent or later from a code 17 result.
     */
    private ArrayList<SharingPoint> geoPoints;
    private String companyCode;
    private String providerId;
    private LinearLayout detailLayout;
    /**
     * Booking shown in mode 2. It is replaced by a code 97 reload or by the note editor's result.
     */
    private Booking rental;
    private RelativeLayout headerLayout;
    private ImageView pinImage, searchPinImage;
    private TextView startTimeText, endTimeText, priceText, startAddressText, endAddressText, durationText, plateText,
            startDateText, endDateText, durationLabelText;
    private View endContainer, invoiceView;
    /**
     * Coordinates the camera frames. They stay null until resolveLocations or a code 86 geocode
     * result sets them.
     */
    private CoordinateHolder startPoint, endPoint;
    private FrameLayout mapFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urbi_map_geopints);
        // Static AppCompat switch that lets vector drawables be set from resources on older
        // platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        headerLayout = (RelativeLayout) findViewById(R.id.headerRelative);
        detailLayout = (LinearLayout) findViewById(R.id.linearDetail);
        plateText = (TextView) findViewById(R.id.textRightPrice);
        startTimeText = (TextView) findViewById(R.id.textRightPrice1);
        endTimeText = (TextView) findViewById(R.id.textRightPrice2);
        priceText = (TextView) findViewById(R.id.textRightPrice3);
        startAddressText = (TextView) findViewById(R.id.centerUpText1);
        endAddressText = (TextView) findViewById(R.id.centerUpText2);
        durationText = (TextView) findViewById(R.id.centerUpText3);
        startDateText = (TextView) findViewById(R.id.centerDownText1);
        endDateText = (TextView) findViewById(R.id.centerDownText2);
        durationLabelText = (TextView) findViewById(R.id.centerDownText3);
        invoiceView = findViewById(R.id.invoiceLayout);
        endContainer = findViewById(R.id.to_container);
        mapFrame = (FrameLayout) findViewById(R.id.frameMaps);
        pinImage = (ImageView) findViewById(R.id.imageLeft1);
        searchPinImage = (ImageView) findViewById(R.id.imageLeft2);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady, while handleIntent below fills the fields
        // synchronously in this same onCreate call.
        mapFragment.getMapAsync(this);
        handleIntent(getIntent());
        // Must come after handleIntent because the title depends on providerId, which handleIntent
        // sets.
        setupToolbar();

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads fields from the new intent but leaves any markers already added to the map in
        // place.
        handleIntent(intent);
    }

    /**
     * A missing mode extra defaults to -1, which matches no case, so nothing is loaded. Mode 1
     * reads the points, provider and company, and mode 2 reads the booking and provider. Both
     * store them in fields for onMapReady to use.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            switch (intent.getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", -1)) {
                case 1:
                    geoPoints = (ArrayList<SharingPoint>) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                    providerId = (String) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
                    companyCode = (String) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4");
                    // An absent or empty list starts a remote fetch whose result comes back as
                    // code 17 in onBundleResult.
                    if (geoPoints == null || geoPoints.isEmpty()) {
                        loadProviderPoints();
                    }
                    // The booking detail panel is meaningless for a plain list of points, so it is
                    // hidden.
                    detailLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    rental = (Booking) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");
                    providerId = (String) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3");
                    // The provider id is compared case-insensitively. For "enjoy" the booking is
                    // fetched again and shown only when the code 97 result or error arrives; any
                    // other provider shows the passed booking right away.
                    if (providerId.equalsIgnoreCase("enjoy")) {
                        loadEnjoyRental(rental);
                    } else {
                        showRental(rental);
                    }
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Fills the detail panel from the booking. For each end with a valid location, the date goes
     * on the small line and an address on the large line. Without a valid location, the date moves
     * up to the large line and the small line is hidden.
     */
    private void showRental(Booking rental) {
        detailLayout.setVisibility(View.VISIBLE);
        String startTime = DateUtils2.formatDate(this, new Date(rental.usageStartTime));
        String endTime = DateUtils2.formatDate(this, new Date(rental.usageEndTime));
        if (rental.startLocation != null && rental.startLocation.isValid()) {
            startDateText.setText(startTime);
            startDateText.setVisibility(View.VISIBLE);
            // Reverse geocoding runs only when no address is stored. If it yields null, the
            // address line keeps its previous text.
            if (TextUtils.isEmpty(rental.startLocation.getAddress())) {
                Address startAddress = PolylineDecoder.getAddressFromLocation(this, rental.startLocation);
                if (startAddress != null) {
                    startAddressText.setText(startAddress.getThoroughfare());
                }
            } else {
                startAddressText.setText(rental.startLocation.getAddress());
            }
        } else {
            startAddressText.setText(startTime);
            startDateText.setVisibility(View.GONE);
        }

        if (rental.endLocation != null && rental.endLocation.isValid()) {
            endDateText.setText(endTime);
            endDateText.setVisibility(View.VISIBLE);
            endContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(rental.endLocation.getAddress())) {
                Address endAddress = PolylineDecoder.getAddressFromLocation(this, rental.endLocation);
                if (endAddress != null) {
                    endAddressText.setText(endAddress.getThoroughfare());
                }
            } else {
                endAddressText.setText(rental.endLocation.getAddress());
            }
        } else {
            endAddressText.setText(endTime);
            endDateText.setVisibility(View.GONE);
        }
        // A start or end time of zero or less hides its clock label instead of formatting it.
        if (rental.usageStartTime > 0) {
            startTimeText.setText(DateDiffUtils.FormatUtils.getHourAndMinute(rental.usageStartTime));
        } else {
            startTimeText.setVisibility(View.GONE);
        }
        if (rental.usageEndTime > 0) {
            endTimeText.setText(DateDiffUtils.FormatUtils.getHourAndMinute(rental.usageEndTime));
        } else {
            endTimeText.setVisibility(View.GONE);
        }
        ProviderRepository providerRepository = new ProviderRepository();

        SharingPoint sharing = providerRepository.getUrbiGeoPointObjectForProvider(rental.carProvider);
        // Any exception while casting or reading the stored point is logged, and the header then
        // keeps its current visibility.
        try {
            UrbiGeoPoint point = (UrbiGeoPoint) rental.urbiGeoPoint;
            if (point != null && !TextUtils.isEmpty(point.licensePlate)) {
                plateText.setText(point.licensePlate);
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppUtils.logError(logTag,e.toString());
        }

        // Zero means the provider has no pin drawable, so the image keeps its layout default.
        int pinResource = sharing.getPinResource(this);
        if (pinResource != 0) {
            pinImage.setImageResource(pinResource);
        }

        searchPinImage.setImageResource(R.drawable.ic_pin_search);

        // Shows the currency, a space and the gross amount with two decimals in the device locale.
        // For example, "EUR" and 12.5 give "EUR 12.50", or "EUR 12,50" in a comma-decimal locale.
        // Otherwise a dash is shown.
        if (rental.usageAmountCurrency != null && rental.usageAmountGross != null && rental.usageAmountGross > -1) {
            priceText.setText(rental.usageAmountCurrency + " " + String.format(Locale.getDefault(), "%.2f", rental.usageAmountGross));
        } else {
            priceText.setText("-");
        }

        if (rental.usageEndTime != 0 && rental.usageStartTime != 0) {
            long rentalTime = rental.usageEndTime - rental.usageStartTime;
            // Integer division truncates to whole minutes. A span of 599000 ms gives 599000 /
            // 60000 = 9, so 9 min 59 s shows as 9.
            long rentMinutes = rentalTime / 60000;
            durationText.setText(rentMinutes + " " + QuadeRio.getAppContext().getString(R.string.minutes));
            String drive_duration = getString(R.string.drive_duration);
            durationLabelText.setText(drive_duration);
            durationLabelText.setVisibility(View.VISIBLE);
        } else {
            // Without both times, the duration slot shows the total-payment label instead of a
            // number.
            durationText.setText(R.string.total_payment);
        }

        // The end block is hidden only when there is neither a valid end location nor an end time.
        // An end time alone keeps it visible, with the time shown in the address line.
        if ((rental.endLocation == null || !rental.endLocation.isValid()) && rental.usageEndTime == 0){
            endContainer.setVisibility(View.GONE);
        }

        // With no valid location at either end there is nothing to place, so the whole map frame
        // is hidden.
        if ((rental.endLocation == null || !rental.endLocation.isValid()) && (rental.startLocation == null || !rental.startLocation.isValid())){
            mapFrame.setVisibility(View.GONE);
        }
        // The button's visibility depends on the booking's own invoice URL, but a tap asks the
        // provider for the URL to use. A PDF already saved under this rental id is opened instead
        // of being downloaded again.
        if(!TextUtils.isEmpty(rental.invoiceUrl)) {
            invoiceView.setVisibility(View.VISIBLE);
            invoiceView.setOnClickListener(v -> {
                String invoiceUrl = new ProviderRepository().getProvider(rental.carProvider, getApplicationContext()).getInvoiceUrl(rental);
                if (!TextUtils.isEmpty(invoiceUrl)) {
                    if (!openInvoicePdf(rental.rentalId)) {
                        downloadInvoice(invoiceUrl, rental.carProvider, rental.rentalId);
                    }
                }
            });
        } else {
            invoiceView.setVisibility(View.GONE);
        }

    }

    /**
     * A missing start or end location is skipped. Stored coordinates are used when present.
     * Otherwise the address is geocoded on the device, and if that fails a remote geocode is
     * requested.
     */
    private void resolveLocations(Booking rental) {
        if (rental.startLocation != null && rental.startLocation.hasLatLng()) {
            startPoint = rental.startLocation;
        } else if (rental.startLocation != null) {
            Address addressLocation = PolylineDecoder.getAddressFromName(this, rental.startLocation.address);
            if (addressLocation != null) {
                startPoint = new CoordinateHolder(addressLocation.getLatitude(), addressLocation.getLongitude(), rental.startLocation.address);
            }
        }
        if (rental.endLocation != null && rental.endLocation.hasLatLng()) {
            endPoint = rental.endLocation;
        } else if (rental.endLocation != null) {
            Address addressLocation = PolylineDecoder.getAddressFromName(this, rental.endLocation.address);
            if (addressLocation != null) {
                endPoint = new CoordinateHolder(addressLocation.getLatitude(), addressLocation.getLongitude(), rental.endLocation.address);
            }
        }

        // Frames the map with whatever has been resolved so far. Ends still unresolved are
        // geocoded remotely below, and each code 86 result reframes the map again.
        updateMapCamera();

        TransitRequest request = new TransitRequest(this);
        // A remote geocode is asked for only when an address exists and local resolution failed.
        // The boolean marks start (true) or end (false) and comes back as PARAM3.
        if (rental.startLocation != null && !TextUtils.isEmpty(rental.startLocation.address) && startPoint == null) {
            request.geocodeAddress(rental.startLocation.address, true, this);
        }
        if (rental.endLocation != null && !TextUtils.isEmpty(rental.endLocation.address) && endPoint == null) {
            request.geocodeAddress(rental.endLocation.address, false, this);
        }
    }

    /**
     * Places the start marker, with the provider's icon, and the end marker, with the search pin,
     * then moves the camera once the map has loaded. Nothing happens while the map is not ready or
     * the start is not valid. Any exception, for example from reading the provider point, is
     * logged.
     */
    private void updateMapCamera() {
        if (map != null) {
            try {
                boolean hasStart = startPoint != null && startPoint.isValid();
                // The end counts only when the start is also valid, since the method returns
                // without a valid start.
                boolean hasEnd = hasStart && endPoint != null && endPoint.isValid();
                if (!hasStart) {
                    return;
                }
                ProviderRepository providerRepository = new ProviderRepository();
                SharingPoint sharing = providerRepository.getUrbiGeoPointObjectForProvider(rental.carProvider);

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (startPoint != null && startPoint.isValid()) {
                    map.addMarker(new MarkerOptions().position(new LatLng(startPoint.getLatitude(), startPoint.getLongitude())).icon(sharing.getMarker(this)));
                    builder.include(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
                }
                if (endPoint != null && endPoint.isValid()) {
                    map.addMarker(new MarkerOptions().position(new LatLng(endPoint.getLatitude(), endPoint.getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_search)));
                    builder.include(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
                }
                LatLng pos = new LatLng(startPoint.latitude, startPoint.longitude);
                final LatLngBounds bounds = builder.build();
                // With both ends, the camera fits their bounds with 200 px padding. With the start
                // alone, it centres on the start at zoom 16.
                final CameraUpdate cu = (hasEnd) ? CameraUpdateFactory.newLatLngBounds(
                        bounds, 200) : CameraUpdateFactory.newLatLngZoom(pos, 16);
                // The animation waits for the map to finish loading. This setter replaces any
                // earlier callback, so the latest camera update set before loading is the one
                // applied.
                map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        map.animateCamera(cu);
                    }
                });
            } catch (Exception e) {
                AppUtils.logError(logTag,e.toString());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if ("urbyProduction".equalsIgnoreCase("urbiOp")) {
            getMenuInflater().inflate(R.menu.menu_note, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean response = false;
        // Home closes the screen. Saving a note opens the editor with request code 100, whose
        // result onActivityResult handles. Other items return false without calling super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                response = true;
                break;
            case R.id.action_save_note:
                AppUtils.openNoteEditor(this, rental, 100);
                response = true;
                break;
        }

        return response;
    }

    /**
     * Uses credentials cached for the provider to reload the booking by id. The result arrives as
     * code 97 in onBundleResult, or in onError, which then shows the booking as passed in.
     */
    private void loadEnjoyRental(Booking rental) {
        TransitRequest transitRequest = new TransitRequest(this);
        ProviderCredentials credentials = TripCacheManager.getInstance().getCredentials(providerId);
        transitRequest.loadRental(rental.rentalId, providerId, credentials, this);
    }

    private void loadProviderPoints() {
        // Fetches points only when none are held yet. The result arrives as code 17 in
        // onBundleResult.
        if (geoPoints == null || geoPoints.isEmpty()) {
            ProviderRepository providerRepository = new ProviderRepository();
            providerRepository.getProvider(providerId, this).loadPoints(companyCode, providerId, this);
        }
    }

    /**
     * First jumps to the company's city, or to the default city when no company code is set, then
     * applies the raw style. It then draws according to the mode read from the activity's current
     * intent.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(false);
        CityInfo cityInfo = null;
        if (!TextUtils.isEmpty(companyCode)) {
            cityInfo = CityRegistry.getCityForCompany(companyCode, this);
        } else {
            cityInfo = CityRegistry.getDefaultCity(this);
        }
        if (cityInfo != null) {
            moveCameraTo(cityInfo.getLatitude(), cityInfo.getLongitude());
        }
        // Customise the styling of the base map using a JSON object defined in a raw resource
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
        switch (getIntent().getIntExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", -1)) {
            case 1:
                showMarkers(geoPoints);
                break;
            case 2:
                // In mode 2 the detail panel covers the top of the map. Its height is known only
                // after layout, so the map's top padding is set to that height here. The listener
                // removes itself so that this and resolveLocations run only once.
                detailLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = detailLayout.getHeight();
                        map.setPadding(0, height, 0, 0);
                        detailLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        resolveLocations(rental);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Returns without drawing while the map is not ready or there are no points. The other of
     * onMapReady and the code 17 result then draws them when it arrives. Each point gets a marker
     * titled with its name and using its provider's icon.
     */
    public void showMarkers(ArrayList<SharingPoint> geoPoints) {
        if (map == null || geoPoints == null || geoPoints.isEmpty()) {
            return;
        }

        Stream.of(geoPoints).forEach(new Consumer<SharingPoint>() {
            @Override
            public void accept(SharingPoint sharing) {
                addPointMarker(sharing);
            }

            public void addPointMarker(SharingPoint sharing) {
                map.addMarker(new MarkerOptions().position(new LatLng(sharing.location.getLatitude(),
                        sharing.location.getLongitude())).title(sharing.name).icon(sharing.getMarker(UrbiMapGeopointsActivity.this)));
            }
        });
    }


    /**
     * Jumps without animation to the given coordinates at zoom 15. It relies on map being set,
     * which holds in its only caller, onMapReady.
     */
    private void moveCameraTo(double lat, double lon) {
        CameraPosition cameraPos = new CameraPosition.Builder()
                .target(new LatLng(lat, lon)).zoom(15).build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPos));
    }


    /**
     * The title is a fixed string for "vela" and for taxi-type providers. Otherwise the provider
     * label is recased with only its first letter upper-case, so "bIKE" becomes "Bike".
     */
    protected void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (providerId.equalsIgnoreCase("vela")) {
            setTitle(getString(R.string.venezia_unica_points));
        } else {
            SharingPoint sharing = new ProviderRepository().getUrbiGeoPointObjectForProvider(providerId);
            if (sharing.typeDevice == DeviceType.TAXI) {
                setTitle(getString(R.string.type_trasport_taxi));
            } else {
                setTitle(sharing.getProviderLabel(this).substring(0, 1).toUpperCase()
                        + sharing.getProviderLabel(this).substring(1).toLowerCase());
            }
        }
    }

    @Override
    public void onBundleResult(Object result) {
        // Results that arrive while the activity is finishing, or that are not a Bundle, are
        // ignored.
        if (!isFinishing() && result instanceof Bundle) {
            Bundle bundle = (Bundle) result;
            switch (bundle.getInt("PARAM1")) {
                case 17:
                    geoPoints = (ArrayList<SharingPoint>) bundle.getSerializable("PARAM2");
                    showMarkers(geoPoints);
                    break;
                case 86:
                    // PARAM3 carries the start/end flag sent with the geocode request, so the
                    // coordinates fill the matching end before the camera is reframed.
                    if (bundle.getBoolean("PARAM3")) {
                        startPoint = (CoordinateHolder) bundle.getSerializable("PARAM2");
                    } else {
                        endPoint = (CoordinateHolder) bundle.getSerializable("PARAM2");
                    }
                    updateMapCamera();
                    break;
                case 97:
                    Booking rental = (Booking) bundle.getSerializable("PARAM2");
                    // A null reload keeps the booking received in the intent, which is still shown
                    // and resolved.
                    if (rental != null) {
                        this.rental = rental;
                    }
                    showRental(this.rental);
                    resolveLocations(this.rental);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onError(int requestCode, String errorTitle, String errorMessage) {
        if (!isFinishing()) {
            switch (requestCode) {
                // A failed booking reload falls back to showing the booking already held. Any
                // other failure shows a generic error dialog.
                case 97:
                    showRental(rental);
                    break;
                default:
                    DialogUtils.showError(this, getString(R.string.error_message));
                    break;
            }
        }
    }

    /**
     * Looks for <rentalId>.pdf in the app's external "urbi" folder, the same place downloadInvoice
     * saves to. It returns true only when the file exists and was handed to the PDF viewer.
     */
    private boolean openInvoicePdf(String rentalId) {
        String path = getExternalFilesDir("urbi").getAbsolutePath()+"/" + rentalId + ".pdf";
        File file = new File(path);
        boolean isDownloaded=false;
        if (file.exists()) {
            AppUtils.openPdf(this, path);
            isDownloaded=true;
        }
        return isDownloaded;
    }

    /**
     * Queues the invoice with the system download manager over Wi-Fi or mobile data but not while
     * roaming, saving it as <rentalId>.pdf in the app's external "urbi" folder. The title joins
     * the provider and rental id, for example "p_42.pdf".
     */
    public void downloadInvoice(String invoiceUrl, String providerName, String rentalId) {
        DownloadManager mgr = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(invoiceUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(providerName +"_"+ rentalId+".pdf");
        request.setDescription(rentalId);
        request.setDestinationInExternalFilesDir(this,File.separator+"urbi",rentalId+".pdf");
        Long reference = mgr.enqueue(request);
        try {
            // put declares InterruptedException, so it can block. If it is interrupted, the trace
            // is printed and no toast is shown, although the download is already queued.
            DownloadReciver.downloadIds.put(reference);
            AppUtils.showMessage(this, logTag, getString(R.string.download_in_progress));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the note editor's result is handled. On success the edited booking replaces the
        // held one and is passed back as this screen's own result under PARAM1.
        if(requestCode == 100) {
            if(resultCode == Activity.RESULT_OK) {
                rental = (Booking) data.getSerializableExtra("PARAM1");
                Intent intent = new Intent();
                intent.putExtra("PARAM1", rental);
                setResult(Activity.RESULT_OK, intent);
            }
        }
    }
}
