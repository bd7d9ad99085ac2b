/*
 * Three singleton states that a when can match exhaustively.
 */
package com.quaderio.android.designsystem.utils

sealed class Visibility {
    object VISIBLE : Visibility()
    object INVISIBLE : Visibility()
    object GONE : Visibility()
}
