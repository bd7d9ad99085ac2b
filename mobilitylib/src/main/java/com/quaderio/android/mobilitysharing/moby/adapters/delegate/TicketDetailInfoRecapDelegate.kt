/*
 * Renders recap rows in the ticket detail list and styles each one by its recapContainer.type.
 * BlueRecap and WhiteRecap rows show a title and value with their background and text colours
 * swapped between the two types, and neither is clickable. A PdfRecap row hides the value, shows
 * the pdf button and reports the item to the constructor callback when tapped. Every branch resets
 * visibility, click listener and colours, so a recycled holder carries nothing over from a recap
 * of another type.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.Recaptype
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * onClick receives the bound InfoRecap and is wired up only for PdfRecap rows.
 */
class TicketDetailInfoRecapDelegate(private val onClick: (TicketDetailItem.InfoRecap) -> Unit) :
    AdapterDelegate<List<TicketDetailItem>>() {
    override fun isForViewType(items: List<TicketDetailItem>, position: Int): Boolean =
        items[position] is TicketDetailItem.InfoRecap

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.tripbooking_moby_info_recap_layout, parent, false)

        return InfoRecapViewHolder(view)
    }

    override fun onBindViewHolder(items: List<TicketDetailItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // This cast relies on isForViewType having matched InfoRecap at this position.
        val infoRecap = (items[position] as TicketDetailItem.InfoRecap)
        (holder as InfoRecapViewHolder).bind(infoRecap, onClick)
    }

    class InfoRecapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TicketDetailItem.InfoRecap, onClick: (TicketDetailItem.InfoRecap) -> Unit) {
            val infoRecapLayout = itemView.findViewById<View>(R.id.info_recap_layout) as ConstraintLayout
            val label = itemView.findViewById<View>(R.id.label) as TextView
            val value = itemView.findViewById<View>(R.id.value) as TextView
            val pdfButton = itemView.findViewById<View>(R.id.pdfButton) as ImageView

            // All three branches write the same properties because the holder may last have shown
            // another type. For example, a holder reused from a PdfRecap row needs its value shown
            // again and its click handler removed.
            when (item.recapContainer.type) {
                is Recaptype.BlueRecap -> {
                    infoRecapLayout.setBackgroundColor(itemView.context.getColorFromAttr(R.attr.dsColorUma))
                    label.text = item.recapContainer.title
                    value.text = item.recapContainer.value
                    value.visibility = View.VISIBLE
                    pdfButton.visibility = View.GONE
                    // Clearing the listener drops any handler left over from an earlier PdfRecap
                    // bind on this holder.
                    infoRecapLayout.setOnClickListener(null)
                    label.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUlisse))
                    value.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUlisse))
                }
                is Recaptype.WhiteRecap -> {
                    // This is the blue variant inverted: a dsColorUlisse background with
                    // dsColorUma text.
                    infoRecapLayout.setBackgroundColor(itemView.context.getColorFromAttr(R.attr.dsColorUlisse))
                    label.text = item.recapContainer.title
                    value.text = item.recapContainer.value
                    value.visibility = View.VISIBLE
                    pdfButton.visibility = View.GONE
                    infoRecapLayout.setOnClickListener(null)
                    label.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUma))
                    value.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUma))
                }
                is Recaptype.PdfRecap -> {
                    infoRecapLayout.setBackgroundColor(itemView.context.getColorFromAttr(R.attr.dsColorUma))
                    label.text = item.recapContainer.title
                    // Only the visibility changes here; any text left from a previous bind stays
                    // in the hidden value view.
                    value.visibility = View.GONE
                    pdfButton.visibility = View.VISIBLE
                    // The tap target is the whole row layout, not only the pdf button, and the
                    // click passes the bound item to onClick.
                    infoRecapLayout.setOnClickListener { onClick(item) }
                    label.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUlisse))
                    value.setTextColor(itemView.context.getColorFromAttr(R.attr.dsColorUlisse))
                }
            }
        }
    }
}
