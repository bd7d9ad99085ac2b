/*
 * Renders each PaxDetailSeatItem of the ticket recap list as a ListItemColumn showing three value
 * and label pairs, chosen by the item's provider. isForViewType routes only those items here,
 * onCreateViewHolder inflates the row, and onBindViewHolder casts the item and hands it to bind.
 * bind builds a PaxDetailSeatContainer of strings inside a with block on the row, returns it
 * paired with the looked-up ListItemColumn, and then writes the three pairs. Missing values are
 * shown as the no-value string.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.PaxDetailSeatContainer
import co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass.TrenitaliaTicketDetailItem

import com.quaderio.android.designsystem.components.listitem.ListItemColumn
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import kotlinx.android.extensions.LayoutContainer

class TicketRecapListItemThreeLabelDelegate : AdapterDelegate<List<TrenitaliaTicketDetailItem>>() {
    /**
     * This check is what lets onBindViewHolder cast the item and the holder without a fallback.
     */
    override fun isForViewType(items: List<TrenitaliaTicketDetailItem>, position: Int): Boolean {
        return items[position] is TrenitaliaTicketDetailItem.PaxDetailSeatItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(
                R.layout.tripo_trenitalia_list_item_three_double_label_delegate_layout,
                parent,
                false)
        return PaxDetailSeatItemViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<TrenitaliaTicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // The cast relies on isForViewType having matched this position.
        val data = items[position] as TrenitaliaTicketDetailItem.PaxDetailSeatItem
        (holder as PaxDetailSeatItemViewHolder).bind(data)
    }

    class PaxDetailSeatItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(item: TrenitaliaTicketDetailItem.PaxDetailSeatItem) {
            val container =
                with(containerView) {
                    // The view is found by id here rather than through a synthetic property, and
                    // it is returned together with the container so that both leave the with
                    // block.
                    val listItem = findViewById<ListItemColumn>(R.id.listItem)
                    val seatContainer =
                        when (item.provider) {
                            TripoProvider.Itabus -> {
                                // Only the LUGGAGE entry of the add-on map is read. If it holds
                                // two ADD_LUGGAGE add-ons and one SP_BAG, the counts shown are 2
                                // and 1. If the entry exists but has no match, the count is 0. If
                                // there is no map or no entry, the no-value string is shown
                                // instead.
                                val addOns = item.detail.addOnMap?.get("LUGGAGE")
                                val secondLuggageAddOns = addOns?.filter { it.id == "ADD_LUGGAGE" }
                                val specialLuggageAddOns = addOns?.filter { it.id == "SP_BAG" }
                                PaxDetailSeatContainer(
                                    firstInfo = item.detail.seat ?: context.getString(R.string.tripo_default_no_value),
                                    firstInfoLabel = context.getString(R.string.tripo_seat_label),
                                    secondInfo = secondLuggageAddOns?.size?.toString()
                                        ?: context.getString(R.string.tripo_default_no_value),
                                    secondInfoLabel = context.getString(R.string.tripo_second_luggage_label),
                                    thirdInfo =
                                    specialLuggageAddOns?.size?.toString()
                                        ?: context.getString(R.string.tripo_default_no_value),
                                    thirdInfoLabel = context.getString(R.string.tripo_special_luggage_label))
                            }
                            // Each missing Trenitalia field falls back on its own, so, for
                            // example, a known seat can be shown next to a placeholder wagon.
                            TripoProvider.Trenitalia ->
                                PaxDetailSeatContainer(
                                    firstInfo = item.detail.wagon ?: context.getString(R.string.tripo_default_no_value),
                                    firstInfoLabel = context.getString(R.string.tripo_wagon_label),
                                    secondInfo = item.detail.seat ?: context.getString(R.string.tripo_default_no_value),
                                    secondInfoLabel = context.getString(R.string.tripo_seat_label),
                                    thirdInfo = item.detail.cpCode ?: context.getString(R.string.tripo_default_no_value),
                                    thirdInfoLabel = context.getString(R.string.tripo_cp_label))
                            else ->
                                PaxDetailSeatContainer(
                                    firstInfo = context.getString(R.string.tripo_default_no_value),
                                    firstInfoLabel = context.getString(R.string.tripo_default_no_value),
                                    secondInfo = context.getString(R.string.tripo_default_no_value),
                                    secondInfoLabel = context.getString(R.string.tripo_default_no_value),
                                    thirdInfo = context.getString(R.string.tripo_default_no_value),
                                    thirdInfoLabel = context.getString(R.string.tripo_default_no_value))
                        }
                    listItem to seatContainer
                }
            // All three pairs are written on every bind, whatever branch ran, so each slot gets a
            // value from the current item.
            with(container.first) {
                setLabelsOne(container.second.firstInfo, container.second.firstInfoLabel)
                setLabelsTwo(container.second.secondInfo, container.second.secondInfoLabel)
                setLabelsThree(container.second.thirdInfo, container.second.thirdInfoLabel)
            }
        }
    }
}
