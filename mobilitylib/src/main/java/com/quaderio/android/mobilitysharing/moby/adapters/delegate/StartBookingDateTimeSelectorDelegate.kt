/*
 * Renders DateTimeSelector items of the list as a full-width ChooseDateTimeCustomViewNewDatePicker
 * that is built in code rather than inflated, and reports each picked date to the host as a
 * DateSelectedAction. The delegate claims positions by type check and creates the holder. On each
 * bind, the holder attaches a listener, hands over the FragmentManager, and then pushes the item's
 * date, return flag, picker flag and minimum date into the view.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingClickAction
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.StartBookingUserSelectionItem
import com.quaderio.android.mobilitysharing.moby.customviews.ChooseDateTimeCustomViewNewDatePicker
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import java.util.Date

class StartBookingDateTimeSelectorDelegate(
    private val fragmentManager: FragmentManager,
    private val startBookingClickAction: (StartBookingClickAction) -> Unit
) :
    AdapterDelegate<List<StartBookingUserSelectionItem>>() {
    override fun isForViewType(items: List<StartBookingUserSelectionItem>, position: Int): Boolean {
        return items[position] is StartBookingUserSelectionItem.DateTimeSelector
    }

    override fun onBindViewHolder(
        items: List<StartBookingUserSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {

        // Both casts depend on the adapter pairing: isForViewType matched this position, and
        // onCreateViewHolder is the only source of ChooseDateViewHolder.
        val item = items[position] as StartBookingUserSelectionItem.DateTimeSelector
        (holder as ChooseDateViewHolder).bind(item, fragmentManager, startBookingClickAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val chooseDateTimeCustomView =
            ChooseDateTimeCustomViewNewDatePicker(parent.context, null, 0)
        // The view is constructed without a parent, so it gets explicit params: full width, height
        // wrapped to its content.
        chooseDateTimeCustomView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return ChooseDateViewHolder(chooseDateTimeCustomView)

    }

    class ChooseDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast holds because onCreateViewHolder passes the picker itself as itemView.
         */
        private val datePicker = itemView as ChooseDateTimeCustomViewNewDatePicker

        fun bind(
            item: StartBookingUserSelectionItem.DateTimeSelector,
            fragmentManager: FragmentManager,
            startBookingClickAction: (StartBookingClickAction) -> Unit
        ) {

            // The listener is replaced on every bind, so a recycled view reports to the callback
            // of its latest bind. isReturn comes from the picker's callback, not from the item.
            datePicker.setListener(object :
                ChooseDateTimeCustomViewNewDatePicker.OnDateTimeSelectedListener {
                override fun onDateSelected(date: Date, isReturn: Boolean) {
                    val action =
                        StartBookingClickAction.DateSelectedAction(date, isReturn)
                    startBookingClickAction(action)
                }
            })

            datePicker.setFragmentManager(fragmentManager)

            // The listener and FragmentManager are set first, so whatever setDate does with
            // showPicker runs with both already in place.
            datePicker.setDate(item.date, item.isReturn, item.showPicker, item.minimumDate)
        }
    }
}
