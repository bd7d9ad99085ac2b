/*
 * Unchecked SDK exception with the fixed message "Incorrect password".
 */
package exceptions;

public class IncorrectPasswordException extends SerializableException {
    public IncorrectPasswordException() {
        super("Incorrect password");
    }
}
