package com.quaderio.android.designsystem.components.controls

import androidx.annotation.ColorInt

data class CheckableParam(
    val title: String?,
    val subtitle: String?,
    val isChecked: Boolean,
    @ColorInt val titleColorId: Int,
    @ColorInt val subtitleColorId: Int,
)
