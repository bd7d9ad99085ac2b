/*
 * Renders a TicketDetailItem.PaxItem as a passenger row in a RecyclerView built from adapter
 * delegates. isForViewType claims the positions that hold a PaxItem, and onCreateViewHolder
 * inflates the passenger list item layout into a PaxItemViewHolder. onBindViewHolder casts both
 * the holder and the item before handing the item to bind, which fills the name, role text and
 * icon from the item's PaxType and then tints the icon. The casts hold only because the delegate
 * manager calls onBindViewHolder for positions this delegate accepted.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PaxType
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TicketDetailItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class TicketDetailPaxItemDelegate : AdapterDelegate<List<TicketDetailItem>>() {

    /**
     * Only PaxItem entries match; for any other subtype this returns false and the position is
     * left to another delegate.
     */
    override fun isForViewType(items: List<TicketDetailItem>, position: Int): Boolean {
        return items[position] is TicketDetailItem.PaxItem
    }


    class PaxItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looks up each view on every call and sets all of them, because a recycled holder still
         * shows the previous row's values until they are overwritten.
         */
        fun bind(item: TicketDetailItem.PaxItem) = with(itemView) {

            val mobyIndicator: AppCompatImageView = findViewById(R.id.item_passenger_indicator)
            // Hidden on every bind, so this row never shows the indicator that the inflated layout
            // contains.
            mobyIndicator.visibility = View.GONE

            val name: AppCompatTextView = findViewById(R.id.item_passenger_name)
            name.text = item.name

            val image: AppCompatImageView = findViewById(R.id.item_passenger_image)
            val role: AppCompatTextView = findViewById(R.id.item_passenger_role)

            // Each branch sets both the role text and the icon: NewBorn uses ic_stroller, Vehicle
            // uses ic_vehicles, and every other branch uses ic_passenger. Any new branch must also
            // set both, or a recycled row keeps the previous passenger's role or icon.
            when (item.type) {
                is PaxType.Owner -> {
                    role.text = resources.getString(R.string.moby_owner)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_passenger
                        )
                    )
                }
                is PaxType.Adult -> {
                    role.text = resources.getString(R.string.moby_adult)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_passenger
                        )
                    )
                }
                is PaxType.Child -> {
                    role.text = resources.getString(R.string.moby_child)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_passenger
                        )
                    )
                }
                is PaxType.Infant -> {
                    role.text = resources.getString(R.string.moby_infant)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_passenger
                        )
                    )
                }
                is PaxType.NewBorn -> {
                    role.text = resources.getString(R.string.moby_newborn)
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stroller))
                }
                is PaxType.ResidentAdult -> {
                    role.text = resources.getString(R.string.moby_adult_resident)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_passenger
                        )
                    )
                }
                is PaxType.ChildResident -> {
                    role.text = resources.getString(R.string.moby_child_resident)
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_passenger))
                }
                is PaxType.Pet -> {
                    role.text = resources.getString(R.string.moby_pets)
                    image.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_passenger
                        )
                    )
                }
                is PaxType.Vehicle -> {
                    role.text = resources.getString(R.string.moby_vehicle)
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vehicles))
                }
                is PaxType.Other -> {
                    role.text = resources.getString(R.string.moby_other)
                    image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_passenger))
                }
            }

            // Applied after the when, so every type gets the same tint whatever drawable was
            // chosen. The color resource id comes from getColorIdFromAttr for R.attr.dsColorUma,
            // and ContextCompat.getColor then turns it into a color int.
            image.setColorFilter(ContextCompat.getColor(context,
                context.getColorIdFromAttr(R.attr.dsColorUma)))

        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself; passing the parent
     * keeps the layout root's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        PaxItemViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.tripbooking_moby_passenger_data_list_item,parent,false))

    /**
     * The casts succeed only for positions this delegate accepted in isForViewType. Payloads are
     * not read, so every bind rewrites the whole row.
     */
    override fun onBindViewHolder(
        items: List<TicketDetailItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
         (holder as PaxItemViewHolder).bind(items[position] as TicketDetailItem.PaxItem)
    }
}
