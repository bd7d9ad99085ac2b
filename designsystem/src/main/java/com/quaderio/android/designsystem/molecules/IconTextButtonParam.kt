/*
 * Holds the title, icon drawable id and style used to build an IconTextButton in code rather than
 * from XML attributes. Equality, hash code and the text form cover all three fields, so two
 * instances with the same values compare equal and hash alike.
 */
package com.quaderio.android.designsystem.molecules

import androidx.annotation.DrawableRes

class IconTextButtonParam(
    val title: String,
    @DrawableRes val iconId: Int,
    val style: IconTextButton.Style
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IconTextButtonParam) return false

        if (title != other.title) return false
        if (iconId != other.iconId) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + iconId
        result = 31 * result + style.hashCode()
        return result
    }

    override fun toString(): String {
        return "IconTextButtonParam(" +
            "title=$title, " +
            "iconId=$iconId, " +
            "style=$style" +
            ")"
    }
}
