package co.fendetor.android.tripo.models

import java.util.Locale

/**
 * Lower-cased with the default locale and with every whitespace removed: "Freccia Rossa" gives
 * "frecciarossa". Moby's util has the same function for its own screens.
 */
fun String.toLowerCaseWipeOutAllWhitespaces() = this
    .lowercase(Locale.getDefault())
    .replace(Regex("\\s"), "")
