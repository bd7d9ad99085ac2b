/*
 * The button styles shared by ButtonCompact and DoubleChoice. The companion maps XML int values to
 * styles and styles to background drawables.
 */
package com.quaderio.android.designsystem.components.controls

import androidx.annotation.DrawableRes

import com.quaderio.android.designsystem.R

enum class ButtonStyle {
    DEFAULT,
    PRIMARY,
    SECONDARY,
    BRAND,
    DISABLED,
    ERROR;

    companion object {
        /**
         * Matching is by ordinal, so XML enum values must follow the declaration order here. For
         * example, 4 maps to DISABLED, and 9 falls back to DEFAULT.
         */
        fun getStyle(id: Int): ButtonStyle {
            return when (id) {
                DEFAULT.ordinal -> DEFAULT
                PRIMARY.ordinal -> PRIMARY
                SECONDARY.ordinal -> SECONDARY
                BRAND.ordinal -> BRAND
                DISABLED.ordinal -> DISABLED
                ERROR.ordinal -> ERROR
                else -> DEFAULT
            }
        }

        @DrawableRes
        fun getBackgroundStyle(value: ButtonStyle): Int {
            return when (value) {
                // ERROR reuses the default background and differs only by the text colour that
                // ButtonCompact picks.
                DEFAULT, ERROR -> R.drawable.ds_button_default_enabling
                PRIMARY -> R.drawable.ds_button_primary_enabling
                SECONDARY -> R.drawable.ds_button_secondary
                BRAND -> R.drawable.ds_button_brand_enabling
                DISABLED -> R.drawable.ds_button_disabled
            }
        }
    }
}
