/*
 * Processes images either as a Bitmap, or as a ByteBuffer frame with FrameMetadata reporting to a
 * BarcodeResultCallback.
 */
package com.quaderio.android.mobilitysharing.camera;

import android.graphics.Bitmap;

import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

public interface VisionImageProcessor {

        void process(Bitmap bitmap);

        void process(ByteBuffer data, FrameMetadata frameMetadata, BarcodeResultCallback callback) throws MlKitException;

        void stop();
}
