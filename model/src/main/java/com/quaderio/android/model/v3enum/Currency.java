package com.quaderio.android.model.v3enum;

/**
 * ISO 4217 currencies as the backend names them (lowercase, as in its JSON).
 */
public enum Currency {
    eur,
    usd,
    gbp,
    chf,
    dkk
}
