/*
 * Receives barcode scan results, found or not. It defines the keys barcode_value and
 * reservation_key both as interface constants and inside a nested Companion, which is also exposed
 * through a Companion field.
 */
package com.quaderio.android.mobilitysharing.camera;

import com.google.mlkit.vision.barcode.Barcode;

public interface BarcodeResultCallback {

    String BARCODE_VALUE = "barcode_value";
    String RESERVATION_KEY = "reservation_key";

    final class Companion{
        public static final String BARCODE_VALUE = "barcode_value";
        public static final String RESERVATION_KEY = "reservation_key";

        private Companion() {}
    }

    Companion Companion = new Companion();

    void onBarcodeFound(Barcode barcode);

    void onBarcodeNotFound();
}
