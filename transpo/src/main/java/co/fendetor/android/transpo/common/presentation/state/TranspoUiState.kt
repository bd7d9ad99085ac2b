/*
 * Screen states shared across transpo screens: info text, error text that may be absent, and
 * loading on or off.
 */
package co.fendetor.android.transpo.common.presentation.state

sealed interface TranspoUiState {
    data class InfoMessage(val message: String) : TranspoUiState
    /**
     * The message defaults to null, so an error can be reported without text.
     */
    data class ErrorMessage(val message: String? = null) : TranspoUiState
    data class OperationLoading(val isLoading: Boolean) : TranspoUiState
}
