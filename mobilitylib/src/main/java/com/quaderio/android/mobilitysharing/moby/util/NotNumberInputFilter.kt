/*
 * An input filter that drops digits from typed or pasted text and keeps all other characters in
 * their original order.
 */
package com.quaderio.android.mobilitysharing.moby.util

import android.text.InputFilter
import android.text.Spanned

class NotNumberInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val builder = StringBuilder()
        for (i in start until end) {
            if (Character.isDigit(source[i])) {
                continue
            } else {
                builder.append(source[i])
            }
        }
        // Returning null keeps the source unchanged when no digit was removed.
        return if (builder.length == end - start) null else builder.toString()
    }
}
