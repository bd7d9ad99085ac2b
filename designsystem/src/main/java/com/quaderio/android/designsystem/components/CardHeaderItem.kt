/*
 * A sealed card header model whose single case, Vectors, holds a required drawable and optional
 * extras.
 */
package com.quaderio.android.designsystem.components

import androidx.annotation.DrawableRes

sealed class CardHeaderItem {
    data class Vectors(
        @DrawableRes
        val imgOneId: Int,
        @DrawableRes
        val imgTwoId: Int?,
        val remainingChange: String?,
        val vectorOneName: String?,
        val vectorTwoName: String?
    ): CardHeaderItem()
}
