/*
 * A LinearLayout that inflates a row of two labels, doubleLabel1 and doubleLabel2, split by a
 * guideline, and passes text, style, icon and click settings on to them. setTexts calls every text
 * and style setter in a single pass. setTitleTwo makes label two visible and moves the guideline.
 * Clicks on either label go to one stored listener.
 */
package com.quaderio.android.designsystem.components.listitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.Visibility
import com.quaderio.android.designsystem.utils.setSafeOnClickListener
import com.quaderio.android.designsystem.utils.setVisible
import kotlinx.android.synthetic.main.components_listitembutton_listitembuttoncolumn.view.*

class ListItemButtonColumn
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Stays null until setListener runs. The click lambdas read it at click time instead of
    // capturing the listener.
    private var localListener: ListItemButtonColumnListener? = null

    interface ListItemButtonColumnListener {
        fun onDoubleLabelOneClicked(id: Int)
        fun onDoubleLabelTwoClicked(id: Int)
    }

    init {
        // attachToRoot is true, so the children become direct children of this view, where the
        // synthetic doubleLabel1, doubleLabel2 and guideline lookups find them.
        LayoutInflater.from(context).inflate(R.layout.components_listitembutton_listitembuttoncolumn, this, true)
    }

    fun setTexts(titleOne: String, subTitleOne: String, titleTwo: String, subTitleTwo: String, titleStyle: Int, subTitleStyle: Int) {
        // The guideline starts at 1 from the layout, and setTitleTwo moves it to 0.5.
        setTitleOne(titleOne)
        setsubTitleOne(subTitleOne)
        // This always runs, so after setTexts label two is visible even when titleTwo is "".
        setTitleTwo(titleTwo)
        setSubTitleTwo(subTitleTwo)
        setTitlesStyle(titleStyle)
        setSubTitleStyle(subTitleStyle)
    }

    fun setIconImage(iconId: Int, iconColorId: Int) {
        // Only label one takes an icon, and no setter here shows one on label two.
        doubleLabel1.setImage(iconId, iconColorId)
    }

    fun setTitleOne(titleOne: String) {
        doubleLabel1.setTitle(titleOne)
    }

    fun setTitleTwo(titleTwo: String) {
        doubleLabel2.setTitle(titleTwo)
        doubleLabel2.setVisible(Visibility.VISIBLE)
        guideline.setGuidelinePercent(0.5F)
    }

    fun setsubTitleOne(subTitleOne: String) {
        doubleLabel1.setSubTitle(subTitleOne)
    }

    fun setSubTitleTwo(subTitleTwo: String) {
        doubleLabel2.setSubTitle(subTitleTwo)
    }

    // The same style goes to both labels, so they cannot be styled apart here.
    fun setTitlesStyle(style: Int) {
        doubleLabel1.setStyleTitle(style)
        doubleLabel2.setStyleTitle(style)
    }

    fun setSubTitleStyle(style: Int) {
        doubleLabel1.setStylesSubTitle(style)
        doubleLabel2.setStylesSubTitle(style)
    }

    // This replaces any earlier listener. Both click lambdas read localListener when clicked, so a
    // later call takes effect for both labels.
    fun setListener(listener: ListItemButtonColumnListener) {
        localListener = listener
        doubleLabel1.setSafeOnClickListener {
            // The id passed is this column's id, not the label's, so both callbacks get the same
            // value and differ only by method.
            localListener?.onDoubleLabelOneClicked(id)
        }
        doubleLabel2.setSafeOnClickListener {
            localListener?.onDoubleLabelTwoClicked(id)
        }
    }
}
