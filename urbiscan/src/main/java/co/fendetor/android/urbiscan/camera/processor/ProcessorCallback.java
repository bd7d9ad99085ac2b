/*
 * Generic callback through which a processor hands back its scan result of type T.
 */
package co.fendetor.android.urbiscan.camera.processor;

public interface ProcessorCallback<T> {
    void scannedResults(T barcodeM);
}
