/*
 * Translates chip color choices: integer codes 0 to 7 map to ColorType, and each ColorType maps to
 * a chip background drawable. Unknown codes fall back to BRAND. A helper also scales a percentage
 * to a 0–255 alpha.
 */
package com.quaderio.android.designsystem.utils

import com.quaderio.android.designsystem.R

object MoleculeUtil {
    enum class ColorType {
        WHITE,
        PRIMARY,
        BRAND,
        NIGHT,
        TERTIARY,
        SUCCESS,
        ERROR,
        CLOUD,
    }

    fun getBackgroundStyle(value: ColorType): Int = when (value) {
        ColorType.WHITE -> R.drawable.ds_background_chip_white
        ColorType.PRIMARY -> R.drawable.ds_background_chip_primary
        ColorType.BRAND -> R.drawable.ds_background_chip_brand
        ColorType.NIGHT -> R.drawable.ds_background_chip_night
        ColorType.TERTIARY -> R.drawable.ds_background_chip_tertiary
        ColorType.SUCCESS -> R.drawable.ds_background_chip_success
        ColorType.ERROR -> R.drawable.ds_background_chip_error
        ColorType.CLOUD -> R.drawable.ds_background_chip_cloud
        else -> R.drawable.ds_background_chip_brand
    }

    /**
     * Codes outside 0..7 resolve to BRAND, for example 9 or -1.
     */
    fun getColorStyle(color: Int): ColorType = when (color) {
        0 -> ColorType.WHITE
        1 -> ColorType.PRIMARY
        2 -> ColorType.BRAND
        3 -> ColorType.NIGHT
        4 -> ColorType.TERTIARY
        5 -> ColorType.SUCCESS
        6 -> ColorType.ERROR
        7 -> ColorType.CLOUD
        else -> ColorType.BRAND
    }

    /**
     * Integer division truncates: 50 gives 12750/100 = 127, and 100 gives 255. Input is not
     * clamped, so 120 gives 306.
     */
    fun getAlphaFromPercentage(alpha: Int): Int = (alpha * 255) / 100
}
