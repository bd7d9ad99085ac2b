/*
 * Opens the first camera with the chosen facing, points its preview at a surface and passes the
 * bytes of every preview frame to the current processor with the frame's size, rotation and
 * facing, which the overlay also receives. start does nothing while a camera is open, so setFacing
 * only takes effect after stop.
 */
package co.fendetor.android.urbiscan.camera.core

import android.app.Activity
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import co.fendetor.android.urbiscan.camera.processor.VisionImageProcessor
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Runs the device camera (android.hardware.Camera) and hands each preview frame to the frame
 * processor, one frame at a time.
 */
@Suppress("DEPRECATION")
class CameraSource(private val activity: Activity, private val graphicOverlay: GraphicOverlay) {
    private var camera: Camera? = null
    private var facing = Camera.CameraInfo.CAMERA_FACING_BACK
    private var frameProcessor: VisionImageProcessor? = null

    @Synchronized
    @Throws(IOException::class)
    fun start(holder: SurfaceHolder) {
        if (camera != null) return
        val info = Camera.CameraInfo()
        // getCameraInfo refills info for each id in turn and firstOrNull stops at the match, so
        // info still holds that camera's data when rotation reads it.
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull { Camera.getCameraInfo(it, info); info.facing == facing }
            ?: throw IOException("No camera with facing $facing")
        val cam = Camera.open(id) ?: throw IOException("Cannot open camera $id")
        try {
            val size = cam.parameters.previewSize
            val metadata = FrameMetadata(size.width, size.height, rotation(info), facing)
            graphicOverlay.frameMetadata = metadata
            cam.setPreviewDisplay(holder)
            // metadata is fixed at start, so a display rotation afterwards is not reflected until
            // the camera is started again.
            cam.setPreviewCallback { data, _ -> frameProcessor?.process(ByteBuffer.wrap(data), metadata, graphicOverlay) }
            cam.startPreview()
        } catch (e: Exception) {
            cam.setPreviewCallback(null)
            cam.release()
            throw e
        }
        camera = cam
    }

    private fun rotation(info: Camera.CameraInfo): Int {
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Example: a back camera with orientation 90 and the display at 270 gives (90 - 270 + 360)
        // % 360 = 180; for front cameras the display angle is added instead.
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (info.orientation + degrees) % 360
        else (info.orientation - degrees + 360) % 360
    }

    @Synchronized
    fun stop() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    fun release() {
        stop()
        frameProcessor?.stop()
    }

    /** Takes effect at the next start. */
    fun setFacing(facing: Int) {
        this.facing = facing
    }

    fun setMachineLearningFrameProcessor(processor: VisionImageProcessor) {
        frameProcessor?.stop()
        frameProcessor = processor
    }
}
