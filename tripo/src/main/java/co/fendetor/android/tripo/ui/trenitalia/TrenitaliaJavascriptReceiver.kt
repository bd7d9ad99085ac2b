/*
 * Exposes two methods to a WebView's JavaScript and forwards each to the seat selection dialog
 * fragment, held only weakly so this receiver never keeps it alive; once that fragment is
 * collected, calls are ignored.
 */
package co.fendetor.android.tripo.ui.trenitalia

import android.content.Context
import android.webkit.JavascriptInterface
import java.lang.ref.WeakReference

/**
 * Data class used to communicate with Javascript
 */
data class TrenitaliaJavascriptReceiver(
        val context: Context,
        private val reference: WeakReference<TrenitaliaSeatSelectionDialogFragment>
) {

    @JavascriptInterface
    fun urbiCallback(text: String, textSeats: String) {
        (reference.get())?.let {
            it.urbiCallback(text, textSeats)
        }
    }

    @JavascriptInterface
    fun urbiShowMustDeselectDialog() {
        (reference.get())?.let {
            it.urbiShowMustDeselectDialog()
        }
    }
}
