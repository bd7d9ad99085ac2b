/*
 * Shows a CameraX preview, runs each analysis frame through a barcode detection processor on one
 * background thread, and returns the first non-blank decoded string to the caller before
 * finishing. startCamera records the lens and defers binding until the view finder is attached;
 * bindCameraUseCases then builds the preview, capture and analysis use cases, unbinds everything
 * and rebinds them to this activity's lifecycle. The resulting camera is stored in a field, which
 * the torch, autofocus and tap-to-focus code read. The HEADER and TOOLBAR_TITLE extras are applied
 * both on create and on every new intent.
 */
package co.fendetor.android.urbiscan.camerax

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent

import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import co.fendetor.android.urbiscan.R
import co.fendetor.android.urbiscan.UrbiScan
import co.fendetor.android.urbiscan.camera.processor.AnalyzingGuardActivity
import co.fendetor.android.urbiscan.camera.processor.ProcessorCallback
import co.fendetor.android.urbiscan.camera.processor.barcodedetection.BarcodeDetectionProcessor
import co.fendetor.android.urbiscan.databinding.ActivityCameraXBarcodeScanAsTextBinding
import co.fendetor.android.urbiscan.utils.ImageUtil
import co.fendetor.android.urbiscan.utils.PermissionUtils

import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.setColorFilter

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CameraXBarcodeScanAsTextActivity : AnalyzingGuardActivity(),
    ActivityCompat.OnRequestPermissionsResultCallback,
    ProcessorCallback<String> {

    private val TAG = "CameraXMrzScanActivity"
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
    private lateinit var binding: ActivityCameraXBarcodeScanAsTextBinding
    /**
     * Set from the view finder's display each time startCamera's posted block runs.
     */
    private var displayId: Int = -1
    /**
     * Starts as front; startCamera overwrites it so the switch button knows which lens to flip to.
     */
    private var lensFacing = CameraSelector.LENS_FACING_FRONT
    /**
     * Lazy, so the thread exists only once analysis is set up; the shutdown in onDestroy creates
     * it if it was never used.
     */
    private val cameraExecutor by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Null until a bind succeeds; every use goes through ?. so torch and focus calls do nothing
     * before then.
     */
    var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var flashOn = false
    /**
     * Becomes true on the first accepted result, so later frames cannot return a second result or
     * call finish again.
     */
    private var stop = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom theme is applied before inflation so that the inflated views pick it up.
        UrbiScan.getCustomTheme?.invoke()?.let {
            setTheme(it)
        }
        binding = ActivityCameraXBarcodeScanAsTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the permission is missing, the request's answer arrives in
        // onRequestPermissionsResult, which starts the camera there.
        if (PermissionUtils.allPermissionsGranted(this, requiredPermissions)) {
            startCamera(CameraSelector.LENS_FACING_FRONT)
        } else {
            PermissionUtils.getRuntimePermissions(this, requiredPermissions)
        }

        binding.switchButton.setOnClickListener {

            // Any lens other than front switches to front, so the button alternates front and
            // back.
            if (lensFacing == CameraSelector.LENS_FACING_FRONT)
                startCamera(CameraSelector.LENS_FACING_BACK)
            else
                startCamera(CameraSelector.LENS_FACING_FRONT)
        }
        manageIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        manageIntent(intent)
    }

    private fun manageIntent(intent: Intent?) {
        // The header is changed only when the extra is present; otherwise the previous text stays.
        intent?.getStringExtra(HEADER)?.let {
            binding.textHeader.text = it
        }
        configureToolbar(intent?.getStringExtra(TOOLBAR_TITLE))

    }

    private fun configureToolbar(toolbarTitle: String?) {
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // A missing title extra gives an empty title rather than the app label.
            title = toolbarTitle ?: ""
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_flash, menu)
        val flashOffIcon = ContextCompat.getDrawable(this, R.drawable.ic_flash_off)
        flashOffIcon?.setColorFilter(
            this,
            getColorIdFromAttr(R.attr.dsColorBrand)
        )
        // The first menu item gets the tinted flash-off icon, matching flashOn starting as false.
        menu?.getItem(0)?.setIcon(flashOffIcon)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // The flash case does not return here, so the result of super is returned.
            R.id.action_flash -> toggleFlashlight(item)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun toggleFlashlight(item: MenuItem?) {
        val flashOnIcon = ContextCompat.getDrawable(this, R.drawable.ic_flash_on)
        flashOnIcon?.setColorFilter(
            this,
            getColorIdFromAttr(R.attr.dsColorBrand)
        )
        val flashOffIcon = ContextCompat.getDrawable(this, R.drawable.ic_flash_off)
        flashOffIcon?.setColorFilter(
            this,
            getColorIdFromAttr(R.attr.dsColorBrand)
        )
        // The icon shows the state being switched to: with flashOn false the on icon is set, then
        // flashOn becomes true and the torch is enabled.
        item?.setIcon(
            if (flashOn)
                flashOffIcon
            else
                flashOnIcon
        )
        flashOn = !flashOn
        camera?.cameraControl?.enableTorch(flashOn)
    }

    private fun startCamera(cameraFacing: Int) {
        lensFacing = cameraFacing
        // Posting waits until the view finder is attached, so its display is non-null when read.
        binding.viewFinder.post {
            // Keep track of the display in which this view is attached
            displayId = binding.viewFinder.display.displayId

            // Set up the camera and its use cases
            bindCameraUseCases(cameraFacing)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shut down our background executor
        cameraExecutor.shutdown()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        if (PermissionUtils.allPermissionsGranted(this, requiredPermissions)) {
            startCamera(CameraSelector.LENS_FACING_FRONT)
        } else {
            // Finish with an error result, camera permission is required to use this part of the
            // library
            val i = Intent()
            // Denial finishes with the code RESULT_FIRST_USER + 1 and an empty intent instead of
            // RESULT_OK.
            setResult(Activity.RESULT_FIRST_USER + 1, i)
            finish()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun scannedResults(results: String?) {
        // The guard is set to false on every callback, including blank and late ones, before any
        // early return.
        setAnalysisGuard(false)
        if (stop || results.isNullOrBlank())
            return

        // Only non-blank strings get here, and only while stop is still false.
        Log.d("SCANNED RESULTS", results)
        stop = true
        returnScannedString(results)
    }

    private fun returnScannedString(results: String) {
        val i = Intent()
        // The caller reads the decoded text from the "barcode_scan_result" extra.
        i.putExtra("barcode_scan_result", results)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    @Suppress("DEPRECATION")
    private fun bindCameraUseCases(lensFacing: Int) {
        // Get screen metrics used to setup camera for full screen resolution
        val metrics = DisplayMetrics().also { binding.viewFinder.display.getRealMetrics(it) }
        // Real metrics include the system bars, so the ratio matches the whole screen.
        Log.d(TAG, "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")

        // The same ratio is given to all three use cases so their frames share one shape.
        val screenAspectRatio = ImageUtil.aspectRatio(metrics.widthPixels, metrics.heightPixels)
        Log.d(TAG, "Preview aspect ratio: $screenAspectRatio")

        // Rotation is read once per bind; later display rotations do not update the use cases.
        val rotation = binding.viewFinder.display.rotation

        // CameraProvider
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // Autofocus on the center once the view finder has been measured
        binding.viewFinder.afterMeasured {
            // A 1x1 surface-oriented factory lets (0.5, 0.5) mean the centre whatever the view
            // size; the request is autofocus only and auto-cancels after one second.
            val factory = SurfaceOrientedMeteringPointFactory(1f, 1f)
            val point = factory.createPoint(.5f, .5f)
            try {
                val action = FocusMeteringAction.Builder(
                    point,
                    FocusMeteringAction.FLAG_AF
                ).apply {
                    setAutoCancelDuration(1, TimeUnit.SECONDS)
                }.build()
                // If the provider future has not completed yet, camera is still null and this does
                // nothing.
                camera?.cameraControl?.startFocusAndMetering(action)
            } catch (e: CameraInfoUnavailableException) {
                Log.d("ERROR", "cannot access camera", e)
            }
        }

        // Tap to focus
        binding.viewFinder.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                // Returning true on down is what makes the view deliver the matching up event.
                MotionEvent.ACTION_DOWN -> {
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    // The view finder's own factory converts touch coordinates in view pixels into
                    // a metering point.
                    val factory = binding.viewFinder.meteringPointFactory
                    val point = factory.createPoint(motionEvent.x, motionEvent.y)
                    val action = FocusMeteringAction.Builder(point).build()
                    camera?.cameraControl?.startFocusAndMetering(action)
                    // Calling performClick keeps the view's click behaviour for accessibility
                    // services.
                    view.performClick()
                    return@setOnTouchListener true
                }
                else -> false
            }
        }

        // The listener runs on the main executor, so camera and imageCapture are written on the UI
        // thread.
        cameraProviderFuture.addListener(
            {
                // CameraProvider
                val cameraProvider = cameraProviderFuture.get()

                // Preview
                val previewBuilder = Preview.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)

                val imagePreview = previewBuilder.build()

                // ImageCapture
                val imageCaptureBuilder = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)

                imageCapture = imageCaptureBuilder.build()

                // ImageAnalysis
                val imageAnalysisBuilder = ImageAnalysis.Builder()
                    .setTargetAspectRatio(screenAspectRatio)
                    .setTargetRotation(rotation)
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)

                // Keep-only-latest drops frames that arrive while the analyzer is still busy
                // instead of queueing them.
                val imageAnalysis = imageAnalysisBuilder.build()

                // The activity is passed through a WeakReference; frames are analysed on
                // cameraExecutor, not the main thread.
                imageAnalysis.setAnalyzer(
                    cameraExecutor,
                    ImageAnalyzer(
                        BarcodeDetectionProcessor(this),
                        WeakReference(this)
                    )
                )

                // Must unbind the use-cases before rebinding them
                cameraProvider.unbindAll()

                // unbindAll runs first so that switching lens replaces the earlier use cases
                // instead of stacking them.
                try {
                    // A variable number of use-cases can be passed here -
                    // camera provides access to CameraControl & CameraInfo
                    camera = cameraProvider.bindToLifecycle(
                        this,
                        cameraSelector,
                        imagePreview,
                        imageCapture,
                        imageAnalysis
                    )
                    // Attach the viewfinder's surface provider to preview use case
                    imagePreview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
                } catch (exc: Exception) {
                    // On failure camera keeps its previous value and the preview surface is never
                    // attached.
                    Log.e(TAG, "Use case binding failed", exc)
                }
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    companion object {
        /**
         * Intent extra keys read by manageIntent for the header text and the toolbar title.
         */
        val HEADER = "HEADER"
        val TOOLBAR_TITLE = "TOOLBAR_TITLE"
    }
}
