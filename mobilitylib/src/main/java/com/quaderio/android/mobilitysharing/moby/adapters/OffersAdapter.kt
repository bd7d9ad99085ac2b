/*
 * Shows booking offers as a single-choice list of radio-button rows. Each row has a label, a
 * formatted price and an optional conditions icon that opens a dialog. The adapter tracks the
 * checked row in selectedPosition, starting at the first offer. It reports the chosen offer
 * through the listener when a row is tapped, and also while the first row is bound and still
 * selected.
 */
package com.quaderio.android.mobilitysharing.moby.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.models.EstimatesWithOfferUi
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes

class OffersAdapter(context: Context, private val layoutResource: Int, private val offersList: List<EstimatesWithOfferUi>, private val listener: (EstimatesWithOfferUi) -> Unit) :
    ArrayAdapter<EstimatesWithOfferUi?>(
        context,
        layoutResource,
        offersList
    ) {

    /**
     * Index of the checked offer; 0 means the first offer is preselected before any tap.
     */
    private var selectedPosition = 0

    /**
     * Returns the element from offersList directly, so callers get a non-null EstimatesWithOfferUi
     * rather than the nullable type the base adapter is declared with.
     */
    override fun getItem(position: Int): EstimatesWithOfferUi {
        return offersList[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view = convertView

        // Inflates only when no recycled row is given; a recycled view keeps its old click
        // listeners until they are set again below.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(
                layoutResource, parent, false
            )
        }

        val button: RadioButton = view!!.findViewById(R.id.offer_radio_button)
        val infoIcon: ImageView = view.findViewById(R.id.offer_info_icon)
        val price: TextView = view.findViewById(R.id.offer_price)

        val item = getItem(position)

        button.isChecked = position == selectedPosition
        // The tag stores this row's position so the click handler knows which row was tapped.
        // notifyDataSetChanged then rebinds every row, so only the new selection stays checked.
        button.tag = position
        button.setOnClickListener {
            selectedPosition = it.tag as Int
            notifyDataSetChanged()
            listener(getItem(position))
        }
        // Fires on binds of row 0 while row 0 is still the checked offer.
        if (position == 0 && selectedPosition == 0) {
            listener(getItem(position))
        }


        if (item.label.isNullOrEmpty()) {
            button.text = getContext().getString(R.string.moby_offer_label)
        } else {
            button.text = getItem(position).label
        }

        // A code matching the base estimate code, ignoring case, overrides whatever label was set
        // above.
        if (item.code.equals(BookingCodes.ESTIMATEBASECODE, true)) {
            button.text = getContext().getString(R.string.moby_base_offer_label)
        }

        // The info icon appears only when conditions has text; otherwise it is set to GONE so it
        // takes no space.
        if (!item.conditions.isNullOrEmpty()) {
            infoIcon.visibility = View.VISIBLE
            infoIcon.setOnClickListener {
                showInfoDialog(item.conditions)
            }
        } else {
            infoIcon.visibility = View.GONE
        }

        // totalPrice is passed into the price string resource as its toString() form.
        price.text = getContext().getString(
            R.string.moby_price_number,
            item.totalPrice.toString()
        )

        return view
    }


    /**
     * A null info is shown as an empty message.
     */
    private fun showInfoDialog(info: String?) {
        DialogUtilsBase.showImageErrorDialog(context, null, info ?: "")
    }
}
