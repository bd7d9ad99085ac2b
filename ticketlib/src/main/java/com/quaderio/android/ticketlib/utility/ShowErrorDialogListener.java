package com.quaderio.android.ticketlib.utility;

/**
 * Listener for the dismissal of an error dialog
 *
 */

public interface ShowErrorDialogListener {
    void onErrorDialogDismiss();

    /**
     * Receives the TicketLibError associated with the dismissed dialog.
     */
    void onErrorDialogDismissWithError(TicketLibError error);
}
