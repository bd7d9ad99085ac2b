/*
 * Holds the data for a two-label list item: optional start and end icon ids, a required first
 * title and subtitle, and an optional second pair.
 */
package com.quaderio.android.designsystem.components.listitem

data class ListItemButtonDoubleContainer(
    val iconId: Int?,
    val titleOne: String,
    val subTitleOne: String,
    val titleTwo: String?,
    val subTitleTwo: String?,
    val iconEndId: Int?
)
