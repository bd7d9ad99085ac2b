/*
 * Unchecked; no stored ticket has the requested ticket id.
 */
package exceptions;

public class TicketNotFoundException extends SerializableException {
    public TicketNotFoundException() {
        super("Ticket not found");
    }
}
