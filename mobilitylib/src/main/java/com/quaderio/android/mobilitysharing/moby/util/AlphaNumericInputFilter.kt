/*
 * Strips every character that is not a letter or digit from each inserted span, acting as an
 * Android text input filter.
 */
package com.quaderio.android.mobilitysharing.moby.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps only letters and digits; returns null when the input is accepted unchanged.
 */
class AlphaNumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        var filtered = ""

        for (i in start until end) {
            val charCurrent = source[i]

            if (Character.isLetterOrDigit(charCurrent)) {
                filtered += (charCurrent)
            }
        }

        // A shorter result means something was dropped: typing "a-1" builds "a1", length 2 versus
        // 3, so "a1" is inserted instead.
        return if (filtered.length == end - start) null else filtered
    }
}
