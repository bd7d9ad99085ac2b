/*
 * Abstract base for search screens. It sets up the Places client and, when Play Services are
 * available, a location GoogleApiClient. That client is connected in onStart and disconnected in
 * onStop, and its callbacks are forwarded to the abstract my* hooks. It also enforces a session
 * timeout: onPause stores the leave time in the shared mobility data, and onResume compares the
 * elapsed minutes with sessionApp to decide whether to send the user to login. Helpers compute
 * search bounds, filter recent searches, return a chosen location to the caller and look up extra
 * location data on a background thread.
 */
package co.fendetor.android.search

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import co.fendetor.android.search.util.LocationSupportUi
import co.fendetor.android.search.util.UtilSearch
import co.fendetor.android.search.util.toLocation

import com.quaderio.android.core.config.Config
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UserExtra
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.model.utility.java.model.LocationUrbi
import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.ArrayList
import java.util.HashMap

abstract class BaseSearchActivity : AppCompatActivity(),
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

        companion object {
            /**
             * Falls back to a fixed name because canonicalName can be null.
             */
            val LOG_TAG = BaseSearchActivity::class.java.canonicalName ?: "BaseSearchActivity"
        }

        /**
         * The my* hooks receive the GoogleApiClient callbacks unchanged, so subclasses handle
         * connection events without overriding the interface methods.
         */
        abstract fun myOnConnected(bundle: Bundle?)
        abstract fun myOnConnectionSuspended(cause: Int)
        abstract fun myOnConnectionFailed(connectionResult: ConnectionResult)
        /**
         * Called from onCreate when Play Services are missing or outdated; in that case
         * googleApiClient stays null.
         */
        abstract fun onGooglePlayServicesError(
            googleApiAvailability: GoogleApiAvailability,
            resCode: Int
        )

        /**
         * Stays null when Play Services are unavailable, which is why onStart and onStop check it
         * before connecting or disconnecting.
         */
        var googleApiClient: GoogleApiClient? = null
            private set
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var placesClient: PlacesClient

        private var locked = false

        init {
            // Runs at construction, before onCreate, so vector drawables from resources work in
            // every layout this activity inflates.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Places must be initialized once per process; the check avoids reinitializing when
            // another screen already did it.
            if (!Places.isInitialized()) {
                Places.initialize(applicationContext, getString(R.string.google_maps_key))
            }
            // A new client is created for each activity instance, after initialization is
            // guaranteed.
            placesClient = Places.createClient(this)
            checkGoogleplayService()
        }

        @Synchronized
        private fun checkGoogleplayService() {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val resCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
            if (resCode == ConnectionResult.SUCCESS) {
                googleApiClient = GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build()
            } else {
                onGooglePlayServicesError(googleApiAvailability, resCode)
            }
        }

        override fun onStart() {
            super.onStart()
            if (googleApiClient != null) {
                // Connecting here and disconnecting in onStop keeps the client bound only while
                // the screen is visible.
                googleApiClient!!.connect()
            }
        }

        override fun onResume() {
            super.onResume()

            val currentTime = HelperSecurity.getDateTime()

            val shareDataMobility: ShareDataMobility? = UrbiSearchLib.shareDataMobility
            if (shareDataMobility != null) {
                val time = shareDataMobility.time
                // A time of 0 means no leave time was recorded yet, so the session check is
                // skipped.
                if (time != 0L) {
                    // Minutes since the last onPause: with sessionApp 5 and a 7-minute absence, 7
                    // > 5 triggers the PIN check.
                    val diff = HelperSecurity.getMinuteDiff(currentTime, time)
                    if (diff > shareDataMobility.sessionApp) {
                        // Both callbacks are optional lambdas; if either is unset, or haveToAskPin
                        // does not return true, the user stays on the screen.
                        if (UrbiSearchLib.haveToAskPin?.invoke() == true){
                            UrbiSearchLib.goToLogin?.invoke(false, intent.extras, this)
                        }
                    }
                }
            }
        }

        override fun onPause() {
            super.onPause()
            // Records the leave time that the next onResume measures against.
            setTime()
        }

        override fun onStop() {
            super.onStop()
            if (googleApiClient != null) {
                googleApiClient!!.disconnect()
            }
        }

        protected fun setTime() {
            val sharedInfoNew = UrbiSearchLib.shareDataMobility
            sharedInfoNew?.let {
                val dateTime = HelperSecurity.dateTime
                it.time = dateTime.toLong()
            }
        }

        override fun onConnected(bundle: Bundle?) {
            myOnConnected(bundle)
        }

        override fun onConnectionSuspended(i: Int) {
            myOnConnectionSuspended(i)
        }

        override fun onConnectionFailed(connectionResult: ConnectionResult) {
            myOnConnectionFailed(connectionResult)
        }

        override fun onDestroy() {
            // Exceptions thrown while tearing down are logged instead of crashing the app.
            try {
                super.onDestroy()
            } catch (e: Exception) {
                Helper.traceE(LOG_TAG, Log.getStackTraceString(e), true)
            }
        }

        override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
            // While locked is true every touch is consumed here and never reaches the views.
            return if (locked) true else super.dispatchTouchEvent(ev)
        }

        /**
         * Uses the bounds of the configured city containing the position, otherwise bounds built
         * around the position with a 10000.0 extent; a null position gives the Italy-wide default.
         */
        fun getBoundsByLatLng(nameLatLng: LatLng?): LatLngBounds {
            val bounds = nameLatLng?.let {
                val city = Config.getCitythisLocation(Location(it), this)
                if (city != null) {
                    city.bounds.latLngBounds
                } else {
                    LocationSupportUi.getBoundsFromPosition(it, 10000.0)
                }
            }
            return bounds ?: UtilSearch.BOUNDS_ITALY
        }

        /**
         * Returns the user's own favorites map when present, otherwise the one passed in, plus the
         * stored recent searches minus any whose googlePlaceId the user already has among stored
         * results; a null user keeps every recent search.
         */
        fun getLastLocationWithoutFav(
            user: UserExtra?,
            _listFavoritesAll: HashMap<String?, Location>
        ): Pair<HashMap<String?, Location>, List<Location>>  {
            var listFavoritesAll = _listFavoritesAll
            val resultLastSearch: ArrayList<Location> = ArrayList()
            user?.favSearchResults?.let {
                listFavoritesAll = it
            }

            for (location in Config.getLatestSearchesFrom(this, "prefs_lastes_searches")) {
                if (user == null || !user.getAllStoreSearchResults().containsKey(location.googlePlaceId)) {
                    resultLastSearch.add(location)
                }
            }
            return Pair<HashMap<String?, Location>, List<Location>>(listFavoritesAll, resultLastSearch)
        }

        fun finishActivityWithResult(
            location: Location?,
            params: Boolean,
            locationEnd: Location? = null
        ) {
            // The caller reads these three extras by key from the result intent after the activity
            // finishes with RESULT_OK.
            val returnIntent = Intent()
            returnIntent.putExtra("location", location)
            returnIntent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", params)
            returnIntent.putExtra("location_end", locationEnd)
            setResult(RESULT_OK, returnIntent)
            finish()
        }

        /**
         * Runs the synchronous network lookup on the IO dispatcher so the calling coroutine does
         * not block the main thread.
         */
        suspend fun foundExtraLocationInformationByBe(mLocationUrbi: LocationUrbi?): Location? {
            return withContext(Dispatchers.IO) {
                val urbiNetwork = QuadeRioApp.urbiCoreComponent.urbiNetwork()
                val mLocationUrbiToLocation = mLocationUrbi?.toLocation()
                val location: Location? =
                    urbiNetwork.fetchGoogleTextSearchSync(mLocationUrbiToLocation, null)
                location
            }
        }
}
