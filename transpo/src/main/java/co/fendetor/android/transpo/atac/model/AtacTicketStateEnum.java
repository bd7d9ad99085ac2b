/*
 * Three lifecycle states a ticket can be in, each tagged with an integer code.
 */
package co.fendetor.android.transpo.atac.model;

public enum AtacTicketStateEnum {
    INACTIVE(0),
    ACTIVE(1),
    EXPIRED(2);

    AtacTicketStateEnum(int value) {}
}
