/*
 * Bundles a nullable title and subtitle, a checked flag and two color resource ids.
 */
package com.quaderio.android.designsystem.components.controls

import androidx.annotation.ColorRes

/**
 * The two color fields take resource ids, not resolved color values.
 */
data class CheckableParam(
    val title: String?,
    val subtitle: String?,
    val isChecked: Boolean,
    @ColorRes val titleColorId: Int,
    @ColorRes val subtitleColorId: Int,
)
