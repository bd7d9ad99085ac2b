/*
 * Unchecked SDK exception, fixed message: account registered on another device.
 */
package exceptions;

public class OtherDeviceAlreadyRegisteredException extends SerializableException {
    public OtherDeviceAlreadyRegisteredException() {
        super("The account is registered on another device");
    }
}
