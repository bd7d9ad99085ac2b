package co.fendetor.android.transpo.atac.presentation.state;

public final class AtacUiStateKt {
    /**
     * The log tag used to check the view model states
     */
    private static final String STATE_LOG_TAG = "UISTATE";

    /**
     * This getter is the only way other classes can read the private tag.
     */
    public static final String getSTATE_LOG_TAG() {
        return STATE_LOG_TAG;
    }
}
