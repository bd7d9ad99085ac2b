package co.fendetor.android.transpo.common.presentation.state

/**
 * Single shared tag string.
 */
const val STATE_LOG_TAG = "UISTATE"
