/*
 * Lets the user pick an address, either by panning a map under a fixed center pin or by typing
 * into a search box backed by an autocomplete list. onCreate reads the intent extras, starts
 * loading the map, and wires the search view and the list adapter. The map first centers on a
 * valid original location, then on the device's last known location, then on the selected city.
 * Moving the camera drops the current pick, and when the camera stops the target is
 * reverse-geocoded into selectLocation. Tapping a list result also sets selectLocation, and the
 * set-address button enriches that location before finishing.
 */
package co.fendetor.android.search

import android.Manifest
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar

import co.fendetor.android.search.adapter.SearchPlaceAutocompleteAdapterSdk
import co.fendetor.android.search.listeners.SearchListener
import co.fendetor.android.search.util.LocationSupportUi
import co.fendetor.android.search.util.UtilSearch
import co.fendetor.android.search.util.traceD
import co.fendetor.android.search.util.traceE
import co.fendetor.android.search.util.isValid

import com.quaderio.android.core.config.Config
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.utility.PermissionUtil
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.components.search.Search
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UserExtra
import com.quaderio.android.model.utility.ImageUtil
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.model.LocationUrbi
import com.quaderio.android.model.utility.java.model.support.LocationSupportBase
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FetchPlaceRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MobilitySearchPlaceActivitySdk : BaseSearchActivity(), OnMapReadyCallback,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, SearchListener {

    /**
     * Starting point from the intent or from shared mobility data; it centers the map at first and
     * decides whether the device location may move the camera.
     */
    private var originalLocation: LocationUrbi? = null
    /**
     * When true, userExtra reads as null, so no favorites or history reach the adapter.
     */
    private var forceHideFavorites = false
    /**
     * Current pick, set by onCameraIdle or a list tap and cleared by onCameraMove; the set-address
     * button submits it.
     */
    private var selectLocation: Location? = null
    /**
     * Null until onMapReady, so moveCamera does nothing and resolveLocationInBaseMap returns null
     * before then.
     */
    private var map: GoogleMap? = null
    private var resourceNamePinCenter :String? = null
    /**
     * Matched in onRequestPermissionsResult to recognise the location request made in
     * getLastLocationOrPermission.
     */
    private val REQUEST_LOCATION_PERMISSION = 1000

    /**
     * A getter, so each read follows the current value of forceHideFavorites rather than the value
     * at construction.
     */
    private val userExtra: UserExtra? get() = if (forceHideFavorites)  null else{
        HelperKotlinNetwork.getUserExtra()
    }

    /**
     * Last device fix; the location button reuses it instead of asking for the location again.
     */
    private var userLocation: android.location.Location? = null

    /**
     * Kept so onDestroy can cancel the enrich-and-finish coroutine.
     */
    private var finishJob: Job? = null

    override fun onDestroy() {
        finishJob?.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate but before setContentView, so the inflated layout uses the
        // custom theme.
        UrbiSearchLib.getCustomTheme?.invoke()?.let { setTheme(it) }
        setContentView(R.layout.mobility_activity_search_place_sdk)
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.mapFragment) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        val intent = intent
        // Must run before initView, which reads originalLocation, forceHideFavorites and
        // resourceNamePinCenter.
        manageIntent(intent)
        setupSearchView()
        initView()
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        configureToolbar(toolbar, getString(R.string.pick_address).capitalize(), true)
        findViewById<AppCompatImageButton>(R.id.buttonLocation)
            .setColorFilter(getColorFromAttr(R.attr.dsColorPrimary))

        // With a known device fix this only recenters; otherwise it fetches the location again
        // with the permission popup allowed.
        findViewById<AppCompatImageButton>(R.id.buttonLocation).setOnClickListener{
            userLocation?.let {
                moveCamera(latitude = it.latitude, longitude = it.longitude)
            }?: getLastLocationOrPermission(forceShowPopupPermission = true)
        }
    }

    /**
     * Only refreshes the fields; the map camera and the adapter already built are not redone here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { manageIntent(it) }
    }

    /**
     * The EXTRA_PARAMS location wins over the shared current location; a missing boolean extra
     * reads as false and a missing pin name as null.
     */
    private fun manageIntent(intent: Intent) {
        originalLocation =
            if (intent.hasExtra("com.quaderio.android.model.utility.EXTRA_PARAMS")) intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS") as Location?
            else UrbiSearchLib.shareDataMobility?.currentLocation
        forceHideFavorites = intent.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", false)
        resourceNamePinCenter = intent.getStringExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4")
    }

    /**
     * Left empty, so this call has no effect on this screen.
     */
    override fun openSearchPlaceActivity(location: Location, resource: String) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves like back; other items return false so default handling
        // continues.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    private fun setupSearchView() {
        findViewById<Search>(R.id.searchComponent).getSearchView()?.setOnQueryTextListener(this)
        findViewById<Search>(R.id.searchComponent).getSearchView()?.setQueryHint(getString(R.string.action_search))
        // Expands the field, then clears focus so the keyboard does not open on entry.
        findViewById<Search>(R.id.searchComponent).getSearchView()?.setIconified(false)
        findViewById<Search>(R.id.searchComponent).getSearchView()?.clearFocus()
        val searchManager =
            getSystemService(Context.SEARCH_SERVICE) as SearchManager
        findViewById<Search>(R.id.searchComponent).getSearchView()
            ?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        findViewById<ListView>(R.id.listSearchPlace)
            .setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                }

                // Any change of scroll state hides the keyboard, giving the list the full screen.
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                    Helper.hideKeyboard(this@MobilitySearchPlaceActivitySdk, findViewById<Search>(R.id.searchComponent).getSearchView()!!)
                }
            })
        // Returning true consumes the close, so the view stays expanded, refocused and with the
        // keyboard shown.
        findViewById<Search>(R.id.searchComponent).getSearchView()?.setOnCloseListener {
            findViewById<Search>(R.id.searchComponent).getSearchView()?.setQueryHint("")
            findViewById<Search>(R.id.searchComponent).getSearchView()?.requestFocus()
            Helper.showKeyboard(this@MobilitySearchPlaceActivitySdk, findViewById<Search>(R.id.searchComponent).getSearchViewText()!!)
            true
        }
        // The first touch on an iconified view expands it and is consumed; every other touch
        // returns false and reaches the view normally.
        findViewById<Search>(R.id.searchComponent).getSearchView()?.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (findViewById<Search>(R.id.searchComponent).getSearchView()?.isIconified == true) {
                    findViewById<Search>(R.id.searchComponent).getSearchView()?.isIconified = false
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

        // Clears focus again after 500 ms, covering focus the view takes once layout settles.
        Handler().postDelayed({
            findViewById<Search>(R.id.searchComponent).getSearchView()?.clearFocus() },500)
    }

    /**
     * Once the API client connects, fetches the device location with the permission popup allowed.
     */
    override fun myOnConnected(connectionHint: Bundle?) {
        getLastLocationOrPermission(forceShowPopupPermission = true)
    }

    /**
     * Instant move at zoom 16 with no animation; the camera idle that follows resolves the address
     * at the new target.
     */
    private fun moveCamera(latitude: Double, longitude: Double) {
        val cameraPosition = CameraPosition.Builder()
                .target(LatLng(latitude, longitude))
                .zoom(16f)
                .build()
        this.map?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    /**
     * Connection problems here, and in the next two callbacks, are only logged.
     */
    override fun myOnConnectionSuspended(cause: Int) {
        traceE("MobilitySearchPlaceActivitySdk", "myOnConnectionSuspended", true)
    }


    override fun myOnConnectionFailed(connectionResult: ConnectionResult) {
        traceE("MobilitySearchPlaceActivitySdk", "myOnConnectionFailed", true)
    }

    override fun onGooglePlayServicesError(api: GoogleApiAvailability, errorCode: Int) {
        traceE(MobilitySearchActivitySdk.LOG_TAG, "onGooglePlayServicesError", true)
    }

    /**
     * The address goes into the query hint rather than the query, so onQueryTextChange is not
     * fired and the list stays hidden over the map.
     */
    override fun onCameraIdle() {
        selectLocation = resolveLocationInBaseMap()
        selectLocation?.let{
            if(findViewById<Search>(R.id.searchComponent).getSearchView()?.isIconified == true) {
                findViewById<Search>(R.id.searchComponent).getSearchView()?.isIconified = false
                findViewById<Search>(R.id.searchComponent).getSearchView()?.clearFocus()
            }
            findViewById<Search>(R.id.searchComponent).getSearchView()?.queryHint = it.address
        }

    }

    /**
     * On success it stores the fix and may recenter; on failure it may request permissions and
     * shows the stack trace when the original location exists but is invalid.
     */
    fun getLastLocationOrPermission(forceShowPopupPermission : Boolean){
        HelperKotlinNetwork.getLastKnowLocation(
            this,
            googleApiClient,
            OnSuccessListener { location ->
                traceD(BaseSearchActivity.LOG_TAG, "myOnConnected->OnSuccessListener", HelperNetwork.DEV)
                userLocation = location
                // Same as originalLocation being null or invalid: null moves the camera, invalid
                // moves it, and a valid original keeps the camera where onMapReady put it.
                if ( (originalLocation != null && !originalLocation!!.isValid()) || originalLocation == null){
                    location?.let{
                        moveCamera(latitude = it.latitude, longitude = it.longitude)
                    }
                }
            },
            OnFailureListener{
                // After a grant, onRequestPermissionsResult calls this again with false, so a
                // second failure cannot start another request.
                if (forceShowPopupPermission) {
                    // A true result from either check leads to asking for both permissions
                    // together.
                    if(com.quaderio.android.model.utility.Helper.checkRequiredPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        com.quaderio.android.model.utility.Helper.checkRequiredPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION )){
                        com.quaderio.android.model.utility.Helper.askRequiredPermission(this, arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION_PERMISSION)
                    }
                }
                if(originalLocation != null && !originalLocation!!.isValid()){
                    UtilSearch.showToast(this, Log.getStackTraceString(it))
                }
            })
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // A valid original location wins; otherwise the device location is tried, then the
        // selected city.
        if (originalLocation != null && originalLocation!!.isValid()) {
            moveCamera(originalLocation!!.latitude, originalLocation!!.longitude)
        } else {
            HelperKotlinNetwork.getLastKnowLocation(
                this,
                googleApiClient,
                OnSuccessListener { location ->
                    traceD(BaseSearchActivity.LOG_TAG, "onMapReady -> getLastKnowLocation", HelperNetwork.DEV)
                    // A successful call can still deliver a null location, which falls back to the
                    // selected city's coordinates.
                    val defaultCity = Config.getSelectedCity(this)
                    location?.let {
                        moveCamera(it.latitude, it.longitude)
                    } ?: moveCamera(latitude = defaultCity.lat, longitude = defaultCity.lon)

                },
                OnFailureListener {
                    // In this branch originalLocation is null or invalid, so an invalid one shows
                    // a toast and a null one falls back to the selected city.
                    if(originalLocation != null && !originalLocation!!.isValid()){
                        UtilSearch.showToast(this, Log.getStackTraceString(it))
                    } else {
                        originalLocation?.let { original ->
                            moveCamera(latitude = original.latitude, longitude = original.longitude)
                        } ?: Config.getSelectedCity(this).let { city ->
                            moveCamera(latitude = city.lat, longitude = city.lon)
                        }
                    }
                })
        }
        enableMapPosition()
        map?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_json))
        // The built-in button is turned off; buttonLocation does the recentering instead.
        map?.uiSettings?.isMyLocationButtonEnabled = false

        // These listeners drive the selection: a move clears selectLocation and an idle resolves
        // it again.
        map?.setOnCameraMoveListener(this)
        map?.setOnCameraIdleListener(this)
    }

    private fun enableMapPosition( ) {
        // A true result from checkRequiredPermission leads to a request in
        // getLastLocationOrPermission, so the layer is enabled only when it reports false for fine
        // location.
        if (map != null && !com.quaderio.android.model.utility.Helper.checkRequiredPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            map?.isMyLocationEnabled = true
        }
    }

    // Reuses the selected location while the camera stays on it, otherwise reverse-geocodes the camera target
    @Synchronized
    private fun resolveLocationInBaseMap(): Location?{
        val map = this.map ?: return null
        var location:Location? = null
        traceD(BaseSearchActivity.LOG_TAG, "resolveLocationInBaseMap", HelperNetwork.DEV)
        // A selection at the camera target is returned unchanged, so a picked place keeps its name
        // and place id instead of being replaced by a geocoded address.
        if(selectLocation != null && selectLocation!!.isSameLocation(Location(map.getCameraPosition().target))) return selectLocation
        val cameraLocation = Location(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude, "")
        // A null geocoding result leaves location null, so onCameraIdle keeps the previous hint.
        HelperNetwork.getLocationByLocation(this, cameraLocation)?.apply {
            val addressFragments = ArrayList<String?>()
            (0..maxAddressLineIndex).mapTo(addressFragments) { getAddressLine(it) }
            cameraLocation.address = TextUtils.join(" ", addressFragments)
            cameraLocation.name = cameraLocation.address
            cameraLocation.city = this.locality
            // The point comes from geocoding, not from the Places API, so it carries no place id.
            cameraLocation.googlePlaceId = null
            location = cameraLocation
        }
        return location
    }

    /**
     * A camera movement away from the current selection drops it, so the set-address button has
     * nothing to submit until onCameraIdle resolves a new location.
     */
    override fun onCameraMove() {
        // With no map or no selection the let yields null, null != true holds, and selectLocation
        // ends up null.
        if (map?.let { selectLocation?.isSameLocation(Location(it.cameraPosition.target)) } != true) selectLocation = null
    }

    override fun onQueryTextSubmit(s: String?): Boolean {
        traceD(MobilitySearchActivitySdk.LOG_TAG, "onQueryTextSubmit $s")
        // Returning false lets the SearchView perform its default submit action.
        return false

    }

    override fun onQueryTextChange(s: String?): Boolean {
        // Empty text restores the map, pin, set-address and location buttons; any text swaps them
        // for the result list.
        if (TextUtils.isEmpty(s)) {
            findViewById<ListView>(R.id.listSearchPlace)?.clearTextFilter()
            findViewById<ListView>(R.id.listSearchPlace).visible(false)
            findViewById<FrameLayout>(R.id.mapSelectPlace).visible(true)
            findViewById<AppCompatImageView>(R.id.iconCenter).visible(true)
            findViewById<StandardButton>(R.id.setAddressButton).visible(true)
            findViewById<AppCompatImageButton>(R.id.buttonLocation).visible(true)
        } else {
            findViewById<ListView>(R.id.listSearchPlace).visible(true)
            findViewById<FrameLayout>(R.id.mapSelectPlace).visible(false)
            findViewById<AppCompatImageView>(R.id.iconCenter).visible(false)
            findViewById<StandardButton>(R.id.setAddressButton).visible(false)
            findViewById<AppCompatImageButton>(R.id.buttonLocation).visible(false)
            // Reattaches the adapter before filtering, since the list may have been hidden; the
            // filter runs with the typed text.
            findViewById<ListView>(R.id.listSearchPlace).adapter = searchPlaceAutocompleteAdapter
            searchPlaceAutocompleteAdapter?.filter?.filter(s)
        }
        // Returning true marks every text change as handled here.
        return true
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A Location from history or favorites carries coordinates already, while an
        // AutocompletePrediction needs a fetchPlace call to get them.
        when (val item = parent?.getItemAtPosition(position)){
            is Location -> {
                // Set before the camera moves, so the later idle finds the same location at the
                // target and keeps it.
                selectLocation =  item
                // Clearing the query fires onQueryTextChange with empty text, which restores the
                // map.
                clearSearch()
                moveCamera(item.latitude, item.longitude)
            }
            is AutocompletePrediction -> {
                val placeId: String = item.placeId
                val placeFields = LocationSupportBase.placeFields
                val request = FetchPlaceRequest.builder(placeId, placeFields).build()
                placesClient.fetchPlace(request).addOnSuccessListener{ response ->
                    val place = response.place
                    val location = LocationSupportUi.getLocationFromPlace(place)
                    selectLocation = location
                    moveCamera(location.latitude, location.longitude)
                    clearSearch()
                    traceD(MobilitySearchActivitySdk.LOG_TAG, "Place found: ${place.name}", HelperNetwork.DEV)
                }.addOnFailureListener{ exception ->
                    if (exception is ApiException) {
                        val statusCode = exception.statusCode
                        traceE(MobilitySearchActivitySdk.LOG_TAG, "Place not found status $statusCode :  + ${Log.getStackTraceString(exception)}", true)
                    }
                }
            }
        }
    }

    fun clearSearch() {
        // The empty query goes through onQueryTextChange, which hides the list and shows the map
        // controls again.
        findViewById<Search>(R.id.searchComponent).getSearchView()?.setQuery("", true)
        findViewById<Search>(R.id.searchComponent).getSearchView()?.clearFocus()
    }

    /**
     * Created in initView and reattached to the list on each non-empty query.
     */
    private var searchPlaceAutocompleteAdapter: SearchPlaceAutocompleteAdapterSdk? = null

    override fun initView() {
        // Autocomplete bounds center on the current pick if one exists, otherwise on the original
        // location.
        val latLng = if (selectLocation != null) selectLocation?.latLng else originalLocation?.latLng
        val latLngBounds = super.getBoundsByLatLng(latLng)
        // The history is keyed by googlePlaceId: entries sharing an id keep the last one, and
        // geocoded entries with a null id share the single null key.
        val listHistoryCombined = getLastLocationWithoutFav(
            userExtra,
            userExtra?.favSearchResults ?: HashMap()
        ).second.map {Pair(it.googlePlaceId, it)}.toMap()

        searchPlaceAutocompleteAdapter = SearchPlaceAutocompleteAdapterSdk(this, googleApiClient,
            latLngBounds, ArrayList(),placesClient,userExtra, listHistoryCombined, userExtra != null)
        findViewById<ListView>(R.id.listSearchPlace).adapter = searchPlaceAutocompleteAdapter
        findViewById<ListView>(R.id.listSearchPlace).onItemClickListener = this


        // A null or empty pin name keeps the layout's drawable; a name that does not resolve to an
        // id above zero falls back to the default pin.
        resourceNamePinCenter?.takeIf { it.isNotEmpty() }?.let {
            val resourId = ImageUtil.getIdentifierDrawableByName(resourceNamePinCenter,this)
            findViewById<AppCompatImageView>(R.id.iconCenter).setImageResource( if (resourId > 0) resourId else R.drawable.ic_pin_start_nobeam)
        }
        findViewById<StandardButton>(R.id.setAddressButton).setOnClickListener {
            // With no pick, for example after a camera move before the next idle, an error dialog
            // is shown instead of finishing.
            selectLocation?.let {
                finishActivityWithResult(selectLocation!!)
            } ?: DialogUtilsBase.showImageErrorDialog(
                    this,
                    getString(R.string.attention),
                    getString(R.string.not_address_selected)
            )
        }

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only this screen's request code is handled; when the grants pass verifyPermissions, the
        // location is fetched again without a popup and the map layer is enabled.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                getLastLocationOrPermission(forceShowPopupPermission = false)
                enableMapPosition()
            }
        }
        // super runs for every request code so other handlers still get their results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun finishActivityWithResult(location: Location) {
        // Runs on the main thread; the progress bar stays visible while
        // foundExtraLocationInformationByBe enriches the location, and the two-argument overload
        // then finishes with the result.
        finishJob = GlobalScope.launch(Dispatchers.Main) {
            findViewById<ProgressBar>(R.id.progressPlace).visible(true)
            val loc = foundExtraLocationInformationByBe(location)
            findViewById<ProgressBar>(R.id.progressPlace).visible(false)
            finishActivityWithResult(loc, false)
        }
    }


}
