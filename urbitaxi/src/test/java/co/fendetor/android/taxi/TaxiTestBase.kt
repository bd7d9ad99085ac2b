/*
 * Shared setup for the taxi Robolectric tests. Before each test it starts a local BackendServer,
 * writes its url to the default preferences, rebuilds QuadeRioApp's core, installs milano as the
 * only city, starts UrbiTaxiLib and sets charges to be declined; after each test it clears the
 * auth header and stops the server. The helpers start a screen with its map ready, book a ride on
 * the backend, build a profile, read the front dialog's texts and poll until a condition holds.
 */
package co.fendetor.android.taxi

import android.app.Activity
import android.os.Looper
import com.google.android.gms.maps.OnMapReadyCallback
import org.robolectric.android.controller.ActivityController
import androidx.preference.PreferenceManager
import com.quaderio.android.core.config.City
import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.InfoHelper
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.RegistrationInfo
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.quaderio.android.model.v3.Location as RideLocation
import com.quaderio.android.stubs.backend.BackendServer
import com.quaderio.android.stubs.backend.ShopCharge
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import com.quaderio.android.stubs.device.BlankMap
import org.json.JSONObject
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The program's start for the taxi jobs: core on the backend stand-in, a city with taxis, UrbiTaxiLib. */
abstract class TaxiTestBase {
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own server, started in
     * startTaxi and shut down in stopTaxi.
     */
    protected val backend = BackendServer()
    protected val app = RuntimeEnvironment.getApplication()
    /**
     * Inside milano's box: latitude 45.4642 is between 45.38 and 45.56, longitude 9.19 between
     * 9.04 and 9.3.
     */
    protected val here = Location(45.4642, 9.19, "Via Dante, Milano")
    /**
     * The urban array names the providers the taxi options list shows, in that order.
     */
    protected val milano = City().apply {
        parse(JSONObject("""{"id":"milano","name":"milano","location":{"lat":45.4642,"lon":9.19},
            "topLeft":{"lat":45.56,"lon":9.04},"bottomRight":{"lat":45.38,"lon":9.3},"urban":["ittaxi","wetaxi"]}"""))
    }

    @Before
    fun startTaxi() {
        AndroidKeyStoreProvider.install()
        // commit writes synchronously, so the url is stored before core is initialised on the
        // following lines.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefs_mock_url", backend.start()).commit()
        // Cleared before init so this static holds nothing from an earlier test.
        QuadeRioApp.urbiCoreComponent = null
        QuadeRioApp.init(app, false, false, UrbiNetworkInterceptor(null))
        HelperKotlinNetwork.saveInfoPayload(InfoHelper.createInfo(app, "instance-1"))
        // milano is the only city, so any location outside its box finds none.
        ConfigUtil.initCityPoiAndConf(listOf(milano), null, null)
        UrbiTaxiLib.initLib(app, false, null, null, null)
        // Static, so it is reset here each test; a charge fails unless a test sets PAID.
        ShopCharge.answer = ShopCharge.Answer.DECLINED
        // Setup finishes only once the city lookup for here succeeds.
        waitFor { ConfigUtil.getCityWithThisLocation(here, app) != null }
    }

    @After
    fun stopTaxi() {
        HelperKotlinNetwork.authHeader = null
        // The static header is cleared so the next test does not start with it.
        backend.shutdown()
    }

    /** Starts the screen as the device does: its map is ready (blank, see BlankMap) before it resumes. */
    protected fun <T> ActivityController<T>.withMap(): ActivityController<T> where T : Activity, T : OnMapReadyCallback =
        create().also { it.get().onMapReady(BlankMap.map()) }.start().postCreate(null).resume().visible()

    /** A ride booked on the backend, as the ride search books it. */
    protected fun book(provider: String): Ride = QuadeRioApp.urbiCoreComponent.rideNetworkNew().bookRide(
        Ride(provider = provider, origin = RideLocation(address = here.address, lat = here.latitude, lon = here.longitude),
            destination = RideLocation(address = "Duomo", lat = 45.4641, lon = 9.1919)),
        PaymentMode(provider = PaymentModeProvider.stripe, token = "tok_visa"), RegistrationInfo(firstName = "Anna"))!!

    /**
     * Only the name varies; null gives the nameless profile of a first onboarding run.
     */
    protected fun profile(name: String?) = UserMobility(name = name, surname = "Rossi", email = "anna@mail.example", mobileNum = "3330000000")

    /** The texts of the dialog in front. */
    protected fun dialogTexts(): List<String> {
        // Walks the view tree depth first and collects the text of every TextView, with nested
        // groups flattened in child order.
        fun texts(v: android.view.View): List<String> = when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // An empty list when no dialog has been shown or it has no window.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts).orEmpty()
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected fun waitFor(condition: () -> Boolean) {
        // At most 200 rounds, each advancing the looper by 50 ms and sleeping 50 ms, so about 10 s
        // of looper time and 10 s of real time.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Checked after the looper has run, so work posted by that round is seen.
            if (condition()) return
            // The sleep gives other threads time to post their answers to the looper.
            Thread.sleep(50)
        }
        // Thrown when all 200 rounds pass without the condition holding.
        throw AssertionError("Condition not met in time")
    }
}
