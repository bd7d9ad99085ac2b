package co.fendetor.android.urbiscan.camera.processor.textrecognition

import android.graphics.Rect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.MutableLiveData
import co.fendetor.android.urbiscan.camera.processor.ProcessorCallback
import co.fendetor.android.urbiscan.camera.processor.VisionProcessorBase
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

/**
 * Reads text with ML Kit. The recognised text goes to scannedItem, or as a string to callback; a
 * frame that fails is handed on as empty text, so the screen lets the next frame in.
 * imageCropPercentages (height %, width %) is the margin cut off around the frame, half on each side.
 */
class TextRecognitionProcessor private constructor(
    private val callback: ProcessorCallback<String>?,
    private val scannedItem: MutableLiveData<Text>?,
    private val imageCropPercentages: MutableLiveData<Pair<Int, Int>>?
) : VisionProcessorBase<Text>() {
    private val recognizer by lazy { TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) }

    constructor(callback: ProcessorCallback<String>) : this(callback, null, null)

    /** Closes the recognizer when lifecycle is destroyed. */
    constructor(
        lifecycle: Lifecycle,
        scannedItem: MutableLiveData<Text>,
        imageCropPercentages: MutableLiveData<Pair<Int, Int>>
    ) : this(null, scannedItem, imageCropPercentages) {
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) stop() })
    }

    override fun detect(image: InputImage) = recognizer.process(image)

    override fun onSuccess(result: Text) {
        scannedItem?.postValue(result)
        callback?.scannedResults(result.text)
    }

    override fun onFailure(e: Exception) {
        super.onFailure(e)
        onSuccess(Text("", emptyList<Text.TextBlock>()))
    }

    override fun cropRect(width: Int, height: Int): Rect {
        val (heightCrop, widthCrop) = imageCropPercentages?.value ?: return super.cropRect(width, height)
        val left = width * widthCrop / 2 / 100
        val top = height * heightCrop / 2 / 100
        return Rect(left, top, width - left, height - top)
    }

    override fun stop() = recognizer.close()
}
