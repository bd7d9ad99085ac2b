/*
 * Binds a mixed list of passenger, vehicle, section-label and invoice items into one RecyclerView
 * row layout. The adapter passes each position to its ViewHolder. The holder looks up the row's
 * views once and, on each bind, switches on the item's data type. Label items show only the label
 * text; the other types show a role line, a name or placeholder, an icon and a completion
 * indicator. Taps are passed back through the listener with the item and its position, and the
 * withHolder flag decides whether row 0 is labelled as the owner.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.models.TBDataInvoiceUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemTypeUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataItemUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataLabelUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataPassengerUI
import com.quaderio.android.mobilitysharing.moby.models.TBDataVehicleUI
import com.quaderio.android.mobilitysharing.moby.models.TBPassengerAgeUI
import com.quaderio.android.model.utility.java.visible

/**
 * The list is indexed directly on each bind and the adapter keeps no copy of its own, so whoever
 * changes it must also notify the adapter. withHolder defaults to true.
 */
class DataPassengerAdapter(
    val list: List<TBDataItemUI>,
    val withHolder: Boolean = true,
    val listener: (TBDataItemUI, Int) -> Unit
) :
    RecyclerView.Adapter<DataPassengerAdapter.ViewHolder>() {

    /**
     * Every row inflates the same layout whatever the item type, since no view type is used. A
     * recycled row can therefore arrive with the other type's views showing, which is why each
     * bind branch sets the visibility of both the label and the data layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.tripbooking_moby_passenger_data_list_item, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position], position, listener)
    }

    /**
     * Declared inner so that bind can read the adapter's withHolder flag.
     */
    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private lateinit var itemName: TextView
        private lateinit var itemRoleLabel: TextView
        private lateinit var itemIcon: ImageView
        private lateinit var itemIndicator: ImageView
        private lateinit var itemLabelLayout: TextView
        private lateinit var itemDataLayout: ConstraintLayout

        /**
         * The views are looked up once per holder here rather than on every bind.
         */
        init {
            itemName = view.findViewById(R.id.item_passenger_name)
            itemRoleLabel = view.findViewById(R.id.item_passenger_role)
            itemIcon = view.findViewById(R.id.item_passenger_image)
            itemIndicator = view.findViewById(R.id.item_passenger_indicator)
            itemLabelLayout = view.findViewById(R.id.item_passenger_label_layout)
            itemDataLayout = view.findViewById(R.id.item_passenger_data_layout)
        }

        fun bind(dataItem: TBDataItemUI, position: Int, listener: (TBDataItemUI, Int) -> Unit) {

            // The click lambda captures this bind's item and position, and each rebind replaces
            // it, so a recycled row does not report its previous item.
            view.setOnClickListener {
                listener(dataItem, position)
            }

            // dataType picks both the branch and the subclass that the branch casts to.
            when (dataItem.dataType) {
                TBDataItemTypeUI.PASSENGER -> {
                    visible(itemLabelLayout, false)
                    visible(itemDataLayout, true)

                    // The cast assumes a PASSENGER item is a TBDataPassengerUI; any other class
                    // throws ClassCastException here.
                    val passenger = dataItem as TBDataPassengerUI

                    // With withHolder false, row 0 falls through to the passenger's own role like
                    // every other row.
                    itemRoleLabel.text = if (position == 0 && withHolder) {
                        // if it's the first position it's the holder
                        view.context.getString(R.string.moby_owner)
                    } else {
                        passenger.getRole(view.context)
                    }

                    // Newborns get stroller icons and everyone else gets passenger icons. res is
                    // used when the name is filled in, and errorRes, the city variant, is used
                    // when it is not.
                    val res =
                        if (passenger.age == TBPassengerAgeUI.NEWBORN) R.drawable.ic_stroller else R.drawable.ic_passenger
                    val errorRes =
                        if (passenger.age == TBPassengerAgeUI.NEWBORN) R.drawable.ic_stroller_city else R.drawable.ic_passenger_city

                    // Both name and surname must be non-null. If either is null the row shows the
                    // insert-data prompt instead; for example, a name with a null surname still
                    // counts as missing.
                    if (passenger.name != null && passenger.surname != null) {
                        itemName.text = view.context.getString(
                            R.string.moby_two_strings_simple,
                            passenger.name, passenger.surname
                        )
                        itemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                res
                            )
                        )
                    } else {
                        itemName.text = view.context.getString(R.string.moby_insert_data)
                        itemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                errorRes
                            )
                        )
                    }

                    // The check mark needs both the completeness test and the document-number test
                    // to pass; failing either one shows the plain indicator.
                    if (passenger.isComplete() && passenger.isDocumentNumberRequiredAndFilled()) {
                        itemIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ic_confirmation_check
                            )
                        )
                    } else {
                        itemIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ds_ic_indicator_b
                            )
                        )
                    }
                }

                TBDataItemTypeUI.VEHICLE -> {
                    visible(itemLabelLayout, false)
                    visible(itemDataLayout, true)

                    val vehicle = dataItem as TBDataVehicleUI

                    // Vehicles always use the fixed vehicle role label, with no holder handling.
                    itemRoleLabel.text = view.context.getString(R.string.moby_vehicle)

                    // isMoto picks scooter over car icons for both the filled and the empty state.
                    val res = if (vehicle.isMoto()) R.drawable.ic_scooter_city else R.drawable.ic_car_city
                    val errorRes = if (vehicle.isMoto()) R.drawable.ic_scooter else R.drawable.ic_car

                    // With a plate, the plain car or scooter icon (errorRes) is shown. Without
                    // one, the row shows the city variant (res) and the insert-plate prompt.
                    if (vehicle.plateNumber != null) {
                        itemName.text = vehicle.plateNumber
                        itemIcon.setImageDrawable(ContextCompat.getDrawable(view.context, errorRes))
                    } else {
                        itemName.text = view.context.getString(R.string.moby_insert_plate)
                        itemIcon.setImageDrawable(ContextCompat.getDrawable(view.context, res))
                    }

                    // Vehicles use only isComplete for the indicator, with no document-number
                    // check.
                    if (vehicle.isComplete()) {
                        itemIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ic_confirmation_check
                            )
                        )
                    } else {
                        itemIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ds_ic_indicator_b
                            )
                        )
                    }
                }

                // Label rows hide the whole data block, so the role, name, icon and indicator
                // views are left as they were.
                TBDataItemTypeUI.LABEL -> {
                    visible(itemLabelLayout, true)
                    visible(itemDataLayout, false)
                    val label = dataItem as TBDataLabelUI
                    itemLabelLayout.text = label.label
                }

                TBDataItemTypeUI.INVOICE -> {
                    visible(itemLabelLayout, false)
                    visible(itemDataLayout, true)
                    val invoice = dataItem as TBDataInvoiceUI

                    itemRoleLabel.text = view.context.getString(R.string.moby_invoicing)

                    // Invoices follow the same two-field rule as passengers: both firstName and
                    // lastName are needed to show the name and the plain invoice icon.
                    if (invoice.firstName != null && invoice.lastName != null) {
                        itemName.text = view.context.getString(
                            R.string.moby_two_strings_simple,
                            invoice.firstName, invoice.lastName
                        )
                        itemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ic_invoices
                            )
                        )
                    } else {
                        itemName.text = view.context.getString(R.string.moby_insert_data)
                        itemIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ic_invoices_city
                            )
                        )
                    }

                    if (invoice.isComplete()) {
                        itemIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ic_confirmation_check
                            )
                        )
                    } else {
                        itemIndicator.setImageDrawable(
                            ContextCompat.getDrawable(
                                view.context,
                                R.drawable.ds_ic_indicator_b
                            )
                        )
                    }
                }

                else -> {
                    // do nothing
                }
            }
        }
    }
}
