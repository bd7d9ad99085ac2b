/*
 * Forwards seat-selection calls from page JavaScript to a view holder, held weakly so that calls
 * arriving after the holder is collected are silently dropped.
 */
package co.fendetor.android.tripo.ui.itabus

import android.content.Context
import android.webkit.JavascriptInterface

import co.fendetor.android.tripo.ui.itabus.adapter.ItabusSeatSelectionDelegate.ItabusSeatSelectionViewHolder

import java.lang.ref.WeakReference

internal data class ItabusJavascriptReceiver(
    private val context: Context,
    private val reference: WeakReference<ItabusSeatSelectionViewHolder>
) {
    @JavascriptInterface
    fun urbiCallback(seats: Array<String>) {
        reference.get()?.apply {
            // The JavaScript string array is turned into a List before it reaches the holder.
            this.urbiCallback(seats.toList())
        }
    }

    @JavascriptInterface
    fun urbiShowMustDeselectDialog() {
        reference.get()?.apply {
            this.urbiShowMustDeselectDialog()
        }
    }

}
