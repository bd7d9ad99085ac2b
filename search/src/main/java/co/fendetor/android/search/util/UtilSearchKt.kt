/*
 * Search-module helpers: a coordinate validity check, log wrappers whose show flag defaults to
 * HelperNetwork.DEV, and a SearchView cursor reset.
 */
@file:JvmName("UtilSearchKt")

package co.fendetor.android.search.util

import android.widget.EditText
import androidx.appcompat.widget.SearchView
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.model.LocationUrbi

/**
 * Treats -91 and -181 and a zero on either axis as unset, so a point exactly on the equator or on
 * the prime meridian also counts as invalid.
 */
fun LocationUrbi.isValid(): Boolean {
    return !(this.latitude == -91.0 || this.latitude == 0.0 ||
            this.longitude == -181.0 || this.longitude == 0.0)
}

/**
 * A null show falls back to HelperNetwork.DEV, which UrbiTaxiLib.initLib sets from its dev flag.
 */
fun traceD(tag: String, value: String, show: Boolean? = null) {
    Helper.traceD(tag, value, show ?: HelperNetwork.DEV)
}

fun traceE(tag: String, value: String, show: Boolean? = null) {
    Helper.traceE(tag, value, show ?: HelperNetwork.DEV)
}

fun SearchView.resetCursor() {
    // If the inner text field is not found by the AppCompat id, nothing happens.
    findViewById<EditText?>(androidx.appcompat.R.id.search_src_text)?.setSelection(0)
}
