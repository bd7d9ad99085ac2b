/*
 * Lets the user pick a place and returns it as a Location through finishActivityWithResult. With
 * an empty query the list shows favorites and recent searches, and typing switches it to place
 * autocomplete. manageIntent must run first: it reads the extras that choose between the single
 * and the double (origin plus destination) search component and that set the start and end
 * locations. initView and createSearchPlaceLastAdapter then build the two list adapters, and
 * setupSearchView and setupPoiView wire the fields and the home, work and city POI buttons. A
 * picked prediction is fetched, added to a recent list of at most ten entries and returned. Home
 * and work are edited in a child activity, and its result is written to the user extras before the
 * views are rebuilt.
 */
package co.fendetor.android.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar

import co.fendetor.android.search.adapter.SearchPlaceAutocompleteAdapterSdk
import co.fendetor.android.search.adapter.SearchPlaceListAdapterSdk
import co.fendetor.android.search.listeners.SearchListener
import co.fendetor.android.search.util.LocationSupportUi
import co.fendetor.android.search.util.UtilSearch
import co.fendetor.android.search.util.resetCursor
import co.fendetor.android.search.util.toLocation
import co.fendetor.android.search.util.traceD
import co.fendetor.android.search.util.traceE

import com.quaderio.android.core.config.Config
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.showDialog
import com.quaderio.android.designsystem.components.IconButtonGroup
import com.quaderio.android.designsystem.components.IconButtonGroupListener
import com.quaderio.android.designsystem.components.IconTextButtonObj
import com.quaderio.android.designsystem.components.InputLayoutDialogueFragment
import com.quaderio.android.designsystem.components.InputLayoutListener
import com.quaderio.android.designsystem.components.search.DoubleSearch
import com.quaderio.android.designsystem.components.search.Search
import com.quaderio.android.designsystem.components.search.SearchComponentInterface
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.visible
import com.quaderio.android.model.utility.java.model.LocationUrbi
import com.quaderio.android.model.utility.java.model.support.LocationSupportBase
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.common.collect.EvictingQueue

import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as its own query listener, list click listener, SearchListener and POI button listener, so
 * every user action comes back to the methods below.
 */
class MobilitySearchActivitySdk : BaseSearchActivity(), SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, SearchListener,
    IconButtonGroupListener {

    companion object {
        val LOG_TAG = "MobilitySearchActivitySdk"
        /**
         * Boolean extra. When true the DoubleSearch component is used and both an origin and a
         * destination are collected.
         */
        val SHOW_DESTINATION_KEY = "SHOW_DESTINATION_KEY"
        /**
         * Boolean extra that is only forwarded to the autocomplete adapter.
         */
        val USE_RESTRICT_CITY_KEY = "USE_RESTRICT_CITY_KEY"

    }

    private var startLocation: LocationUrbi? = null
    private var endLocation: LocationUrbi? = null
    private var searchPlaceAutocompleteAdapter: SearchPlaceAutocompleteAdapterSdk? = null
    private var searchPlaceLastAdapter: SearchPlaceListAdapterSdk? = null
    private var queryIntent: String? = null
    private var showDestination = false
    private var useRestrictCity = false

    /**
     * Passed into getLastLocationWithoutFav and replaced by the first element of the pair it
     * returns, each time initView or createSearchPlaceLastAdapter runs.
     */
    private var favPlaceSaved = HashMap<String?, Location>()
    /**
     * Recent searches, oldest first. initView loads them and addToLastSearchAndFinish rewrites
     * them.
     */
    private var latestSearches: MutableList<Location> = mutableListOf()
    /**
     * Cleared and refilled on every setupPoiView call, so rebuilding never duplicates buttons.
     */
    private val poiButtonList = ArrayList<IconTextButtonObj>()

    /**
     * Set from the EXTRA_PARAMS3 extra. When true getUserExtra returns null, which turns off
     * favorites, the home and work buttons and the saving of places. The flag is also forwarded to
     * the edit activity.
     */
    private var forceHideFavorites = false

    private fun getUserExtra() = if (forceHideFavorites) null else HelperKotlinNetwork.getUserExtra()

    /**
     * Lazy, so the city is computed once from the startLocation present at first access, and later
     * changes to startLocation do not change it.
     */
    private val city by lazy { ConfigUtil.getCityByLocation(startLocation as Location, this) }
    /**
     * The string forms of these codes ("127" and "666") also serve as the ids of the home and work
     * buttons, which onSelectedItem and onModifyItem compare against.
     */
    private val HOME_REQUEST_CODE = 127
    private val WORK_REQUEST_CODE = 666

    /**
     * Main-thread scope used by finishActivityWithResult, cancelled in onDestroy.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Chosen lazily from showDestination, so manageIntent must set that flag before the first
     * access. A later intent cannot swap the component.
     */
    private val searchComponent: SearchComponentInterface by lazy {
        (if (showDestination) {
            findViewById<DoubleSearch>(R.id.doubleSearchComponent)
        } else {
            findViewById<Search>(R.id.searchComponent)
        }) as SearchComponentInterface
    }


    // region ActivityCallbackImpl
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applied before setContentView so the custom theme takes effect when the layout is
        // inflated.
        UrbiSearchLib.getCustomTheme?.let {
            it.invoke()?.let { theme ->
                setTheme(theme)
            }
        }

        setContentView(R.layout.mobilitylib_activity_search_sdk)
        val intent = intent
        // Must come before initView, which reads startLocation, useRestrictCity and
        // forceHideFavorites.
        manageIntent(intent)
        initView()
        setupSearchView()
        // The POI buttons need the city, which is derived from startLocation.
        if (startLocation != null) {
            setupPoiView()
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        configureToolbar(toolbar, getString(R.string.pick_address).capitalize(), true)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Falls back to the current intent when none is given. Only the extras are re-read here;
        // the adapters and search views are not rebuilt.
        manageIntent(intent ?: this.intent)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * Only the home and work codes are handled. The place is taken from the data whenever it
     * carries a "location" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == HOME_REQUEST_CODE) {
            manageResultPlace(data, HOME_REQUEST_CODE)
        } else if (requestCode == WORK_REQUEST_CODE) {
            manageResultPlace(data, WORK_REQUEST_CODE)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun manageResultPlace(data: Intent?, type: Int) {
        if (data != null && data.hasExtra("location")) {
            val location = data.getSerializableExtra("location") as Location
            saveLocationToUserMobility(location, type)
        }
    }

    /**
     * Nothing is stored or refreshed when getUserExtra is null. Otherwise the updated extras are
     * saved and the adapters and POI buttons are rebuilt, so the new home or work shows up right
     * away.
     */
    private fun saveLocationToUserMobility(location: Location, type: Int) {
        val userExtra = getUserExtra()
        userExtra?.let { it ->
            if (type == HOME_REQUEST_CODE) {
                it.setUserInformationHome(location.address, location.latitude, location.longitude, location.googlePlaceId)
            } else if (type == WORK_REQUEST_CODE) {
                it.setUserInformationWork(location.address, location.latitude, location.longitude, location.googlePlaceId)
            }
            HelperKotlinNetwork.setUserExtra(it)
            initView()
            setupPoiView()
        }
    }


    override fun initView() {
        // The bounds around the start position are passed to the autocomplete adapter.
        val bounds = super.getBoundsByLatLng(startLocation?.latLng)
        val locationPair = super.getLastLocationWithoutFav(getUserExtra(), favPlaceSaved)
        favPlaceSaved = locationPair.first
        latestSearches = ArrayList(locationPair.second)

        // Indexes recent searches by place id for the adapter. With duplicate ids, toMap keeps the
        // last entry.
        val latestSearchesByPlaceId = latestSearches.map { it.googlePlaceId to it }.toMap()
        searchPlaceAutocompleteAdapter =
            SearchPlaceAutocompleteAdapterSdk(
                this,
                googleApiClient,
                bounds,
                ArrayList(),
                placesClient,
                getUserExtra(),
                latestSearchesByPlaceId,
                getUserExtra() != null,
                useRestrictCity
            )


        createSearchPlaceLastAdapter()

        // The list starts on favorites and recents. onQueryTextChange swaps adapters as the text
        // changes.
        findViewById<ListView>(R.id.listSearchPlace)?.adapter = searchPlaceLastAdapter
        findViewById<ListView>(R.id.listSearchPlace).onItemClickListener = this
    }

    /**
     * Single search returns the place at once. In double mode, a pick made while the origin field
     * has focus becomes the new start. Otherwise the pick is the destination and is returned
     * together with the start.
     */
    fun finishActivityWithResult(location: Location) {
        if (searchComponent is DoubleSearch) {
            if (searchComponent.searchView?.hasFocus() == true) {
                startLocation = location
                // Clearing the text makes onQueryTextChange switch the list back to favorites and
                // recents, and the picked address stays visible as the hint.
                searchComponent.searchView?.setQuery("", true)
                searchComponent.searchView?.queryHint = location.address
                // Finishes right away only when a destination is already known and the start has a
                // house number. Otherwise focus moves to the destination field.
                if (endLocation != null && !startLocation?.houseNumber.isNullOrEmpty()) {
                    finishActivityWithResult(startLocation!!.toLocation(), false, endLocation!!.toLocation())
                } else {
                    (searchComponent as DoubleSearch).searchViewTo?.requestFocus()
                }
            } else if (startLocation != null) {
                // Runs on the main scope so the progress bar can be shown before the start
                // location is enriched and hidden again on the dialog path. Nothing happens when
                // startLocation is null.
                scope.launch {
                    findViewById<ProgressBar>(R.id.progressSearch).visible(true)
                    startLocation = foundExtraLocationInformationByBe(startLocation) as LocationUrbi?
                    if (!startLocation?.houseNumber.isNullOrEmpty() && !UtilSearch.containSpecialPunct(startLocation?.houseNumber!!)) {
                        finishActivityWithResult(startLocation!!.toLocation(), false, location)
                    } else {
                        findViewById<ProgressBar>(R.id.progressSearch).visible(false)
                        this@MobilitySearchActivitySdk.supportFragmentManager.showDialog(InputLayoutDialogueFragment.newInstance(
                            startLocation!!.getAddress(),
                            getString(R.string.taxi_help_destination_desc),
                            InputType.TYPE_CLASS_NUMBER,
                            getString(R.string.address_number),
                            getString(R.string.confirm),
                            object : InputLayoutListener {
                                // The typed number replaces the start's house number, and the
                                // start is then returned with the chosen destination.
                                override fun onConfirmAction(value: String) {
                                    startLocation?.houseNumber = value
                                    finishActivityWithResult(startLocation!!.toLocation(), false, location)
                                }
                            }
                        ))
                    }
                }
            }
        } else {
            // Single mode returns the place as the only location, with false as the second
            // argument.
            finishActivityWithResult(location, false)
        }
    }

    /**
     * Read extra parameters in the intent
     *
     * @param intent
     */
    private fun manageIntent(intent: Intent) {
        // intent param
        showDestination = intent.getBooleanExtra(SHOW_DESTINATION_KEY, false)
        useRestrictCity = intent.getBooleanExtra(USE_RESTRICT_CITY_KEY, false)
        // Exactly one of the two search components is shown, matching showDestination.
        val searchComponent = findViewById<Search>(R.id.searchComponent)
        searchComponent.visible(!showDestination)

        val doubleSearchComponent = findViewById<DoubleSearch>(R.id.doubleSearchComponent)
        doubleSearchComponent.visible(showDestination)

        // get result position
        if (intent.hasExtra("com.quaderio.android.model.utility.EXTRA_PARAMS")) {
            // The start comes from EXTRA_PARAMS when present, with its address filled by a reverse
            // lookup when empty. Otherwise it falls back to the shared current location.
            startLocation = intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS") as LocationUrbi?
            // resolve the address if it is missing
            if (startLocation?.address.isNullOrEmpty()) {
                startLocation?.address = HelperNetwork.getAdressByLocationIfNoAdress(this, startLocation?.toLocation())
            }
        } else {
            startLocation = UrbiSearchLib.shareDataMobility?.currentLocation
        }

        // The end is only replaced when EXTRA_PARAMS2 is present; otherwise it keeps its earlier
        // value.
        if (intent.hasExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2")) {
            endLocation = intent.getSerializableExtra("com.quaderio.android.model.utility.EXTRA_PARAMS2") as LocationUrbi
            if (endLocation?.address.isNullOrEmpty()) {
                endLocation?.address = HelperNetwork.getAdressByLocationIfNoAdress(this, endLocation?.toLocation())
            }
        }

        // Reset on every intent; myOnConnected only re-applies it when it is not empty.
        queryIntent = ""
        // For a search intent the query is put in the field without submitting it, and the cursor
        // is reset.
        if (Intent.ACTION_SEARCH.equals(intent.action, ignoreCase = true)) {
            val query = intent.getStringExtra(SearchManager.QUERY)
            this.searchComponent.searchView?.setQuery(query, false)
            this.searchComponent.searchView?.resetCursor()
        }

        forceHideFavorites = intent.getBooleanExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", false)
    }

    private fun setupPoiView() {
        // The POI group is filled only when HelperKotlinNetwork.isUrbi() is true. When it is true
        // but there are no user extras, the group's visibility is left as it was.
        if (HelperKotlinNetwork.isUrbi()) {
            findViewById<IconButtonGroup>(R.id.poi_view).removeAddedViews()
            poiButtonList.clear()
            val userExtra = getUserExtra()
            userExtra?.let {
                findViewById<IconButtonGroup>(R.id.poi_view).visibility = View.VISIBLE
                // The button id is the request code string. The last argument reflects whether a
                // home address id is stored.
                val buttonHome = IconTextButtonObj(
                    "HOME",
                    HOME_REQUEST_CODE.toString(),
                    R.drawable.ds_ic_home_small,
                    true,
                    !it.homeIdAddress.isNullOrEmpty()
                )
                poiButtonList.add(buttonHome)
                val buttonWork = IconTextButtonObj(
                    "WORK",
                    WORK_REQUEST_CODE.toString(),
                    R.drawable.ds_ic_work_small,
                    true,
                    !it.workIdAddress.isNullOrEmpty()
                )
                poiButtonList.add(buttonWork)
                // City POIs for the lazily computed city follow home and work, in the order
                // ConfigUtil returns them.
                ConfigUtil.getListPoiLocation(city)?.forEach { poi ->
                    poiButtonList.add(poi.toIconButtonTextObj(this))
                }
                // This activity receives the group's callbacks, onSelectedItem and onModifyItem.
                findViewById<IconButtonGroup>(R.id.poi_view).setItems(poiButtonList, this)
            }
        } else {
            findViewById<IconButtonGroup>(R.id.poi_view).visible(false)
        }
    }

    private fun createSearchPlaceLastAdapter() {
        val locationPair = super.getLastLocationWithoutFav(getUserExtra(), favPlaceSaved)
        val lastSearches = locationPair.second
        favPlaceSaved = locationPair.first

        // Reversing puts the newest recent search first, since addToLastSearchAndFinish appends
        // new places at the end.
        Collections.reverse(lastSearches)
        val data = ArrayList<Any>()
        // Rows are built as favorites other than home and work, then a "last" header string, then
        // the recents. The header is added only when there are recents. For example, 2 favorites
        // and 3 recents r1, r2, r3 give six rows: fav, fav, header, r3, r2, r1.
        val enumeration = Collections.enumeration(getUserExtra()?.getFavWithoutHomeAndWork()?.values ?: emptyList<Location>())
        data.addAll(Collections.list(enumeration))
        if (lastSearches.isNotEmpty()) {
            data.add(getString(R.string.last))
            data.addAll(lastSearches)
        }
        searchPlaceLastAdapter = SearchPlaceListAdapterSdk(this, data, getUserExtra(), getUserExtra() != null)
    }
    // endregion ActivityCallbackImpl

    // region Google Play
    override fun myOnConnected(connectionHint: Bundle?) {
        Helper.traceD(LOG_TAG, "myOnConnected", HelperNetwork.DEV)
        // Re-applies a pending query once Google Play services connect.
        if (!TextUtils.isEmpty(queryIntent)) {
            searchComponent.searchView?.setQuery(queryIntent, false)
            searchComponent.searchView?.resetCursor()
        }
    }

    /**
     * The connection failure callbacks only log; the screen keeps working with whatever data it
     * already has.
     */
    override fun myOnConnectionSuspended(cause: Int) {
        Helper.traceE(LOG_TAG, "myOnConnectionSuspended", true)
    }

    override fun myOnConnectionFailed(result: ConnectionResult) {
        Helper.traceE(LOG_TAG, "myOnConnectionFailed", true)
    }

    override fun onGooglePlayServicesError(api: GoogleApiAvailability, result: Int) {
        Helper.traceE(LOG_TAG, "onGooglePlayServicesError", true)
    }
    // endregion Google Play

    // region SearchView
    private fun setupSearchView() {
        // In double mode the origin field is pre-filled with the start address and the destination
        // title with the end address. Both fields report to this activity. The origin loses focus
        // and the destination requests it, so typing goes to the destination first.
        if (searchComponent is DoubleSearch) {
            val doubleSearch = searchComponent as DoubleSearch
            doubleSearch.searchView?.setQuery(HelperNetwork.getAdressByLocationIfNoAdress(this, startLocation?.toLocation()), false)
            doubleSearch.searchView?.resetCursor()
            endLocation?.let {
                val address = HelperNetwork.getAdressByLocationIfNoAdress(this, it.toLocation())
                doubleSearch.setTitleTo(address)
            }
            doubleSearch.searchViewTo?.setOnQueryTextListener(this)
            doubleSearch.searchView?.setOnQueryTextListener(this)
            doubleSearch.searchView?.isIconified = false
            doubleSearch.searchView?.clearFocus()
            doubleSearch.searchView?.setIconifiedByDefault(false)
            doubleSearch.searchViewTo?.setIconifiedByDefault(false)
            doubleSearch.searchViewTo?.isFocusable = true
            doubleSearch.searchViewTo?.isIconified = false
            doubleSearch.searchViewTo?.requestFocusFromTouch()
            // On ACTION_DOWN an iconified field is expanded and the touch is consumed. Any other
            // event, or an already expanded field, passes through.
            doubleSearch.searchViewTo?.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    doubleSearch.searchViewTo?.run {
                        if (isIconified) {
                            isIconified = false
                            true
                        } else false
                    } ?: false
                } else {
                    false
                }
            }
        } else {
            searchComponent.searchView?.setIconifiedByDefault(false)
            searchComponent.searchView?.setOnQueryTextListener(this)
            searchComponent.searchView?.queryHint = getString(R.string.action_search)
            searchComponent.searchView?.isFocusable = true
            searchComponent.searchView?.isIconified = false
            searchComponent.searchView?.requestFocusFromTouch()
            val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // Links the field to this activity's searchable configuration, which is how search
            // intents reach manageIntent and onNewIntent.
            searchComponent.searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }
        findViewById<ListView>(R.id.listSearchPlace).setOnScrollListener(object :
            AbsListView.OnScrollListener {
            // Any change in scroll state hides the keyboard for every visible search field.
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                Helper.hideKeyboard(this@MobilitySearchActivitySdk, searchComponent.searchView!!)
                if (searchComponent is DoubleSearch) {
                    val doubleSearch = searchComponent as DoubleSearch
                    Helper.hideKeyboard(this@MobilitySearchActivitySdk, doubleSearch.searchViewTo!!)
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }
        })

        // Same expand-on-touch handling for the main field in either mode.
        searchComponent.searchView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                searchComponent.searchView?.run {
                    if (isIconified) {
                        isIconified = false
                        true
                    } else false
                } ?: false
            } else {
                false
            }
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        traceD(LOG_TAG, "onQueryTextSubmit $query")
        // Returning false leaves submission to the SearchView's default handling.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Empty text shows favorites and recents, and shows the POI buttons when user extras
        // exist. Any text switches to filtered autocomplete and hides the buttons.
        if (TextUtils.isEmpty(newText)) {
            findViewById<ListView>(R.id.listSearchPlace)?.clearTextFilter()
            findViewById<ListView>(R.id.listSearchPlace)?.adapter = searchPlaceLastAdapter
            if (getUserExtra() != null) {
                findViewById<IconButtonGroup>(R.id.poi_view).visibility = View.VISIBLE
            }
        } else {
            findViewById<ListView>(R.id.listSearchPlace)?.adapter = searchPlaceAutocompleteAdapter
            searchPlaceAutocompleteAdapter?.filter?.filter(newText)
            findViewById<IconButtonGroup>(R.id.poi_view).visibility = View.GONE
        }
        return true
    }

    // endregion SearchView

    // region ListView Autocomplete Google Place
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Favorite and recent rows are Locations and are returned directly. Predictions need their
        // details fetched first. Header rows match neither branch and are ignored.
        val item = parent?.getItemAtPosition(position)
        if (item is Location) {
            finishActivityWithResult(item)
        } else if (item is AutocompletePrediction) {
            val placeId = item.placeId
            val request = FetchPlaceRequest.builder(placeId, LocationSupportBase.placeFields).build()
            placesClient.fetchPlace(request).addOnSuccessListener(object : OnSuccessListener<FetchPlaceResponse> {
                override fun onSuccess(response: FetchPlaceResponse) {
                    val place = response.place
                    addToLastSearchAndFinish(LocationSupportUi.getLocationFromPlace(place))
                    traceD(LOG_TAG, "Place found: " + place.name, HelperNetwork.DEV)
                }
            }).addOnFailureListener { exception ->
                if (exception is ApiException) {
                    val statusCode = exception.statusCode
                    traceE(
                        LOG_TAG,
                        "Place not found status $statusCode :  + ${Log.getStackTraceString(exception)}", true
                    )
                }
            }
        }
    }

    private fun addToLastSearchAndFinish(location: Location) {
        try {
            // The queue holds at most 10 entries and drops the oldest when full. Entries with the
            // same place id are removed first, so a repeated place moves to the end instead of
            // appearing twice. With 10 different places stored and a new one added, the oldest is
            // dropped and the new one is last.
            val queue = EvictingQueue.create<Location>(10)
            queue.addAll(latestSearches.filter { !it.isSameLocationPlaceId(location) })
            queue.add(location)
            Config.setLatestSearchesPref(this, "prefs_lastes_searches", queue)
            latestSearches = ArrayList(queue)
        } catch (e: Exception) {
            traceE(LOG_TAG, Log.getStackTraceString(e))
        } finally {
            createSearchPlaceLastAdapter()
            finishActivityWithResult(location)
        }
    }
    // endregion ListView Autocomplete Google Place

    override fun openSearchPlaceActivity(location: Location, resource: String) {
        // Reuses the edit path with the place id as the id. It only matches when that id equals
        // the stored home or work address id.
        onModifyItem(location.googlePlaceId, true)
    }

    override fun onSelectedItem(id: String, isPosiotion: Boolean) {
        var location: Location? = null
        // For a selection the city POIs are searched first by place id, then home and work are
        // matched by stored address id or button id. Nothing happens when no location is found.
        if (isPosiotion) {
            val poi = ConfigUtil.getListPoiLocation(city)?.find { it.googlePlaceId == id }
            if (poi == null) {
                getUserExtra()?.let {
                    if (id == it.homeIdAddress || id == HOME_REQUEST_CODE.toString()) {
                        location = it.getHomeLocation()
                    } else if (id == it.workIdAddress || id == WORK_REQUEST_CODE.toString()) {
                        location = it.getWorkLocation()
                    }
                }
            } else {
                location = poi
            }
            traceD("POISELECTION", location.toString(), HelperNetwork.DEV)
            if (location != null) {
                finishActivityWithResult(location!!)
            }
        } else {
            // Otherwise only the home and work buttons open the editor, with the matching pin
            // icon.
            getUserExtra()?.let {
                if (id == HOME_REQUEST_CODE.toString()) {
                    openEditLocation(HOME_REQUEST_CODE, it.getHomeLocation(), "ic_pin_home_nobeam")
                } else if (id == WORK_REQUEST_CODE.toString()) {
                    openEditLocation(WORK_REQUEST_CODE, it.getWorkLocation(), "ic_pin_work_nobeam")
                }
            }
        }
    }

    override fun onModifyItem(id: String, isPosiotion: Boolean) {
        if (isPosiotion) {
            getUserExtra()?.let {
                // Work is checked before home, and either the button id or the stored address id
                // matches.
                if (id == WORK_REQUEST_CODE.toString() || id == it.workIdAddress) {
                    openEditLocation(WORK_REQUEST_CODE, it.getWorkLocation(), "ic_pin_work_nobeam")
                } else if (id == HOME_REQUEST_CODE.toString() || id == it.homeIdAddress) {
                    openEditLocation(HOME_REQUEST_CODE, it.getHomeLocation(), "ic_pin_home_nobeam")
                }
            }
        }
    }

    override fun refresh() {
        setupPoiView()
    }

    /**
     * The request code tells onActivityResult whether the returned place is saved as home or as
     * work.
     */
    fun openEditLocation(requestcode: Int, location: Location?, pinIcon: String?) {
        val intent = Intent(this, MobilitySearchPlaceActivitySdk::class.java)
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", location)
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", forceHideFavorites)
        intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS4", pinIcon)
        startActivityForResult(intent, requestcode)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending house-number lookup so it cannot resume after the activity is
        // destroyed.
        scope.cancel()
    }
}
