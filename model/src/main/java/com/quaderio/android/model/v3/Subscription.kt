/*
 * Holds an amount spent against a required cap; spent defaults to zero.
 */
package com.quaderio.android.model.v3

data class Subscription(
    val spent: Double = 0.0,
    val i18nLabel: String? = null,
    val currency: String? = null,
    val cap: Double
)
