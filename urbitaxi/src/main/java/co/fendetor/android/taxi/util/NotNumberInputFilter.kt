/*
 * Strips digits from typed or pasted text, so inserting "a1b" yields "ab".
 */
package co.fendetor.android.taxi.util

import android.text.InputFilter
import android.text.Spanned

class NotNumberInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val sb = StringBuilder()
        for (i in start until end) {
            val ch = source[i]
            if (!Character.isDigit(ch))
                sb.append(ch)
        }
        // Returning null keeps the input as it is, which happens only when no digit was removed.
        return if (sb.length == end - start) null else sb.toString()
    }
}
