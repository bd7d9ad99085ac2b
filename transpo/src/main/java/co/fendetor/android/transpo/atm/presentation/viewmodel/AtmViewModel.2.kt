package co.fendetor.android.transpo.atm.presentation.viewmodel

import co.fendetor.android.transpo.common.presentation.state.STATE_LOG_TAG
import co.fendetor.android.transpo.common.presentation.state.TranspoUiState
import co.fendetor.android.transpo.init.TranspoLib

import com.quaderio.android.model.utility.java.Helper

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Logs the state's class name before emitting it, so log lines follow the same order as the
 * emissions.
 */
internal suspend fun MutableSharedFlow<TranspoUiState>.updateState(state: TranspoUiState) {
    Helper.traceD("$STATE_LOG_TAG - UPDATESTATE", state::class.java.name, TranspoLib.isDebug)
    emit(state)
}
