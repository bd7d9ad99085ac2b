/*
 * Lays out up to three title and subtitle label pairs in one row inflated from
 * components_listitem_column. Title and subtitle styles are shared: each style setter applies the
 * same id to all three pairs, both from XML in init and when it is called later. Text is set for
 * each pair on its own, and setting the second or third pair also makes that pair visible.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setVisible
import kotlinx.android.synthetic.main.components_listitem_column.view.*

class ListItemColumn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.components_listitem_column, this, true)
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.DesignSystem, defStyleAttr, 0
        )
        if (array.hasValue(R.styleable.DesignSystem_style)) {
            setStyleTitle(array.getResourceId(R.styleable.DesignSystem_style, -1))
        }
        if (array.hasValue(R.styleable.DesignSystem_styleTwo)) {
            setStylesSubTitle(array.getResourceId(R.styleable.DesignSystem_styleTwo, -1))
        }
        array.recycle()
    }

    // Applied to all three labels even while some are hidden, so a pair shown later already has
    // the style.
    fun setStyleTitle(styleId: Int) {
        doubleLabelOne.setStyleTitle(styleId)
        doubleLabelTwo.setStyleTitle(styleId)
        doubleLabelThree.setStyleTitle(styleId)
    }

    fun setStylesSubTitle(styleId: Int) {
        doubleLabelOne.setStylesSubTitle(styleId)
        doubleLabelTwo.setStylesSubTitle(styleId)
        doubleLabelThree.setStylesSubTitle(styleId)

    }

    // Unlike the other two pairs, this one is not made visible here and keeps the visibility it
    // had from the layout.
    fun setLabelsOne(title: String, subTitle: String) {
        doubleLabelOne.setTitle(title)
        doubleLabelOne.setSubTitle(subTitle)
    }

    fun setLabelsTwo(title: String, subTitle: String) {
        doubleLabelTwo.setTitle(title)
        doubleLabelTwo.setSubTitle(subTitle)
        doubleLabelTwo.setVisible(Visibility.VISIBLE)
    }

    fun setLabelsThree(title: String, subTitle: String) {
        doubleLabelThree.setTitle(title)
        doubleLabelThree.setSubTitle(subTitle)
        doubleLabelThree.setVisible(Visibility.VISIBLE)
    }
}
