package co.fendetor.android.transpo.common.model;

/**
 * Lifecycle state of a ticket: inactive, active or expired.
 */
public enum TranspoTicketState {
    INACTIVE(0),
    ACTIVE(1),
    EXPIRED(2);

    TranspoTicketState(int value) {
    }
}
