/*
 * Common contract for image processors fed frames in several forms: a ByteBuffer or byte array
 * with FrameMetadata, which may throw MlKitException, a Bitmap, or a CameraX ImageProxy, with an
 * optional GraphicOverlay to draw on. stop() ends processing, and getCoordinatesLimit() exposes
 * two int arrays and a Rect.
 */
package co.fendetor.android.urbiscan.camera.processor;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import co.fendetor.android.urbiscan.camera.core.FrameMetadata;
import co.fendetor.android.urbiscan.camera.core.GraphicOverlay;

import com.google.mlkit.common.MlKitException;

import java.nio.ByteBuffer;

import kotlin.Triple;

public interface VisionImageProcessor {
    public void process(ByteBuffer data, FrameMetadata frameMetadata, GraphicOverlay graphicOverlay) throws MlKitException;

    public void process(byte[] data, FrameMetadata frameMetadata) throws MlKitException;

    public Triple<int[], int[], Rect> getCoordinatesLimit();

    public void stop();

    public void process(Bitmap bitmap);

    public void process(Bitmap bitmap, GraphicOverlay graphicOverlay);


    public void process(ImageProxy imageProxy);
}
