/*
 * Unchecked SDK exception, fixed message: device id doesn't match this device.
 */
package exceptions;

public class IncorrectDeviceIDException extends SerializableException {
    public IncorrectDeviceIDException() {
        super("The device id does not match this device");
    }
}
