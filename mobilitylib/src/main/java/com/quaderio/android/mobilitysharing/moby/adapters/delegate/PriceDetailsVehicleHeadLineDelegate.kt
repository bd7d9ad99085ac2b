/*
 * Renders the vehicle headline row of the price details list: a picture, the vehicle name and a
 * stations line. isForViewType claims VehicleHeadline items, and onCreateViewHolder inflates the
 * headline layout. onBindViewHolder casts the item and holder, then calls HeadLineViewHolder.bind,
 * which fills the three views.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class PriceDetailsVehicleHeadLineDelegate : AdapterDelegate<List<PriceDetailsItem>>() {


    class HeadLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three views are looked up again on every bind rather than cached in the holder. Each
         * field is written on every call, so a recycled row never keeps old text or images.
         */
        fun bind(item: PriceDetailsItem.VehicleHeadline){
            val image = itemView.findViewById<AppCompatImageView>(R.id.vehicle_img)
            val name = itemView.findViewById<AppCompatTextView>(R.id.vehicle_name)
            val stationsName = itemView.findViewById<AppCompatTextView>(R.id.staions_name)

            // imageId is treated as a drawable resource id and resolved against the item view's
            // context. An id with no matching drawable makes the resource lookup throw.
            image.setImageDrawable(ContextCompat.getDrawable(itemView.context,item.imageId))
            name.text = item.name
            stationsName.text = item.stations
        }
    }

    override fun isForViewType(items: List<PriceDetailsItem>, position: Int) = items[position] is PriceDetailsItem.VehicleHeadline

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.tripbooking_vehicle_headline_layout,
            parent,
            false
        )
        return HeadLineViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<PriceDetailsItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // This cast is valid only for positions routed here by isForViewType. A mismatched holder
        // would throw ClassCastException.
        val header = items[position] as PriceDetailsItem.VehicleHeadline
        with(holder as HeadLineViewHolder){
            bind(header)
        }
    }


}
