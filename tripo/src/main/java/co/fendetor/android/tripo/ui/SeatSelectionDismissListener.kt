package co.fendetor.android.tripo.ui

/**
 * Told when a seat selection dialog closes.
 */
interface SeatSelectionDismissListener {
    fun onSeatSelectionDismiss()
}
