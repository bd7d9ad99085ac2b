/*
 * Keeps process-wide hooks in a companion object: a listener that initialize must set before any
 * read, an optional theme supplier and a barcode callback.
 */
package co.fendetor.android.urbiscan

class UrbiScan {

    companion object {
        lateinit var listener: UrbiScanInterface

        internal var getCustomTheme: (() -> Int?)? = null

        fun initialize(listener: UrbiScanInterface) {
            UrbiScan.listener = listener
        }

        fun setCustomTheme(func: () -> Int?) {
            getCustomTheme = func
        }

        var barcodeScanFunction: ((enteredRif: String) -> Unit)? = null
    }
}
