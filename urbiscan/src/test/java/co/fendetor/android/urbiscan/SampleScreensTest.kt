/*
 * Smoke test that FaceDetectionActivity and ScanCameraActivity go through Robolectric's full setup
 * without finishing at once.
 */
package co.fendetor.android.urbiscan

import co.fendetor.android.urbiscan.camera.FaceDetectionActivity
import co.fendetor.android.urbiscan.camera.ScanCameraActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SampleScreensTest {
    @Test
    fun faceDetectionAndScanCameraScreensOpen() {
        assertFalse(Robolectric.buildActivity(FaceDetectionActivity::class.java).setup().get().isFinishing)
        assertFalse(Robolectric.buildActivity(ScanCameraActivity::class.java).setup().get().isFinishing)
    }
}
