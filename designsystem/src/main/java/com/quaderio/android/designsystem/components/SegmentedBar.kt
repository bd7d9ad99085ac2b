/*
 * A two-part bar whose start and end titles come from XML attributes or setters. The constructor
 * inflates the layout into this view first, then applies any title and text-appearance attributes
 * through the same public setters. Each setter finds its child text view by id on every call.
 * setListener sends clicks on the start and end titles to one listener, tagged with the positions
 * 0 and 1.
 */
package com.quaderio.android.designsystem.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

@Suppress("DEPRECATION")
class SegmentedBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    interface SegmentedBarListener {
        fun onTitleStartClicked(position: Int)
        fun onTitleEndClicked(position: Int)
    }

    init {
        // The layout must be inflated and attached before the attribute block runs, because the
        // setters it calls look up text_start and text_end among this view's children.
        LayoutInflater.from(context).inflate(
            R.layout.components_segmented_bar,
            this,
            true
        )

        context.obtainStyledAttributes(
            attrs, R.styleable.DesignSystem,
            defStyleAttr, 0
        ).apply {

            if (hasValue(R.styleable.DesignSystem_title)) {
                // getString can return null, for example when the attribute is not a string, so an
                // empty title is set instead.
                setTitleStart(getString(R.styleable.DesignSystem_title) ?: "")
            }

            if (hasValue(R.styleable.DesignSystem_titleTwo)) {
                setTitleEnd(getString(R.styleable.DesignSystem_titleTwo) ?: "")
            }

            if (hasValue(R.styleable.DesignSystem_style)) {
                // -1 is only the fallback that getResourceId returns when the attribute does not
                // hold a resource reference.
                setTitleStartStyle(getResourceId(R.styleable.DesignSystem_style, -1))
            }

            if (hasValue(R.styleable.DesignSystem_styleTwo)) {
                setTitleEndStyle(getResourceId(R.styleable.DesignSystem_styleTwo, -1))
            }
            // recycle hands the TypedArray back to the framework, so it must come after every
            // read.
            recycle()
        }
    }

    fun setTitleStart(title: String) {
        findViewById<AppCompatTextView>(R.id.text_start).text = title
    }

    fun setTitleEnd(title: String) {
        findViewById<AppCompatTextView>(R.id.text_end).text = title
    }

    fun setTitleStartStyle(styleId: Int) {
        TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.text_start), styleId)
    }

    fun setTitleEndStyle(styleId: Int) {
        TextViewCompat.setTextAppearance(findViewById<AppCompatTextView>(R.id.text_end), styleId)
    }

    /**
     * The positions are fixed: start always reports 0 and end always reports 1.
     */
    fun setListener(listener: SegmentedBarListener) {
        findViewById<AppCompatTextView>(R.id.text_start).setSafeOnClickListener {
            listener.onTitleStartClicked(0)
        }
        findViewById<AppCompatTextView>(R.id.text_end).setSafeOnClickListener {
            listener.onTitleEndClicked(1)
        }
    }
}
