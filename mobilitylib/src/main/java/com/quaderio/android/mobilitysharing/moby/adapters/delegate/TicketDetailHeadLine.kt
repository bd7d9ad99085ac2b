/*
 * Shows heading rows in a ticket detail list. It claims positions holding
 * TicketDetailItem.HeadLine and inflates tripbooking_headline_layout_two for each holder. On bind
 * it sets the label text and a background colour chosen by isTripHeadLine. Colours are resolved
 * from theme attributes at bind time.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketDetailHeadLine : AdapterDelegate<List<TicketDetailItem>>() {
    override fun isForViewType(items: List<TicketDetailItem>, position: Int): Boolean =
        items[position] is TicketDetailItem.HeadLine

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Passing the parent with attachToRoot false lets the XML layout params resolve, while
        // RecyclerView attaches the view itself.
        val view =
            inflater.inflate(R.layout.tripbooking_headline_layout_two, parent, false)

        return HeadLineViewHolder(view)
    }

    override fun onBindViewHolder(items: List<TicketDetailItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position] as TicketDetailItem.HeadLine
        (holder as HeadLineViewHolder).bind(item)
    }

    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TicketDetailItem.HeadLine) {
            // The views are looked up on every bind rather than cached in the holder.
            val textView = itemView.findViewById<View>(R.id.label) as TextView
            val constraintLayout = itemView.findViewById<View>(R.id.headline_layout) as LinearLayout
            textView.text = item.headlineText
            // Both branches set a colour, so a recycled holder never keeps the previous row's
            // background. A trip headline gets dsColorUkko and any other headline gets
            // dsColorUlisse.
            if(item.isTripHeadLine){
                constraintLayout.setBackgroundColor(itemView.context.getColorFromAttr(R.attr.dsColorUkko))
            }else{
                constraintLayout.setBackgroundColor(itemView.context.getColorFromAttr(R.attr.dsColorUlisse))
            }
        }

    }
}
