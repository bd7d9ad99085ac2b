package co.fendetor.android.urbiscan.camerax

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.SystemClock
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.SurfaceHolder

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import co.fendetor.android.urbiscan.R
import co.fendetor.android.urbiscan.UrbiScan
import co.fendetor.android.urbiscan.camera.processor.AnalyzingGuardActivity
import co.fendetor.android.urbiscan.camera.processor.textrecognition.TextRecognitionProcessor
import co.fendetor.android.urbiscan.camerax.viewmodel.DrivingLicenseVM
import co.fendetor.android.urbiscan.databinding.ActivityCameraXDrivinglicenseScanBinding
import co.fendetor.android.urbiscan.model.DrivingLicenseData
import co.fendetor.android.urbiscan.utils.ImageUtil
import co.fendetor.android.urbiscan.utils.PermissionUtils

import com.quaderio.android.designsystem.utils.dp2px
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.getTypeFaceFromAttr
import com.quaderio.android.designsystem.utils.setColorFilter

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraXDrivingLicenseScanActivity : AnalyzingGuardActivity() {
    private val TAG = "CameXDriLicenseScanAc"

    private lateinit var binding: ActivityCameraXDrivinglicenseScanBinding

    private lateinit var cameraResultLauncher: ActivityResultLauncher<String>

    private val viewModel: DrivingLicenseVM by lazy {
        ViewModelProvider(this).get(DrivingLicenseVM::class.java)
    }

    private var startTimestamp: Long? = null
    private var lastValue: String? = null
    private var stillValues = 0

    private var preview: Preview? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var camera: Camera? = null
    private var cameraExecutor: ExecutorService? = null
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
    private var displayId: Int = -1
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    private var flashOn = false

    private val imageStill: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_phone_still)
    }
    private val imageScan: Bitmap by lazy {
        BitmapFactory.decodeResource(resources, R.drawable.ic_scan_green)
    }

    /**
     * Called when the activity is created.
     * Applies the custom theme, if one is provided.
     * Inflates the driving license scanner layout.
     * Calls configureToolbar and addCallback.
     * Provides the result launcher for requesting camera permissions.
     * Checks if the required permissions are granted.
     * If all permissions are granted, starts the camera.
     * If permissions are missing, requests them.
     *
     * @param bundle The saved instance state.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The theme must be set before the layout is inflated, or the views ignore it.
        UrbiScan.getCustomTheme?.invoke()?.let { setTheme(it) }

        binding = ActivityCameraXDrivinglicenseScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureToolbar()
        addCallback()

        // Must be registered before the activity reaches STARTED, which is why this happens in
        // onCreate.
        cameraResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            if (!granted) {
                // Result code 2 with an empty intent tells the caller the camera permission was
                // refused.
                setResult(2, Intent())
                finish()
            } else {
                startCamera()
            }
        }

        if (PermissionUtils.allPermissionsGranted(this, requiredPermissions)) {
            startCamera()
        } else {
            cameraResultLauncher.launch(requiredPermissions.first())
        }
    }

    /**
     * Configures the toolbar.
     */
    private fun configureToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.driving_license_toolbar)
        }
    }

    /**
     * Called to create the options menu.
     *
     * @param menu The options menu to create.
     * @return Always true.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_flash, menu)
        ContextCompat.getDrawable(this, R.drawable.ic_flash_off)?.also {
            it.setColorFilter(
                this, getColorIdFromAttr(R.attr.dsColorPrimary)
            )
        }.also {
            // Item 0 is the flash action; the off icon matches flashOn starting as false.
            menu?.getItem(0)?.icon = it
        }
        return true
    }

    /**
     * Called when an item of the options menu is selected.
     *
     * @param item The selected menu item.
     * @return True if the item is handled; false otherwise.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // Falls through to super, so its return value decides whether the flash click counts
            // as handled.
            R.id.action_flash -> toggleFlashlight(item)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Toggles the flashlight state and updates the menu item icon accordingly.
     *
     * @param item The menu item representing the flashlight.
     */
    private fun toggleFlashlight(item: MenuItem?) {
        val flashlightOnIcon = ContextCompat.getDrawable(this, R.drawable.ic_flash_on)
        flashlightOnIcon?.let {
            it.setColorFilter(
                this, getColorIdFromAttr(R.attr.dsColorPrimary)
            )
        }
        val flashlightOffIcon = ContextCompat.getDrawable(this, R.drawable.ic_flash_off)
        flashlightOffIcon?.let {
            it.setColorFilter(
                this, getColorIdFromAttr(R.attr.dsColorPrimary)
            )
        }

        // The icon shows the state being switched to, because flashOn is flipped only afterwards.
        if (flashOn) item?.icon = flashlightOffIcon
        else item?.icon = flashlightOnIcon

        flashOn = !flashOn
        camera?.cameraControl?.enableTorch(flashOn)
    }

    private fun autoClose() {
        val returnIntent = Intent()
        // The extra is null when no data has been emitted yet.
        returnIntent.putExtra(
            "driving_license_result",
            viewModel.drivingLicenseData.value as Serializable?
        )
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Adds callback to SurfaceView to render the Cropped Frame View.
     * Calls drawOverlay and observeData when the surface is created.
     */
    private fun addCallback() {
        with(binding.overlay) {
            // The overlay must sit above the preview surface and carry alpha, or the cleared frame
            // would show nothing behind it.
            setZOrderOnTop(true)
            holder.setFormat(PixelFormat.TRANSPARENT)
            holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    val text = getString(R.string.driving_license_phone_still)
                    drawOverlay(holder, text, "")
                    // Observation starts only once the overlay surface exists, so drawOverlay
                    // always has a surface to lock.
                    observeData()
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder, format: Int, width: Int, height: Int
                ) = Unit

                override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
            })
        }
    }

    /**
     * Starts the camera and sets up the viewfinder display.
     * Calls the bindCameraUseCases function to bind camera use cases.
     */
    private fun startCamera() {
        // Created before the post, so the analyzer's cameraExecutor!! is non-null when the
        // provider listener runs.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Posting waits until the view is attached, so display is non-null when read.
        binding.viewFinder.post {
            displayId = binding.viewFinder.display.displayId
            bindCameraUseCases()
        }
    }

    private fun observeData() {
        viewModel.drivingLicenseData.observe(this) {
            if (ContextCompat.checkSelfPermission(
                    this, requiredPermissions.first()
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                it.idLicense?.let { idLicense ->
                    if (binding.overlay.holder == null) return@let
                    var text = getString(R.string.driving_license_scan_in_progress)
                    drawOverlay(
                        binding.overlay.holder,
                        text,
                        getString(R.string.driving_license_driving_license_n, idLicense)
                    )
                    if (startTimestamp == null) {
                        startTimestamp = SystemClock.elapsedRealtime()
                    }
                    Log.d(TAG, "$startTimestamp")
                }
                manageData(it)
            }
            // Runs for every emission, including ones without a license number or without camera
            // permission.
            setAnalysisGuard(false)
        }
    }

    private fun manageData(it: DrivingLicenseData) {
        // startTimestamp is set on the first non-null number and never reset, so the 10000 ms
        // limit runs from that first reading, not from the latest Reset. When it expires, the last
        // number seen is returned even if it was never confirmed.
        startTimestamp?.let { startTime ->
            if (lastValue != null && SystemClock.elapsedRealtime() - startTime > MAX_TIME_SCAN_MILLIS) {
                Log.d(TAG, "Tempo scaduto ${SystemClock.elapsedRealtime() - startTime}")
                autoClose()
            }
        }
        if (it.idLicense != null) {
            // With the first reading only setting lastValue, seven identical readings in a row are
            // needed: one Reset to 0, five Matches up to 5, and the seventh one closes.
            if (stillValues == STILL_VALUES_ACCEPT) {
                Log.d(TAG, "Completato")
                autoClose()
            } else if (lastValue != it.idLicense) {
                Log.d(TAG, "Reset")
                lastValue = it.idLicense
                stillValues = 0
            } else if (lastValue == it.idLicense) {
                Log.d(TAG, "Match")
                ++stillValues
            }
        }
    }

    /**
     * Shuts down the cameraExecutor when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Ends the analysis thread; frames already queued may still finish.
        cameraExecutor?.shutdown()
    }

    /**
     * Binds camera use cases to the camera provider with ImageAnalyzer and Preview.
     * Calculates the aspect ratio from the screen metrics and reads the display rotation.
     * Builds the camera selector for the lens facing and binds the use cases to the lifecycle.
     * Logs an error message if binding fails.
     */
    private fun bindCameraUseCases() {
        val metrics = DisplayMetrics().also { binding.viewFinder.display.getRealMetrics(it) }
        Log.d(TAG, "Screen metrics: ${metrics.widthPixels} x ${metrics.heightPixels}")

        val screenAspectRatio = ImageUtil.aspectRatio(metrics.widthPixels, metrics.heightPixels)
        Log.d(TAG, "Preview aspect ratio: $screenAspectRatio")

        val rotation = binding.viewFinder.display.rotation

        val cameraSelector =
            CameraSelector.Builder().requireLensFacing(lensFacing).build()

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            preview =
                Preview.Builder().setTargetAspectRatio(screenAspectRatio).setTargetRotation(rotation)
                    .build()

            imageAnalyzer = ImageAnalysis.Builder().setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                .also {
                    it.setAnalyzer(
                        cameraExecutor!!, ImageAnalyzer(
                            TextRecognitionProcessor(
                                lifecycle = lifecycle,
                                scannedItem = viewModel.scannedText,
                                imageCropPercentages = viewModel.imageCropPercentages,
                            ), WeakReference(this)
                        )
                    )
                }

            // Must unbind the use-cases before rebinding them
            cameraProvider.unbindAll()

            try {
                // A variable number of use-cases can be passed here -
                // camera provides access to CameraControl & CameraInfo
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageAnalyzer
                )

                // Attach the viewfinder's surface provider to preview use case
                preview?.setSurfaceProvider(binding.viewFinder.surfaceProvider)
            } catch (exc: Exception) {
                Log.e(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Draws the overlay on the specified surface holder.
     * Retrieves space sizes from dimension resources and calculates coordinates and dimensions for the overlay elements.
     * Draws a semi-transparent background and clears a rounded rectangle frame with a white border.
     * Writes the front side text above the frame and shows the still or scan image below it.
     * Draws the status text below the image and the details text below the status.
     *
     * @param holder The surface holder to draw on.
     * @param status The text shown below the image.
     * @param details The text shown below the status; when blank, the still image is shown.
     */
    private fun drawOverlay(holder: SurfaceHolder, status: String, details: String) {
        // Retrieves space sizes from dimension resources
        val space4 = dp2px(resources.getDimension(R.dimen.space4))
        val space16 = dp2px(resources.getDimension(R.dimen.space16))

        // Lock the canvas of the holder
        val canvas: Canvas = holder.lockCanvas() ?: return

        // Draw a semi-transparent background
        Paint()
            .apply {
                // SRC replaces each pixel with black at alpha 140 out of 255 instead of blending,
                // so every redraw starts from the same dim layer and earlier text does not pile
                // up.
                alpha = 140
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                canvas.drawPaint(this)
            }

        val surfaceWidth = holder.surfaceFrame.width()
        val surfaceHeight = holder.surfaceFrame.height()

        // Calculate surfaces values
        val cropWidthStartPoint =
            surfaceWidth * DESIRED_WIDTH_CROP_PERCENT / 2 / 100f
        val cropWidthEndPoint = surfaceWidth * 0.96f
        val cropHeightStartPoint =
            surfaceHeight * DESIRED_HEIGHT_CROP_PERCENT / 2 / 100f
        val cropHeightEndPoint = surfaceHeight * 0.68f

        // Draw a rounded rectangle overlay
        RectF(
            cropWidthStartPoint,
            cropHeightStartPoint,
            cropWidthEndPoint,
            cropHeightEndPoint
        ).let {
            canvas.drawRoundRect(it, 25f, 25f, Paint().also {
                // CLEAR makes the frame fully transparent, so the preview shows through; the
                // colour set here has no effect under CLEAR.
                it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                it.style = Paint.Style.FILL
                it.color = Color.WHITE
            })

            canvas.drawRoundRect(it, 25f, 25f, Paint().also {
                it.style = Paint.Style.STROKE
                it.color = Color.WHITE
                it.strokeWidth = 4f
            })
        }

        // Write overlay text
        Paint().apply {
            this.color = Color.WHITE
            this.textSize = 50f
            this.typeface = this@CameraXDrivingLicenseScanActivity.getTypeFaceFromAttr(R.attr.dsFontBody)
        }.also { paint ->
            val text = getString(R.string.driving_license_front_side)
            // Calculate the bounding box of the text
            val textBounds = Rect()
            paint.getTextBounds(text, 0, text.length, textBounds)
            val xPos1 = (surfaceWidth - textBounds.width()) / 2f
            // drawText takes the baseline as y, so the text ends space4 plus one text height above
            // the frame's top edge.
            val yPos1 = (cropHeightStartPoint - textBounds.height()) - space4

            // Draw the text on the canvas
            canvas.drawText(text, xPos1, yPos1, paint)
        }

        // Show license frame as an image
        val imageY = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }.let { paint ->
            val (image, x, y) = if (details.isBlank()) {
                Triple(
                    imageStill,
                    (holder.surfaceFrame.width() - imageStill.width) / 2f,
                    cropHeightEndPoint + imageStill.height + space4
                )
            } else {
                Triple(
                    imageScan,
                    (holder.surfaceFrame.width() - imageScan.width) / 2f,
                    cropHeightEndPoint + imageScan.height + space4
                )
            }
            canvas.drawBitmap(image, x, y, paint)
            // The image's top edge is returned so the status and details lines are placed relative
            // to it.
            y
        }

        // Draw the status text below the image
        val statusY = Paint()
            .apply {
                this.color = Color.WHITE
                this.textSize = 50f
                this.typeface = this@CameraXDrivingLicenseScanActivity.getTypeFaceFromAttr(R.attr.dsFontBody)
            }.let { paint ->
                // Calculate the bounding box of the text
                val textBounds = Rect()
                paint.getTextBounds(status, 0, status.length, textBounds)
                val xPos2 = (holder.surfaceFrame.width() - textBounds.width()) / 2f
                val yPos2 = imageY + textBounds.height() + space16

                // Draw the text on the canvas
                canvas.drawText(status, xPos2, yPos2, paint)
                yPos2
            }

        // Draw the details text below the status text
        Paint()
            .apply {
                this.color = this@CameraXDrivingLicenseScanActivity.getColorFromAttr(R.attr.dsColorSuccess)
                this.textSize = 50f
                this.typeface = this@CameraXDrivingLicenseScanActivity.getTypeFaceFromAttr(R.attr.dsFontBody)
            }.also { paint ->
                // Calculate the bounding box of the text
                val textBounds = Rect()
                paint.getTextBounds(details, 0, details.length, textBounds)

                // Calculate the position to draw the text
                val xPos3 = (holder.surfaceFrame.width() - textBounds.width()) / 2f
                val yPos3 = statusY + textBounds.height() + space4

                // Draw the text on the canvas
                canvas.drawText(details, xPos3, yPos3, paint)
            }

        // Unlock the canvas and post the changes
        holder.unlockCanvasAndPost(canvas)
    }

    companion object {
        /**
         * Number of Match steps needed after the first reading before a value is accepted.
         */
        const val STILL_VALUES_ACCEPT = 5
        /**
         * Timeout in milliseconds (10 s), measured with elapsedRealtime so it keeps counting
         * during deep sleep.
         */
        const val MAX_TIME_SCAN_MILLIS = 10000

        /**
         * Total vertical margin; halved to 32% at the top, which pairs with the 68% bottom edge
         * for a band centred on the screen.
         */
        const val DESIRED_HEIGHT_CROP_PERCENT = 64
        /**
         * Total horizontal margin; drawOverlay halves it, so each side gets 4% and the frame spans
         * 4%..96% of the width.
         */
        const val DESIRED_WIDTH_CROP_PERCENT = 8
    }
}
