/*
 * Unchecked SDK exception, fixed message: no client private key stored.
 */
package exceptions;

public class NoPrivateKeyException extends SerializableException {
    public NoPrivateKeyException() {
        super("No client private key stored");
    }
}
