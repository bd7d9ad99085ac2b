/*
 * Marker interface with no members, used as the type of a ticket.
 */
package co.fendetor.android.transpo.common.model;

public interface TranspoTicketType {
}
