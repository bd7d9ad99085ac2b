/*
 * Unchecked SDK exception, fixed message: no flash pass animations stored.
 */
package exceptions;

public class NoFlashPassAnimationsException extends SerializableException {
    public NoFlashPassAnimationsException() {
        super("No flash pass animations stored");
    }
}
