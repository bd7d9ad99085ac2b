package com.quaderio.android.designsystem.components

/**
 * Callbacks of [CardCode] (and [CardInfo]): the link action and the button action.
 */
interface CardCodeListener {
    fun onLinkActionclick()
    fun onButtonActionClick()
}
