package com.quaderio.android.designsystem.components

/**
 * Obj that you need to create an item for the horizontal menu.
 * @param title Title of the [IconTextButton] on the horizontal menu.
 * @param id Identifier of the item.
 * @param iconId Icon on the [IconTextButton] surrounded by text.
 * @param isModifiable Flag to state if the item can be modified.
 * @param isSetted Flag to state if the item is already setted.
 */
data class IconTextButtonObj(
    val title: String,
    val id: String,
    val iconId: Int,
    val isModifiable: Boolean,
    val isSetted: Boolean
    )
