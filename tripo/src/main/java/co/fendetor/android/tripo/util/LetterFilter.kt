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
        val searchPattern = "^.*[a-zA-Z '" + "à" + "é" + "è" + "ì" + "í" + "ò" + "ù" + "ä" + "ë" + "ï" + "ö" + "ü" +
                "ç" + "À" + "Ä" + "È" + "Ë" + "Ì" + "Ï" + "Ò" + "Ö" + "Ù" + "Ü" + "_" + "-]"
        // The whole source must match: any characters, then a final one from the allowed class.
        // Otherwise the builder stays empty.
        if (Regex(searchPattern).matches(source)) builder.append(source)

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
