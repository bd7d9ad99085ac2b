@file:JvmName("ExhaustiveKt")

package co.fendetor.android.taxi.util

/**
 * Returns the receiver unchanged, null included, with no other effect.
 */
val <T> T.exhaustive: T
    get() = this
