/*
 * Shared search helpers: a fixed bounding box over Italy, a long toast showing any value's
 * toString, and a check for special punctuation in a name using Helper.SECIAL_PUNCT.
 */
package co.fendetor.android.search.util

import android.content.Context
import android.widget.Toast
import com.quaderio.android.model.utility.Helper
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.regex.Matcher

object UtilSearch {
    /**
     * Rectangular bounds roughly covering Italy.
     */
    val BOUNDS_ITALY: LatLngBounds = LatLngBounds(
        LatLng(
            35.979338,
            5.981509
        ),  // SW lat, lng <- 35.979338, 5.981509
        LatLng(
            47.696582,
            18.859759
        )
    )   // NE lat, lng <- 47.696582, 18.859759

    fun showToast(context: Context, o: Any) {
        Toast.makeText(context, o.toString(), Toast.LENGTH_LONG)?.show()
    }

    /**
     * find scans for any matching substring rather than requiring the whole name to match, so one
     * such character anywhere makes this true. An empty name gives true only if the pattern can
     * match empty text.
     */
    fun containSpecialPunct(name: String): Boolean {
        val m: Matcher = Helper.SECIAL_PUNCT.matcher(name)
        return m.find()
    }
}
