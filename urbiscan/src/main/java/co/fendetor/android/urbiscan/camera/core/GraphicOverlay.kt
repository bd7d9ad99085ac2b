package co.fendetor.android.urbiscan.camera.core

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The view drawn above the camera preview; it keeps the size and facing of the frames shown. */
class GraphicOverlay(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var frameMetadata: FrameMetadata? = null
        set(value) {
            field = value
            postInvalidate()
        }
}
