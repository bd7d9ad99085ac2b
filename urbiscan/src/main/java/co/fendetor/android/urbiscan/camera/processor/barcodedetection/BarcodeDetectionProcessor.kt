package co.fendetor.android.urbiscan.camera.processor.barcodedetection

import co.fendetor.android.urbiscan.camera.processor.ProcessorCallback
import co.fendetor.android.urbiscan.camera.processor.VisionProcessorBase
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Reads barcodes and QR codes with ML Kit and hands the text of the first one (null when none,
 * or when detection failed) to callback, once per frame.
 */
class BarcodeDetectionProcessor(private val callback: ProcessorCallback<String>) : VisionProcessorBase<List<Barcode>>() {
    private val scanner by lazy { BarcodeScanning.getClient() }

    override fun detect(image: InputImage) = scanner.process(image)

    override fun onSuccess(result: List<Barcode>) = callback.scannedResults(result.firstOrNull()?.rawValue)

    override fun onFailure(e: Exception) {
        super.onFailure(e)
        callback.scannedResults(null)
    }

    override fun stop() = scanner.close()
}
