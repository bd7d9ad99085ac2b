/*
 * Lists four payment-method values as a plain enum with no fields or behaviour.
 */
package com.quaderio.android.model.shop;

public enum  EPaymentMethods {
    CASH,
    CC,
    CC_APP,
    NO_PM
}
