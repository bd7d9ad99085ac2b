package co.fendetor.android.transpo.common.presentation.state;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared tag string, exposed only through the static getter.
 */
public final class AtmUiStateKt {
    @NotNull
    private static final String STATE_LOG_TAG = "UISTATE";

    @NotNull
    public static final String getSTATE_LOG_TAG() {
        return STATE_LOG_TAG;
    }
}
