/*
 * A compound control that pairs an IconButton with a text label, both taken from an inflated
 * layout. It is built either from XML attributes or from an IconTextButtonParam; the param path
 * sets only the title, icon and style and reads no attributes. Its own Style maps onto
 * ButtonStyle, and every styling call is forwarded to the inner IconButton, which also supplies
 * the color palette for both the icon and the label. The layout must be inflated before any of
 * these calls, since each one looks up its child by id.
 */
package com.quaderio.android.designsystem.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.components.controls.ButtonStyle
import com.quaderio.android.designsystem.utils.exhaustive
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class IconTextButton : LinearLayout {

    /**
     * The ordinal order matches the indexes that getStyle accepts: 0, 1 and 2.
     */
    enum class Style {
        ITB_DEFAULT,
        ITB_PRIMARY,
        ITB_DISABLED;

        fun toIconButtonStyle() = when (this) {
            ITB_DEFAULT -> ButtonStyle.DEFAULT
            ITB_PRIMARY -> ButtonStyle.PRIMARY
            ITB_DISABLED -> ButtonStyle.DISABLED
        }.exhaustive
    }

    /**
     * Only the XML path updates this; the param path styles the icon without storing the style
     * here.
     */
    private var _style: Style = Style.ITB_DEFAULT

    private var iconColor: Int? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        param: IconTextButtonParam?
    ) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr, param)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int, param: IconTextButtonParam? = null) {
        // Inflation comes first because every helper below finds its views by id in this layout.
        LayoutInflater.from(context).inflate(R.layout.molecule_icon_text_button, this, true)

        if (param != null) {
            setLabel(param.title)
            // The style from the param is applied to the icon directly, without a custom icon
            // color.
            setIcon(param.iconId, param.style)
        } else {
            val dsBaseTypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.DesignSystem, defStyle, 0
            )

            val a = context.obtainStyledAttributes(
                attrs, R.styleable.IconTextButton, defStyle, 0
            )

            // A null title string becomes an empty label.
            if (dsBaseTypedArray.hasValue(R.styleable.DesignSystem_title)) {
                setLabel(dsBaseTypedArray.getString(R.styleable.DesignSystem_title) ?: "")
            }

            if (a.hasValue(R.styleable.IconTextButton_iconTextButtonStyle)) {
                _style = getStyle(
                    a.getInt(
                        R.styleable.IconTextButton_iconTextButtonStyle,
                        Style.ITB_DEFAULT.ordinal
                    )
                )
            }

            if (a.hasValue(R.styleable.IconTextButton_iconTextButtonDrawable)) {
                // A missing resource yields -1, which setIcon treats as no icon.
                setIcon(a.getResourceId(R.styleable.IconTextButton_iconTextButtonDrawable, -1))
            }

            if (a.hasValue(R.styleable.IconTextButton_iconTextButtonIconColor)) {
                // This is an index into the IconButton.getIconColor palette. The -1 default is out
                // of range and yields white.
                iconColor = getIconColor(
                    a.getInt(
                        R.styleable.IconTextButton_iconTextButtonIconColor,
                        -1
                    )
                )
            }

            // The label color uses the same palette indexes as the icon, so 0 gives white text.
            if (a.hasValue(R.styleable.IconTextButton_iconTextButtonLabelColor)) {
                setLabelColor(
                    getIconColor(
                        a.getInt(
                            R.styleable.IconTextButton_iconTextButtonLabelColor,
                            -1
                        )
                    )
                )
            }

            // Applied once after all attributes are read, so the chosen style and icon color reach
            // the icon together.
            setIconStyle(_style, iconColor)
            dsBaseTypedArray.recycle()
            a.recycle()
        }
    }

    private fun setIcon(iconResId: Int, style: Style? = null) {
        if (iconResId != -1) {
            findViewById<IconButton>(R.id.icon_text_button_image)
                .setImageResource(iconResId)
        }
        style?.let { setIconStyle(it) }
    }

    private fun setLabel(text: String) {
        findViewById<AppCompatTextView>(R.id.icon_text_button_title)
            .text = text
    }

    private fun setLabelColor(@ColorInt color: Int) {
        findViewById<AppCompatTextView>(R.id.icon_text_button_title)
            .setTextColor(color)
    }

    /**
     * Out-of-range indexes, negatives included, fall back to ITB_DEFAULT; for example, 2 gives
     * ITB_DISABLED and 7 gives ITB_DEFAULT.
     */
    fun getStyle(styleIndex: Int): Style {
        return when (styleIndex) {
            0 -> Style.ITB_DEFAULT
            1 -> Style.ITB_PRIMARY
            2 -> Style.ITB_DISABLED
            else -> Style.ITB_DEFAULT
        }
    }

    private fun getIconColor(colorIndex: Int) =
        findViewById<IconButton>(R.id.icon_text_button_image).getIconColor(colorIndex)

    /**
     * Sets the background first and then the tint on the inner icon. The icon's own enabled flag
     * is left unchanged, so ITB_DISABLED changes only its look.
     */
    fun setIconStyle(value: Style, iconColor: Int? = null) {
        findViewById<IconButton>(R.id.icon_text_button_image)
            .setBackgroundStyle(value.toIconButtonStyle())
        findViewById<IconButton>(R.id.icon_text_button_image)
            .setIconStyle(value.toIconButtonStyle(), iconColor)
    }

    /**
     * The listener goes on the icon child only; this call sets none on the label or on this
     * layout.
     */
    fun setSafeOnClickListenerOnView(onSafeClick: (View) -> Unit) {
        findViewById<IconButton>(R.id.icon_text_button_image)
            .setSafeOnClickListener(onSafeClick)
    }
}
