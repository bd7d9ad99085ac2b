/*
 * Rejects any inserted text range containing a UTF-16 surrogate char, which covers emoji outside
 * the Basic Multilingual Plane, by replacing the whole insertion with empty text.
 */
package com.quaderio.android.mobilitysharing.moby.util

import android.text.InputFilter
import android.text.Spanned

class EmojiFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        var type: Int
        for (index in start until end) {
            type = Character.getType(source[index])
            if (type == Character.SURROGATE.toInt()) {
                return ""
            }
        }
        // Null tells the framework to keep the inserted text unchanged.
        return null
    }
}
