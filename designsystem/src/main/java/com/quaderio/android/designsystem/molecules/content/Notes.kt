/*
 * A RelativeLayout compound view that shows a note text with an optional icon. Its views are
 * inflated from a layout and looked up with findViewById on each access rather than through a
 * binding. Construction inflates the layout, then reads the title, the icon with its color, and
 * the style attributes, and hands them to the same setters callers use. The style id goes through
 * setStyleWithId, which maps the two Micro styles onto NotesStyle defaults before applying the
 * text appearance. Icon colors are color resource ids, and -1 means no tint.
 */
package com.quaderio.android.designsystem.molecules.content

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

class Notes @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    @StyleRes
    private var style: Int = -1

    init {
        // Inflation must come first, because every setter below finds its views by id inside this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.molecules_notes, this, true)

        val attr = context.obtainStyledAttributes(attributeSet, R.styleable.DesignSystem, defStyleAttr, 0)
        with (attr) {
            if (hasValue(R.styleable.DesignSystem_title)) {
                setNoteText(getString(R.styleable.DesignSystem_title).orEmpty())
            }

            if (hasValue(R.styleable.DesignSystem_iconId)) {
                val iconId = getResourceId(R.styleable.DesignSystem_iconId, -1)
                // A missing icon color gives -1, so the icon is shown untinted.
                val iconColorId = getResourceId(R.styleable.DesignSystem_iconColorId, -1)
                setImage(iconId, iconColorId)
            }

            if (hasValue(R.styleable.DesignSystem_style)) {
                style = getResourceId(R.styleable.DesignSystem_style, -1)
            }

            if (style != -1) setStyleWithId(style)

            recycle()
        }
    }

    fun setNoteText(text: String) {
        findViewById<AppCompatTextView>(R.id.note).run {
            this.text = text
            setVisible(Visibility.VISIBLE)
        }
    }

    fun setImage(
        @DrawableRes iconRes: Int,
        @ColorRes iconTint: Int = -1,
        colorFilter: Boolean = false,
    ) {
        // Each call makes the icon visible again, overriding an earlier setIconVisibility.
        findViewById<AppCompatImageView>(R.id.icon).setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        findViewById<AppCompatImageView>(R.id.icon).setVisible(Visibility.VISIBLE)
        if (colorFilter) setColorFilterImage(findViewById(R.id.icon), iconTint)
        else setTintImage(iconTint)
    }

    fun setIconVisibility(type: Visibility) {
        findViewById<AppCompatImageView>(R.id.icon).setVisible(type)
    }

    private fun setTintImage(@ColorRes color: Int) {
        if (color != -1) ImageViewCompat.setImageTintList(
            findViewById(R.id.icon),
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
        )
    }

    private fun setColorFilterImage(
        view: AppCompatImageView,
        @ColorRes color: Int
    ) {
        if (color != -1) view.setColorFilter(ContextCompat.getColor(context, color))
    }

    private fun setStyleWithId(@StyleRes styleId: Int) {
        // The two known ids resolve through NotesStyle defaults, so changing a default there
        // changes what these XML styles apply; any other id is applied as it is.
        when (styleId) {
            R.style.Micro_Ulisse -> setStyle(NotesStyle.OnDarkAndColour().styleId)
            R.style.Micro_Ughina -> setStyle(NotesStyle.OnLight().styleId)
            else -> setStyle(styleId)
        }
    }

    private fun setStyle(@StyleRes styleId: Int) {
        // There is no -1 check here; the only caller is setStyleWithId, which init reaches only
        // after style has been checked against -1.
        TextViewCompat.setTextAppearance(findViewById(R.id.note), styleId)
    }
}
