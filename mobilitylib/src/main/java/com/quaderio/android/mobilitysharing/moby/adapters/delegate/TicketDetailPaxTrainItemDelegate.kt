/*
 * Binds a TicketDetailItem.PaxDetail to the train passenger detail layout. isForViewType selects
 * PaxDetail positions, and onCreateViewHolder inflates the layout into this file's own nested
 * PaxItemViewHolder. onBindViewHolder casts the holder and the item and calls bind, which copies
 * seven fields of item.detail into seven text views.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketDetailPaxTrainItemDelegate : AdapterDelegate<List<TicketDetailItem>>() {

    override fun isForViewType(items: List<TicketDetailItem>, position: Int): Boolean {
        return items[position] is TicketDetailItem.PaxDetail
    }


    /**
     * Nested in this delegate, so it is a different class from the PaxItemViewHolder in
     * TicketDetailPaxItemDelegate; the cast in onBindViewHolder refers to this one.
     */
    class PaxItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TicketDetailItem.PaxDetail) {

            val name: AppCompatTextView = itemView.findViewById(R.id.pax_name)
            val paxType: AppCompatTextView = itemView.findViewById(R.id.pax_type)
            val fidelityCard: AppCompatTextView = itemView.findViewById(R.id.pax_fidelity_number)
            val fidelityPoint: AppCompatTextView = itemView.findViewById(R.id.pax_fidelity_points)
            val coach: AppCompatTextView = itemView.findViewById(R.id.coach_number)
            val seat: AppCompatTextView = itemView.findViewById(R.id.place_number)
            val cpContainer: AppCompatTextView = itemView.findViewById(R.id.cp_number)

            // Each text is overwritten on every bind and no visibility is changed, so a recycled
            // row shows exactly what the current detail holds.
            name.text = item.detail.name
            paxType.text = item.detail.paxType
            fidelityCard.text = item.detail.fidelityNumber
            fidelityPoint.text = item.detail.fidelityPoints
            coach.text = item.detail.coachNumber
            seat.text = item.detail.placeNumber
            cpContainer.text = item.detail.cpNumber


        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        PaxItemViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.tripbooking_train_pax_detail_layout,parent,false))

    override fun onBindViewHolder(
        items: List<TicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
         (holder as PaxItemViewHolder).bind(items[position] as TicketDetailItem.PaxDetail)
    }
}
