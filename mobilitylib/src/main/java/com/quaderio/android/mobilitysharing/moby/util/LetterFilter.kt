package com.quaderio.android.mobilitysharing.moby.util

import android.text.InputFilter
import android.text.Spanned

import com.quaderio.android.model.utility.java.Helper

import kotlin.text.Regex

class LetterFilter : InputFilter {

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {

        val builder = StringBuilder()
        // Each char of the typed range is checked on its own against the allowed set.
        // Chars outside the set are not added to the builder.
        val allowed = Regex("[a-zA-Z 'àéèìíòùäëïöüçÀÄÈËÌÏÒÖÙÜ_-]")
        for (i in start until end) {
            if (allowed.matches(source[i].toString())) {
                builder.append(source[i])
            }
        }

        // An empty builder returns an empty string, which discards the typed text.
        if (builder.length == end - start) { // return null to accept original input as such
            Helper.traceD("LetterFilter:", "Builder: $builder / Source: $source - null", true)
            return null
        }

        Helper.traceD("LetterFilter:", "Builder: $builder - cleaned" , true)
        return builder.toString()  // return modified string
    }
}
