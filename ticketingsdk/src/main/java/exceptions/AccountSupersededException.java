/*
 * Unchecked SDK exception, fixed message: account now used on another device.
 */
package exceptions;

public class AccountSupersededException extends SerializableException {
    public AccountSupersededException() {
        super("The account is now used on another device");
    }
}
