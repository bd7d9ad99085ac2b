/*
 * Builds the ordered row list for a trip booking's price-details screen, plus helpers for amounts,
 * dates, passenger labels and provider icons. Amounts arrive as integer cents and are turned into
 * text by fromCentToEuro, with null shown as a no-value string. Both list builders emit rows in
 * the same order: a price header, overview cards for going and return groups, a going section
 * (headline, per-group trip, offer, add-on and seat rows, line, total), a return section of the
 * same shape, and a closing white spacer. createListForPriceDetails prices everything from the
 * container, while createListForPriceDetailsPayment reads the header, offers and points from a
 * separate select response and switches totals on the shop order type. The remaining functions
 * unpack a shop item into per-option recaps, split second-based timestamps into calendar fields,
 * and choose provider-specific strings and icons.
 */
package co.fendetor.android.tripo.util

import android.content.Context
import androidx.annotation.DrawableRes
import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.PriceDetailsContainer
import co.fendetor.android.tripo.models.TicketAndVoyageRecap
import co.fendetor.android.tripo.models.TripBookingPassengerType
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.sealedclassadapter.DetailContainer
import co.fendetor.android.tripo.models.sealedclassadapter.DetailType
import co.fendetor.android.tripo.models.sealedclassadapter.EmptySpaceType
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingPriceDetailsItem
import com.quaderio.android.model.v3.Document
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.TripGroup
import com.quaderio.android.model.v3.TripOption
import com.quaderio.android.model.v3.TripPassenger
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Joins departure and arrival with a spaced hyphen, so "A".composeRouteTrip("B") gives "A - B".
 */
fun String.composeRouteTrip(arrivalStation: String) = "$this - $arrivalStation"

/**
 * Input will be cents
 * **/
fun fromCentToEuro(integer: Int?, context: Context): String {
    // A null amount skips the run block and falls through to the no-value string resource, so
    // callers can pass optional response fields straight in.
    return integer?.run {
        // Divides by 100.0 in floating point before wrapping in BigDecimal, so 1250 cents becomes
        // 12.5, which formatNumberToString then renders.
        val realPrice = BigDecimal(this / 100.0)
        return@run context.formatNumberToString(realPrice)
    } ?: context.getString(R.string.tripo_default_no_value)
}

/**
 * Prices everything from the container: its select response supplies the header and section totals
 * and the add-ons, its selected offers supply each group's option price, and its seat list decides
 * the seat rows. The going section is built only when a going offer and option exist, and the
 * return section only when a return offer and option exist. The closing spacer is always added, so
 * the result is never empty.
 */
fun Context.createListForPriceDetails(container: PriceDetailsContainer): List<TripBookingPriceDetailsItem> {
    // Rows are appended in display order, and the adapter shows headers, cards and details in
    // exactly this sequence.
    val uiList = mutableListOf<TripBookingPriceDetailsItem>()

    // These four totals are cents summed over a leg's simple offers; each becomes 0 when the
    // option, its groups or the offer list is missing.
    val goingTotalAmount: Int
    val returnTotalAmount: Int
    val goingTotalPriceNoDiscount: Int
    val returnTotalPriceNoDiscount: Int

    // Assigned inside the group loops just before it is read, so it holds the seat selection
    // amount of the last simple offer of the whole option, not of the current group.
    var goingLastSeatSelectionAmount: Int?

    var returnLastSeatSelectionAmount: Int?

    val goingTripOptionGroup = container.selectTripResponse?.tripOptions?.find {
        // The container's option is matched to the select response's copy by exact, case-sensitive
        // id, because that copy carries the priced offers and add-ons.
        it.id == container.goingTripOption?.id
    }

    // The return copy is looked up the same way and is null for a one-way booking.
    val returnTripOptionGroup = container.selectTripResponse?.tripOptions?.find {
        it.id == container.returnTripOption?.id
    }

    //#1 TASK give total amount to variables
    goingTotalAmount = goingTripOptionGroup?.tripGroups?.run {
        // Inside run the receiver is already known to be non-null, so tripGroups is read directly;
        // a null offer list still makes the whole expression fall back to 0.
        goingTripOptionGroup.tripGroups.toSimpleOfferList()?.sumOf {
            it.totalAmount
        }
    } ?: 0


    // The undiscounted sum uses the same offers, so it pairs one to one with the discounted going
    // total.
    goingTotalPriceNoDiscount = goingTripOptionGroup?.tripGroups?.run {
        goingTripOptionGroup.tripGroups.toSimpleOfferList()?.sumOf {
            it.totalAmountNoDiscount
        }
    } ?: 0


    // The return sums are 0 when no return option is found, which the combined totals below rely
    // on.
    returnTotalAmount = returnTripOptionGroup?.tripGroups?.run {
        returnTripOptionGroup.tripGroups.toSimpleOfferList()?.sumOf {
            it.totalAmount
        }
    } ?: 0

    returnTotalPriceNoDiscount = returnTripOptionGroup?.tripGroups?.run {
        returnTripOptionGroup.tripGroups.toSimpleOfferList()?.sumOf {
            it.totalAmountNoDiscount
        }
    } ?: 0

    //if there is round trip get the sum of the amount
    val totalAmount = if (returnTotalAmount == 0 || goingTotalAmount == 0) {
        // When either leg is zero the header shows only the going total; only when both are
        // non-zero are they added. For example, going 4500 and return 3000 give 7500, and going
        // 4500 and return 0 give 4500.
        goingTotalAmount
    } else {
        goingTotalAmount + returnTotalAmount
    }

    //if there is round trip get the sum of the amount
    val totalPriceNoDiscount = if (returnTotalPriceNoDiscount == 0 || goingTotalPriceNoDiscount == 0) {
        // The same rule applies to the undiscounted totals, so the header's old and new prices
        // come from the same legs.
        goingTotalPriceNoDiscount
    } else {
        goingTotalPriceNoDiscount + returnTotalPriceNoDiscount
    }


    //# TASK if there is a going trip to do!
    if (container.goingSelectedOffer.isNotEmpty() && container.goingTripOption != null) {
        //#2 TASK Price header section
        uiList += TripBookingPriceDetailsItem.PriceHeader(
            priceWithDiscount = fromCentToEuro(totalAmount, this),
            priceTextNoDiscount = fromCentToEuro(totalPriceNoDiscount, this),
            priceTotal = totalAmount.toDouble()
        )

        //#3 TASK Voyage detail section
        container.goingTripOption.tripGroups.forEach {
            //we always populate this item
            val cardOverviewItem = TripBookingPriceDetailsItem.CardOverviewItem(it.getVoyageDetails(this))
            //we add a new item
            uiList += cardOverviewItem
        }

        //#4 TASK Populate the return overview item
        if (container.returnSelectedOffer.isNotEmpty()) {
            // Return cards join the overview only when a return offer was chosen; a null return
            // option or group list adds nothing.
            container.returnTripOption?.tripGroups?.forEach {
                //we always populate this item
                val cardOverviewItem = TripBookingPriceDetailsItem.CardOverviewItem(it.getVoyageDetails(this))
                //we add a new item
                uiList += cardOverviewItem
            }
        }


        //#5 HEADLINE this is the Going trip title!
        uiList += TripBookingPriceDetailsItem.HeadLine(
            headlineText = getString(R.string.tripo_going_trip_label).uppercase(Locale.getDefault())
        )


        // Each going group gets a trip row with the provider icon, the train names, and its first
        // departure and last arrival station names; first() and last() throw
        // NoSuchElementException if a group has no trips.
        container.goingTripOption.tripGroups.forEach { tripGroup ->
            uiList += TripBookingPriceDetailsItem.DetailItem(
                detailContainer = DetailContainer(
                    imageId = container.vectorImageId,
                    titleOne = tripGroup.trips.composeTrainNamesString(),
                    subTitleOne = getString(R.string.tripo_stations_detail, tripGroup.trips.first().departureLocation.name, tripGroup.trips.last().arrivalLocation.name),
                    detailType = DetailType.TripDetail
                )
            )

            // Selected offers are paired with groups by id, ignoring case; a group without a
            // selected offer still shows its trip row but gets no price, add-on or seat rows.
            val selectedOffer = container.goingSelectedOffer.find {
                it.groupId.equals(other = tripGroup.id, ignoreCase = true)
            }

            //user selected an offer
            if (selectedOffer != null) {
                // With a service present the label combines the offer and service names through a
                // format resource; otherwise it is the offer name alone.
                val optionLabel = if (selectedOffer.tripOffer.service != null) {
                    getString(R.string.tripo_train_offer_service_label, selectedOffer.tripOffer.offer.name, selectedOffer.tripOffer.service?.name)
                } else {
                    selectedOffer.tripOffer.offer.name
                }

                // This row's price is the selected offer's tripAmount, not the response sums used
                // in the header.
                uiList += TripBookingPriceDetailsItem.DetailItem(
                    detailContainer = DetailContainer(
                        titleOne = optionLabel,
                        subTitleOne = getPassengerTitleText(container.pax, provider = container.provider),
                        titleTwo = fromCentToEuro(selectedOffer.tripOffer.tripAmount, this).formatTextWithEuro(),
                        detailType = DetailType.TripPriceDetail
                    )
                )

                //add on amount
                goingTripOptionGroup.offersOfGroup(tripGroup.id)?.forEach { simpleOffer ->
                    simpleOffer.addOnAmountMap?.let { amountMap ->
                        amountMap.forEach { entry ->
                            uiList += TripBookingPriceDetailsItem.DetailItem(
                                detailContainer = DetailContainer(
                                    titleOne = entry.key.mapToACustomString(this@createListForPriceDetails),
                                    subTitleOne = "",
                                    titleTwo = fromCentToEuro(entry.value, this).formatTextWithEuro(),
                                    detailType = DetailType.TripPriceDetail
                                )
                            )
                        }
                    }

                }


                //TASK add the entry for seat selection
                goingLastSeatSelectionAmount = goingTripOptionGroup?.tripGroups
                    ?.toSimpleOfferList()
                    ?.lastOrNull()?.seatSelectionAmount


                // Seats are matched on the trip option id, not the group id, so when any seat
                // belongs to the going option every going group gets a seat row, each with the
                // same last-offer amount.
                val isSeatSelectedThereForThisGroup = container.tripoSeatSelectedList.any {
                    it.tripOptionId == goingTripOptionGroup?.id
                }

                if (isSeatSelectedThereForThisGroup) {

                    // A null seat amount still produces the row, with the no-value string as its
                    // price.
                    uiList+=TripBookingPriceDetailsItem.DetailItem(
                        detailContainer = DetailContainer(
                            titleOne = getString(R.string.tripo_seat_selected_label_for_price_detail),
                            subTitleOne = getPassengerTitleText(container.pax,container.provider),
                            titleTwo = fromCentToEuro(goingLastSeatSelectionAmount, this).formatTextWithEuro(),
                            detailType = DetailType.TripPriceDetail
                        )
                    )

                }

            }

        }

        //#8 TASK add the total price
        uiList += TripBookingPriceDetailsItem.Line

        // The going section total shows the undiscounted and discounted going sums only,
        // regardless of any return leg.
        val goingTotalOldPrice = fromCentToEuro(goingTotalPriceNoDiscount, this).formatTextWithEuro()
        val goingTotalPriceDiscounted = fromCentToEuro(goingTotalAmount, this).formatTextWithEuro()

        // This list never shows loyalty points, so the value is fixed at zero.
        uiList += TripBookingPriceDetailsItem.TripPrice(
            tripPriceNoDiscount = goingTotalOldPrice,
            tripPrice = goingTotalPriceDiscounted,
            loyaltyPoints = BigDecimal.valueOf(0)
        )

    }

    ///----------

    //#6 TASK populate the return trip group
    if (container.returnSelectedOffer.isNotEmpty() && container.returnTripOption != null) {

        //#9 HEADLINE this is the Return title!
        uiList += TripBookingPriceDetailsItem.HeadLine(
            headlineText = getString(R.string.tripo_return_label).uppercase(Locale.getDefault()),
        )

        // Mirrors the going loop for the return option, but every return group must have a
        // selected offer because of the non-null assertion below.
        container.returnTripOption.tripGroups.forEach { tripGroup ->
            uiList += TripBookingPriceDetailsItem.DetailItem(
                detailContainer = DetailContainer(
                    imageId = container.vectorImageId,
                    titleOne = tripGroup.trips.composeTrainNamesString(),
                    subTitleOne = getString(R.string.tripo_stations_detail, tripGroup.trips.first().departureLocation.name, tripGroup.trips.last().arrivalLocation.name),
                    detailType = DetailType.TripDetail
                )
            )

            //can't be null in round trip.
            val selectedReturnOption = container.returnSelectedOffer.find {
                // If no return offer matches this group's id, the !! throws NullPointerException
                // and the whole list build fails.
                it.groupId.equals(other = tripGroup.id, ignoreCase = true)
            }!!

            // The label is built the same way as the going label: offer plus service when a
            // service exists, otherwise the offer name.
            val returnOptionLabel = if (selectedReturnOption.tripOffer.service != null) {
                getString(R.string.tripo_train_offer_service_label, selectedReturnOption.tripOffer.offer.name, selectedReturnOption.tripOffer.service?.name)
            } else {
                selectedReturnOption.tripOffer.offer.name
            }

            // The per-group return price comes from the selected return offer, in cents.
            uiList += TripBookingPriceDetailsItem.DetailItem(
                detailContainer = DetailContainer(
                    titleOne = returnOptionLabel,
                    subTitleOne = getPassengerTitleText(container.pax, provider = container.provider),
                    titleTwo = fromCentToEuro(selectedReturnOption.tripOffer.tripAmount, this).formatTextWithEuro(),
                    detailType = DetailType.TripPriceDetail
                )
            )

            //add on amount
            returnTripOptionGroup.offersOfGroup(tripGroup.id)?.forEach { simpleOffer ->
                simpleOffer.addOnAmountMap?.let { amountMap ->
                    amountMap.forEach { entry ->
                        var label = entry.key.mapToACustomString(this@createListForPriceDetails)
                        if (label == null) {
                            label = getString(R.string.tripo_add_on_default_value)
                        }

                        // Add-on rows have an empty subtitle; the key becomes a localized label
                        // through mapToACustomString, and the value is read as cents.
                        uiList += TripBookingPriceDetailsItem.DetailItem(
                            detailContainer = DetailContainer(
                                titleOne = label,
                                subTitleOne = "",
                                titleTwo = fromCentToEuro(entry.value, this).formatTextWithEuro(),
                                detailType = DetailType.TripPriceDetail
                            )
                        )
                    }
                }
            }

            //seat selection amount of the last offer
            returnLastSeatSelectionAmount = returnTripOptionGroup?.tripGroups
                ?.toSimpleOfferList()
                ?.lastOrNull()?.seatSelectionAmount


            // As on the going leg, seats are matched on the option id, so each return group
            // repeats the seat row when any seat belongs to the return option.
            val isSeatSelectedThereForThisGroup = container.tripoSeatSelectedList.any {
                it.tripOptionId == returnTripOptionGroup?.id
            }

            if (isSeatSelectedThereForThisGroup) {

                uiList+=TripBookingPriceDetailsItem.DetailItem(
                    detailContainer = DetailContainer(
                        titleOne = getString(R.string.tripo_seat_selected_label_for_price_detail),
                        subTitleOne = getPassengerTitleText(container.pax,container.provider),
                        titleTwo = fromCentToEuro(returnLastSeatSelectionAmount, this).formatTextWithEuro(),
                        detailType = DetailType.TripPriceDetail
                    )
                )

            }

        }

        //return total
        uiList += TripBookingPriceDetailsItem.Line

        // The return section total uses only the return sums, independent of the combined header
        // figure.
        val returnTotalOldPrice = fromCentToEuro(returnTotalPriceNoDiscount, this).formatTextWithEuro()
        val returnTotalPriceDiscounted = fromCentToEuro(returnTotalAmount, this).formatTextWithEuro()
        uiList += TripBookingPriceDetailsItem.TripPrice(
            tripPriceNoDiscount = returnTotalOldPrice,
            tripPrice = returnTotalPriceDiscounted,
            loyaltyPoints = BigDecimal.valueOf(0)
        )
    }

    // The trailing white spacer closes the list whether or not either section was built.
    uiList += TripBookingPriceDetailsItem.EmptySelector(type = EmptySpaceType.White)


    return uiList

}


/**
 * Maps an add-on key to a label by exact, case-sensitive match. "LUGGAGE" and "MEAL" get their own
 * strings, and any other key, including lowercase "luggage", gets the default add-on label.
 */
fun String.mapToACustomString(context: Context): String {
    return when (this) {
        "LUGGAGE" -> context.getString(R.string.tripo_luggage_label)
        "MEAL" -> context.getString(R.string.tripo_meal_label)
        else -> context.getString(R.string.tripo_add_on_default_value)
    }
}

/**
 * Payment variant. The header and the per-group offer come from the response argument (the first
 * trip offer of the matching group), while add-ons, seat amounts and sale totals come from the
 * container's select response. For the sale type the going total shows per-leg prices with loyalty
 * points; for any other type, including null, a subtotal-with-credit row is added and the going
 * total shows the due amount.
 */
fun Context.createListForPriceDetailsPayment(
    container: PriceDetailsContainer,
    type: ShopOrder.ShopOrderType?,
    response: SelectTripResponse?,
): List<TripBookingPriceDetailsItem> {

    // As in the other builder, rows are appended in display order and the spacer is always added
    // at the end.
    val list = mutableListOf<TripBookingPriceDetailsItem>()

    // dueAmount is in cents; let only forwards the nullable value, so a null response or amount
    // gives the no-value header text and a priceTotal of 0.0.
    val totalAmount = response?.dueAmount
    val price = totalAmount.let {
        fromCentToEuro(it, this@createListForPriceDetailsPayment)
    }

    // #1 TASK Header Price section.. this is needed as the mainTitle we have to pass it!
    list += TripBookingPriceDetailsItem.PriceHeader(
        priceWithDiscount = price,
        priceTextNoDiscount = null,
        priceTotal = response?.dueAmount?.toDouble() ?: 0.toDouble()
    )



    //# TASK if there is a going trip to do!
    if (container.goingSelectedOffer.isNotEmpty() && container.goingTripOption != null) {

        //#3 TASK populate the going trip to the content section without recosntructing it
        container.goingTripOption!!.tripGroups.forEach {
            // Overview cards for the going groups are built from the container's option, not from
            // the response argument.
            val cardOverviewItem = TripBookingPriceDetailsItem.CardOverviewItem(
                voyageContainer = it.getVoyageDetails(this)
            )
            //we add a new item
            list += cardOverviewItem
        }

        // #2.5 TASK
        // Populate the CardOverviewItemTask in both scenario
        if (container.returnSelectedOffer.isNotEmpty()) {
            //Populate return trip if present!
            container.returnTripOption?.tripGroups?.forEach {
                // Return cards are added to the overview only when a return offer was chosen,
                // before any going detail rows.
                val cardOverviewItem = TripBookingPriceDetailsItem.CardOverviewItem(
                    voyageContainer = it.getVoyageDetails(this)
                )
                //we add a new item
                list += cardOverviewItem
            }
        }

        //#4 HEADLINE
        //this is the Going trip title!
        list += TripBookingPriceDetailsItem.HeadLine(
            headlineText = getString(R.string.tripo_going_trip_label).uppercase(Locale.getDefault()),
        )



        // Found by exact id in the container's select response and used for add-ons, the seat
        // amount and the sale totals.
        val goingTripOptionSelected = container.selectTripResponse?.tripOptions?.find {
            it.id == container.goingTripOption?.id
        }

        //going trip group details
        container.goingTripOption!!.tripGroups.forEach { tripGroup ->

            list += TripBookingPriceDetailsItem.DetailItem(
                detailContainer = DetailContainer(
                    imageId = container.vectorImageId,
                    titleOne = tripGroup.trips.composeTrainNamesString(),
                    subTitleOne = getString(
                        R.string.tripo_stations_detail,
                        tripGroup.trips.first().departureLocation.name,
                        tripGroup.trips.last().arrivalLocation.name
                    ),
                    detailType = DetailType.TripDetail
                )
            )



            //get the tripOffer
            val offer = response?.tripOptions
                ?.toSimpleTripGroupList()
                ?.find { it.id.equals(other = tripGroup.id, ignoreCase = true) }
                ?.tripOffers
                ?.firstOrNull()

            // A missing offer yields the no-value label and, through fromCentToEuro, a no-value
            // price, so the row is still added.
            val optionLabel = if (offer?.service != null) {
                getString(R.string.tripo_train_offer_service_label, offer.offer.name, offer.service?.name)
            } else {
                offer?.offer?.name ?: getString(R.string.tripo_default_no_value)
            }

            // The subtitle is the passenger summary for the provider, the same text used on the
            // seat rows.
            list += TripBookingPriceDetailsItem.DetailItem(
                detailContainer = DetailContainer(
                    titleOne = optionLabel,
                    subTitleOne = this@createListForPriceDetailsPayment.getPassengerTitleText(container.pax,
                        provider = container.provider
                    ),
                    titleTwo = fromCentToEuro(offer?.tripAmount, this@createListForPriceDetailsPayment).formatTextWithEuro(),
                    detailType = DetailType.TripPriceDetail
                )
            )


            // The nested run blocks only group the add-on loop; their results are not used.
            run {
                //add on amount
                run {
                    // A null selected option or an unmatched group id produces no add-on rows.
                    goingTripOptionSelected.offersOfGroup(tripGroup.id)?.forEach { simpleOffer ->
                        simpleOffer.addOnAmountMap?.let { amountMap ->
                            amountMap.forEach { entry ->
                                var label = entry.key.mapToACustomString(this@createListForPriceDetailsPayment)
                                if (label == null) {
                                    label = getString(R.string.tripo_add_on_default_value)
                                }

                                list += TripBookingPriceDetailsItem.DetailItem(
                                    detailContainer = DetailContainer(
                                        titleOne = label,
                                        subTitleOne = "",
                                        titleTwo = fromCentToEuro(entry.value, this@createListForPriceDetailsPayment).formatTextWithEuro(),
                                        detailType = DetailType.TripPriceDetail
                                    )
                                )
                            }
                        }
                    }
                }

            }

            //seat selection
            goingTripOptionSelected?.tripGroups
                ?.toSimpleOfferList()
                ?.lastOrNull()?.seatSelectionAmount.let { goingLastSeatSelectionAmount ->

                    val isSeatSelectedThereForThisGroup = container.tripoSeatSelectedList.any {
                        // Seat rows depend only on the going option id, so they repeat for every
                        // going group; the amount is the last simple offer's seatSelectionAmount,
                        // and a null amount prints as the no-value string.
                        it.tripOptionId == goingTripOptionSelected?.id
                    }
                    if (isSeatSelectedThereForThisGroup) {
                        list+=TripBookingPriceDetailsItem.DetailItem(
                            detailContainer = DetailContainer(
                                titleOne = getString(R.string.tripo_seat_selected_label_for_price_detail),
                                subTitleOne = this@createListForPriceDetailsPayment.getPassengerTitleText(container.pax, container.provider),
                                titleTwo = fromCentToEuro(goingLastSeatSelectionAmount, this@createListForPriceDetailsPayment).formatTextWithEuro(),
                                detailType = DetailType.TripPriceDetail
                            )
                        )
                    }

                }



            //Only if we are NOT in sale scenario
            when (type) {
                // For a sale the subtotal is skipped; for any other type it is added once, after
                // the last going group, which is found by identity with ===.
                ShopOrder.ShopOrderType.sale -> {}
                else -> if (tripGroup === container.goingTripOption!!.tripGroups.last()) {

                    //subtotal items
                    list += TripBookingPriceDetailsItem.Line

                    //add the subtotal in the list and above the total
                    list += TripBookingPriceDetailsItem.DetailItem(
                        detailContainer = DetailContainer(
                            titleOne = getString(R.string.tripo_subtotal),
                            subTitleOne = getString(R.string.tripo_trip_credit),
                            titleTwo = fromCentToEuro(response?.ticketAmount, this@createListForPriceDetailsPayment).formatTextWithEuro(),
                            subTitleTwo = response?.run {
                                // creditAmount is negated so the credit prints as a deduction: 500
                                // cents becomes -500 and then -5.0 before formatting. A null
                                // response gives the no-value string.
                                fromCentToEuro(this.creditAmount * -1, this@createListForPriceDetailsPayment).formatTextWithEuro()
                            } ?: getString(R.string.tripo_default_no_value),
                            detailType = DetailType.PostSaleDetail
                        )
                    )
                }
            }

        }


        //going total
        list += TripBookingPriceDetailsItem.Line

        // The going total depends on the order type: a sale shows the undiscounted and discounted
        // sums plus points, while any other type shows only the due amount with zero points.
        when (type) {
            ShopOrder.ShopOrderType.sale -> {

                //sum of the earning points, if any
                var tripoPoints: BigDecimal? = null

                response
                    ?.tripOptions
                    ?.get(0)
                    ?.tripGroups
                    ?.toSimpleOfferList()


                // Going points are read from the response's first trip option by position, not by
                // id, and get(0) throws when tripOptions is empty.
                response
                    ?.tripOptions
                    ?.get(0)
                    ?.tripGroups
                    ?.toLoyaltyPointsList()
                    ?.forEach {
                        // Starts from null so that a leg with no points stays null and later falls
                        // back to zero; points of 10 and 2.5 add up to 12.5.
                        if (tripoPoints == null) tripoPoints = BigDecimal.ZERO
                        tripoPoints = tripoPoints!!.plus(it)
                    }

                //old price no discount
                val goingOldPriceNotDiscounted = goingTripOptionSelected?.tripGroups?.toSimpleOfferList()?.sumOf {
                    // These sums are null when the selected option or its offers are missing, and
                    // the formatted totals then show the no-value string.
                    it.totalAmountNoDiscount
                }

                //new price discounted and final.
                val goingFinalPriceDiscounted = goingTripOptionSelected?.tripGroups?.toSimpleOfferList()?.sumOf {
                    it.totalAmount
                }


                // let just passes the nullable sum on to fromCentToEuro.
                val totalOldPrice = goingOldPriceNotDiscounted.let {
                    fromCentToEuro(it, this@createListForPriceDetailsPayment).formatTextWithEuro()
                }

                val totalPriceEvaluated = goingFinalPriceDiscounted.let {
                    fromCentToEuro(it, this@createListForPriceDetailsPayment).formatTextWithEuro()
                }

                list += TripBookingPriceDetailsItem.TripPrice(
                    tripPriceNoDiscount = totalOldPrice,
                    tripPrice = totalPriceEvaluated,
                    //points
                    loyaltyPoints = tripoPoints ?: BigDecimal.valueOf(0)
                )
            }
            else -> {

                //due amount from response
                val totalPriceEvaluated = fromCentToEuro(response?.dueAmount, this@createListForPriceDetailsPayment).formatTextWithEuro()

                // Totals for non-sale orders carry no loyalty points.
                val totalPriceTotal = BigDecimal.valueOf(0)

                // Without an undiscounted price, the row shows only the due amount.
                list += TripBookingPriceDetailsItem.TripPrice(
                    tripPriceNoDiscount = null,
                    tripPrice = totalPriceEvaluated,
                    loyaltyPoints = totalPriceTotal
                )
            }
        }

    }

    ///----------

    //#6 TASK populate the return trip group
    if (container.returnSelectedOffer.isNotEmpty() && container.returnTripOption != null) {

        // The return option is also looked up by exact id in the container's select response.
        val tripOptionReturnSelected = container.selectTripResponse?.tripOptions?.find {
            it.id == container.returnTripOption?.id
        }

        //#9 HEADLINE this is the Return title!
        list += TripBookingPriceDetailsItem.HeadLine(
            headlineText = getString(R.string.tripo_return_label).uppercase(Locale.getDefault())
        )

        // Return groups follow the same row sequence as the going groups, but with no subtotal row
        // and no switch on the order type.
        container.returnTripOption!!.tripGroups.forEach { tripGroup ->

            list += TripBookingPriceDetailsItem.DetailItem(
                detailContainer = DetailContainer(
                    imageId = container.vectorImageId,
                    titleOne = tripGroup.trips.composeTrainNamesString(),
                    subTitleOne = getString(
                        R.string.tripo_stations_detail,
                        tripGroup.trips.first().departureLocation.name,
                        tripGroup.trips.last().arrivalLocation.name
                    ),
                    detailType = DetailType.TripDetail
                )
            )


            //get the tripOffer
            val offer = response
                ?.tripOptions
                ?.toSimpleTripGroupList()
                ?.find { it.id.equals(other = tripGroup.id, ignoreCase = true) }
                ?.tripOffers
                ?.firstOrNull()

            val optionLabel = if (offer?.service != null) {
                getString(R.string.tripo_train_offer_service_label, offer.offer.name, offer.service?.name)
            } else {
                offer?.offer?.name ?: getString(R.string.tripo_default_no_value)
            }

            // The return option price comes from the response argument's first trip offer for the
            // group, with no-value fallbacks when it is missing.
            list += TripBookingPriceDetailsItem.DetailItem(
                detailContainer = DetailContainer(
                    titleOne = optionLabel,
                    subTitleOne = this@createListForPriceDetailsPayment.getPassengerTitleText(container.pax,
                        provider = container.provider
                    ),
                    titleTwo = fromCentToEuro(offer?.tripAmount, this@createListForPriceDetailsPayment).formatTextWithEuro(),
                    detailType = DetailType.TripPriceDetail
                )
            )


            run {
                //add on amount
                run {
                    tripOptionReturnSelected.offersOfGroup(tripGroup.id)?.forEach { simpleOffer ->
                        simpleOffer.addOnAmountMap?.let { amountMap ->
                            amountMap.forEach { entry ->
                                var label = entry.key.mapToACustomString(this@createListForPriceDetailsPayment)
                                if (label == null) {
                                    label = getString(R.string.tripo_add_on_default_value)
                                }

                                list += TripBookingPriceDetailsItem.DetailItem(
                                    detailContainer = DetailContainer(
                                        titleOne = label,
                                        subTitleOne = "",
                                        titleTwo = fromCentToEuro(entry.value, this@createListForPriceDetailsPayment).formatTextWithEuro(),
                                        detailType = DetailType.TripPriceDetail
                                    )
                                )
                            }
                        }
                    }
                }

            }

            //seat selection
            tripOptionReturnSelected?.tripGroups
                ?.toSimpleOfferList()
                ?.lastOrNull()?.seatSelectionAmount.let { returnSeatSelection ->

                    val isSeatSelectedThereForThisGroup = container.tripoSeatSelectedList.any {
                            seat ->
                        seat.tripOptionId == tripOptionReturnSelected?.id
                    }
                    // The seat row repeats for each return group whenever any selected seat
                    // carries the return option id.
                    if (isSeatSelectedThereForThisGroup) {
                        list+=TripBookingPriceDetailsItem.DetailItem(
                            detailContainer = DetailContainer(
                                titleOne = getString(R.string.tripo_seat_selected_label_for_price_detail),
                                subTitleOne = this@createListForPriceDetailsPayment.getPassengerTitleText(container.pax, container.provider),
                                titleTwo = fromCentToEuro(returnSeatSelection, this@createListForPriceDetailsPayment).formatTextWithEuro(),
                                detailType = DetailType.TripPriceDetail
                            )
                        )
                    }

                }

        }

        //return total
        list += TripBookingPriceDetailsItem.Line

        //sum of the earning points, if any
        var tripoPoints: BigDecimal? = null

        response
            ?.tripOptions
            ?.get(1)
            ?.tripGroups
            ?.toSimpleOfferList()

        // Return points come from the response's second trip option by position; get(1) throws
        // when the response holds fewer than two options.
        response
            ?.tripOptions
            ?.get(1)
            ?.tripGroups
            ?.toLoyaltyPointsList()
            ?.forEach {
                // Points are accumulated the same way as on the going leg, staying null when none
                // are found.
                if (tripoPoints == null) tripoPoints = BigDecimal.ZERO
                tripoPoints = tripoPoints!!.plus(it)
            }

        //old price no discount
        val returnOldPriceNotDiscounted = tripOptionReturnSelected?.tripGroups?.toSimpleOfferList()?.sumOf { it.totalAmountNoDiscount }

        //new price discounted and final.
        val returnFinalPriceDiscounted = tripOptionReturnSelected?.tripGroups?.toSimpleOfferList()?.sumOf { it.totalAmount }


        // Like the going leg, the return prices here sum every simple offer. A null from either
        // lookup becomes the no-value string.
        val totalOldPrice = returnOldPriceNotDiscounted.let {
            fromCentToEuro(it, this@createListForPriceDetailsPayment).formatTextWithEuro()
        }

        val totalPriceEvaluated = returnFinalPriceDiscounted.let {
            fromCentToEuro(it, this@createListForPriceDetailsPayment).formatTextWithEuro()
        }

        // Unlike the going leg, the return total always shows the undiscounted and discounted sums
        // with points, whatever the order type.
        list += TripBookingPriceDetailsItem.TripPrice(

            //old price no discount
            tripPriceNoDiscount = totalOldPrice,

            //new price discounted
            tripPrice = totalPriceEvaluated,

            //points
            loyaltyPoints = tripoPoints ?: BigDecimal.valueOf(0)
        )

    }

    // The closing spacer is added unconditionally, even when neither section was built.
    list += TripBookingPriceDetailsItem.EmptySelector(type = EmptySpaceType.White)

    return list

}

/**
 * The offers of this option's group with that id, ignoring case: the select answer's copy of a
 * chosen group, which carries its add-on amounts.
 */
private fun TripOption?.offersOfGroup(groupId: String) =
    this?.tripGroups?.find { it.id.equals(other = groupId, ignoreCase = true) }?.tripOffers

/**
 * Walks groups, then trips, then reservation details, collecting every non-null
 * bookingLoyaltyPoints value. A null list or missing details give an empty list, never null.
 */
private fun List<TripGroup>?.toLoyaltyPointsList(): MutableList<BigDecimal> {
    val collection = mutableListOf<BigDecimal>()
    this?.forEach { group ->
        group.trips.forEach { trip ->
            trip.reservationDetails?.forEach { reservationDetail ->
                reservationDetail.bookingLoyaltyPoints?.let {
                    collection.add(it)
                }
            }
        }
    }
    return collection
}

/**
 * Decodes trip options and passengers from the item's originalData. When both are non-empty, it
 * emits one recap per trip option; every recap shares the same passenger list, the item id, and
 * the item's valid documents other than tickets. Otherwise the result is empty.
 */
fun ShopItem.extractTripOptions(): List<TicketAndVoyageRecap> {
    val tripoOptionsCombinations = mutableListOf<TicketAndVoyageRecap>()
    val tripOptionsList = deserializeTripOptions(originalData)
    val passengersList = deserializePassengers(originalData)

    if (allDataAreValid(tripOptionsList, passengersList)) {
        //join all the parameters

        tripOptionsList?.forEach { tripOption ->

            //create for each tripoption the related passengers
            val mToast = TicketAndVoyageRecap(
                tripOption = tripOption,
                paxList = passengersList,
                shopItemId = id,

                fiscalDocs = documents?.documents
                    ?.filter { it.valid && it.documentType != Document.DocumentType.ticket }
            )

            // One recap is added per trip option, in decoded order.
            tripoOptionsCombinations.add(mToast)

        }
    }


    return tripoOptionsCombinations
}


/**
 * Returns true only when the option list is non-null with at least one entry and the passenger
 * list has at least one entry; two options with zero passengers gives false.
 */
fun allDataAreValid(list: List<TripOption>?, paxList: ArrayList<TripPassenger>): Boolean {

    if (list.isNullOrEmpty().not() && paxList.isNotEmpty()) {
        return true
    }

    return false

}

fun getDay(timeStamp: Long?): String {
    return timeStamp?.let {
        // Timestamps are in seconds, so they are multiplied by 1000 for Date; a timestamp of 86400
        // becomes 86,400,000 ms.
        val date = Date(it * 1000)
        // The calendar uses the device's default time zone, so the same instant can give
        // neighbouring days on different devices.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.get(Calendar.YEAR)
        calendar.get(Calendar.MONTH)
        // Only the day of the month is returned, as unpadded text such as "7", and a null
        // timestamp gives an empty string.
        calendar.get(Calendar.DAY_OF_MONTH).toString()
    } ?: ""

}

fun getMonth(timeStamp: Long?, context: Context): String {

    return timeStamp?.let {
        // Uses the same seconds-to-milliseconds conversion as getDay.
        val date = Date(it * 1000)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Calendar.MONTH is zero-based, so January reaches convertMonth as 0.
        context.convertMonth(calendar.get(Calendar.MONTH))
    } ?: ""

}

/**
 * Returns the calendar year in the default time zone, or 0 for a null timestamp, so callers must
 * read 0 as absent.
 */
fun getYear(timeStamp: Long?): Int {
    return timeStamp?.let {
        val date = Date(it * 1000)
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.get(Calendar.YEAR)
    } ?: 0
}


/**
 * Picks the subtitle string array for a passenger type under a provider. The when branches have no
 * else, so a new provider or passenger type subclass needs a branch here before this compiles.
 */
fun TripBookingPassengerType.resolveStringsByProvider(
    provider: TripoProvider,
    context: Context
): List<String> {

    return when (provider) {
        is TripoProvider.Terravision -> {
            when (this) {
                is TripBookingPassengerType.Adult -> {
                    context.resources.getStringArray(R.array.tripo_adult_terravision_subtitle_array).toList()
                }
                is TripBookingPassengerType.Child -> {
                    context.resources.getStringArray(R.array.tripo_child_subtitle_terravision_array).toList()
                }
                is TripBookingPassengerType.Infant -> {
                    context.resources.getStringArray(R.array.tripo_infant_terravision_subtitle_array).toList()
                }
            }
        }
        is TripoProvider.Trenitalia -> {
            when (this) {
                is TripBookingPassengerType.Adult -> {
                    context.resources.getStringArray(R.array.tripo_adult_subtitle_array).toList()
                }
                is TripBookingPassengerType.Child -> {
                    context.resources.getStringArray(R.array.tripo_child_subtitle_train_array).toList()
                }
                is TripBookingPassengerType.Infant -> {
                    // Trenitalia infants get an empty list, so no subtitles are shown for them.
                    listOf<String>()
                }
            }
        }
        is TripoProvider.Itabus -> {
            when (this) {
                is TripBookingPassengerType.Adult -> {
                    context.resources.getStringArray(R.array.tripo_adult_itabus_subtitle_array).toList()
                }
                is TripBookingPassengerType.Child -> {
                    context.resources.getStringArray(R.array.tripo_child_subtitle_itabus_array).toList()
                }
                is TripBookingPassengerType.Infant -> {
                    // Itabus infants also get an empty list.
                    listOf<String>()
                }
            }
        }
        is TripoProvider.Unknown -> {
            // Unknown providers reuse the Trenitalia adult and child arrays but, unlike
            // Trenitalia, have an infant array.
            when (this) {
                is TripBookingPassengerType.Adult -> {
                    context.resources.getStringArray(R.array.tripo_adult_subtitle_array).toList()
                }
                is TripBookingPassengerType.Child -> {
                    context.resources.getStringArray(R.array.tripo_child_subtitle_train_array).toList()
                }
                is TripBookingPassengerType.Infant -> {
                    context.resources.getStringArray(R.array.tripo_infant_subtitle_array).toList()
                }
            }
        }
    }
}

/**
 * Returns one label for a passenger type: plural when listSize is above 1, singular otherwise.
 * With listSize 1, an Adult under Terravision gives tripo_adult; with the default 2 it gives
 * tripo_passenger_adult. Zero or negative sizes also get the singular.
 */
fun TripBookingPassengerType.resolveLabelStringsByProvider(
    provider: TripoProvider,
    context: Context,
    //default value is 2 to show the plural version of all item, you can choose to modify this value
    listSize: Int = 2
): String {

    return when (provider) {

        is TripoProvider.Terravision -> {
            when (this) {
                is TripBookingPassengerType.Adult -> {
                    if (listSize > 1)
                        context.resources.getString(R.string.tripo_passenger_adult)
                    else
                        context.resources.getString(R.string.tripo_adult)
                }
                is TripBookingPassengerType.Child -> {
                    // Terravision children use the children/child pair, while Trenitalia and
                    // Itabus use the boys/boy strings.
                    if (listSize > 1)
                        context.resources.getString(R.string.tripo_passenger_children)
                    else
                        context.resources.getString(R.string.tripo_child)
                }
                is TripBookingPassengerType.Infant -> {
                    if (listSize > 1)
                        context.resources.getString(R.string.tripo_passenger_infant)
                    else
                        context.resources.getString(R.string.tripo_infant)
                }
            }
        }

        is TripoProvider.Trenitalia -> {
            when (this) {
                is TripBookingPassengerType.Adult -> {
                    if (listSize > 1)
                        context.resources.getString(R.string.tripo_passenger_adult)
                    else
                        context.resources.getString(R.string.tripo_adult)
                }
                is TripBookingPassengerType.Child -> {
                    if (listSize > 1)
                        context.resources.getString(R.string.tripo_passenger_boys)
                    else
                        context.resources.getString(R.string.tripo_passenger_boy)
                }
                is TripBookingPassengerType.Infant -> {
                    if (listSize > 1)
                        context.resources.getString(R.string.tripo_passenger_infant)
                    else
                        context.resources.getString(R.string.tripo_infant)
                }
            }

        }

        is TripoProvider.Itabus -> {
            when (this) {
                is TripBookingPassengerType.Adult -> {
                    if (listSize > 1)
                        context.resources.getString(R.string.tripo_passenger_adult)
                    else
                        context.resources.getString(R.string.tripo_adult)
                }
                is TripBookingPassengerType.Child -> {
                    if (listSize > 1)
                        context.resources.getString(R.string.tripo_passenger_boys)
                    else
                        context.resources.getString(R.string.tripo_passenger_boy)
                }
                is TripBookingPassengerType.Infant -> {
                    if (listSize > 1)
                        context.resources.getString(R.string.tripo_passenger_infant)
                    else
                        context.resources.getString(R.string.tripo_infant)
                }
            }

        }

        is TripoProvider.Unknown -> {
            // Unknown providers ignore listSize and always return the plural label.
            when (this) {
                is TripBookingPassengerType.Adult -> {
                    context.resources.getString(R.string.tripo_passenger_adult)
                }
                is TripBookingPassengerType.Child -> {
                    context.resources.getString(R.string.tripo_passenger_children)
                }
                is TripBookingPassengerType.Infant -> {
                    context.resources.getString(R.string.tripo_passenger_infant)
                }
            }
        }
    }
}

/**
 * Unknown and Trenitalia share the same drawable, Terravision gets the airport icon and Itabus the
 * bus icon.
 */
@DrawableRes
fun TripoProvider.resolveVectorIconIdByProvider(): Int = when (this) {
    is TripoProvider.Unknown -> R.drawable.ic_35_b
    is TripoProvider.Terravision -> R.drawable.ic_airport
    is TripoProvider.Trenitalia -> R.drawable.ic_35_b
    is TripoProvider.Itabus -> R.drawable.ic_bus_generic
}
