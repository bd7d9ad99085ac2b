/*
 * Shows a PriceDetailsItem.Conditions entry of a price detail list as a conditions text row.
 * isForViewType claims Conditions positions and onCreateViewHolder inflates the conditions layout.
 * onBindViewHolder hides the title view and writes the conditions text with a leading marker.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class PriceDetailsConditionsDelegate : AdapterDelegate<List<PriceDetailsItem>>() {

    override fun isForViewType(items: List<PriceDetailsItem>, position: Int): Boolean {
        return items[position] is PriceDetailsItem.Conditions
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ConditionsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripbooking_moby_price_detail_conditions_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(
        items: List<PriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position] as PriceDetailsItem.Conditions
        val conditionHolder = holder as ConditionsViewHolder

        // The title view is hidden on every bind, so this row only ever shows the conditions text.
        conditionHolder.title.visibility = View.GONE

        // Prefixes an asterisk and a space, e.g. conditionsText "Min. 18 years" is shown as "*
        // Min. 18 years".
        conditionHolder.conditions.text = "* ${item.conditionsText}"

    }

    class ConditionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById<View>(R.id.conditions_title) as TextView
        var conditions: TextView = itemView.findViewById<View>(R.id.conditions_text) as TextView
    }
}
