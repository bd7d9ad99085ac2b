package com.quaderio.android.designsystem.components.listitem

/**
 * Callbacks of [ListItemThreeLabel]: the micro text and the whole row.
 */
interface ListItemThreeListener {
    fun onMicroTextClick()
    fun onLayoutClicked()
}
