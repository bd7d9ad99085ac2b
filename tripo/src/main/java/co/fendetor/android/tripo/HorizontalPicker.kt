/*
 * Shows values as a row of tappable TextViews inside a horizontal scroller and keeps one index
 * selected. setValues rebuilds the row, and a tap goes through setSelectedItem, which marks the
 * view and tells the listener.
 */
package co.fendetor.android.tripo

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A horizontal row of values (the wagons of a train), one of them selected. Tapping a value
 * selects it and tells the listener.
 */
class HorizontalPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    interface OnItemSelected {
        fun onItemSelected(picker: HorizontalPicker?, textId: Int)
        fun onItemStartScrolling(picker: HorizontalPicker?)
    }

    /**
     * The scroller's only child, which holds every value view.
     */
    private val row = LinearLayout(context).also { addView(it) }
    private var values: Array<CharSequence> = emptyArray()
    private var listener: OnItemSelected? = null
    var selectedItem = 0
        private set

    fun setOnItemSelectedListener(l: OnItemSelected?) {
        listener = l
    }

    fun setValues(values: Array<CharSequence>) {
        this.values = values
        row.removeAllViews()
        values.forEachIndexed { i, v ->
            row.addView(TextView(context).apply {
                text = v
                gravity = Gravity.CENTER
                setPadding(32, 16, 32, 16)
                // Each view captures its own index, so a tap on the third value selects 2.
                setOnClickListener { setSelectedItem(i) }
            })
        }
        // A new list starts at index 0 without notifying the listener.
        selectedItem = 0
        highlight()
    }

    fun setSelectedItem(index: Int) {
        // An index outside the values, such as 3 with three values, is ignored. Selecting the
        // current index again still notifies the listener.
        if (index !in values.indices) return
        selectedItem = index
        highlight()
        listener?.onItemSelected(this, index)
    }

    /**
     * Null when no values are set.
     */
    fun getValueForSelectedItem(): CharSequence? = values.getOrNull(selectedItem)

    private fun highlight() {
        for (i in 0 until row.childCount) row.getChildAt(i).isSelected = i == selectedItem
    }
}
