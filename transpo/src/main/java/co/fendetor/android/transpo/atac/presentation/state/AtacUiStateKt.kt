package co.fendetor.android.transpo.atac.presentation.state

/**
 * The log tag used to check the view model states
 */
const val STATE_LOG_TAG = "UISTATE"
