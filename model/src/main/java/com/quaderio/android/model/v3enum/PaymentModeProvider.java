/*
 * Payment modes, each identified by its exact lowercase constant name.
 */
package com.quaderio.android.model.v3enum;

public enum PaymentModeProvider {
    cc,
    stripe,
    satispay,
    telepass,
    voucher,
    wallet,
    subscription,
    sms;

}
