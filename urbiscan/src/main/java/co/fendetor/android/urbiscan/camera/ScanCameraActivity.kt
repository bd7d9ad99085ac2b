/*
 * Shows a camera preview with an overlay and feeds its frames to a text recognition processor
 * built with this activity. The CameraSource is created only once camera permission is held,
 * either in onCreate or after the permission result, and is started through the preview view in
 * onResume. onPause stops the preview and onDestroy releases it. The facing switch changes the
 * camera on the existing source and restarts the preview.
 */
package co.fendetor.android.urbiscan.camera

import android.Manifest
import android.hardware.Camera
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import co.fendetor.android.urbiscan.camera.core.CameraSource
import co.fendetor.android.urbiscan.camera.processor.ProcessorCallback
import co.fendetor.android.urbiscan.camera.processor.textrecognition.TextRecognitionProcessor
import co.fendetor.android.urbiscan.databinding.ActivityScanCameraBinding
import co.fendetor.android.urbiscan.utils.PermissionUtils
import com.google.mlkit.common.MlKitException
import java.io.IOException

/** Camera screen that runs text recognition on the preview.  */
class ScanCameraActivity :
    AppCompatActivity(),
    ActivityCompat.OnRequestPermissionsResultCallback,
    CompoundButton.OnCheckedChangeListener,
    ProcessorCallback<String> {

    /**
     * Null until camera permission is held; it is reset to null when starting fails, so later
     * starts skip it.
     */
    private var cameraSource: CameraSource? = null
    private lateinit var binding: ActivityScanCameraBinding
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * Only TEXT_DETECTION configures a processor in createCameraSource.
     */
    private var selectedModel =
        TEXT_DETECTION

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        binding = ActivityScanCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (PermissionUtils.allPermissionsGranted(this, requiredPermissions)){
            createCameraSource(selectedModel)
        } else {
            PermissionUtils.getRuntimePermissions(this, requiredPermissions)
        }

        val options = arrayListOf(FACE_CONTOUR, FACE_DETECTION, TEXT_DETECTION)

        binding.facingSwitch.setOnCheckedChangeListener(this)
        // The facing switch is hidden when the device reports a single camera.
        if (Camera.getNumberOfCameras() == 1) {
            binding.facingSwitch.visibility = View.GONE
        }
    }

    override fun onResume() {
        Log.d(TAG, "onResume")
        super.onResume()
        // Does nothing while cameraSource is still null, for example before permission is granted.
        startCameraSource()
    }

    private fun createCameraSource(model: String) {
        // If there's no existing cameraSource, create one.
        if (cameraSource == null) {
            cameraSource = CameraSource(this, binding.fireFaceOverlay)
        }

        try {
            when (model) {
                TEXT_DETECTION -> {
                    Log.i(TAG, "Using Text Detector Processor")
                    cameraSource?.setMachineLearningFrameProcessor(
                        TextRecognitionProcessor(this)
                    )
                }
                else -> Log.e(TAG, "Unknown model: $model")
            }
        } catch (e: MlKitException) {
            Log.e(TAG, "can not create camera source: $model")
        }
    }

    private fun startCameraSource() {
        cameraSource?.let {
            try {
                // On IOException the source is released and nulled, so no later start happens
                // until createCameraSource runs again.
                binding.firePreview.start(it, binding.fireFaceOverlay)
            } catch (e: IOException) {
                Log.e(TAG, "Unable to start camera source.", e)
                cameraSource?.release()
                cameraSource = null
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping in onPause frees the camera while the screen is hidden; onResume starts it
        // again.
        binding.firePreview.stop()
    }

    public override fun onDestroy() {
        super.onDestroy()
        binding.firePreview.release()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        Log.d(TAG, "Set facing")
        cameraSource?.let {
            // Checked selects the front camera, unchecked the back camera.
            if (isChecked) {
                it.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
            } else {
                it.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
            }
        }
        // The preview is stopped and restarted so the new facing takes effect; without a source
        // only the stop has effect.
        binding.firePreview.stop()
        startCameraSource()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // The decision rests on the current permission state rather than on grantResults.
        if (PermissionUtils.allPermissionsGranted(this, requiredPermissions)){
            createCameraSource(selectedModel)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun scannedResults(result: String) {
    }

    companion object {
        private const val TAG = "TextCameraActivity"

        private const val TEXT_DETECTION = "Text Detection"
        private const val FACE_DETECTION = "Face Detection"
        private const val FACE_CONTOUR = "Face Contour"
    }
}
