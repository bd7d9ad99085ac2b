/*
 * Runs the barcode scan screen under Robolectric through BarCodeContract. The tests check that the
 * contract's title reaches the action bar, that the first non-blank scanned code becomes the
 * contract's result, and that refusing the camera permission yields null.
 */
package co.fendetor.android.urbiscan

import co.fendetor.android.urbiscan.camerax.CameraXBarcodeScanAsTextActivity
import co.fendetor.android.urbiscan.utils.BarCodeContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BarcodeScanTest {
    private val contract = BarCodeContract()
    /**
     * Only the title travels in the intent; createIntent does not put the boolean (false) into it.
     */
    private val intent = contract.createIntent(RuntimeEnvironment.getApplication(), "Scan the QR" to false)

    @Test
    fun firstNonBlankCodeIsReturnedByTheContract() {
        val activity = Robolectric.buildActivity(CameraXBarcodeScanAsTextActivity::class.java, intent).setup().get()
        assertEquals("Scan the QR", activity.supportActionBar!!.title)

        // Null and blank results are ignored and the screen keeps running; a later code after the
        // first accepted one does not replace it.
        activity.scannedResults(null)
        activity.scannedResults(" ")
        assertFalse(activity.isFinishing)
        activity.scannedResults("WETAXI-1234")
        activity.scannedResults("OTHER")

        val shadow = shadowOf(activity)
        assertEquals("WETAXI-1234", contract.parseResult(shadow.resultCode, shadow.resultIntent))
    }

    @Test
    fun refusedCameraPermissionGivesNoCode() {
        val activity = Robolectric.buildActivity(CameraXBarcodeScanAsTextActivity::class.java, intent).setup().get()
        // Request code 1 with grant result -1 (PERMISSION_DENIED) plays the user refusing the
        // camera.
        activity.onRequestPermissionsResult(1, arrayOf(android.Manifest.permission.CAMERA), intArrayOf(-1))
        assertTrue(activity.isFinishing)
        assertNull(contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
    }
}
