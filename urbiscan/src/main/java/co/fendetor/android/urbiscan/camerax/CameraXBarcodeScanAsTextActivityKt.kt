/*
 * Runs a block once, at the first global layout where the view has non-zero width and height, then
 * removes its listener.
 */
package co.fendetor.android.urbiscan.camerax

import android.view.View
import android.view.ViewTreeObserver

fun View.afterMeasured(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                block()
            }
        }
    })
}
