/*
 * A fixed-size square image button whose background drawable and icon tint follow a ButtonStyle
 * and the enabled state. Construction reads the compact flag, the style and an optional palette
 * index for the icon color from XML, then applies the background and the tint in that order. The
 * style and the resolved icon color are kept so that setEnabled can restore them when the button
 * is enabled again. While disabled, both the background and the tint switch to the disabled look.
 */
package com.quaderio.android.designsystem.molecules

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.components.controls.ButtonStyle
import com.quaderio.android.designsystem.utils.exhaustive
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr

@Suppress("unused")
class IconButton(context: Context, attrs: AttributeSet) : AppCompatImageButton(context, attrs) {

    /**
     * Chooses between the compact and the regular dimension in onMeasure.
     */
    private var isCompact: Boolean = false

    private var _style: ButtonStyle = ButtonStyle.DEFAULT
    /**
     * Setting this swaps only the background; the icon keeps its tint until setIconStyle is
     * called.
     */
    var style: ButtonStyle
        get() = _style
        set(value) {
            _style = value
            setBackgroundResource(getBackgroundStyle(value))
        }

    /**
     * Holds a resolved color int from the palette, not an index; null lets the style decide the
     * tint.
     */
    private var iconColor: Int? = null

    init {
        init(attrs, 0)
    }

    private fun init(attrs: AttributeSet, defStyle: Int) {
        // View elevation is given in pixels, so this is 12 px at every screen density.
        ViewCompat.setElevation(this, 12F)
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.IconButton, defStyle, 0
        )

        if (a.hasValue(R.styleable.IconButton_isCompact)) {
            isCompact = a.getBoolean(R.styleable.IconButton_isCompact, false)
        }

        if (a.hasValue(R.styleable.IconButton_iconButtonStyle)) {
            _style = ButtonStyle.getStyle(
                a.getInt(
                    R.styleable.IconButton_iconButtonStyle,
                    ButtonStyle.DEFAULT.ordinal
                )
            )
        }
        // Runs after the style attribute is read, so the stored style, or DEFAULT, picks the
        // drawable.
        setBackgroundResource(getBackgroundStyle(_style))

        if (a.hasValue(R.styleable.IconButton_iconButtonIconColor)) {
            iconColor = getIconColor(
                a.getInt(
                    R.styleable.IconButton_iconButtonIconColor,
                    context.getColorFromAttr(R.attr.dsColorPrimary)
                )
            )
        }
        setIconStyle(_style, iconColor)
        // Returns the typed array to the pool; no attribute reads may follow.
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both measure specs are replaced with EXACTLY specs, so whatever size the parent offers,
        // the button is measured as a square of this size.
        val size = if (isCompact) {
            resources.getDimensionPixelSize(R.dimen.icon_button_compact_size)
        } else {
            resources.getDimensionPixelSize(R.dimen.icon_button_size)
        }
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Maps a palette index to a color int: 0 is white, 1 to 5 read theme attributes, and any other
     * value, such as -1, falls back to white; for example, 3 yields the theme's dsColorBrand.
     */
    fun getIconColor(colorIndex: Int) =
        when (colorIndex) {
            0 -> Color.WHITE
            1 -> context.getColorFromAttr(R.attr.dsColorPrimary)
            2 -> context.getColorFromAttr(R.attr.dsColorUma)
            3 -> context.getColorFromAttr(R.attr.dsColorBrand)
            4 -> context.getColorFromAttr(R.attr.dsColorUlisse)
            5 -> context.getColorFromAttr(R.attr.dsColorError)
            else -> Color.WHITE
        }

    @DrawableRes
    fun getBackgroundStyle(value: ButtonStyle) = when {
        // A disabled view gets the disabled drawable whatever style is passed.
        !this.isEnabled -> R.drawable.ds_icon_button_disabled
        else -> when (value) {
            // ERROR has no drawable of its own and shares the default one.
            ButtonStyle.DEFAULT, ButtonStyle.ERROR -> R.drawable.ds_icon_button_default_enabling
            ButtonStyle.PRIMARY -> R.drawable.ds_icon_button_primary_enabling
            ButtonStyle.BRAND -> R.drawable.ds_icon_button_brand_enabling
            ButtonStyle.SECONDARY -> R.drawable.ds_icon_button_secondary
            ButtonStyle.DISABLED -> R.drawable.ds_icon_button_disabled
        }
    }

    /**
     * A non-null colorInt, Color.WHITE included, is applied as the tint; null uses
     * the style's color. While disabled, the tint is dsColorUlisse regardless of both arguments.
     */
    fun setIconStyle(value: ButtonStyle, @ColorInt colorInt: Int? = null) {
        run {
            val int = when (value) {
                ButtonStyle.DEFAULT, ButtonStyle.SECONDARY ->
                    ContextCompat.getColor(
                        context, context.getColorIdFromAttr(R.attr.dsColorPrimary)
                    )
                ButtonStyle.ERROR ->
                    ContextCompat.getColor(
                        context, context.getColorIdFromAttr(R.attr.dsColorError)
                    )
                ButtonStyle.PRIMARY,
                ButtonStyle.BRAND,
                ButtonStyle.DISABLED ->
                    ContextCompat.getColor(
                        context, context.getColorIdFromAttr(R.attr.dsColorUlisse)
                    )
            }.exhaustive
            if (!isEnabled) {
                drawable?.setTint(
                    ContextCompat.getColor(
                        context,
                        context.getColorIdFromAttr(R.attr.dsColorUlisse)
                    )
                )
            } else {
                drawable?.setTint(colorInt ?: int)
            }
        }
    }

    fun setBackgroundStyle(value: ButtonStyle) {
        setBackgroundResource(getBackgroundStyle(value))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Reads isEnabled after super so the flag is already updated.
        if (!isEnabled) {
            setBackgroundResource(R.drawable.ds_icon_button_disabled)
            // No color is passed here, and the disabled branch of setIconStyle ignores it anyway;
            // the stored style and iconColor are kept for re-enabling.
            setIconStyle(ButtonStyle.DISABLED)
        } else {
            setBackgroundResource(getBackgroundStyle(_style))
            setIconStyle(_style, iconColor)
        }
    }
}
