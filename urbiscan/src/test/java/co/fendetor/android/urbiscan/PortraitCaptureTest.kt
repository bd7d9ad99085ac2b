/*
 * Checks ScanUtils.openCameraPortrait end to end. A fragment hosted in a FragmentActivity starts
 * CameraXPortraitActivity for result, and returnPortrait puts a scaled photo in the result intent.
 */
package co.fendetor.android.urbiscan

import android.app.Activity
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import co.fendetor.android.urbiscan.camerax.CameraXPortraitActivity
import co.fendetor.android.urbiscan.utils.ScanUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PortraitCaptureTest {
    @Test
    fun openCameraPortraitReturnsTheScaledPhoto() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the view-less fragment at once, so its startActivityForResult goes
        // through the host and is recorded there.
        host.supportFragmentManager.beginTransaction().add(fragment, "form").commitNow()

        ScanUtils.openCameraPortrait(fragment, requestCode = 9999)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(CameraXPortraitActivity::class.java.name, started.intent.component!!.className)

        val portrait = Robolectric.buildActivity(CameraXPortraitActivity::class.java, started.intent).setup().get()
        // A 960 x 1280 bitmap comes back as 360 x 480, three-eighths of each side, which keeps the
        // 3:4 shape.
        portrait.returnPortrait(Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888))
        assertEquals(Activity.RESULT_OK, shadowOf(portrait).resultCode)
        val photo = shadowOf(portrait).resultIntent.getParcelableExtra<Bitmap>("urbiscan_portrait_bitmap")!!
        assertEquals(360 to 480, photo.width to photo.height)
    }
}
