/*
 * Checks the native module that the React side calls at app start, each test driving it directly
 * instead of through JS. Each test builds MainActivity with start() when it needs a current
 * activity, passes a fresh Promise through call() and then reads how that promise settled.
 * Arguments are built from JSON with map(), as the bridge would pass them. Static config is
 * cleared in reset() before every test so one test's URL or listener can't reach the next.
 */
package com.quaderio.android

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import co.fendetor.android.urbiscan.camerax.CameraXBarcodeScanAsTextActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.quaderio.android.core.config.Constant
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.stubs.device.AndroidKeyStoreProvider
import com.quaderio.android.util.ReactNativeJson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's start jobs, through UrbiNativeUtils as the React host reaches it. */
@RunWith(RobolectricTestRunner::class)
class UrbiNativeUtilsTest {
    /**
     * Getters, not stored values, so each test reads the application, React context and module
     * that Robolectric set up for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MainApplication
    private val context get() = app.reactNativeHost.reactInstanceManager.currentReactContext as ReactApplicationContext
    private val module get() = context.getNativeModule(UrbiNativeUtils::class.java)!!

    /**
     * Constant.CUSTOM_URL and MainActivity.urbiListenerActivityResult are static and can outlive a
     * test, so they go back to their empty state first.
     */
    @Before
    fun reset() {
        AndroidKeyStoreProvider.install()
        Constant.CUSTOM_URL = ""
        MainActivity.urbiListenerActivityResult = null
    }

    /**
     * setup() takes the activity through create, start and resume, which makes it the React
     * context's current activity, as the first test asserts.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun map(json: String): ReadableMap = ReactNativeJson.convertJsonToMap(JSONObject(json))

    /**
     * The module answers through the promise, so returning it lets the test read value, settled or
     * its text once the call is done.
     */
    private fun call(block: (Promise) -> Unit) = Promise().also(block)

    /**
     * The info id "d" is what setClientConfigKeepsTheSessionAndDeleteAllNativeDataEndsIt reads
     * back after the config changes.
     */
    private val payload get() = map("""{"payload":{"info":{"apiVersion":3,"app":"quaderio","build":1,"id":"d","instanceId":"i",""" +
        """"locale":"it","model":{"apiLevel":35,"model":"m","name":"n","osVersion":"15"},"platform":"android"}}}""")

    @Test
    fun appStartRegistersTheModuleTheViewAndTheNotificationChannel() {
        val activity = start()
        assertEquals(activity, context.currentActivity)
        // Resolves false because the configured test device has no display cutout.
        assertEquals(false, call { module.hasNotch(it) }.value) // no display cutout on this device
        // single() also asserts that exactly one view manager is registered.
        assertEquals("ReactEvCharging", app.reactNativeHost.reactInstanceManager.getOrCreateViewManagers(context).single().name)
        val channelId = app.getString(R.string.default_notification_channel_id)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(channelId).importance)
    }

    @Test
    fun initMobilityLibWaitsForAnActivityAndSetsTheBaseUrl() {
        val clientConf = map("""{"authHeader":"token","baseURL":"http://127.0.0.1:1"}""")
        // Called before any activity exists, so the base URL must still be empty right after.
        module.initMobilityLib(clientConf, true, null, payload, null)
        assertEquals("", Constant.CUSTOM_URL)
        start()
        // Advancing the main looper by 600 ms runs work the module posted with a delay up to that
        // long, after the activity appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("http://127.0.0.1:1", Constant.CUSTOM_URL)
        // The raw authHeader "token" is stored with the "Bearer " prefix.
        assertEquals("Bearer token", HelperKotlinNetwork.getAuthHeader())
    }

    @Test
    fun setClientConfigKeepsTheSessionAndDeleteAllNativeDataEndsIt() {
        start()
        // The session starts with an empty auth header; setClientConfig then supplies "token"
        // without dropping the payload given at init.
        module.initMobilityLib(map("""{"authHeader":"","baseURL":"http://127.0.0.1:1"}"""), true, null, payload, null)
        module.setClientConfig(map("""{"authHeader":"token"}"""), payload, null)
        assertEquals("Bearer token", HelperKotlinNetwork.getAuthHeader())
        assertEquals("d", HelperKotlinNetwork.getInfoPayload()?.id)
        module.deleteAllNativeData(map("{}"))
        assertTrue(HelperKotlinNetwork.getAuthHeader().isNullOrEmpty())
    }

    @Test
    fun openAppOrStoreOpensTheAppWhenInstalledElseTheStore() {
        val activity = start()
        assertEquals("""resolved {"launched":"store"}""", call { module.openAppOrStore("com.example.other", it) }.toString())
        assertEquals("market://details?id=com.example.other", shadowOf(activity).nextStartedActivity.dataString)

        // Installing the package and giving it an activity with a MAIN/LAUNCHER filter lets the
        // package manager treat it as an installed app.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.other"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.other" }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(android.content.ComponentName("com.example.other", "com.example.other.Main"))
        shadowOf(app.packageManager).addIntentFilterForActivity(
            android.content.ComponentName("com.example.other", "com.example.other.Main"),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Now installed, the app is opened on the deep link itself rather than the store.
        assertEquals("""resolved {"launched":"app"}""", call { module.openDeepLinkOrStore("other://ticket/1", "com.example.other", it) }.toString())
        assertEquals("other://ticket/1", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun openScanBarCodeResolvesTheScannedTextAndRejectsACancel() {
        val activity = start()
        val scanned = call { module.openScanBarCode(it) }
        val started = shadowOf(activity).nextStartedActivityForResult
        // The result is routed by hand: the scanner is built from the started intent, its result
        // is fed back to MainActivity, and only then does the promise resolve with the scanned
        // text.
        val scan = Robolectric.buildActivity(CameraXBarcodeScanAsTextActivity::class.java, started.intent).setup().get()
        scan.scannedResults("ABC123")
        shadowOf(activity).receiveResult(started.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertEquals("resolved ABC123", scanned.toString())

        val cancelled = call { module.openScanBarCode(it) }
        // A cancelled scan with no data rejects with code EUNSPECIFIED.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals("rejected EUNSPECIFIED: No Code Scanned", cancelled.toString())
    }

    @Test
    fun openAppOrStoreRejectsWithoutAnActivity() {
        // No start() here, so the module finds no current activity and rejects at once.
        assertEquals("rejected E_NO_ACTIVITY: no current activity", call { module.openAppOrStore("x", it) }.toString())
    }

    @Test
    fun showNotificationPostsOnTheAppChannelWithTheAppNameAsTitle() {
        start()
        module.showNotification("Ciao", null, null)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(R.string.default_notification_channel_id), posted.channelId)
        // Without a title argument the app name, upper-cased, is the title.
        assertEquals(app.getString(R.string.app_name).uppercase(), posted.extras.getCharSequence("android.title").toString())

        // One notification at a time: the one with data replaces it and opens the app on that data.
        module.showNotificationWithData("Il tuo biglietto", "Quaderio", "quaderio://ticket/1", null)
        // single() checks that the second notification replaced the first instead of adding
        // another.
        val withData = shadowOf(manager).allNotifications.single()
        assertEquals("Quaderio", withData.extras.getCharSequence("android.title").toString())
        assertEquals("quaderio://ticket/1", shadowOf(withData.contentIntent).savedIntent.dataString)
    }

    @Test
    fun restartAppTearsDownTheJsViews() {
        val activity = start()
        // A plain TextView stands in for a view the JS side would have mounted.
        activity.navigator.rootLayout.addView(TextView(activity))
        val promise = call { module.restartApp(it) }
        // The teardown is posted to the main looper, so it runs only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, promise.value)
        assertEquals(0, activity.navigator.rootLayout.childCount)
    }

    @Test
    fun manageNativeNotificationResolvesWhetherThereWasData() {
        start()
        // An empty map has no data, so the promise resolves false; with data it only has to
        // settle.
        assertEquals(false, call { module.manageNativeNotification(map("{}"), it) }.value)
        assertTrue(call { module.manageNativeNotification(map("""{"data":{"bundle_notif":"none"}}"""), it) }.settled)
    }
}
