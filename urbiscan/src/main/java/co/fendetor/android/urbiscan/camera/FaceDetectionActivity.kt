/*
 * Lets the user take a photo with the camera app or pick one from a gallery, then decodes it,
 * scales it to a fixed height, shows it and keeps it for processing. Both routes end in
 * onActivityResult, which uses imageUri (set before the camera launch or taken from the chooser
 * result) and calls tryReloadAndDetectInImage. The process button later hands the kept bitmap to
 * imageProcessor when both are non-null.
 */
package co.fendetor.android.urbiscan.camera

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import co.fendetor.android.urbiscan.camera.processor.VisionImageProcessor
import co.fendetor.android.urbiscan.databinding.ActivityFaceDetectionBinding
import co.fendetor.android.urbiscan.utils.PermissionUtils
import java.io.IOException

class FaceDetectionActivity : AppCompatActivity(), ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * The process button calls this only when it is non-null.
     */
    private var imageProcessor: VisionImageProcessor? = null

    private lateinit var binding: ActivityFaceDetectionBinding

    companion object { private val TAG = FaceDetectionActivity::class.java.simpleName }
    /**
     * These request codes let onActivityResult tell the camera result from the gallery result.
     */
    private val REQUEST_IMAGE_CAPTURE = 1001
    private val REQUEST_CHOOSE_IMAGE = 1002
    /**
     * On the camera route this is the MediaStore entry created before launch, where the camera app
     * writes the photo; on the gallery route it is the URI the chooser returned.
     */
    private var imageUri: Uri? = null

    /**
     * Only tryReloadAndDetectInImage writes this, so a new capture does not clear the previous
     * image until a new decode succeeds.
     */
    private var bitmapToProcess: Bitmap? = null


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFaceDetectionBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        PermissionUtils.check(this)

        // Runtime permissions are requested only when some are missing.
        if (!PermissionUtils.allPermissionsGranted(this@FaceDetectionActivity)) {
            PermissionUtils.getRuntimePermissions(this@FaceDetectionActivity)
        }

        binding.camera.setOnClickListener { startCameraIntentForResult() }

        binding.gallery.setOnClickListener { startChooseImageIntentForResult() }

        binding.process.setOnClickListener {
            bitmapToProcess?.let { imageProcessor?.process(it) }
        }
    }

    private fun startCameraIntentForResult(){
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Clearing the old URI and view means a cancelled or unlaunched capture leaves nothing
        // stale on screen.
        imageUri = null
        binding.viewPhoto.setImageBitmap(null)

        // If no app handles the capture intent, nothing launches and imageUri stays null.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "New Picture")
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera")
            // An empty MediaStore entry is inserted and passed as EXTRA_OUTPUT so the camera app
            // writes the full-size photo there instead of returning a thumbnail.
            imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
        }
    }

    private fun startChooseImageIntentForResult() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "Select Picture"),
            REQUEST_CHOOSE_IMAGE
        )
    }

    private fun tryReloadAndDetectInImage() {
        try {
            if (imageUri == null) {
                return
            }

            binding.viewPhoto.setImageBitmap(null)

            var imageBitmap: Bitmap
            // Below Android Q the older MediaStore call decodes the URI; from Q on ImageDecoder is
            // used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                imageBitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, imageUri)
            } else {
                val source = ImageDecoder.createSource(this.contentResolver, imageUri!!)
                imageBitmap = ImageDecoder.decodeBitmap(source)
            }
            if (imageBitmap == null) {
                return
            }

            // Fixed target height for the displayed image
            val targetedSize = 620

            // Determine how much to scale the image
            val scaleFactor = targetedSize.toDouble() / imageBitmap.height
            // Width keeps the aspect ratio: a 3000x4000 photo gives scaleFactor 620/4000 = 0.155
            // and becomes 465x620.
            imageBitmap = Bitmap.createScaledBitmap(
                imageBitmap,
                (imageBitmap.width * scaleFactor).toInt(),
                (imageBitmap.height * scaleFactor).toInt(),
                false
            )

            binding.viewPhoto.setImageBitmap(imageBitmap)
            bitmapToProcess = imageBitmap

        } catch (e: IOException) {
            Log.e(TAG, "Error retrieving saved image")
        }
    }

    public fun setError(err: String): Unit {
        binding.alert.text = err
    }

    public fun setBitmap(bi: Bitmap): Unit {
        binding.viewPhoto.setImageBitmap(bi)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are ignored; for the camera case imageUri was already set before
        // launch.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            tryReloadAndDetectInImage()
        }
        else if (requestCode == REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK) {
            // In this case, imageUri is returned by the chooser, save it.
            imageUri = data!!.data
            tryReloadAndDetectInImage()
        }
    }
}
