package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.IconLabel
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class ListItemSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.components_listitem_switch, this, true)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.DesignSystem, defStyleAttr, 0
        )
        // maxLines is applied only when the attribute is set; otherwise the layout's value stays.
        if (typedArray.hasValue(R.styleable.DesignSystem_maxLines)) {
            findViewById<IconLabel>(R.id.iconLabel).setMaxLines(
                typedArray.getInt(
                    R.styleable.DesignSystem_maxLines,
                    1
                )
            )
        }
        if (typedArray.hasValue(R.styleable.DesignSystem_title)) {
            setTitle(typedArray.getString(R.styleable.DesignSystem_title) ?: "")
        }
        // iconColorId is read only together with iconId. A missing colour arrives as -1.
        if (typedArray.hasValue(R.styleable.DesignSystem_iconId)) {
            setImage(
                typedArray.getResourceId(R.styleable.DesignSystem_iconId, -1),
                typedArray.getResourceId(R.styleable.DesignSystem_iconColorId, -1)
            )
        }
        typedArray.recycle()
    }


    interface SwitchCustomViewListener {
        fun onSwitchActivated(isActive: Boolean, viewId: Int)
        fun onTextClicked(viewId: Int)
        fun onInfoClicked(viewId: Int)
    }

    /**
     * Establece el título del elemento.
     *
     * @param title Título del elemento.
     */
    fun setTitle(title: String) {
        findViewById<IconLabel>(R.id.iconLabel).setLabel(title)
    }

    /**
     * Establece la imagen del elemento.
     *
     * @param drawableId ID del recurso de la imagen.
     * @param tintId ID del recurso de la tinción de la imagen.
     */
    fun setImage(drawableId: Int, tintId: Int) {
        findViewById<IconLabel>(R.id.iconLabel).setImage(drawableId, tintId)
    }
    /**
     * Establece el tamaño de la imagen del IconLabel.
     *
     * @param imageSize Tamaño de la imagen.
     */
    fun setIconLabelDim(imageSize: Float) {
        // The size is in pixels and truncated toward zero, so 24.7f gives 24. Changing the params
        // in place takes effect on the next layout pass.
        findViewById<IconLabel>(R.id.iconLabel).findViewById<AppCompatImageView>(R.id.icon).apply {
            layoutParams.height = imageSize.toInt()
            layoutParams.width = imageSize.toInt()
        }
    }

    /**
     * Establece el estado del interruptor.
     *
     * @param isChecked Estado del interruptor.
     */
    fun setSwitch(isChecked: Boolean) {
        findViewById<SwitchCompat>(R.id.switch_selector).isChecked = isChecked
    }

    /**
     * Devuelve el estado del interruptor.
     *
     * @return Estado del interruptor.
     */
    fun isChecked() = findViewById<SwitchCompat>(R.id.switch_selector).isChecked

    /**
     * Establece la tinción de la imagen.
     *
     * @param tintId ID del recurso del color de la tinción.
     */
    private fun setTintImage(tintId: Int) {
        // -1 is the "no tint" value used by the attribute reads. Any other id is resolved with
        // ContextCompat.getColor, so it must be a colour resource.
        if (tintId != -1) ImageViewCompat.setImageTintList(
            findViewById<AppCompatImageView>(R.id.switch_selector_information_icon),
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    tintId
                )
            )
        )
    }

    /**
     * Establece el listener para el elemento.
     *
     * @param listener Listener para el elemento.
     */
    fun setListener(listener: SwitchCustomViewListener) {
        // This also fires on programmatic changes, including setSwitch. Every callback reports
        // this view's id, so one listener can serve several rows. Calling this again replaces the
        // previous listeners.
        findViewById<SwitchCompat>(R.id.switch_selector).setOnCheckedChangeListener { _, _ ->
            listener.onSwitchActivated(
                findViewById<SwitchCompat>(R.id.switch_selector).isChecked, id
            )
        }
        findViewById<AppCompatImageView>(R.id.switch_selector_information_icon)
            .setSafeOnClickListener { listener.onInfoClicked(id) }
        findViewById<IconLabel>(R.id.iconLabel).setOnClickListener {
            listener.onTextClicked(id)
        }
    }
}
