/*
 * A two-sided row of label and icon pairs inflated from component_double_choice_compact. It reads
 * the shared DesignSystem attributes for two titles, two icons with optional tint colours, and one
 * text colour used by both labels. Every setter looks its child up by id and makes it visible, so
 * setting content is also how a side is shown. Each side's text and icon share one click listener.
 */
package com.quaderio.android.designsystem.components.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

class DoubleChoiceCompact @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        val inflater = LayoutInflater.from(context)
        // The children must be attached before the attribute handling below, because each setter
        // finds them by id.
        inflater.inflate(R.layout.component_double_choice_compact, this, true)

        // Attributes come from the shared DesignSystem styleable, not a styleable specific to this
        // view.
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.DesignSystem, defStyleAttr, 0
        )

        if (a.hasValue(R.styleable.DesignSystem_title)) {
            setLabelStart(
                a.getString(
                    R.styleable.DesignSystem_title,
                ) ?: ""
            )
        }

        if (a.hasValue(R.styleable.DesignSystem_titleTwo)) {
            setLabelEnd(
                a.getString(
                    R.styleable.DesignSystem_titleTwo,
                ) ?: ""
            )
        }

        // The tint colour is read even when absent, giving -1, which setImageStart treats as no
        // tint.
        if (a.hasValue(R.styleable.DesignSystem_iconId)) {
           setImageStart(
               a.getResourceId(
                   R.styleable.DesignSystem_iconId, -1
               ),
               a.getResourceId(
                   R.styleable.DesignSystem_iconColorId, -1
               )
           )
        }

        if (a.hasValue(R.styleable.DesignSystem_iconTwoId)) {
            setImageEnd(
                a.getResourceId(
                    R.styleable.DesignSystem_iconTwoId, -1
                ),
                a.getResourceId(
                    R.styleable.DesignSystem_iconTwoColorId, -1
                )
            )
        }

        // One colour resource is applied to both labels.
        if (a.hasValue(R.styleable.DesignSystem_textColor)) {
            setColor(
                a.getResourceId(
                    R.styleable.DesignSystem_textColor, -1
                )
            )
        }

        a.recycle()
    }

    /**
     * Setting a label also makes it visible, so a side shown with setLabelStart stays shown until
     * hidden explicitly.
     */
    fun setLabelStart(text: String) {
        findViewById<TextView>(R.id.textStart).text = text
        findViewById<TextView>(R.id.textStart).setVisible(Visibility.VISIBLE)
    }

    fun setColor(colorId : Int) {
        findViewById<TextView>(R.id.textStart).setTextColor(ContextCompat.getColor(context, colorId))
        findViewById<TextView>(R.id.textEnd).setTextColor(ContextCompat.getColor(context, colorId))
    }

    fun setLabelEnd(text: String) {
        findViewById<TextView>(R.id.textEnd).text = text
        findViewById<TextView>(R.id.textEnd).setVisible(Visibility.VISIBLE)
    }

    /**
     * A colorId of -1 skips tinting but leaves any earlier colour filter on the icon.
     */
    fun setImageStart(resId: Int, colorId : Int = -1) {
        findViewById<ImageView>(R.id.iconStart).setImageDrawable(ContextCompat.getDrawable(context, resId))
        findViewById<ImageView>(R.id.iconStart).setVisible(Visibility.VISIBLE)
        if(colorId != -1) {
            findViewById<ImageView>(R.id.iconStart).setColorFilter(ContextCompat.getColor(context, colorId))
        }
    }

    /**
     * Unlike setImageStart there is no default, so callers must pass -1 explicitly for an untinted
     * icon.
     */
    fun setImageEnd(resId: Int, colorId : Int) {
        findViewById<ImageView>(R.id.iconEnd).setImageDrawable(ContextCompat.getDrawable(context, resId))
        findViewById<ImageView>(R.id.iconEnd).setVisible(Visibility.VISIBLE)
        if(colorId != -1) {
            findViewById<ImageView>(R.id.iconEnd).setColorFilter(ContextCompat.getColor(context, colorId))
        }
    }

    /**
     * The same listener goes on both the text and the icon, so a tap on either triggers it.
     */
    fun setStartOnclickListener(click: OnClickListener) {
        findViewById<TextView>(R.id.textStart).setOnClickListener(click)
        findViewById<ImageView>(R.id.iconStart).setOnClickListener(click)
    }

    fun setEndOnclickListener(click: OnClickListener) {
        findViewById<TextView>(R.id.textEnd).setOnClickListener(click)
        findViewById<ImageView>(R.id.iconEnd).setOnClickListener(click)
    }

    /**
     * INVISIBLE keeps the end side's space. A later setLabelEnd or setImageEnd makes that element
     * visible again.
     */
    fun hideEnd() {
        findViewById<TextView>(R.id.textEnd).setVisible(com.quaderio.android.designsystem.utils.Visibility.INVISIBLE)
        findViewById<ImageView>(R.id.iconEnd).setVisible(com.quaderio.android.designsystem.utils.Visibility.INVISIBLE)
    }
}
