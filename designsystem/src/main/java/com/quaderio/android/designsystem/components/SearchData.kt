package com.quaderio.android.designsystem.components

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

/**
 * @param searchText Title text for [SearchBar].
 * @param textStart Text placed at the start of the widget.
 * @param imageEndId [DrawableRes] image for the end of the search bar if needed.
 * @param style Style of the label for the [SearchBar].
 * @param styleTextStart Style of the label for [textStart].
 */
data class SearchData(
    val searchText: String,
    val textStart: String,
    @DrawableRes val imageEndId: Int?,
    @StyleRes val style: Int,
    @StyleRes val styleTextStart: Int
    )
