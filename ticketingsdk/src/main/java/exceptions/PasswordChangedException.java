/*
 * Unchecked SDK exception with the fixed message "The password was changed".
 */
package exceptions;

public class PasswordChangedException extends SerializableException {
    public PasswordChangedException() {
        super("The password was changed");
    }
}
