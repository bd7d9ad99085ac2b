/*
 * A single text view whose text, text colour and alignment come from DesignSystem attributes. The
 * raw align value is stored in a field, and the text alignment is set from it only after the text
 * and colour have been applied. getRule turns that stored value into a View text-alignment
 * constant.
 */
package com.quaderio.android.designsystem.molecules.content

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R

@Suppress("UNUSED")
class Label @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var style = -1
    /**
     * Raw align attribute value; -1 means no alignment was requested.
     */
    private var alignment = -1

    private val labelTitle: AppCompatTextView
        get() = findViewById(R.id.labelTitle)

    init {
        LayoutInflater.from(context).inflate(R.layout.molecules_content_label, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0).apply {
            if (hasValue(R.styleable.DesignSystem_title)) setLabel(getString(R.styleable.DesignSystem_title) ?: "")
            if (hasValue(R.styleable.DesignSystem_align)) {
                // Only stored here; it is turned into an alignment below, after the colour.
                alignment = getInt(R.styleable.DesignSystem_align, -1)
            }
            if (hasValue(R.styleable.DesignSystem_textColor)) {
                // The attribute is read as a plain colour integer, not a resource id, and passed
                // straight to setTextColor.
                setColor(getInt(R.styleable.DesignSystem_textColor, -1))
            }
            if (alignment != -1) setAlignment()
            if (style != -1) setStyle(style)
            recycle()
        }
    }

    fun setStyle(res: Int) {
        TextViewCompat.setTextAppearance(labelTitle, res)
    }

    fun setColor(res: Int) {
        labelTitle.setTextColor(res)
    }

    fun setLabel(text: String) {
        labelTitle.text = text
    }

    private fun setAlignment() {
        labelTitle.textAlignment = getRule()
    }

    // Maps the align attribute value to a text alignment
    private fun getRule() = when (alignment) {
        // For example, align 2 in XML is stored as 2, and setAlignment then sets
        // TEXT_ALIGNMENT_CENTER.
        0 -> View.TEXT_ALIGNMENT_TEXT_START
        1 -> View.TEXT_ALIGNMENT_TEXT_END
        2 -> View.TEXT_ALIGNMENT_CENTER
        else -> -1
    }

}
