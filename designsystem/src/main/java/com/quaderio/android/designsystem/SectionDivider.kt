/*
 * Divider row for sections that inflates its layout into itself, then applies a title and a style
 * read from XML attributes. A Style sets the background colour, one theme colour for the WHITE
 * styles and another for the STEP styles, and shows the line image only for the LINE styles.
 */
package com.quaderio.android.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.quaderio.android.designsystem.utils.exhaustive
import com.quaderio.android.designsystem.utils.getColorFromAttr

class SectionDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    enum class Style {
        STEP,
        STEPLINE,
        WHITE,
        WHITELINE
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.components_section_divider, this, true)
        // The title comes from the shared DesignSystem styleable and the type from
        // SectionDivider's own; both arrays are recycled once read. Without a type attribute,
        // setView is never called and the layout keeps its own defaults.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyle, 0)
        val cTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SectionDivider, defStyle, 0)
        if (typedArray.hasValue(R.styleable.DesignSystem_title)) {
            val title = typedArray.getString(R.styleable.DesignSystem_title)
            setTitle(title ?: "")
        }
        if (cTypedArray.hasValue(R.styleable.SectionDivider_SectionDividerType)) {
            // getStyle maps the number, so 2 gives WHITE: the WHITE background colour and no line.
            val severKey = cTypedArray.getInt(R.styleable.SectionDivider_SectionDividerType, Style.STEP.ordinal)
            setView(getStyle(severKey))
        }
        typedArray.recycle()
        cTypedArray.recycle()
    }

    fun setTitle(title: String) {
        val textView = findViewById<AppCompatTextView>(R.id.section_divider_text)
        textView.text = title
    }

    /**
     * GONE rather than INVISIBLE, so a hidden line takes no space in the layout.
     */
    private fun showLine(enable: Boolean) {
        if (enable)
            findViewById<AppCompatImageView>(R.id.section_divider_line).visibility = VISIBLE
        else
            findViewById<AppCompatImageView>(R.id.section_divider_line).visibility = GONE
    }

    private fun setColor(style: Style) {
        // Making the when the receiver of exhaustive turns it into an expression, so the compiler
        // rejects it if any Style lacks a branch.
        when (style) {
            Style.WHITE, Style.WHITELINE -> {
                val layout = findViewById<RelativeLayout>(R.id.section_divider_layout)
                layout.setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUlisse))
            }
            Style.STEP, Style.STEPLINE -> {
                val layout = findViewById<RelativeLayout>(R.id.section_divider_layout)
                layout.setBackgroundColor(context.getColorFromAttr(R.attr.dsColorUkko))
            }

        }.exhaustive
    }

    /**
     * Public so code can restyle the divider after inflation; colour and line visibility are
     * always set together.
     */
    fun setView(style: Style) {

        setColor(style)
        when (style) {
            Style.WHITE, Style.STEP -> showLine(false)
            Style.WHITELINE, Style.STEPLINE -> showLine(true)
        }.exhaustive
    }

    /**
     * Any value outside 0 to 3 falls back to STEP.
     */
    private fun getStyle(value: Int): Style {
        return when (value) {
            0 -> Style.STEP
            1 -> Style.STEPLINE
            2 -> Style.WHITE
            3 -> Style.WHITELINE
            else -> Style.STEP
        }
    }
}
