/*
 * Renders offer-selector rows of a trip-detail list as a radio button with a price and an optional
 * info icon, and reports taps back to the caller. The delegate claims only OfferSelector items,
 * inflates the offer layout and gives each bound holder the shared selection list and a listener
 * that forwards to the onItemClicked lambda. Tapping the radio button sends an OfferAction
 * carrying the row's adapter position. Tapping the info icon opens a dialog whose MoreInfo action,
 * when dismissed with a url, launches a view intent.
 */
package co.fendetor.android.tripo.ui.common.adapters.delegate.tripdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.TripOfferWithId
import co.fendetor.android.tripo.models.sealedclassadapter.TrainTripDetailSelectionItem
import co.fendetor.android.tripo.models.sealedclassadapter.TripDetailSelectionAction
import co.fendetor.android.tripo.util.formatTextWithEuro
import co.fendetor.android.tripo.util.fromCentToEuro
import co.fendetor.android.tripo.util.dialog.DialogAction
import co.fendetor.android.tripo.util.dialog.ShowDialogListener
import co.fendetor.android.tripo.util.dialog.showInfoDialog

import com.quaderio.android.model.v3.Offer
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * itemSelected is read again on every bind, so each row's checked state reflects that list's
 * contents at the time the row was last bound.
 */
class TripDetailOfferSelectorDelegate(
    private val itemSelected: List<TripOfferWithId>,
    private val onItemClicked: (TripDetailSelectionAction) -> Unit
) : AdapterDelegate<List<TrainTripDetailSelectionItem>>() {
    /**
     * Wraps the constructor lambda so that view holders depend only on the OfferListener
     * interface.
     */
    private val listener = object: OfferListener {
        override fun onOfferClicked(item: TripDetailSelectionAction) {
            onItemClicked(item)
        }
    }

    override fun isForViewType(items: List<TrainTripDetailSelectionItem>, i: Int): Boolean {
        val item = items[i]
        return item is TrainTripDetailSelectionItem.OfferSelector
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBinding =
            layoutInflater.inflate(R.layout.tripo_train_offer_detail_item, parent, false)
        return OfferViewHolder(itemBinding)
    }

    override fun onBindViewHolder(
        items: List<TrainTripDetailSelectionItem>,
        i: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast holds only because isForViewType admitted this position as an OfferSelector
        // item.
        val item = items[i] as TrainTripDetailSelectionItem.OfferSelector
        (holder as OfferViewHolder).bind(item, itemSelected, listener, i)
    }

    interface OfferListener {
        fun onOfferClicked(item: TripDetailSelectionAction)
    }


    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        ShowDialogListener {

        fun bind(item: TrainTripDetailSelectionItem.OfferSelector, itemsSelected: List<TripOfferWithId>, listener: OfferListener, i: Int) {
            val offer = itemView.findViewById<RadioButton>(R.id.offer_radio_button)
            val moreInfo = itemView.findViewById<ImageView>(R.id.offer_info_icon)
            val price = itemView.findViewById<TextView>(R.id.offer_price)

            // Checked when the same offer, service and group is among the selected ones
            offer.isChecked = itemsSelected.filter { it.tripOffer.offer.id == item.offer.tripOffer.offer.id && it.tripOffer.service?.id == item.offer.tripOffer.service?.id && it.groupId.equals(item.offer.groupId, ignoreCase = true) }.isNotEmpty()
            // The click listener is replaced on every bind, so a recycled holder reports the item
            // and position it shows now rather than those of an earlier item.
            offer.setOnClickListener {
                listener.onOfferClicked(TripDetailSelectionAction.OfferAction(item.offer, i))
            }

            offer.text = item.offer.tripOffer.offer.name

            // The icon shows only for a non-empty description; the else branch is needed because a
            // recycled row may still show the icon from a previous item.
            if (item.offer.tripOffer.offer.description.isNullOrEmpty().not()) {
                moreInfo.visibility = View.VISIBLE
                moreInfo.setOnClickListener {
                    showInfoDialog(
                        item.offer.tripOffer.offer,
                        itemView.context,
                        item.urlToshow
                    )
                }
            } else {
                moreInfo.visibility = View.GONE
            }
            // The total amount goes through fromCentToEuro and is placed into the
            // tripo_price_number string, and that result is then passed to formatTextWithEuro for
            // display.
            val itemPrice = itemView.context.run {
                getString(
                    R.string.tripo_price_number,
                    fromCentToEuro(item.offer.tripOffer.totalAmount, itemView.context)
                )
            }
            price.text = itemPrice.formatTextWithEuro()
        }

        private fun showInfoDialog(offer: Offer, context: Context, urlToShow: String?) {
            // Returns without a dialog when the description is null; the name is forced non-null
            // and upper-cased for the title, so an offer with a description but no name throws
            // here.
            if (offer.description == null) return
            val message = offer.description
            context.showInfoDialog(
                offer.name!!.toUpperCase(), message ?: "", showDialogListener = this,
                positiveAction = DialogAction.MoreInfo(urlToShow)
            )
        }

        /**
         * Called because this holder registers itself as showDialogListener; only MoreInfo with a
         * non-null url opens an ACTION_VIEW intent, and every other action is ignored.
         */
        override fun onDialogDismissWithAction(action: DialogAction) {
            when(action){
                is DialogAction.MoreInfo -> {
                    action.url?.let { url ->
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        itemView.context.startActivity(intent)
                    }
                }
                else -> {}
            }

        }

    }
}
