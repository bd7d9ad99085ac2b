/*
 * Lets the user pick a location on a map, either by panning the map under a fixed center pin or by
 * choosing an autocomplete suggestion, and hands it back to the caller as a CoordinateHolder
 * result. When the map is ready, the camera starts at the caller's valid location, else at the
 * device's last location, else at the city center. Each camera idle reverse-geocodes the center
 * into selectedPlace and shows its address as the search hint, and each camera move clears it. A
 * picked suggestion is fetched, animated to and stored a second later. Save then looks up a place
 * id for the address on a background task and finishes with RESULT_OK.
 */
package com.quaderio.android;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.quaderio.android.adapter.PlaceAutocompleteAdapter;
import com.quaderio.android.core.config.CityInfo;
import com.quaderio.android.core.config.CityRegistry;
import com.quaderio.android.core.service.AnalyticsTracker;
import com.quaderio.android.core.service.TransitRequest;
import com.quaderio.android.core.service.helper.PolylineDecoder;
import com.quaderio.android.listener.GoogleApiListener;
import com.quaderio.android.model.entity.CoordinateHolder;
import com.quaderio.android.model.util.ContextUtils;
import com.quaderio.android.util.AppUtils;
import com.quaderio.android.util.DialogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UrbiSelectPlaceActivity extends BaseActivity
        implements View.OnClickListener, GoogleApiListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, OnMapReadyCallback {
    private static final String TAG = UrbiSelectPlaceActivity.class.getCanonicalName();

    private ImageView pinImage;
    private ImageView arrowBackButton;
    private SearchView searchView;
    private SearchView.SearchAutoComplete searchTextView;
    private FloatingActionButton saveButton;
    /**
     * Place that Save will return. It is set by a camera idle, by a delayed PendingPlaceUpdate or
     * by searchAddress. It is cleared by any camera move and by a failed id lookup.
     */
    private CoordinateHolder selectedPlace;
    private GoogleMap map;
    private PlaceAutocompleteAdapter placesAdapter;
    /**
     * Location passed by the caller under EXTRA_PARAMS. Its validity decides the starting camera,
     * and its name and place id are echoed back in the result extras, so it must be non-null once
     * the map or the result is used.
     */
    private CoordinateHolder initialLocation;
    /**
     * Drawable resource name for the center pin, read from EXTRA_PARAMS2. A name that does not
     * resolve leaves the layout's pin in place.
     */
    private String drawableName;
    private ProgressDialog progressDialog;
    /**
     * Created with the activity on the main thread, so posted PendingPlaceUpdate runnables run on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * A prediction carries only a place id, so the full place with its coordinates and address is
     * requested asynchronously and handled by placeResultCallback.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Request place details for the selected item.
            AutocompletePrediction item = placesAdapter.getItem(position);
            String placeId = item.getPlaceId();

            Places.GeoDataApi.getPlaceById(googleApiClient, placeId).setResultCallback(placeResultCallback);
        }
    };

    /**
     * The PlaceBuffer must be released once read. That happens on failure, and after showPlace has
     * copied the fields it needs into a CoordinateHolder.
     */
    private ResultCallback<PlaceBuffer> placeResultCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(@NonNull PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                places.release();
                return;
            }

            // Selecting the first object buffer.
            Place place = places.get(0);
            if (place!=null) {
                showPlace(place);
                places.release();
            }
            // The query is cleared without submitting, and the keyboard is hidden, whether or not
            // a place came back, so the field goes back to showing its hint.
            searchView.setQuery("", false);
            AppUtils.hideKeyboard(UrbiSelectPlaceActivity.this, searchView);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppUtils.logDebug(TAG, "onCreate");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_place);

        pinImage = (ImageView) findViewById(R.id.pinCenter);
        arrowBackButton = (ImageView) findViewById(R.id.arrowBack);
        saveButton = (FloatingActionButton) findViewById(R.id.saveButton);
        searchView = (SearchView) findViewById(R.id.searchViewSearch);
        saveButton.setOnClickListener(this);
        arrowBackButton.setOnClickListener(this);

        // handleIntent runs before the pin lookup because it fills drawableName. The map loads
        // asynchronously, and onMapReady continues the setup.
        setupAutocomplete();
        handleIntent(getIntent());

        int drawableId = ContextUtils.getIdentifierDrawableByName(drawableName, this);
        // An id of zero or less is treated as no such drawable and keeps the default pin.
        if (drawableId>0) {
            pinImage.setImageResource(drawableId);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapSelectPlace);
        if (mapFragment!=null) {
            mapFragment.getMapAsync(this);
        }

        //get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to this activity's searchable configuration, so a submitted query
        // comes back as an ACTION_SEARCH intent that handleIntent reads.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        //analytics
        AnalyticsTracker analytics = AnalyticsTracker.getInstance();
        analytics.trackScreen("search picker");
    }

    /**
     * The dialog is created lazily on first show and reused. Hiding it keeps the instance, and
     * onDestroy dismisses it. Nothing happens once the activity is finishing or destroyed, so a
     * late background result does not touch a dead window.
     */
    private void showProgress(boolean active) {
        if (isFinishing() || isDestroyed())
            return;

        if (active && progressDialog == null)
            progressDialog = DialogUtils.createProgressDialog(this, false);
        if (progressDialog != null)
            if (active)
                progressDialog.show();
            else
                progressDialog.hide();
    }

    @Override
    protected void onDestroy() {
        // A hidden dialog is still attached to the window, so it is dismissed here before the
        // activity goes away.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Uses the inherited googleApiClient and the city's bounds to bias suggestions. Selecting a
     * suggestion goes through itemClickListener.
     */
    private void setupAutocomplete(){
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.action_search));

        CityInfo cityInfo = CityRegistry.getCityInfo(this);

        AutocompleteFilter filter = null;
        if ("urbyProduction".equalsIgnoreCase("urbiOp")) {
            filter = new AutocompleteFilter.Builder().setCountry("FI").build();
        }

        placesAdapter = new PlaceAutocompleteAdapter(this, googleApiClient, cityInfo.getBounds(), this, filter);
        // The SearchView's inner text field is looked up by the support library id, so the adapter
        // and the click handlers can be attached to it directly.
        searchTextView = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);

        searchTextView.setAdapter(placesAdapter);
        searchTextView.setOnItemClickListener(itemClickListener);
        // Tapping the field while the hint holds an address, meaning anything other than the
        // default search text, copies that address into the field with the cursor at its end, so
        // the current camera address can be edited.
        searchTextView.setOnClickListener(view -> {
            if (!searchView.getQueryHint().toString().equalsIgnoreCase(getString(R.string.action_search))){
                searchTextView.setText(searchView.getQueryHint().toString());
                searchTextView.setSelection(searchView.getQueryHint().toString().length());
            }

        });
    }

    /**
     * Moves to the last device location only when the caller gave no valid location, so a
     * caller-supplied start is never replaced here.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // move to user's current location
        Location lastLocation = AppUtils.getLastLocation(this, googleApiClient);
        if(initialLocation.isValid()) {
            //nothing to do here
        } else if(lastLocation!=null) {
            moveCameraTo(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The two extras are taken only while still null, so values from the first intent or from
     * restored state survive a later search intent delivered through onNewIntent.
     */
    private void handleIntent(Intent intent){
        AppUtils.logDebug(TAG, "manageIntent");
        if(initialLocation==null)
            initialLocation = (CoordinateHolder) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS");
        if(drawableName==null)
            drawableName = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2");

        // A search intent only writes its query back into the field without submitting it. The
        // suggestion list performs the actual lookup.
        if (Intent.ACTION_SEARCH.equalsIgnoreCase(intent.getAction())){
            String query = intent.getStringExtra(SearchManager.QUERY);
            onSearchQuery(query);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        initialLocation = (CoordinateHolder) savedInstanceState.getSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS");
        drawableName = savedInstanceState.getString("com.quaderio.android.model.utility.EXTRA_PARAMS2");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Both save overloads write the same two keys that the intent uses, so onRestoreInstanceState
     * reads them back whichever overload the system calls.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        savedInstanceState.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS", initialLocation);
        savedInstanceState.putString("com.quaderio.android.model.utility.EXTRA_PARAMS2", drawableName);
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("com.quaderio.android.model.utility.EXTRA_PARAMS", initialLocation);
        outState.putString("com.quaderio.android.model.utility.EXTRA_PARAMS2", drawableName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Picks the start camera in priority order. For example, with an invalid initial location and
     * no last fix, a city configured at 60.17, 24.94 puts the camera there at zoom 16.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        Location lastLocation = AppUtils.getLastLocation(this, googleApiClient);
        CityInfo cityInfo = CityRegistry.getCityInfo(this);

        if(initialLocation.isValid()) {
            moveCameraTo(initialLocation.getLatitude(), initialLocation.getLongitude());
        } else if(lastLocation!=null) {
            moveCameraTo(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        else{
            moveCameraTo(cityInfo.getLatitude(), cityInfo.getLongitude());
        }

        enableMyLocation();
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json));
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // These listeners keep selectedPlace in step with the camera. moveCameraToPlace detaches
        // them and attaches them again.
        map.setOnCameraMoveListener(this);
        map.setOnCameraIdleListener(this);
    }

    /**
     * Turns on the map's own location layer only when the map exists and the permission helper's
     * check returns false.
     */
    public void enableMyLocation() {
        // Check for permission and enabled location option
        if (map != null && !ContextUtils.checkRequiredPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * Jumps without animation, putting the point under the center pin at zoom 16. map must already
     * be set.
     */
    private void moveCameraTo(double lat, double lng) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lng))
                .zoom(16)                   // zoom level
                .build();


        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }


    /**
     * The camera listeners are removed during the animation so intermediate moves and idles do not
     * clear or overwrite the chosen place. Finishing and cancelling both restore them and post a
     * PendingPlaceUpdate one second later. Any geocoded place set by an idle in that second is
     * then replaced by the searched place, with its name and id.
     */
    private void moveCameraToPlace(double lat, double lng, CoordinateHolder place) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(lat, lng))
                .zoom(16)                   // zoom level
                .build();

        map.setOnCameraMoveListener(null);
        map.setOnCameraIdleListener(null);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                map.setOnCameraMoveListener(UrbiSelectPlaceActivity.this);
                map.setOnCameraIdleListener(UrbiSelectPlaceActivity.this);
                handler.postDelayed(new PendingPlaceUpdate(UrbiSelectPlaceActivity.this, place), 1000);
            }

            @Override
            public void onCancel() {
                map.setOnCameraMoveListener(UrbiSelectPlaceActivity.this);
                map.setOnCameraIdleListener(UrbiSelectPlaceActivity.this);
                handler.postDelayed(new PendingPlaceUpdate(UrbiSelectPlaceActivity.this, place), 1000);
            }
        });
    }

    @Override
    public void onSearchQuery(String query) {
        searchView.setQuery(query, false);
    }

    @Override
    public void onStatusChanged(int status, Bundle extras) {

    }

    /**
     * Fields are copied out of the Place because the caller releases its buffer right after this
     * returns. Without a map, the place is only stored after a second, and the camera does not
     * move.
     */
    public void showPlace(Place place) {
        Log.i(TAG, "Place Selected: " + place.getName());
        CoordinateHolder newPlace = new CoordinateHolder(place.getLatLng().latitude, place.getLatLng().longitude, place.getAddress().toString(), place.getId(), place.getName().toString());
        if (map!=null) {
            moveCameraToPlace(place.getLatLng().latitude, place.getLatLng().longitude, newPlace);
        }
        else {
            handler.postDelayed(new UrbiSelectPlaceActivity.PendingPlaceUpdate(UrbiSelectPlaceActivity.this, newPlace), 1000);
        }
    }

    /**
     * Save uses the stored place when there is one. Otherwise it geocodes the camera center on the
     * spot and shows the error dialog if that fails. With no map and no stored place, Save does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.saveButton:
                if(selectedPlace!=null) {
                    AppUtils.logDebug(TAG, "onClick selected");
                    searchAddress(selectedPlace);
                } else {
                    AppUtils.logDebug(TAG, "onClick null");
                    if(map!=null) {
                        CoordinateHolder coord = currentCameraPlace();
                        if(coord!=null) {
                            searchAddress(coord);
                        } else {
                            DialogUtils.showMessageDialog(this, getString(R.string.error_message));
                        }

                    }
                }
                break;
            case R.id.arrowBack:
                finish();
                break;
        }
    }

    /**
     * Reverse-geocodes the camera target on the calling thread and builds a holder from it. It
     * returns null when there is no map or the geocoder gives no address.
     */
    private synchronized CoordinateHolder currentCameraPlace(){
        CoordinateHolder coordinateHolder = null;
        if(map!=null) {
            coordinateHolder = new CoordinateHolder(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude, "");
            Address address = PolylineDecoder.geocode(this, coordinateHolder);
            if(address!=null) {
                // join the address lines returned by the geocoder
                List<String> addressFragments = new ArrayList<>();
                for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                coordinateHolder.setAddress(TextUtils.join(" ", addressFragments));
                // keep the original name
                coordinateHolder.setName(initialLocation.getName());
                coordinateHolder.setCity(address.getLocality());
                coordinateHolder.setGooglePlaceId(initialLocation.getName());

            } else {
                coordinateHolder = null;
            }
        }
        return coordinateHolder;
    }

    /**
     * Looks up a place id for the address text in the background. The progress dialog is shown
     * before the lookup and hidden after it. A found id is passed to returnResult, which
     * finishes the activity.
     */
    public void resolveGooglePlaceId(CharSequence originName) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                return fetchGooglePlaceId(voids);
            }

            @Override
            protected void onPostExecute(String googlePlaceId) {
                onGooglePlaceIdResult(googlePlaceId);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress(true);
            }

            protected String fetchGooglePlaceId(Void... params) {
                TransitRequest request = new TransitRequest(UrbiSelectPlaceActivity.this);
                // Runs on the background thread. originName is the address text that searchAddress
                // passed in.
                return request.findPlaceId(originName.toString());
            }

            protected void onGooglePlaceIdResult(String googlePlaceId) {
                super.onPostExecute(googlePlaceId);

                // Both an empty or null id and a selectedPlace cleared by a camera move during the
                // lookup count as failure. The error is shown and the place is dropped, so the
                // next Save geocodes the camera again.
                if (!TextUtils.isEmpty(googlePlaceId) && selectedPlace!=null) {
                    selectedPlace.setGooglePlaceId(googlePlaceId);
                } else {
                    showErrorMessage();
                    selectedPlace = null;
                    showProgress(false);
                    return;
                }

                showProgress(false);
                returnResult(selectedPlace);
            }

        }.execute();
    }

    private void showErrorMessage() {
        if (isFinishing() || isDestroyed())
            return;

        DialogUtils.showMessageDialog(this, getString(R.string.error_message));
    }

    /**
     * The place is stored first because the background result reads selectedPlace, not this
     * argument.
     */
    public void searchAddress(@NonNull CoordinateHolder coordinateHolder){
        selectedPlace = coordinateHolder;
        resolveGooglePlaceId(coordinateHolder.address);
    }

    /**
     * The result carries the chosen holder under EXTRA_PARAMS, plus the initial location's name
     * and place id under EXTRA_PARAMS2 and EXTRA_PARAMS3.
     */
    public void returnResult(@NonNull CoordinateHolder coordinateHolder){
        Intent intent = new Intent();
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", coordinateHolder);
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2", initialLocation.getName());
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", initialLocation.getGooglePlaceId());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Any pan invalidates the stored place until the camera settles and onCameraIdle geocodes the
     * new center.
     */
    @Override
    public void onCameraMove() {
        selectedPlace = null;
    }

    @Override
    public void onCameraIdle() {
        selectedPlace = currentCameraPlace();
        if(selectedPlace!=null)
            searchView.setQueryHint(selectedPlace.getAddress());
    }

    /**
     * Applies a searched place after a delay. The activity is held weakly, and the update is
     * skipped when the activity is gone.
     */
    private class PendingPlaceUpdate implements Runnable {
        WeakReference<UrbiSelectPlaceActivity> activityRef;
        CoordinateHolder place;

        public PendingPlaceUpdate(UrbiSelectPlaceActivity activity, CoordinateHolder place) {
            activityRef = new WeakReference<>(activity);
            this.place = place;
        }

        @Override
        public void run() {
            UrbiSelectPlaceActivity activity = activityRef.get();
            if (activity == null)
                return;

            activity.selectedPlace = this.place;
            activity.searchView.setQueryHint(selectedPlace.getAddress());
        }
    }
}
