/*
 * Drives the driving-licence scan screen under Robolectric without a camera. open grants the
 * camera permission, makes sure ML Kit is initialised and fakes creation of the overlay surface.
 * Tests then feed recognised text straight into DrivingLicenseVM, or run a
 * TextRecognitionProcessor by hand. The first test checks that repeated readings of one licence
 * end the screen with parsed DrivingLicenseData; the second checks that a frame the recognizer
 * fails on clears the activity's analysis guard.
 */
package co.fendetor.android.urbiscan

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.lifecycle.ViewModelProvider
import co.fendetor.android.urbiscan.camera.processor.textrecognition.TextRecognitionProcessor
import co.fendetor.android.urbiscan.camerax.CameraXDrivingLicenseScanActivity
import co.fendetor.android.urbiscan.camerax.viewmodel.DrivingLicenseVM
import co.fendetor.android.urbiscan.model.DrivingLicenseData
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.text.Text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrivingLicenseScanTest {
    /**
     * Each labelled line matches one of the ScanUtils DL_ regexes; the "3." line has a dd/MM/yy
     * date followed by the space that DL_BIRTH_CITY_REGEX needs before the place.
     */
    private val licence = "PATENTE DI GUIDA\n1. ROSSI\n2. MARIO\n3. 07/03/85 MILANO (MI)\n" +
        "4a. 12/05/2015 4b. 07/03/2026\n4c. MIT-UCO\n5. U1A234567B"

    /** The scan screen with its overlay drawn, from which on it follows the licence data. */
    private fun open(): ActivityController<CameraXDrivingLicenseScanActivity> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // as the system does at the app's start, from the manifest (ML Kit keeps it for the next test)
        if (runCatching { MlKitContext.getInstance() }.isFailure) Robolectric.setupContentProvider(MlKitInitProvider::class.java)
        val controller = Robolectric.buildActivity(CameraXDrivingLicenseScanActivity::class.java).setup()
        val overlay = controller.get().findViewById<SurfaceView>(R.id.overlay)!!
        // Robolectric never creates the surface itself, so the registered callbacks are called by
        // hand as a real surface would call them.
        shadowOf(overlay).fakeSurfaceHolder.callbacks.forEach { (it as SurfaceHolder.Callback).surfaceCreated(overlay.holder) }
        return controller
    }

    @Test
    fun recognisedTextBecomesTheLicenceDataReturned() {
        val controller = open()
        val activity = controller.get()
        val vm = ViewModelProvider(activity).get(DrivingLicenseVM::class.java)

        // Six identical readings leave the screen open and the seventh ends it.
        repeat(6) { vm.scannedText.value = Text(licence, emptyList<Text.TextBlock>()) }
        assertFalse(activity.isFinishing)
        vm.scannedText.value = Text(licence, emptyList<Text.TextBlock>())

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent.getSerializableExtra("driving_license_result") as DrivingLicenseData
        // The "3." line yields a two-digit-year birth date and the place after it; the expiry date
        // comes from the "4b." label.
        assertEquals(DrivingLicenseData("MARIO", "ROSSI", "07/03/85", "MILANO (MI)", "12/05/2015", "07/03/2026", "MIT-UCO", "U1A234567B"), data)
        assertTrue(data.isValid())
        assertEquals(data.getExpiryDateLong(), java.text.SimpleDateFormat("dd/MM/yyyy").parse("07/03/2026")!!.time)
        controller.pause().stop().destroy() // leaving closes ML Kit's recognizer
    }

    @Test
    fun aFrameTheRecognizerFailsOnLetsTheNextFrameIn() {
        val controller = open()
        val activity = controller.get()
        val vm = ViewModelProvider(activity).get(DrivingLicenseVM::class.java)
        val processor = TextRecognitionProcessor(activity.lifecycle, vm.scannedText, vm.imageCropPercentages)
        processor.stop() // a closed recognizer fails each frame, as one whose model is missing does
        activity.analysisGuard = true // as ImageAnalyzer does when it hands a frame on
        // With the recognizer stopped, processing fails; once the main looper runs its posted work
        // the guard is false again, so the next frame can be analysed.
        processor.process(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.analysisGuard)
        controller.pause().stop().destroy()
    }
}
