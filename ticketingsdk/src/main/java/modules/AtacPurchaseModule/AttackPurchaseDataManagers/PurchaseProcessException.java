/*
 * Unchecked SerializableException whose message is supplied by whichever caller throws it.
 */
package modules.AtacPurchaseModule.AttackPurchaseDataManagers;

import exceptions.SerializableException;

public class PurchaseProcessException extends SerializableException {
    public PurchaseProcessException(String message) {
        super(message);
    }
}
