/*
 * Holds a camera source until the SurfaceView's surface exists, then starts it, whether start is
 * called with the surface ready or the surface is created later.
 */
package co.fendetor.android.urbiscan.camera.core

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import java.io.IOException

/** Shows the preview of a CameraSource; the source starts once the surface exists. */
class CameraSourcePreview(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val surfaceView = SurfaceView(context).also { addView(it) }
    private var surfaceAvailable = false
    private var cameraSource: CameraSource? = null

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    // Here a failed start is only logged, while start called directly lets the
                    // IOException reach the caller.
                    startIfReady()
                } catch (e: IOException) {
                    Log.e("CameraSourcePreview", "Could not start camera source.", e)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // The source is not stopped here; a later surfaceCreated calls start again, which
                // does nothing while the camera is still open.
                surfaceAvailable = false
            }
        })
    }

    fun start(cameraSource: CameraSource, overlay: GraphicOverlay) {
        this.cameraSource = cameraSource
        startIfReady()
    }

    private fun startIfReady() {
        if (surfaceAvailable) cameraSource?.start(surfaceView.holder)
    }

    fun stop() {
        cameraSource?.stop()
    }

    fun release() {
        cameraSource?.release()
        cameraSource = null
    }
}
