/*
 * Shows a section heading: init inflates a title text and an icon into this layout and fills them
 * from the DesignSystem title and iconId attributes, and the setters change them later. Each
 * setter finds its child by id on every call, so the inflate in init must come first.
 */
package com.quaderio.android.designsystem.components.sectiontitle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.withStyledAttributes
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

class SectionTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.components_section_title, this, true)
        context.withStyledAttributes(
            attrs, R.styleable.DesignSystem, defStyleAttr, 0
        ) {
            if (hasValue(R.styleable.DesignSystem_title)) {
                setTitle(getString(R.styleable.DesignSystem_title).orEmpty())
            }
            if (hasValue(R.styleable.DesignSystem_iconId)) {
                setImage(getResourceId(R.styleable.DesignSystem_iconId, -1))
            }
        }
    }

    fun setTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.text).text = title
    }

    /**
     * The icon only becomes visible here, once a drawable resource has been set.
     */
    fun setImage(resId: Int) {
        findViewById<AppCompatImageView>(R.id.icon).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                resId
            )
        )
        findViewById<AppCompatImageView>(R.id.icon).setVisible(Visibility.VISIBLE)
    }

    /**
     * Takes a color resource id, not a color value, and paints the inner layout, not this view;
     * the Int parameter makes it an overload beside View.setBackground(Drawable).
     */
    fun setBackground(color: Int) {
        findViewById<RelativeLayout>(R.id.sectiontitleLayout).setBackgroundColor(
            ContextCompat.getColor(
                context,
                color
            )
        )
    }
}
