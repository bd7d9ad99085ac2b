/*
 * Exercises the ID-document scan through IdScanSDK.initAndStartScan under Robolectric. startScan
 * launches IdScanActivity from a plain host activity, records the success and failure callbacks in
 * scanned and failure, and finds the SDK scan screen among the activities started for result.
 * Tests then deliver that screen's result by hand to check success, cancellation, recreation
 * during the scan and a device without a camera.
 */
package co.fendetor.android.urbiscan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import co.fendetor.android.urbiscan.idscan.IdScanActivity
import co.fendetor.android.urbiscan.idscan.IdScanSDK
import co.fendetor.android.urbiscan.idscan.model.DocumentData
import com.ixrerex.nv.NetverifyActivity
import com.ixrerex.nv.NetverifyDocumentData
import com.ixrerex.nv.NetverifySDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class IdScanTest {
    private val app = RuntimeEnvironment.getApplication()
    private var scanned: DocumentData? = null
    /**
     * The failure callback's message, and whether it offers a retry.
     */
    private var failure: Pair<String, Boolean>? = null

    /** Starts the scan as the app does and returns the scan screen with the SDK intent it launched, and its controller. */
    private fun startScan(hasCamera: Boolean): Triple<IdScanActivity, Intent?, ActivityController<IdScanActivity>> {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // FEATURE_CAMERA_ANY decides whether the device is supported; false makes the scan fail
        // before the SDK screen is launched.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, hasCamera)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        IdScanSDK.initAndStartScan(host, "user-1", "https://cb.example", "ref-1", { scanned = it }, { e, retry -> failure = e to retry })
        val controller = Robolectric.buildActivity(IdScanActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val activity = controller.get()
        // Drains every intent started for result; the SDK intent is null when none targets the SDK
        // screen.
        val launched = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent }
        return Triple(activity, launched.firstOrNull { it.component?.className == NetverifyActivity::class.java.name }, controller)
    }

    @Test
    fun documentDataOfTheScanReachesTheSuccessCallback() {
        val (activity, sdkIntent) = startScan(hasCamera = true)
        val expiry = Date(1_800_000_000_000)
        val result = Intent().putExtra(NetverifySDK.EXTRA_SCAN_DATA, NetverifyDocumentData("MARIO", "ROSSI", expiry, "ITA", null))
        // The expiry is a fixed Date, compared by equality after passing through the result
        // intent.
        shadowOf(activity).receiveResult(sdkIntent, Activity.RESULT_OK, result)

        assertEquals(listOf("MARIO", "ROSSI", expiry, "ITA"), scanned!!.run { listOf(firstName, lastName, expiryDate, selectedCountry) })
        assertNull(failure)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aScreenRecreatedDuringTheScanStartsNoSecondScanAndTakesItsResult() {
        val (_, sdkIntent, controller) = startScan(hasCamera = true)
        // Recreation must not launch the SDK screen again, yet the result for the original request
        // still reaches the success callback.
        val activity = controller.recreate().get() // e.g. a rotation while the SDK screen is up
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.intent.component?.className == NetverifyActivity::class.java.name })
        val result = Intent().putExtra(NetverifySDK.EXTRA_SCAN_DATA, NetverifyDocumentData("MARIO", "ROSSI", Date(1_800_000_000_000), "ITA", null))
        shadowOf(activity).receiveResult(sdkIntent, Activity.RESULT_OK, result)
        assertEquals("MARIO", scanned?.firstName)
    }

    @Test
    fun cancelledScanFailsWithRetry() {
        val (activity, sdkIntent) = startScan(hasCamera = true)
        shadowOf(activity).receiveResult(sdkIntent, Activity.RESULT_CANCELED, null)
        // A cancelled scan counts as a failure that may be retried, and it carries the generic
        // error message.
        assertEquals(app.getString(R.string.id_scan_error_message) to true, failure)
        assertNull(scanned)
    }

    @Test
    fun unsupportedDeviceFailsWithoutRetry() {
        val (activity, sdkIntent) = startScan(hasCamera = false)
        // Without a camera the SDK screen is never started, the failure offers no retry and the
        // scan screen finishes.
        assertNull(sdkIntent)
        assertEquals(app.getString(R.string.id_scan_error_not_supported) to false, failure)
        assertTrue(activity.isFinishing)
    }
}
