package co.fendetor.android.tripo.util

import android.text.InputFilter
import android.text.Spanned
import com.quaderio.android.model.utility.java.Helper

class LetterFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {

        val builder = StringBuilder()
        val searchPattern = "[a-zA-Z '" + "à" + "é" + "è" + "ì" + "í" + "ò" + "ù" + "ä" + "ë" + "ï" + "ö" + "ü" +
                "ç" + "À" + "Ä" + "È" + "Ë" + "Ì" + "Ï" + "Ò" + "Ö" + "Ù" + "Ü" + "_" + "-]"
        // Each char of the typed range is checked on its own; chars outside the class are dropped.
        val allowed = Regex(searchPattern)
        for (i in start until end) if (allowed.matches(source[i].toString())) builder.append(source[i])

        Helper.traceD(
            "LetterFilter:",
            if (builder.length == end - start) "Builder: $builder / Source: $source - null" else "Builder: $builder - cleaned",
            true
        )

        /**
         * If there is no clean, null will be returned, which means no need to
         * change what the user had typed so far.
         */
        return if (builder.length == end - start) null else builder.toString()
    }
}
