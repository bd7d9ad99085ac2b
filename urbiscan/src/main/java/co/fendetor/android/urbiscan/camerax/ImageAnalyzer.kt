package co.fendetor.android.urbiscan.camerax

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import co.fendetor.android.urbiscan.camera.processor.AnalyzingGuardActivity
import co.fendetor.android.urbiscan.camera.processor.VisionImageProcessor
import java.lang.ref.WeakReference

/**
 * Hands a CameraX frame to processor while no other frame is being analysed; the activity clears
 * its analysis guard when the result arrives. Other frames are dropped.
 */
class ImageAnalyzer(
    private val processor: VisionImageProcessor,
    private val activity: WeakReference<AnalyzingGuardActivity>
) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val guard = activity.get()
        if (guard == null || guard.analysisGuard) {
            image.close()
            return
        }
        guard.analysisGuard = true
        processor.process(image)
    }
}
