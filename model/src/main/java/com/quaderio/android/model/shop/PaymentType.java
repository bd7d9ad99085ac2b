package com.quaderio.android.model.shop;

/**
 * The payment gateways a card can hold a token for.
 */
public enum PaymentType {
    spreedly,
    stripe
}
