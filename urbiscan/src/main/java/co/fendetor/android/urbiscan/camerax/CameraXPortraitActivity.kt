/*
 * Shows a CameraX preview with an image capture use case, front lens first, and returns the
 * captured photo upright and scaled as the result. The camera permission is checked in onCreate;
 * when it is missing a request is made, and the answer either starts the camera or ends the screen
 * with the error code. The switch button flips the lens and binds again; until the provider has
 * bound, imageCapture is null and a capture tap does nothing.
 */
package co.fendetor.android.urbiscan.camerax

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import co.fendetor.android.urbiscan.UrbiScan
import co.fendetor.android.urbiscan.databinding.ActivityCameraXPortraitBinding
import co.fendetor.android.urbiscan.utils.PermissionUtils

/**
 * Takes a portrait photo and returns it, scaled to at most MAX_SIDE pixels a side, in the
 * "urbiscan_portrait_bitmap" extra. Without the camera permission it finishes with
 * RESULT_FIRST_USER + 1.
 */
class CameraXPortraitActivity : AppCompatActivity() {
    private val TAG = "CameraXPortraitActivity"
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
    private lateinit var binding: ActivityCameraXPortraitBinding
    private var lensFacing = CameraSelector.LENS_FACING_FRONT
    private var imageCapture: ImageCapture? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflation so the layout is built with it.
        UrbiScan.getCustomTheme?.invoke()?.let { setTheme(it) }
        binding = ActivityCameraXPortraitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (PermissionUtils.allPermissionsGranted(this, requiredPermissions)) {
            startCamera()
        } else {
            PermissionUtils.getRuntimePermissions(this, requiredPermissions)
        }
        binding.cameraSwitchButton.setOnClickListener {
            // Binding again is needed because the lens is fixed in the selector when the use cases
            // are bound.
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT
            startCamera()
        }
        binding.cameraCaptureButton.setOnClickListener { takePhoto() }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (PermissionUtils.allPermissionsGranted(this, requiredPermissions)) {
            startCamera()
        } else {
            setResult(Activity.RESULT_FIRST_USER + 1, Intent())
            finish()
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            try {
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder().build()
                // A new ImageCapture is built on each bind and replaces the one takePhoto uses.
                imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
                // unbindAll drops the use cases bound to the previous lens before binding the new
                // one.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, CameraSelector.Builder().requireLensFacing(lensFacing).build(), preview, imageCapture)
                // Failures in getting the provider or binding, such as having no camera with that
                // lens, are only logged and the screen stays open.
                preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            } catch (exc: Exception) {
                Log.e(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        imageCapture?.takePicture(ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val bitmap = image.toBitmap()
                val rotation = image.imageInfo.rotationDegrees.toFloat()
                // The bitmap is taken before close, so the proxy is released at once; the matrix
                // then turns it upright.
                image.close()
                returnPortrait(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(rotation) }, true))
            }

            override fun onError(exception: ImageCaptureException) {
                Log.e(TAG, "Photo capture failed", exception)
            }
        })
    }

    /** Returns photo, scaled down so that it fits in a result intent. */
    fun returnPortrait(photo: Bitmap) {
        // Example: a 1920 x 1080 photo gives scale 480 / 1920 = 0.25, so 480 x 270; a photo with
        // no side above 480 keeps scale 1 and its size.
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(photo.width, photo.height))
        val scaled = Bitmap.createScaledBitmap(photo, (photo.width * scale).toInt(), (photo.height * scale).toInt(), true)
        setResult(Activity.RESULT_OK, Intent().putExtra("urbiscan_portrait_bitmap", scaled))
        finish()
    }

    companion object {
        const val MAX_SIDE = 480
    }
}
