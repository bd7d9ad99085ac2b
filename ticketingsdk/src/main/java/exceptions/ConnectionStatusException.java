/*
 * Unchecked SDK exception carrying whatever connection-status message its thrower passes.
 */
package exceptions;

public class ConnectionStatusException extends SerializableException {
    public ConnectionStatusException(String message) {
        super(message);
    }
}
