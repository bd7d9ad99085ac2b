/*
 * Unchecked; thrown when the Purchased_Tickets table does not exist.
 */
package exceptions;

public class NoStoredTicketsException extends SerializableException {
    public NoStoredTicketsException() {
        super("No stored tickets");
    }
}
