package com.quaderio.android.designsystem.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.molecules.content.DoubleLabel
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible

/**
 * Component that contains three [DoubleLabel]s.
 */
class ColumnLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {

    /**
     * The layout must be inflated before anything else here, because every setter below finds its
     * DoubleLabels by id in the inflated children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.component_column_layout, this, true)
        // Both style attributes are applied to all three labels, but the title and subTitle
        // attributes are applied only to the first label.
        val array = context.obtainStyledAttributes(attrs, R.styleable.DesignSystem, defStyleAttr, 0)
        if (array.hasValue(R.styleable.DesignSystem_style)) {
            setStyleTitle(array.getResourceId(R.styleable.DesignSystem_style, -1))
        }
        if (array.hasValue(R.styleable.DesignSystem_styleTwo)) {
            setStylesSubTitle(array.getResourceId(R.styleable.DesignSystem_styleTwo, -1))
        }
        // An attribute that is present but resolves to a null string is skipped, so the label
        // keeps the text from its layout.
        if (array.hasValue(R.styleable.DesignSystem_title)) {
            array.getString(R.styleable.DesignSystem_title)?.also {
                findViewById<DoubleLabel>(R.id.doubleLabelOne)
                    .setTitle(it)
            }

        }
        if (array.hasValue(R.styleable.DesignSystem_subTitle)) {
            array.getString(R.styleable.DesignSystem_subTitle)?.also {
                findViewById<DoubleLabel>(R.id.doubleLabelOne)
                    .setSubTitle(it)
            }
        }
        // The TypedArray must be recycled once all attributes are read, and no attribute may be
        // read after this call.
        array.recycle()

    }

    /**
     * Sets the title style resource for all labels in the layout.
     * @param styleRes Resource id of the style to be applied.
     */
    fun setStyleTitle(styleRes: Int) {
        findViewById<DoubleLabel>(R.id.doubleLabelOne)
            .setStyleTitle(styleRes)
        findViewById<DoubleLabel>(R.id.doubleLabelTwo)
            .setStyleTitle(styleRes)
        findViewById<DoubleLabel>(R.id.doubleLabelThree)
            .setStyleTitle(styleRes)
    }

    /**
     * Sets the subtitle style resource for all three labels, which mirrors setStyleTitle.
     */
    fun setStylesSubTitle(styleRes: Int) {
        findViewById<DoubleLabel>(R.id.doubleLabelOne)
            .setStylesSubTitle(styleRes)
        findViewById<DoubleLabel>(R.id.doubleLabelTwo)
            .setStylesSubTitle(styleRes)
        findViewById<DoubleLabel>(R.id.doubleLabelThree)
            .setStylesSubTitle(styleRes)
    }

    /**
     * Sets label text for the first DoubleLabel inside the component and makes it visible.
     * @param title Title of the top label.
     * @param subTitle Subtitle of the lower label.
     */
    fun setLabelsOne(
        title: String,
        subTitle: String,
    ) {
        // Sets both texts and forces the first label visible, so an earlier hidden state is undone
        // on every call.
        findViewById<DoubleLabel>(R.id.doubleLabelOne)
            .setTitle(title)
        findViewById<DoubleLabel>(R.id.doubleLabelOne)
            .setSubTitle(subTitle)
        findViewById<DoubleLabel>(R.id.doubleLabelOne)
            .setVisible(Visibility.VISIBLE)
    }

    /**
     * Sets label text for the second DoubleLabel inside the component and makes it visible.
     * @param title Title of the top label.
     * @param subTitle Subtitle of the lower label.
     */
    fun setLabelsTwo(
        title: String,
        subTitle: String
    ) {
        // This is the same as setLabelsOne but for the second label. The third label receives only
        // styles from this class.
        findViewById<DoubleLabel>(R.id.doubleLabelTwo)
            .setTitle(title)
        findViewById<DoubleLabel>(R.id.doubleLabelTwo)
            .setSubTitle(subTitle)
        findViewById<DoubleLabel>(R.id.doubleLabelTwo)
            .setVisible(Visibility.VISIBLE)
    }
}
