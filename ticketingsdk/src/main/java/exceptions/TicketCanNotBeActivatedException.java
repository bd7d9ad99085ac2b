/*
 * Unchecked; thrown when activating a ticket that is not INACTIVE.
 */
package exceptions;

public class TicketCanNotBeActivatedException extends SerializableException {
    public TicketCanNotBeActivatedException() {
        super("The ticket can not be activated");
    }
}
