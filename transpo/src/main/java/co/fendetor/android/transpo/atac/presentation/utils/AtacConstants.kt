package co.fendetor.android.transpo.atac.presentation.utils

import co.fendetor.android.transpo.init.TranspoLib

object AtacConstants {

    /**
     * Connection key, different for debug and release builds
     */
    // The debug flag is read on every call, so the result follows its current value.
    val CONNECTION_KEY: String
        get() = if (TranspoLib.isDebug)
            "DEBUG_CONNECTION_KEY_PLACEHOLDER"
        else
            "RELEASE_CONNECTION_KEY_PLACEHOLDER"

    /**
     * Public identifier, different for debug and release builds
     */
    val PUBLIC_IDENTIFIER: String
        get() = if (TranspoLib.isDebug)
            "DEBUG_PUBLIC_IDENTIFIER_PLACEHOLDER"
        else
            "RELEASE_PUBLIC_IDENTIFIER_PLACEHOLDER"

    /**
     * Regex used to parse deferred date string format
     * Groups 1, 3, 5 hold yyyy, MM, dd and 6, 8, 10 hold HH, mm, ss; separators fill 2, 4, 7, 9.
     */
    val ACCOUNT_DEFERRED_DATE_REGEX = Regex("([0-9]{4})(/)([0-9]{2})(/)([0-9]{2})\\s*([0-9]{2})(:)([0-9]{2})(:)([0-9]{2})")
}
