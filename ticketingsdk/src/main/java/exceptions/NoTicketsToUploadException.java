/*
 * Unchecked; thrown when the Offline_Activated_Tickets queue table does not exist.
 */
package exceptions;

public class NoTicketsToUploadException extends SerializableException {
    public NoTicketsToUploadException() {
        super("No activated tickets to upload");
    }
}
