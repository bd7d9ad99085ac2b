/*
 * Closed set of results a dialog hands back to its listener, with nested sealed groups for
 * passenger and Sca PIN outcomes, so callers can match a whole group or a single case.
 */
package co.fendetor.android.tripo.util.dialog

/**
 * Actions This dialog sending in the callback at the end of dialog.
 */
sealed class DialogAction {
    object GotoEntryPoint: DialogAction()
    object FinishActivity: DialogAction()


    object Retry: DialogAction()

    object NewSearch : DialogAction()

    sealed class ErrorToCheck: DialogAction() {
        object PassengerError: ErrorToCheck()
    }

    data class OpenWebSite(val url: String?): DialogAction()

    data class MoreInfo(val url: String?): DialogAction()

    /**
     * As a negative action in showInfoDialog, this closes the dialog without calling the listener.
     */
    object JustDismiss: DialogAction()

    object SaveSomething : DialogAction()

    sealed class Sca: DialogAction() {
        object InvalidPinNoMoreAttempts : Sca()
        object InvalidPin : Sca()
        object InsertPin : Sca()

    }
}
