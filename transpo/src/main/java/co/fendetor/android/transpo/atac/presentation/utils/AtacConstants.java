package co.fendetor.android.transpo.atac.presentation.utils;

import co.fendetor.android.transpo.init.TranspoLib;

import kotlin.text.Regex;

public final class AtacConstants {

    public final static AtacConstants INSTANCE = new AtacConstants();

    private AtacConstants() {}

    /**
     * Connection key, different for debug and release builds
     */
    public final String getCONNECTION_KEY() {
        // The debug flag is read on every call, so the result follows its current value.
        return TranspoLib.INSTANCE.isDebug$transpo_release()
                ? "DEBUG_CONNECTION_KEY_PLACEHOLDER"
                : "RELEASE_CONNECTION_KEY_PLACEHOLDER";
    }

    /**
     * Public identifier, different for debug and release builds
     */
    public final String getPUBLIC_IDENTIFIER() {
        return TranspoLib.INSTANCE.isDebug$transpo_release()
                ? "DEBUG_PUBLIC_IDENTIFIER_PLACEHOLDER"
                : "RELEASE_PUBLIC_IDENTIFIER_PLACEHOLDER";
    }

    /**
     * Regex used to parse deferred date string format
     */
    private static final Regex ACCOUNT_DEFERRED_DATE_REGEX = new Regex("([0-9]{4})(/)([0-9]{2})(/)([0-9]{2})\\s*([0-9]{2})(:)([0-9]{2})(:)([0-9]{2})");

    /**
     * Groups 1, 3, 5 hold yyyy, MM, dd and 6, 8, 10 hold HH, mm, ss; separators fill 2, 4, 7, 9.
     */
    public final Regex getACCOUNT_DEFERRED_DATE_REGEX() {
        return ACCOUNT_DEFERRED_DATE_REGEX;
    }
}
