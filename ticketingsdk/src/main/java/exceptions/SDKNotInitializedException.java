/*
 * Unchecked SDK exception with the fixed message "SDK not initialized".
 */
package exceptions;

public class SDKNotInitializedException extends SerializableException {
    public SDKNotInitializedException() {
        super("SDK not initialized");
    }
}
