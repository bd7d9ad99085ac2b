/*
 * Unchecked SDK exception with the fixed message "Invalid parameters".
 */
package exceptions;

public class InvalidParametersException extends SerializableException {
    public InvalidParametersException() {
        super("Invalid parameters");
    }
}
