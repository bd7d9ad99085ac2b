/*
 * Unchecked SDK exception, fixed message: user was logged out automatically.
 */
package exceptions;

public class AutomaticLogoutException extends SerializableException {
    public AutomaticLogoutException() {
        super("User logged out automatically");
    }
}
