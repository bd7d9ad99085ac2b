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
        // matches needs the whole source to fit, so only its last char must be in the allowed set.
        // Otherwise the builder stays empty.
        if (Regex("^.*[a-zA-Z 'àéèìíòùäëïöüçÀÄÈËÌÏÒÖÙÜ_-]").matches(source)) {
            builder.append(source)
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
