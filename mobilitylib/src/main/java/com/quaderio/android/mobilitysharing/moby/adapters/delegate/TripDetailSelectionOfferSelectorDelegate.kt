/*
 * Shows each OfferSelector entry of a TripDetailSelectionItem list as an inflated row with a radio
 * button, a price and an info icon. onBindViewHolder builds an OfferListener for the row and hands
 * it, together with the selection given at construction, to OfferViewHolder.bind. bind fills the
 * views and wires the clicks. A tap on the radio button runs the listener, which reports the item
 * through onItemClicked and records its position in selectedPosition. A tap on the info icon opens
 * a dialog with the offer's conditions.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripDetailSelectionItem
import com.quaderio.android.mobilitysharing.moby.models.EstimatesWithOfferUi
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.quaderio.android.mobilitysharing.moby.util.MobyDialogUtilsBase
import com.quaderio.android.mobilitysharing.moby.util.formatNumberWithTwoDecimals
import com.quaderio.android.mobilitysharing.moby.util.formatTextWithEuro
import com.quaderio.android.model.utility.java.Helper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import java.util.Locale

/**
 * itemSelected is fixed when the delegate is built, so the checked radio button only moves if the
 * caller supplies a new delegate or selection.
 */
class TripDetailSelectionOfferSelectorDelegate(
    private val itemSelected: TripDetailSelectionItem.OfferSelector?,
    private val onItemClicked: (TripDetailSelectionItem) -> Unit,
): AdapterDelegate<List<TripDetailSelectionItem>>() {

    private var selectedPosition:Int = 0

    override fun isForViewType(items: List<TripDetailSelectionItem>, position: Int) =
        items[position] is TripDetailSelectionItem.OfferSelector

    override fun onCreateViewHolder(parent: ViewGroup) =
        OfferViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.tripbooking_moby_offer_detail_item,
                    parent,
                    false
                )
        )

    override fun onBindViewHolder(
        items: List<TripDetailSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // A new listener is made on every bind, so each one holds that bind's position.
        val offer = items[position] as TripDetailSelectionItem.OfferSelector
        val listener =  object : OfferListener {
            override fun onOfferClicked(offer: TripDetailSelectionItem, position: Int) {
                Helper.traceD("OFFERBUTTON", "OFFER BUTTON onCLick - listener", HelperNetwork.DEV)
                onItemClicked(offer)
                // onItemClicked runs before selectedPosition is updated, so the callback cannot
                // see the new position through this field.
                selectedPosition = position
            }
        }

        (holder as OfferViewHolder).bind(offer,position,itemSelected, listener)
    }

    interface OfferListener {
        fun onOfferClicked(offer: TripDetailSelectionItem, position: Int)
    }

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            item: TripDetailSelectionItem.OfferSelector,
            position: Int,
            itemSelected: TripDetailSelectionItem.OfferSelector?,
            listener: OfferListener,
            ) {

            // The views are looked up on every bind rather than cached in the holder.
            val offerButton = itemView.findViewById<android.widget.RadioButton>(R.id.offer_radio_button)
            val infoIcon = itemView.findViewById<ImageView>(R.id.offer_info_icon)
            val priceLabel = itemView.findViewById<TextView>(R.id.offer_price)
            // If itemSelected is null the checked state is left unchanged, which on a recycled row
            // may still show the earlier offer's state.
            itemSelected?.let {
                offerButton.setChecked(item.offer.code == itemSelected.offer.code)
            }

            offerButton.setOnClickListener {
                Helper.traceD("OFFERBUTTON", "OFFER BUTTON view clicked", HelperNetwork.DEV)
                listener.onOfferClicked(item,position)
            }

            //set offer label
            if (item.offer.label != null && item.offer.label?.isNotEmpty() == true)
                // A non-empty label is used, and a null or empty label falls back to the generic
                // offer string.
                offerButton.text = item.offer.label
            else
                offerButton.text = itemView.context.getString(R.string.moby_offer_label)

            // Runs after the label step, so an offer whose code equals
            // BookingCodes.ESTIMATEBASECODE (ignoring case) always shows the base label, even if
            // it has its own label.
            if(item.offer.code.equals(BookingCodes.ESTIMATEBASECODE, true)){
                offerButton.text = itemView.context.getString(R.string.moby_base_offer_label)
            }
            //set if visible

            if (item.offer.conditions != null && item.offer.conditions!!.isNotEmpty()) {
                if(item.offer.label != null && item.offer.label!!.isNotEmpty()) {
                    infoIcon.visibility = View.VISIBLE
                    infoIcon.setOnClickListener {
                        showInfoDialog(item.offer, itemView.context)
                    }
                } else {
                    infoIcon.visibility = View.GONE
                }
            } else {
                infoIcon.visibility = View.GONE
            }
            // A return-trip price takes priority over the single-trip price. If neither estimate
            // exists, a placeholder string is shown.
            if (item.offer.returnTripEstimate != null)
                priceLabel.text = itemView.context.getString(
                        R.string.moby_price_number,
                        itemView.context.formatNumberWithTwoDecimals(item.offer.returnTripEstimate!!.tripPrice
                        )
                    ).formatTextWithEuro()
            else if (item.offer.tripEstimate != null)
                // Here formatTextWithEuro is applied to the formatted number before getString,
                // while the branch above applies it to the getString result.
                priceLabel.text = itemView.context.getString(
                    R.string.moby_price_number,
                    itemView.context.formatNumberWithTwoDecimals(item.offer.tripEstimate!!.tripPrice
                        ).formatTextWithEuro()
                )
            else
                priceLabel.text = itemView.context.getString(R.string.moby_default_no_value)
        }

        /**
         * Shows an image dialog titled with the upper-cased label and showing the conditions text,
         * tinted with the theme's dsColorBrand. It does nothing if either field is null.
         */
        private fun showInfoDialog(ui: EstimatesWithOfferUi, context: Context) {
            if (ui.conditions != null && ui.label != null)
                MobyDialogUtilsBase.createImageDialog(
                    context, ui.label!!.uppercase(Locale.getDefault()),
                    ui.conditions!!,
                    context.getColorIdFromAttr(R.attr.dsColorBrand
                    ),
                    R.drawable.ic_dialogue_info,
                    0,
                    false,
                    null,
                    null,
                    null,
                    null
                ).show()
        }
    }

}
