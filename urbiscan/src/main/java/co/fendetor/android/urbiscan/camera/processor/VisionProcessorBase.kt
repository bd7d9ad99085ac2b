package co.fendetor.android.urbiscan.camera.processor

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Log
import androidx.camera.core.ImageProxy
import co.fendetor.android.urbiscan.camera.core.FrameMetadata
import co.fendetor.android.urbiscan.camera.core.GraphicOverlay
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

/**
 * Turns every kind of frame into an ML Kit InputImage, runs the detector on it and hands the
 * result to onSuccess. Bitmaps (and CameraX frames, as bitmaps) are cut to cropRect first.
 */
abstract class VisionProcessorBase<T> : VisionImageProcessor {
    private var lastCrop = Rect()

    protected abstract fun detect(image: InputImage): Task<T>

    protected abstract fun onSuccess(result: T)

    protected open fun onFailure(e: Exception) {
        Log.e("VisionProcessor", "Detection failed", e)
    }

    /** The part of a width x height frame to analyse: all of it unless a processor says otherwise. */
    protected open fun cropRect(width: Int, height: Int) = Rect(0, 0, width, height)

    private fun run(image: InputImage) {
        detect(image).addOnSuccessListener { onSuccess(it) }.addOnFailureListener { onFailure(it) }
    }

    override fun process(data: ByteBuffer, frameMetadata: FrameMetadata, graphicOverlay: GraphicOverlay?) {
        run(InputImage.fromByteBuffer(data, frameMetadata.width, frameMetadata.height, frameMetadata.rotation, InputImage.IMAGE_FORMAT_NV21))
    }

    override fun process(data: ByteArray, frameMetadata: FrameMetadata) {
        process(ByteBuffer.wrap(data), frameMetadata, null)
    }

    override fun process(bitmap: Bitmap) {
        lastCrop = cropRect(bitmap.width, bitmap.height)
        run(InputImage.fromBitmap(Bitmap.createBitmap(bitmap, lastCrop.left, lastCrop.top, lastCrop.width(), lastCrop.height()), 0))
    }

    override fun process(bitmap: Bitmap, graphicOverlay: GraphicOverlay?) = process(bitmap)

    /** The frame is turned upright, copied and closed, so CameraX can deliver the next one. */
    override fun process(imageProxy: ImageProxy) {
        val frame = imageProxy.toBitmap()
        val rotation = imageProxy.imageInfo.rotationDegrees.toFloat()
        imageProxy.close()
        process(Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, Matrix().apply { postRotate(rotation) }, true))
    }

    /** Horizontal limits, vertical limits and the whole of the last crop. */
    override fun getCoordinatesLimit(): Triple<IntArray, IntArray, Rect> =
        Triple(intArrayOf(lastCrop.left, lastCrop.right), intArrayOf(lastCrop.top, lastCrop.bottom), lastCrop)
}
