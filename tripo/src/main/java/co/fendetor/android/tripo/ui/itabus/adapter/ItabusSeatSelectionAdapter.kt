/*
 * Shows ItabusSeatSelectionItem lists through an async differ, with one registered delegate that
 * binds each row and forwards its actions to the supplied callback.
 */
package co.fendetor.android.tripo.ui.itabus.adapter

import androidx.recyclerview.widget.DiffUtil

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

internal class ItabusSeatSelectionAdapter(
    items: List<ItabusSeatSelectionItem>,
    onCLick: (ItabusSeatSelectionAction) -> Unit,
) : AsyncListDifferDelegationAdapter<ItabusSeatSelectionItem>(DIFF_VOYAGE_SOLUTION_CALLBACK) {

    companion object {
        private val DIFF_VOYAGE_SOLUTION_CALLBACK = object : DiffUtil.ItemCallback<ItabusSeatSelectionItem>() {
            // SeatSelection is a data class, so its hashCode combines all four properties, and a
            // change to any of them usually counts as a new item.
            override fun areItemsTheSame(
                oldItem: ItabusSeatSelectionItem,
                newItem: ItabusSeatSelectionItem,
            ): Boolean = oldItem.hashCode() == newItem.hashCode()

            // Two items have the same content when their toString outputs match.
            override fun areContentsTheSame(
                oldItem: ItabusSeatSelectionItem,
                newItem: ItabusSeatSelectionItem,
            ): Boolean = oldItem.toString() == newItem.toString()
        }
    }

    init {
        delegatesManager.addDelegate(ItabusSeatSelectionDelegate(onCLick))
        setItems(items)
    }
}
