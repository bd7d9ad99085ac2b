/*
 * Builds a selectable card from a layout, filling a title and a subtitle from param and hiding
 * whichever of the two is null. A click on the inner checkable layout first notifies the listener
 * and then switches that layout to the selected background. The initial background follows
 * param.isChecked. Backgrounds are drawable resource ids taken from BACKGROUNDS, with index 0 for
 * selected and index 1 for unselected.
 */
package com.quaderio.android.designsystem.components.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.quaderio.android.designsystem.R
import com.quaderio.android.designsystem.utils.setSafeOnClickListener

class SelectionButton(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val BACKGROUNDS: IntArray =
        intArrayOf(R.drawable.ds_button_corner_primary_border, R.drawable.ds_button_corner_cloud_border),
    private val listener: OnCheckedChangeListener,
    private val param: CheckableParam
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.selection_button_layout, this, true)
        // The text colour is resolved from param.titleColorId only when a title exists, so a null
        // title leaves the colour unread.
        if (param.title != null) {
            this.findViewById<AppCompatTextView>(R.id.title).text = param.title
            this.findViewById<AppCompatTextView>(R.id.title).setTextColor(ContextCompat.getColor(context, param.titleColorId))
        } else findViewById<AppCompatTextView>(R.id.title).isVisible = false
        if (param.subtitle != null) {
            this.findViewById<AppCompatTextView>(R.id.subtitle).text = param.subtitle
            this.findViewById<AppCompatTextView>(R.id.subtitle).setTextColor(ContextCompat.getColor(context, param.subtitleColorId))
        } else findViewById<AppCompatTextView>(R.id.subtitle).isVisible = false

        val checkableLayout = findViewById<ConstraintLayout>(R.id.checkable_layout)
        // The listener runs before the background changes. The background is always set with true
        // here, so repeated clicks keep the selected look, and nothing in this class restores the
        // unselected one.
        checkableLayout.setSafeOnClickListener {
            listener.onCheckedChanged()
            setBackground(true)
        }
        // This sets the first background after inflation, so checkable_layout already exists when
        // it is looked up.
        setBackground(param.isChecked)
    }

    /**
     * This returns a drawable resource id, not a colour. For example, true gives BACKGROUNDS[0],
     * which with the default array is ds_button_corner_primary_border. BACKGROUNDS must hold at
     * least two entries for both branches to work.
     */
    private fun getBackgroundColor(isSelected: Boolean) =
        if (isSelected) BACKGROUNDS[0] else BACKGROUNDS[1] // 0 selected; 1 nope selected

    private fun setBackground(isSelected: Boolean) {
        findViewById<ConstraintLayout>(R.id.checkable_layout).background =
            ContextCompat.getDrawable(context, getBackgroundColor(isSelected))
    }

    /**
     * An event listener to know when is pressed
     * */
    interface OnCheckedChangeListener {
        fun onCheckedChanged()
    }
}
