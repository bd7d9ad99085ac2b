/*
 * Drives the search screens as a user would. The tests cover address search that returns and
 * remembers the chosen place, and the place picker confirming a chosen place with its address,
 * including after the map camera moves onto it. They also cover when resuming asks for login
 * again, and the position validity and bounds helpers. Before each test a local backend server
 * starts, the app is pointed at it through a preference, and the network and search libraries are
 * initialized again. Answers arrive on other threads, so waitFor pumps the main looper until a
 * condition holds.
 */
package co.fendetor.android.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.InfoHelper
import co.fendetor.android.search.util.LocationSupportUi
import co.fendetor.android.search.util.isValid
import com.quaderio.android.stubs.device.ShadowGoogleApiAvailability
import com.quaderio.android.stubs.device.ShadowGoogleApiClientBuilder
import com.quaderio.android.stubs.device.ShadowSupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.quaderio.android.designsystem.components.controls.StandardButton
import com.quaderio.android.designsystem.components.search.Search
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.utility.java.model.LocationUrbi
import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The search jobs as SearchImpl starts them: address search and the place picker. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class, ShadowGoogleApiClientBuilder::class])
class SearchJobsTest {
    private val backend = BackendServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every opened screen receives a copy of this position as its starting location.
     */
    private val here = Location(45.4642, 9.19, "Via Dante, Milano")

    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        // commit writes synchronously, so the backend URL is already stored when the libraries are
        // initialized below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_mock_url", backend.start()).commit()
        // The component is cleared before init so each test starts without one.
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, false, UrbiNetworkInterceptor(null))
        HelperKotlinNetwork.saveInfoPayload(InfoHelper.createInfo(app, "instance-1"))
        UrbiSearchLib.initLib(app, false)
    }

    @After
    fun stop() {
        // authHeader is static, so clearing it keeps one test's token from reaching the next.
        HelperKotlinNetwork.authHeader = null
        backend.shutdown()
    }

    /**
     * EXTRA_PARAMS carries the starting location and EXTRA_PARAMS3 is set to true; setup() takes
     * the activity through create, start and resume before it is returned.
     */
    private fun <T : Activity> open(cls: Class<T>) = Robolectric.buildActivity(cls, Intent(app, cls)
        .putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", Location(here))
        .putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS3", true)).setup().get()

    /** Runs the main looper until the condition holds (the places and the backend answer on other threads). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // At most 400 rounds of 25 ms, so a condition that never holds fails after about ten
        // seconds.
        for (i in 0 until 400) {
            // Idling the main looper runs callbacks that other threads posted back to the UI
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    /** Types into the screen's search field and waits for the list to show suggestions. */
    private fun type(activity: Activity, text: String): ListView {
        activity.findViewById<Search>(R.id.searchComponent).searchView!!.setQuery(text, false)
        val list = activity.findViewById<ListView>(R.id.listSearchPlace)
        // Suggestions count only when the first item contains the first typed word, ignoring case.
        // For "Centrale Milano" that word is "Centrale", so leftover suggestions for other text do
        // not end the wait.
        waitFor("suggestions") { list.adapter.count > 0 && list.adapter.getItem(0).toString().contains(text.split(" ")[0], true) }
        return list
    }

    /** Picks a suggestion: the search screen closes with it, the place picker moves to it and shows the map again. */
    private fun pick(list: ListView, position: Int) {
        list.performItemClick(null, position, 0)
        // The search screen finishes after a pick, while the place picker hides the list and stays
        // open, so either outcome ends the wait.
        waitFor("the picked place") { (list.context as Activity).isFinishing || !list.isShown }
    }

    /**
     * Null when the screen set no Location under "location".
     */
    private fun result(activity: Activity) = shadowOf(activity).resultIntent.getSerializableExtra("location") as Location?

    @Test
    fun addressSearchReturnsThePickedPlaceAndShowsItAmongRecentSearches() {
        val search = open(MobilitySearchActivitySdk::class.java)
        val list = type(search, "Centrale Milano")
        assertEquals("Milano Centrale, Piazza Duca d'Aosta, 1, 20124 Milano MI, Italia", list.adapter.getItem(0).toString())

        pick(list, 0)

        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        assertEquals("p-mi-centrale", result(search)!!.googlePlaceId)
        // The returned place carries the coordinates of the suggestion, within 1e-6 degrees.
        assertEquals(45.4859, result(search)!!.latitude, 1e-6)
        // On a fresh screen, recent searches come first: item 0 is the "last" header string and
        // item 1 is the place just picked.
        val again = open(MobilitySearchActivitySdk::class.java).findViewById<ListView>(R.id.listSearchPlace).adapter
        assertEquals(app.getString(R.string.last), again.getItem(0))
        assertEquals("p-mi-centrale", (again.getItem(1) as Location).googlePlaceId)
    }

    @Test
    fun placePickerConfirmsTheChosenPlaceWithItsAddress() {
        val picker = open(MobilitySearchPlaceActivitySdk::class.java)
        picker.findViewById<StandardButton>(R.id.setAddressButton).performClick()
        // Pressing confirm before any place is chosen must leave the picker open.
        assertTrue(!picker.isFinishing)

        pick(type(picker, "Colosseo"), 0)
        picker.findViewById<StandardButton>(R.id.setAddressButton).performClick()
        waitFor("the result") { picker.isFinishing }

        assertEquals("p-rm-colosseo", result(picker)!!.googlePlaceId)
        // The confirmed result carries the full address of the picked suggestion as well as its
        // place id.
        assertEquals("Piazza del Colosseo, 1, 00184 Roma RM, Italia", result(picker)!!.address)
    }

    @Test @Config(shadows = [ShadowSupportMapFragment::class])
    fun thePickedPlaceStaysChosenWhenTheMapMovesOntoIt() {
        val picker = open(MobilitySearchPlaceActivitySdk::class.java)
        pick(type(picker, "Colosseo"), 0)
        // The camera move and idle callbacks are called directly; the place id expected afterward
        // requires that these callbacks do not replace the picked place.
        picker.onCameraMove() // the map reports the move to the place, then comes to rest
        picker.onCameraIdle()
        picker.findViewById<StandardButton>(R.id.setAddressButton).performClick()
        waitFor("the result") { picker.isFinishing }
        assertEquals("p-rm-colosseo", result(picker)!!.googlePlaceId)
    }

    @Test
    fun sessionTimeoutAsksForLoginOnlyPastTheSessionWithPin() {
        // Each time the login callback fires, the askPin value of that round is recorded.
        val asked = mutableListOf<Boolean>()
        fun resumeAfter(minutesAway: Long, askPin: Boolean) {
            val share = object : ShareDataMobility {
                override fun setTime(todId: Long) = Unit
                // The last recorded time is set minutesAway minutes in the past, to be compared
                // against the session value of 5 returned below.
                override fun getTime() = System.currentTimeMillis() - minutesAway * 60_000
                override fun setCurrentLocation(location: LocationUrbi?) = Unit
                override fun getCurrentLocation(): LocationUrbi? = null
                override fun getSessionApp() = 5L
                override fun clear() = Unit
            }
            // Reinitializing with this share data wires the login callback and the PIN check into
            // the screen that opens next.
            UrbiSearchLib.initLib(app, false, share, { _: Boolean, _: Bundle?, _: FragmentActivity? -> asked.add(askPin) }, { askPin })
            open(MobilitySearchActivitySdk::class.java)
        }

        resumeAfter(2, true)
        resumeAfter(10, false)
        resumeAfter(10, true)

        // Across a 2-minute absence and two 10-minute absences, with and without PIN, exactly one
        // login request is expected, made while the PIN check returned true.
        assertEquals(listOf(true), asked)
    }

    @Test
    fun positionsOnAnAxisOrOutOfRangeCountAsUnsetAndBoundsSpanTheGivenDistance() {
        // A zero latitude or a longitude beyond ±180 makes a position invalid; an ordinary point
        // such as (45.46, 9.19) is valid.
        assertFalse((Location(0.0, 9.19) as LocationUrbi).isValid())
        assertFalse((Location(45.46, -181.0) as LocationUrbi).isValid())
        assertTrue((Location(45.46, 9.19) as LocationUrbi).isValid())
        val box = LocationSupportUi.getBoundsFromPosition(LatLng(45.0, 9.0), 1000.0)
        // With a 1000 m distance, the box spans about 2000 m north to south, within 10 m, so the
        // distance is applied on each side of the center.
        assertEquals(2000.0, SphericalUtil.computeDistanceBetween(LatLng(box.southwest.latitude, 9.0), LatLng(box.northeast.latitude, 9.0)), 10.0)
        // The east-west span is measured along latitude 45, where the center lies, and also comes
        // to about 2000 m.
        assertEquals(2000.0, SphericalUtil.computeDistanceBetween(LatLng(45.0, box.southwest.longitude), LatLng(45.0, box.northeast.longitude)), 10.0)
    }
}
