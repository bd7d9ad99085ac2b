/*
 * Renders one voyage option as a card in a RecyclerView list of trip solutions, using an
 * AdapterDelegate that takes only Voyage items. The delegate inflates the row layout, and its view
 * holder sets every view again on each bind: company logo, ship, times, duration, places, price,
 * availability icons and one chip per offer. Holders are recycled, so each branch resets the views
 * it touched, and the holder keeps the card and price defaults read from the fresh layout so it
 * can restore them. The click callback given to the delegate reaches the holder on each bind and
 * fires with SelectVoyage only when an estimate is chosen for the voyage. Offer chips that have
 * conditions open a dialog built by MobyDialogUtilsBase.
 */
package com.quaderio.android.mobilitysharing.moby.adapters.delegate

import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaderio.android.designsystem.R as DesignR
import com.quaderio.android.designsystem.utils.getColorFromAttr
import com.quaderio.android.designsystem.utils.getColorIdFromAttr
import com.quaderio.android.designsystem.utils.getTypeFaceFromAttr
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripSolutionSelectionItem
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.VoyageSolutionAction
import com.quaderio.android.mobilitysharing.moby.util.BookingCodes
import com.quaderio.android.mobilitysharing.moby.util.DateUtils
import com.quaderio.android.mobilitysharing.moby.util.MobyDialogUtilsBase
import com.quaderio.android.mobilitysharing.moby.util.formatNumberWithTwoDecimals
import com.quaderio.android.mobilitysharing.moby.util.formatTextWithEuro
import com.quaderio.android.mobilitysharing.moby.util.getHourStringFromDate
import com.quaderio.android.mobilitysharing.moby.util.getMinuteStringFromDate
import com.quaderio.android.mobilitysharing.moby.util.toDate
import com.quaderio.android.model.v3.Estimate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.nex3z.flowlayout.FlowLayout

import java.util.Locale

/**
 * Adapter delegate for rows whose item is TripSolutionSelectionItem.Voyage. The onCLick callback
 * is kept for the delegate's whole life and passed into every bind, where it receives SelectVoyage
 * actions.
 */
class TripSolutionSelectionVoyageDelegate(
    private val onCLick: (VoyageSolutionAction) -> Unit
) : AdapterDelegate<List<TripSolutionSelectionItem>>() {
    /**
     * Only Voyage entries match, so onBindViewHolder can cast the item without checking it again.
     */
    override fun isForViewType(items: List<TripSolutionSelectionItem>, position: Int): Boolean {
        return items[position] is TripSolutionSelectionItem.Voyage
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.tripbooking_voyage_solution_item, parent, false)
        return VoyageLineViewHolder(v)
    }

    /**
     * Payloads are ignored, so every bind, full or partial, redraws the whole row.
     */
    override fun onBindViewHolder(
        items: List<TripSolutionSelectionItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // This cast holds because onCreateViewHolder only creates VoyageLineViewHolder, and the
        // item cast relies on isForViewType having matched a Voyage.
        holder as VoyageLineViewHolder
        holder.bind(items[position] as TripSolutionSelectionItem.Voyage, onCLick)
    }

    /**
     * Holder whose bind sets every view of the row from scratch, because a recycled holder still
     * shows the previous voyage.
     */
    class VoyageLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The four defaults are read once from the freshly inflated layout, before any bind
         * changes it. A later bind for a normally priced voyage uses them to undo the grey card,
         * the disabled click and the accent price style that an earlier item may have left on this
         * holder.
         */
        private val defaultCardColor = itemView.findViewById<CardView>(R.id.voyage_layout).cardBackgroundColor
        private val defaultCardClickable = itemView.findViewById<CardView>(R.id.voyage_layout).isClickable
        private val defaultPriceBackground = itemView.findViewById<AppCompatTextView>(R.id.voyage_price).background
        private val defaultPriceTextColors = itemView.findViewById<AppCompatTextView>(R.id.voyage_price).textColors
        /**
         * bind runs inside with(itemView), so bare findViewById, context, resources and
         * setOnClickListener all act on the row's root view. Steps run in this order: header data,
         * then the price block chosen from estimatesResponse, then availability icons from
         * resourceMap, then offer chips.
         */
        fun bind(item: TripSolutionSelectionItem.Voyage, onClick: (VoyageSolutionAction) -> Unit) =
            with(itemView) {
                with(item.voyageSolution.company) {
                    // The logo is made visible first because the fallback branch hides it, and a
                    // recycled holder may still carry that state.
                    findViewById<AppCompatImageView>(R.id.company_logo).visibility = View.VISIBLE
                    // The company string is matched exactly, case included, against three known
                    // values; any other value hides the logo.
                    when (this) {
                        "MOBY" -> {
                            findViewById<AppCompatImageView>(R.id.company_logo).setImageDrawable(
                                ContextCompat.getDrawable(context, R.drawable.ic_moby_logo)
                            )
                        }
                        "TOREMAR" -> {
                            findViewById<AppCompatImageView>(R.id.company_logo).setImageDrawable(
                                ContextCompat.getDrawable(context, R.drawable.ic_toremar_logo)
                            )
                        }
                        "TIRRENIA" -> {
                            findViewById<AppCompatImageView>(R.id.company_logo).setImageDrawable(
                                ContextCompat.getDrawable(context, R.drawable.ic_tirrenia_logo)
                            )
                        }
                        else -> {
                            findViewById<AppCompatImageView>(R.id.company_logo).visibility = View.GONE
                        }
                    }
                }
                findViewById<AppCompatTextView>(R.id.company_ship_name).text = item.voyageSolution.shipName

                // The hour and minute strings are taken separately from the parsed date and placed
                // into the format resource.
                findViewById<AppCompatTextView>(R.id.voyage_departure_time).text =
                    resources.getString(
                        R.string.moby_departure_time,
                        item.voyageSolution.departureDate.toDate().getHourStringFromDate(),
                        item.voyageSolution.departureDate.toDate().getMinuteStringFromDate()
                    )
                findViewById<AppCompatTextView>(R.id.voyage_arrive_time).text = resources.getString(
                    R.string.moby_arrive_time,
                    item.voyageSolution.arrivalDate.toDate().getHourStringFromDate(),
                    item.voyageSolution.arrivalDate.toDate().getMinuteStringFromDate()
                )
                // getTravelHours returns a pair. When its second part is 0 the shorter resource
                // with only the first part is used: a pair of (3, 0) gives the short text, while
                // (3, 15) passes both values.
                DateUtils.getTravelHours(item.voyageSolution.departureDate, item.voyageSolution.arrivalDate).let {
                    if (it.second != 0) {
                        findViewById<AppCompatTextView>(R.id.voyage_travel_time).text =
                            resources.getString(
                                R.string.moby_travel_time,
                                it.first,
                                it.second
                            )
                    } else {
                        findViewById<AppCompatTextView>(R.id.voyage_travel_time).text =
                            resources.getString(
                                R.string.moby_travel_time_no_min,
                                it.first
                            )
                    }
                }
                // Both places must be non-null, since a null makes !! throw NullPointerException
                // during bind. The text is upper-cased with the device's default locale.
                findViewById<AppCompatTextView>(R.id.voyage_departure_place).text = item.departurePlace!!.uppercase(Locale.getDefault())
                findViewById<AppCompatTextView>(R.id.voyage_arrive_place).text = item.arrivalPlace!!.uppercase(Locale.getDefault())
                // Four outcomes follow: no response, a response without estimates, estimates where
                // none fits, and a chosen estimate. Only the last leaves the card clickable and
                // fires the callback.
                if (item.voyageSolution.estimatesResponse != null) {
                    if (item.voyageSolution.estimatesResponse!!.estimates != null &&
                        item.voyageSolution.estimatesResponse!!.estimates!!.isNotEmpty()
                    ) {
                        // Every view that the unavailable branches change is reset here, including
                        // card color and clickability from the stored defaults.
                        findViewById<ConstraintLayout>(R.id.voyage_offer_layout).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.voyage_price).visibility = View.VISIBLE
                        findViewById<CardView>(R.id.voyage_layout).setCardBackgroundColor(defaultCardColor)
                        findViewById<CardView>(R.id.voyage_layout).isClickable = defaultCardClickable
                        findViewById<ConstraintLayout>(R.id.voyage_details_layout).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.voyage_message).visibility = View.GONE
                        // The discount banner shows only for a non-null, non-empty message.
                        // Otherwise it is hidden, so a recycled row drops an old message.
                        if (item.voyageSolution.estimatesResponse!!.estimatesMessage != null &&
                            item.voyageSolution.estimatesResponse!!.estimatesMessage!!.isNotEmpty()
                        ) {
                            findViewById<AppCompatTextView>(R.id.voyage_discount_message).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.voyage_discount_message).text =
                                item.voyageSolution.estimatesResponse!!.estimatesMessage!!
                        } else {
                            findViewById<AppCompatTextView>(R.id.voyage_discount_message).visibility = View.GONE
                        }

                        // The return-trip path is taken as soon as any estimate carries a
                        // returnTripEstimate.
                        val estimate = if (item.voyageSolution.estimatesResponse!!.estimates.any { it.returnTripEstimate != null }) {
                            // Return trip case:
                            // If it is already present an estimate for the departure trip choose the offer of the estimate
                            // Search all estimate with the same offer and take the most cheap
                            val departureCode = item.departureOffer?.selectedOffer?.code
                            // An estimate is kept when the part of its estimateCode before the
                            // first "|" equals the departure code. With code "A", "A|X" and "A|Y"
                            // are kept and "B|X" is dropped, and a code without "|" is compared
                            // whole. When no departure offer is selected, departureCode is null,
                            // nothing matches, and the row falls into the no-estimate branch.
                            var returnOffers = mutableListOf<Estimate>()
                            item.voyageSolution.estimatesResponse!!.estimates.forEach {
                                if (departureCode == it.estimateCode.split("|")[0]) {
                                    returnOffers.add(it)
                                }
                            }
                            // compareBy places null keys before any non-null key, so a kept
                            // estimate without returnTripEstimate sorts first. Otherwise the
                            // lowest return price wins, and an empty list yields null.
                            returnOffers.sortedWith(compareBy { it.returnTripEstimate?.tripPrice }).firstOrNull()
                        } else {
                            // Normal trip case
                            val velocityOfferSortedList = item.voyageSolution.estimatesResponse!!.estimates.asSequence().sortedWith(
                                compareBy { it.tripEstimate.tripPrice }
                            )
                            // The estimates list was checked non-empty above, so this outbound
                            // path always yields the estimate with the lowest
                            // tripEstimate.tripPrice. Only the return-trip path can end in null.
                            velocityOfferSortedList.firstOrNull()
                        }

                        // A discount is detected when totalPrice and totalPriceNoDiscount differ
                        // under compareTo, so only their numeric value counts. In that case the
                        // price view takes the accent style and shows both amounts through the
                        // discount resource.
                        estimate?.let { est ->
                            if (est.totalPrice.compareTo(est.totalPriceNoDiscount) != 0) {
                                findViewById<AppCompatTextView>(R.id.voyage_price).apply {
                                    setBackgroundResource(R.drawable.mobilitylib_rectangle_rounded_accent)
                                    setTextColor(context.getColorFromAttr(R.attr.dsColorUlisse))
                                }
                                // The placeholder stays when departureOffer exists but has no
                                // selectedOffer, because the let below then does nothing.
                                var priceText = resources.getString(R.string.moby_default_no_value)
                                if (item.departureOffer != null) {
                                    item.departureOffer!!.selectedOffer?.let {
                                        // With a departure offer chosen, each amount is this
                                        // estimate's total minus the departure offer's total,
                                        // which gives the return part alone. For example, totals
                                        // of 150 and 180 against a departure of 60 and 70 show 90
                                        // and 110.
                                        priceText = String.format(
                                            resources.getString(
                                                R.string.moby_trip_price_with_discount,
                                                context.formatNumberWithTwoDecimals(est.totalPrice.subtract(it.totalPrice)).formatTextWithEuro(),
                                                context.formatNumberWithTwoDecimals(est.totalPriceNoDiscount.subtract(it.totalPriceNoDiscount)).formatTextWithEuro()
                                            )
                                        )
                                    }
                                } else {
                                    priceText = String.format(
                                        resources.getString(
                                            R.string.moby_trip_price_with_discount,
                                            context.formatNumberWithTwoDecimals(est.totalPrice).formatTextWithEuro(),
                                            context.formatNumberWithTwoDecimals(est.totalPriceNoDiscount).formatTextWithEuro()
                                        )
                                    )
                                }
                                // priceText is parsed as HTML, so any markup in the resource
                                // string is rendered in the text view.
                                findViewById<AppCompatTextView>(R.id.voyage_price).text = Html.fromHtml(priceText)
                            } else {
                                // With no discount, the stored defaults undo any accent style a
                                // previous bind left on this holder.
                                findViewById<AppCompatTextView>(R.id.voyage_price).apply {
                                    background = defaultPriceBackground
                                    setTextColor(defaultPriceTextColors)
                                }
                                item.departureOffer?.selectedOffer?.let {
                                    // With a selected departure offer, the undiscounted total
                                    // minus that offer's undiscounted total is shown, so 180 minus
                                    // 70 shows 110. The let block returns Unit, so the run branch
                                    // runs only when selectedOffer is null and then shows the
                                    // outbound tripEstimate price.
                                    findViewById<AppCompatTextView>(R.id.voyage_price).text = resources.getString(
                                        R.string.moby_trip_price,
                                        context.formatNumberWithTwoDecimals(est.totalPriceNoDiscount.subtract(item.departureOffer!!.selectedOffer!!.totalPriceNoDiscount)).formatTextWithEuro(),
                                    )
                                } ?: run {
                                    findViewById<AppCompatTextView>(R.id.voyage_price).text = resources.getString(
                                        R.string.moby_trip_price,
                                        context.formatNumberWithTwoDecimals(est.tripEstimate.tripPrice).formatTextWithEuro()
                                    )
                                }
                            }

                            // The listener is set on the row's root view and passes the whole
                            // item, so the receiver gets departureOffer along with the solution.
                            setOnClickListener {
                                onClick(VoyageSolutionAction.SelectVoyage(item))
                            }
                        } ?: run {
                            // Reached only in the return-trip path when no estimate matches the
                            // departure code. The card takes the color resolved from the
                            // design-system attribute and stops being clickable, and the message
                            // view is shown in place of the price details.
                            findViewById<ConstraintLayout>(R.id.voyage_offer_layout).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.voyage_details_layout).visibility = View.GONE
                            findViewById<CardView>(R.id.voyage_layout).setCardBackgroundColor(ContextCompat.getColor(context, context.getColorIdFromAttr(DesignR.attr.dsColorUkko)))
                            findViewById<CardView>(R.id.voyage_layout).isClickable = false
                            // Clicks are consumed without any action
                            setOnClickListener {
                            }
                            findViewById<AppCompatTextView>(R.id.voyage_message).visibility = View.VISIBLE
                            findViewById<AppCompatTextView>(R.id.voyage_discount_message).visibility = View.GONE
                        }
                    } else {
                        // Here a response exists but its estimates are null or empty. The card is
                        // greyed and made non-clickable as above, but the root listener is removed
                        // instead of being replaced with an empty one.
                        findViewById<ConstraintLayout>(R.id.voyage_offer_layout).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.voyage_details_layout).visibility = View.GONE
                        findViewById<CardView>(R.id.voyage_layout).setCardBackgroundColor(ContextCompat.getColor(context, context.getColorIdFromAttr(DesignR.attr.dsColorUkko)))
                        findViewById<CardView>(R.id.voyage_layout).isClickable = false
                        setOnClickListener(null)
                        findViewById<AppCompatTextView>(R.id.voyage_message).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.voyage_discount_message).visibility = View.GONE
                    }
                } else {
                    // With no response at all, only the price and discount views are hidden, and
                    // the message view gets the generic error text.
                    findViewById<AppCompatTextView>(R.id.voyage_price).visibility = View.GONE
                    findViewById<AppCompatTextView>(R.id.voyage_discount_message).visibility = View.GONE
                    findViewById<CardView>(R.id.voyage_layout).setCardBackgroundColor(ContextCompat.getColor(context, context.getColorIdFromAttr(DesignR.attr.dsColorUkko)))
                    findViewById<CardView>(R.id.voyage_layout).isClickable = false
                    // Clicks are consumed without any action
                    setOnClickListener {
                    }
                    findViewById<AppCompatTextView>(R.id.voyage_message).visibility = View.VISIBLE
                    // Without a response there is no error or message to show, so the generic
                    // error is shown, as getNoEstimateMessageToShow does for an empty response.
                    val emptyMessage = context.getString(R.string.generic_error)
                    findViewById<AppCompatTextView>(R.id.voyage_message).text = emptyMessage
                }
                // A null or empty map hides all four availability icons with INVISIBLE, which
                // keeps their space in the layout. Otherwise all four are shown, and each gets its
                // enabled or disabled drawable below.
                item.voyageSolution.resourceMap.let {
                    if (!it.isNullOrEmpty()) {
                        val availabilityResources = it

                        findViewById<AppCompatImageView>(R.id.voyage_car_item).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.voyage_scooter_item).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.voyage_cabin_item).visibility = View.VISIBLE
                        findViewById<AppCompatImageView>(R.id.voyage_seat_item).visibility = View.VISIBLE

                        // Vehicle entries decide two icons: the car is enabled if any entry has
                        // CARCODE, the scooter if any entry has SCOOTERCODE. A missing key gives
                        // null, and both icons then get the disabled drawable.
                        availabilityResources[BookingCodes.VEHICLECODE].let {
                            if (!it.isNullOrEmpty()) {
                                // filter followed by any() is true when at least one entry matches
                                // the code.
                                val carAvailabilitySize = it.filter { availabilityResource ->
                                    availabilityResource.code == BookingCodes.CARCODE
                                }.any()

                                if (carAvailabilitySize) {
                                    findViewById<AppCompatImageView>(R.id.voyage_car_item).setImageDrawable(
                                        ContextCompat.getDrawable(context, R.drawable.ic_car_city)
                                    )
                                } else {
                                    findViewById<AppCompatImageView>(R.id.voyage_car_item).setImageDrawable(
                                        ContextCompat.getDrawable(context, R.drawable.ic_car_disabled)
                                    )
                                }
                            } else {
                                findViewById<AppCompatImageView>(R.id.voyage_car_item).setImageDrawable(
                                    ContextCompat.getDrawable(context, R.drawable.ic_car_disabled)
                                )
                            }

                            if (!it.isNullOrEmpty()) {
                                val scooterAvailabilitySize = it.filter { availabilityResource ->
                                    availabilityResource.code == BookingCodes.SCOOTERCODE
                                }.any()

                                if (scooterAvailabilitySize) {
                                    findViewById<AppCompatImageView>(R.id.voyage_scooter_item).setImageDrawable(
                                        ContextCompat.getDrawable(context, R.drawable.ic_scooter_city)
                                    )
                                } else {
                                    findViewById<AppCompatImageView>(R.id.voyage_scooter_item).setImageDrawable(
                                        ContextCompat.getDrawable(context, R.drawable.ic_scooter_disabled)
                                    )
                                }
                            } else {
                                findViewById<AppCompatImageView>(R.id.voyage_scooter_item).setImageDrawable(
                                    ContextCompat.getDrawable(context, R.drawable.ic_scooter_disabled)
                                )
                            }
                        }

                        // Cabin entries decide two icons: the cabin icon is enabled if any entry
                        // has a code other than SEATCODE, and the seat icon if any entry has
                        // SEATCODE. A list holding only a SEATCODE entry enables the seat and
                        // disables the cabin; a missing key disables both.
                        availabilityResources[BookingCodes.CABINRESOURCE].let {
                            if (!it.isNullOrEmpty()) {
                                val cabinAvailabilitySize = it.filter { availabilityResource ->
                                    availabilityResource.code != BookingCodes.SEATCODE
                                }.any()

                                if (cabinAvailabilitySize) {
                                    findViewById<AppCompatImageView>(R.id.voyage_cabin_item).setImageDrawable(
                                        ContextCompat.getDrawable(context, R.drawable.ic_cabin_city)
                                    )
                                } else {
                                    findViewById<AppCompatImageView>(R.id.voyage_cabin_item).setImageDrawable(
                                        ContextCompat.getDrawable(context, R.drawable.ic_cabin_disabled)
                                    )
                                }
                            } else {
                                findViewById<AppCompatImageView>(R.id.voyage_cabin_item).setImageDrawable(
                                    ContextCompat.getDrawable(context, R.drawable.ic_cabin_disabled)
                                )
                            }

                            if (!it.isNullOrEmpty()) {
                                val seatAvailabilitySize = it.filter { availabilityResource ->
                                    availabilityResource.code == BookingCodes.SEATCODE
                                }.any()

                                if (seatAvailabilitySize) {
                                    findViewById<AppCompatImageView>(R.id.voyage_seat_item).setImageDrawable(
                                        ContextCompat.getDrawable(context, R.drawable.ic_seat_city)
                                    )
                                } else {
                                    findViewById<AppCompatImageView>(R.id.voyage_seat_item).setImageDrawable(
                                        ContextCompat.getDrawable(context, R.drawable.ic_seat_disabled)
                                    )
                                }
                            } else {
                                findViewById<AppCompatImageView>(R.id.voyage_seat_item).setImageDrawable(
                                    ContextCompat.getDrawable(context, R.drawable.ic_seat_disabled)
                                )
                            }
                        }
                    } else {
                        findViewById<AppCompatImageView>(R.id.voyage_car_item).visibility = View.INVISIBLE
                        findViewById<AppCompatImageView>(R.id.voyage_scooter_item).visibility = View.INVISIBLE
                        findViewById<AppCompatImageView>(R.id.voyage_cabin_item).visibility = View.INVISIBLE
                        findViewById<AppCompatImageView>(R.id.voyage_seat_item).visibility = View.INVISIBLE
                    }
                }
                // Offer chips come from the same map under OFFERCODE. A null map, a missing key or
                // an empty list hides the offer title.
                val offers = item.voyageSolution.resourceMap?.get(BookingCodes.OFFERCODE)

                // The layout is cleared before chips are added, so chips from a previous bind on
                // this holder do not pile up.
                findViewById<FlowLayout>(R.id.voyage_offer_flowlayout).removeAllViews()
                if (offers != null && offers.isNotEmpty()) {
                    findViewById<AppCompatTextView>(R.id.voyage_offer_title).visibility = View.VISIBLE
                    offers.forEachIndexed { i, _ ->
                        val button = AppCompatTextView(context)
                        // The label is the offer type's label upper-cased with the default locale.
                        // When that label is null or empty, the generic offer string is used
                        // instead.
                        val offerLabel =
                            if (!offers[i].offerType?.label.isNullOrEmpty())
                                offers[i].offerType?.label!!.uppercase(Locale.getDefault())
                            else
                                resources.getString(R.string.moby_offer_label).uppercase(Locale.getDefault())
                        button.text = offerLabel

                        button.background = ContextCompat.getDrawable(context, R.drawable.mobilitylib_rectangle_rounded_white_corner_blu)
                        button.setTextColor(context.getColorFromAttr(DesignR.attr.dsColorBrand))
                        button.typeface = context.getTypeFaceFromAttr(R.attr.dsFontSmallHeadline)
                        // Padding is one density unit plus one, truncated to whole pixels: density
                        // 2.0 gives 3 px, 2.75 gives 3 px, and 3.0 gives 4 px.
                        val padding = (1 * resources.displayMetrics.density + 1f).toInt()
                        button.setPadding(
                            padding,
                            padding,
                            padding,
                            padding
                        )
                        // The id is the offer's index within this row, so every row showing offers
                        // reuses the same small ids.
                        button.id = i

                        // A chip opens the condition dialog only when its offer type has non-empty
                        // conditions. The lambda reads offers[i] again at tap time from the list
                        // captured during this bind.
                        if (offers[i].offerType != null && offers[i].offerType!!.conditions != null && offers[i].offerType!!.conditions!!.isNotEmpty()) {
                            button.setOnClickListener {
                                showOfferCondition(
                                    context,
                                    offerLabel,
                                    offers[i].offerType!!.conditions!!
                                )
                            }
                        } else {
                            button.setOnClickListener(null)
                        }
                        findViewById<FlowLayout>(R.id.voyage_offer_flowlayout).addView(button)
                    }
                } else {
                    findViewById<AppCompatTextView>(R.id.voyage_offer_title).visibility = View.GONE
                }
            }

        /**
         * Shows one offer's conditions in a dialog titled with the chip label. The button listener
         * only dismisses the dialog.
         */
        private fun showOfferCondition(context: Context, labelTitle: String, labelText: String) {
            val listener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }

            // The icon argument depends on the appid string resource: the info drawable for one
            // specific app id and 0 for any other. The button text is the fixed "OK" and uses the
            // dismiss listener.
            MobyDialogUtilsBase.createImageDialog(
                context,
                labelTitle,
                labelText,
                context.getColorIdFromAttr(R.attr.dsColorUma),
                if (context.getString(R.string.appid) == "tpay") R.drawable.ic_dialogue_info else 0,
                0,
                true,
                "OK",
                listener,
                null,
                null
            ).show()
        }
    }
}
