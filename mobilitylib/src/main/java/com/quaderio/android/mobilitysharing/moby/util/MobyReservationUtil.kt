/*
 * Turns the booking state (passenger counts, vehicles, cabins, selected offers and route zones)
 * into localized display strings and into rows for a price-details list. The companion helpers
 * build summary and detail text from PassengersAmounts, Vehicles and cabin lists, and the Context
 * extension functions format amounts from the selected offer's departure or return estimate with
 * two decimals, falling back to a placeholder string when an offer or estimate is absent.
 * createListForPriceDetails chains these: it adds a header and optional trip recap rows, then the
 * departure section and, for round trips, the return section, which are built by the two private
 * section builders. ShopItem.ToTicketUi copies a shop item into a UI model and deserializes two
 * nested JSON objects from its original data with Gson, yielding null for either one that fails to
 * parse.
 */
package com.quaderio.android.mobilitysharing.moby.util

import android.content.Context
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PaxType
import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.mobilitysharing.moby.models.TBPassengerAgeUI
import com.quaderio.android.mobilitysharing.moby.repository.Offer
import com.quaderio.android.mobilitysharing.moby.repository.PassengersAmounts
import com.quaderio.android.mobilitysharing.moby.repository.Vehicles
import com.quaderio.android.model.v3.Passenger
import android.util.Log
import com.quaderio.android.core.config.retrofit.DateLongFormatTypeAdapter
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingMobyActiveTicketDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.DetailContent
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripRecapHeaderContent
import com.quaderio.android.mobilitysharing.moby.models.MobyShopItemUi
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.BookingInfo
import com.quaderio.android.model.v3.BookingResponse
import com.quaderio.android.model.v3.ShopItem
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.util.Date

class MobyReservationUtil {
    companion object {

        /**
         * Maps each passenger age category to the type code for company "MOBY";
         * getTypePassengerFromCompany reads it, and getPassengerType maps the same letters back to
         * PaxType.
         */
        val MOBY_PASSENGER_TYPES = mapOf(
            Pair(TBPassengerAgeUI.ADULT, "A"),
            Pair(TBPassengerAgeUI.CHILD, "C"),
            Pair(TBPassengerAgeUI.INFANT, "I"),
            Pair(TBPassengerAgeUI.NEWBORN, "N")
        )

        /**
         * Type codes for company "TOREMAR"; INFANT and NEWBORN map to the same code, so the two
         * categories can't be told apart from the code alone.
         */
        val TOREMAR_PASSENGER_TYPES = mapOf(
            Pair(TBPassengerAgeUI.ADULT, "TAD"),
            Pair(TBPassengerAgeUI.CHILD, "TCH"),
            Pair(TBPassengerAgeUI.INFANT, "TIN"),
            Pair(TBPassengerAgeUI.NEWBORN, "TIN")
        )

        /**
         * Type codes for company "TIRRENIA", one distinct code per age category.
         */
        val TIRRENIA_PASSENGER_TYPES = mapOf(
            Pair(TBPassengerAgeUI.ADULT, "KA"),
            Pair(TBPassengerAgeUI.CHILD, "KC"),
            Pair(TBPassengerAgeUI.INFANT, "KI"),
            Pair(TBPassengerAgeUI.NEWBORN, "KN")
        )

        /**
         * Appends one "count label" fragment for each nonzero category in a fixed order: adult,
         * child, infant, newborn, pet, resident adult, resident child. A count above 1 picks the
         * plural resource and a count of exactly 1 picks the singular one. Each fragment carries
         * its own spaces and the result is not trimmed. For example, adult=2 and child=1 gives the
         * adult fragment followed by " 1 <child> ".
         */
        fun getPassengerTitleText(pax: PassengersAmounts, context: Context): String {
            // The adult block assigns rather than appends because it is always the first fragment,
            // and every later block uses += on this value.
            var totalPaxText = ""
            if (pax.adult > 0) {
                if (pax.adult > 1) {
                    totalPaxText = "${pax.adult} ${context.getString(R.string.moby_passenger_adult)} "
                } else {
                    totalPaxText = "${pax.adult} ${context.getString(R.string.moby_passenger_adult)} "
                }
            }

            if (pax.child > 0) {
                if (pax.child > 1) {
                    totalPaxText += " ${pax.child} ${context.getString(R.string.moby_children)} "
                } else {
                    totalPaxText += " ${pax.child} ${context.getString(R.string.moby_child)} "
                }
            }

            if (pax.infant > 0) {
                if (pax.infant > 1) {
                    totalPaxText += " ${pax.infant} ${context.getString(R.string.moby_infants)} "
                } else {
                    totalPaxText += " ${pax.infant} ${context.getString(R.string.moby_infant)} "
                }
            }

            if (pax.newBorn > 0) {
                if (pax.newBorn > 1) {
                    totalPaxText += " ${pax.newBorn} ${context.getString(R.string.moby_newborns)} "
                } else {
                    totalPaxText += " ${pax.newBorn} ${context.getString(R.string.moby_newborn)} "
                }
            }

            if (pax.pet > 0) {
                if (pax.pet > 1) {
                    totalPaxText += " ${pax.pet} ${context.getString(R.string.moby_pets)} "
                } else {
                    totalPaxText += " ${pax.pet} ${context.getString(R.string.moby_pet)} "
                }
            }

            if (pax.residentAdult > 0) {
                if (pax.residentAdult > 1) {
                    totalPaxText += "${pax.residentAdult} ${context.getString(R.string.moby_resident_adults)} "
                } else {
                    totalPaxText += "${pax.residentAdult} ${context.getString(R.string.moby_adult_resident)} "
                }
            }

            if (pax.residentChild > 0) {
                if (pax.residentChild > 1) {
                    totalPaxText += " ${pax.residentChild} ${context.getString(R.string.moby_resident_children)} "
                } else {
                    totalPaxText += " ${pax.residentChild} ${context.getString(R.string.moby_child_resident)} "
                }
            }

            // When all seven counters are zero, no fragment was added and the "no passengers"
            // string is returned instead; a new counter must be added both above and to this
            // condition.
            if ((pax.adult == 0) && (pax.child == 0) && (pax.infant == 0) && (pax.newBorn == 0) && (pax.pet == 0) && (pax.residentAdult == 0) && (pax.residentChild == 0)) {
                totalPaxText = context.getString(R.string.moby_nopax_selected)
            }
            return totalPaxText

        }

        /**
         * Result is the selected vehicle type's label, followed by " N <bike label>" when
         * bikeAmount > 0. A null Vehicles skips both blocks.
         */
        fun getVehicleText(vehicles: Vehicles?, context: Context): String {
            var totalVhlText = ""
            if (vehicles?.vehicleSelected != null) {
                totalVhlText = "${vehicles.vehicleSelected?.vehicleType?.label}"
            }

            if (vehicles != null && vehicles.bikeAmount > 0) {
                totalVhlText += " ${vehicles.bikeAmount} ${
                    context.getString(
                        R.string.moby_bike_label
                    )
                }"
            }

            // Only a non-null Vehicles with zero bikes and no selection gets the "no vehicle"
            // text. For a null Vehicles, null == 0 is false, so the result stays the empty string.
            if (vehicles?.bikeAmount == 0 && vehicles?.vehicleSelected == null) totalVhlText =
                context.getString(R.string.moby_no_vehicle)
            return totalVhlText

        }

        /**
         * With a selected offer, the departure base estimate code shows the plain label (an empty
         * string if the label is null), and any other code gets a trailing "*". With no selected
         * offer, the generic offer string is returned.
         */
        fun getOfferLabelForDeparture(offer: Offer, context: Context): String {
            return if (offer.selectedOffer != null) {
                if (offer.selectedOffer.code == BookingCodes.ESTIMATEBASECODE) {
                    offer.selectedOffer.label ?: ""
                } else {
                    "${offer.selectedOffer.label}*"
                }
            } else {
                context.getString(R.string.moby_offer)
            }
        }

        /**
         * Same labeling rule as getOfferLabelForDeparture, except that the base-code test goes
         * through checkIsReturnBaseCode because return codes can be compound.
         */
        fun getOfferLabelForReturn(offer: Offer, context: Context): String {
            return if (offer.selectedOffer != null) {
                if (checkIsReturnBaseCode(offer.selectedOffer.code)) {
                    offer.selectedOffer.label ?: ""
                } else {
                    "${offer.selectedOffer.label}*"
                }
            } else {
                context.getString(R.string.moby_offer)
            }

        }

        // Codes without a "|" separator count as the base return code
        fun checkIsReturnBaseCode(code: String): Boolean {
            // When "|" is present, split always yields at least two parts, so index 1 exists. Only
            // the second segment is compared: "X|Y|Z" tests "Y", and "X|" tests the empty string.
            return if (code.contains("|")) {
                code.split("|")[1] == BookingCodes.ESTIMATERETURNBASECODE
            } else {
                true
            }
        }

        /**
         * The selected vehicle counts as 1 and the bikes are added to it; a null Vehicles counts
         * as 0. For example, a car plus 2 bikes passes 3 to the numbered format string.
         */
        fun getVehicleTitleText(vehicles: Vehicles?, context: Context): String {
            val numOfVehicles = if (vehicles?.vehicleSelected == null) 0 else 1
            val bikes = vehicles?.bikeAmount ?: 0
            return context.getString(R.string.moby_numbered_vehicle, numOfVehicles + bikes)
        }

        /**
         * Builds count/label pairs for all seven categories in a fixed order, always with the
         * singular label, then drops every pair whose count is not above zero. For example,
         * adult=2 and pet=1 gives [(2, adult), (1, pet)].
         */
        fun getPassengerDetailList(
            pax: PassengersAmounts, context: Context
        ): List<Pair<Int, String>> {
            val paxList: MutableList<Pair<Int, String>> = mutableListOf()
            paxList.add(0, Pair(pax.adult, context.getString(R.string.moby_adult)))
            paxList.add(1, Pair(pax.child, context.getString(R.string.moby_child)))
            paxList.add(2, Pair(pax.infant, context.getString(R.string.moby_infant)))
            paxList.add(3, Pair(pax.newBorn, context.getString(R.string.moby_newborn)))
            paxList.add(4, Pair(pax.residentAdult, context.getString(R.string.moby_adult_resident)))
            paxList.add(5, Pair(pax.residentChild, context.getString(R.string.moby_child_resident)))
            paxList.add(6, Pair(pax.pet, context.getString(R.string.moby_pet)))
            return paxList.asSequence().filter { it.first > 0 }.toList()
        }

        /**
         * A null or empty list gives the default placeholder. Otherwise each cabin with quantity >
         * 0 adds "qty label ". For example, [2 of A, 0 of B] gives "2 A ".
         */
        fun getCabinTitleText(
            cabins: List<AvailabilityResourceUI>?, pax: PassengersAmounts, context: Context
        ): String {
            return if (cabins.isNullOrEmpty()) {
                context.getString(R.string.moby_default_no_value)
            } else {
                var totalCbnText = ""
                cabins.forEach { item ->
                    if (item.quantity > 0) {
                        item.quantity
                        totalCbnText +=
                            "${item.quantity} ${item.cabinType?.label} "
                    }
                }
                // If every cabin had quantity 0, nothing was appended, and the seat text formatted
                // with the total passenger count is used instead.
                if (totalCbnText == "") totalCbnText = context.getString(
                    R.string.moby_seat_value, pax.paxTotalAmount
                )
                totalCbnText
            }
        }

        /**
         * Sums the quantities of all cabins (a null list sums to 0) and compares the sum strictly
         * with the total passenger count. Three cabins for three passengers returns false.
         */
        fun isCabinMoreThanPax(
            cabins: List<AvailabilityResourceUI>?, pax: PassengersAmounts
        ): Boolean {
            var totalCabins = 0
            cabins?.forEach { item ->
                totalCabins += item.quantity
            }

            return totalCabins > pax.paxTotalAmount
        }

        /**
         * With a selected vehicle type, row 0 is (1, type label) and row 1 is the bikes when
         * bikeAmount > 0. Without a selected type, the only possible row is the bikes. The final
         * filter removes rows whose count is not positive.
         */
        fun getVehicleDetailList(
            vehicles: Vehicles?, context: Context
        ): List<Pair<Int, String>> {

            val vehicleList: MutableList<Pair<Int, String>> = mutableListOf()
            val vehicleType = vehicles?.vehicleSelected?.vehicleType

            vehicleType?.let {
                vehicleList.add(
                    0,
                    Pair(
                        1, vehicles?.vehicleSelected?.vehicleType?.label!!
                    )
                )
                if (vehicles?.bikeAmount!! > 0) {
                    vehicleList.add(
                        1, Pair(
                            vehicles?.bikeAmount!!, context.getString(R.string.moby_bike_label)
                        )
                    )
                }
            } ?: run {
                if (vehicles != null && vehicles.bikeAmount > 0) {
                    vehicleList.add(
                        0, Pair(
                            vehicles.bikeAmount, context.getString(R.string.moby_bike_label)
                        )
                    )
                }
            }
            return vehicleList.asSequence().filter { it.first > 0 }.toList()
        }

        /**
         * Each cabin is inserted at index 0, so the output is in reverse input order; for example,
         * [A(1), B(2)] becomes [(2, B), (1, A)]. Zero-quantity cabins are dropped at the end.
         */
        fun getCabinDetailList(cabins: List<AvailabilityResourceUI>?): List<Pair<Int, String?>> {
            val cabinList: MutableList<Pair<Int, String?>> = mutableListOf()
            cabins?.forEach { element ->
                cabinList.add(0, Pair(element.quantity, element.cabinType?.label))
            }
            return cabinList.asSequence().filter { it.first > 0 }.toList()
        }

        /**
         * The company name is upper-cased before matching, so "moby" and "MOBY" both hit the MOBY
         * table. A known company returns the table entry, and an unknown company returns an empty
         * string rather than null.
         */
        fun getTypePassengerFromCompany(company: String, type: TBPassengerAgeUI): String? {

            return when (company.toUpperCase()) {
                "MOBY" -> MOBY_PASSENGER_TYPES[type]
                "TOREMAR" -> TOREMAR_PASSENGER_TYPES[type]
                "TIRRENIA" -> TIRRENIA_PASSENGER_TYPES[type]
                else -> ""
            }

        }

        /**
         * The zone pairs are tested in order and the first match wins. Some pairs share one label:
         * CONTINENTE→PIANOSA and ELBA→PIANOSA both use to_pianosa, and MALTA→SICILIA reuses
         * to_sicilia.
         */
        fun getRouteHeaderLabel(
            departureZone: String, arrivalZone: String, context: Context
        ): String {
            return if (departureZone == BookingCodes.CONTINENTE && arrivalZone == BookingCodes.CORSICA) {
                context.getString(R.string.moby_route_label_to_corsica)
            } else if (departureZone == BookingCodes.CONTINENTE && arrivalZone == BookingCodes.ELBA) {
                context.getString(R.string.moby_route_label_to_elba)
            } else if (departureZone == BookingCodes.CONTINENTE && arrivalZone == BookingCodes.SARDEGNA) {
                context.getString(R.string.moby_route_label_to_sardegna)
            } else if (departureZone == BookingCodes.CONTINENTE && arrivalZone == BookingCodes.SICILIA) {
                context.getString(R.string.moby_route_label_to_sicilia)
            } else if (departureZone == BookingCodes.CONTINENTE && arrivalZone == BookingCodes.TREMITI) {
                context.getString(R.string.moby_route_label_to_tremiti)
            } else if (departureZone == BookingCodes.CORSICA && arrivalZone == BookingCodes.CONTINENTE) {
                context.getString(R.string.moby_route_label_from_corsica)
            } else if (departureZone == BookingCodes.CORSICA && arrivalZone == BookingCodes.SARDEGNA) {
                context.getString(R.string.moby_route_label_from_corsica_to_sardegna)
            } else if (departureZone == BookingCodes.ELBA && arrivalZone == BookingCodes.CONTINENTE) {
                context.getString(R.string.moby_route_label_from_elba)
            } else if (departureZone == BookingCodes.SARDEGNA && arrivalZone == BookingCodes.CONTINENTE) {
                context.getString(R.string.moby_route_label_from_sardegna)
            } else if (departureZone == BookingCodes.SARDEGNA && arrivalZone == BookingCodes.CORSICA) {
                context.getString(R.string.moby_route_label_from_sardegna_to_corsica)
            } else if (departureZone == BookingCodes.SARDEGNA && arrivalZone == BookingCodes.SARDEGNA) {
                context.getString(R.string.moby_route_label_int_sardegna)
            } else if (departureZone == BookingCodes.SARDEGNA && arrivalZone == BookingCodes.SICILIA) {
                context.getString(R.string.moby_route_label_from_sardegna_to_sicilia)
            } else if (departureZone == BookingCodes.SICILIA && arrivalZone == BookingCodes.CONTINENTE) {
                context.getString(R.string.moby_route_label_from_sicilia)
            } else if (departureZone == BookingCodes.SICILIA && arrivalZone == BookingCodes.SARDEGNA) {
                context.getString(R.string.moby_route_label_from_sicilia_to_sardegna)
            } else if (departureZone == BookingCodes.TREMITI && arrivalZone == BookingCodes.CONTINENTE) {
                context.getString(R.string.moby_route_label_from_tremiti)
            } else if (departureZone == BookingCodes.CAPRAIA && arrivalZone == BookingCodes.CONTINENTE) {
                context.getString(R.string.moby_route_label_from_capraia)
            } else if (departureZone == BookingCodes.CONTINENTE && arrivalZone == BookingCodes.CAPRAIA) {
                context.getString(R.string.moby_route_label_to_capraia)
            } else if (departureZone == BookingCodes.CONTINENTE && arrivalZone == BookingCodes.CONTINENTE) {
                context.getString(R.string.moby_route_label_int_continente)
            } else if (departureZone == BookingCodes.CONTINENTE && arrivalZone == BookingCodes.GIGLIO) {
                context.getString(R.string.moby_route_label_to_giglio)
            } else if (departureZone == BookingCodes.CONTINENTE && arrivalZone == BookingCodes.PIANOSA) {
                context.getString(R.string.moby_route_label_to_pianosa)
            } else if (departureZone == BookingCodes.ELBA && arrivalZone == BookingCodes.ELBA) {
                context.getString(R.string.moby_route_label_int_elba)
            } else if (departureZone == BookingCodes.ELBA && arrivalZone == BookingCodes.PIANOSA) {
                context.getString(R.string.moby_route_label_to_pianosa)
            } else if (departureZone == BookingCodes.GIGLIO && arrivalZone == BookingCodes.CONTINENTE) {
                context.getString(R.string.moby_route_label_from_giglio)
            } else if (departureZone == BookingCodes.MALTA && arrivalZone == BookingCodes.SICILIA) {
                context.getString(R.string.moby_route_label_to_sicilia)
            } else if (departureZone == BookingCodes.PIANOSA && arrivalZone == BookingCodes.CONTINENTE) {
                context.getString(R.string.moby_route_label_from_pianosa)
            } else if (departureZone == BookingCodes.PIANOSA && arrivalZone == BookingCodes.ELBA) {
                context.getString(R.string.moby_route_label_from_pianosa_to_elba)
            } else if (departureZone == BookingCodes.SICILIA && arrivalZone == BookingCodes.MALTA) {
                context.getString(R.string.moby_route_label_to_malta)
            } else {
                "$departureZone - $arrivalZone"
            }
        }

        /**
         * Returns the text before the first " - "; for example, "123 - 456" gives "123". The test
         * looks for "-" alone, so "12-34" splits into one part and is returned whole.
         */
        fun getDepartureTicketNumber(ticketNumber: String): String {
            return if (ticketNumber.contains("-")) {
                ticketNumber.split(" - ")[0]
            } else ticketNumber
        }

        /**
         * Index 0 always becomes Owner, whatever its type. Other passengers are mapped by the same
         * letters used as values in MOBY_PASSENGER_TYPES, and any other type gives Other.
         */
        fun getPassengerType(pax: Passenger, i: Int): PaxType {
            return if (i == 0) {
                PaxType.Owner
            } else {
                when (pax.type) {
                    "A" -> PaxType.Adult
                    "C" -> PaxType.Child
                    "I" -> PaxType.Infant
                    "N" -> PaxType.NewBorn

                    else -> {
                        PaxType.Other
                    }
                }
            }
        }

        /**
         * Returns the part after the first " - "; for example, "123 - 456" gives "456". When there
         * is no second part, as with "12-34", getOrElse returns the whole string.
         */
        fun getReturnTicketNumber(ticketNumber: String): String {
            return if (ticketNumber.contains("-")) {
                ticketNumber.split(" - ").getOrElse(1) { ticketNumber }
            } else ticketNumber
        }
    }
}

/**
 * Departure reads tripEstimate.paxPrice, and return reads the nullable
 * returnTripEstimate?.paxPrice. A missing offer, estimate or return price yields the placeholder
 * string.
 */
fun Context.getPassengerPriceText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate?.let {
			formatNumberWithTwoDecimals(it.paxPrice)
		} ?: getString(
			R.string.moby_default_no_value
		)
		else -> offer.selectedOffer.returnTripEstimate?.paxPrice?.let {
			formatNumberWithTwoDecimals(it)
		} ?: getString(
			R.string.moby_default_no_value
		)
	}
	else getString(
		R.string.moby_default_no_value
	)

/**
 * The when only chooses which estimate to use; the shared ?.let then formats its taxPrice, and a
 * null estimate falls through to the placeholder.
 */
fun Context.getTaxesText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate
		else -> offer.selectedOffer.returnTripEstimate
	}?.let {
		formatNumberWithTwoDecimals(it.taxPrice)
	} ?: getString(
		R.string.moby_default_no_value
	)
	else getString(
		R.string.moby_default_no_value
	)

/**
 * Same estimate selection as getTaxesText, but formats surchPrice.
 */
fun Context.getSurchargeText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate
		else -> offer.selectedOffer.returnTripEstimate
	}?.let {
		formatNumberWithTwoDecimals(it.surchPrice)
	} ?: getString(
		R.string.moby_default_no_value
	)
	else getString(
		R.string.moby_default_no_value
	)

/**
 * Formats surcharge plus tax for the chosen leg; for example, 3.50 + 1.25 is shown as 4.75.
 */
fun Context.getTotalTaxesPriceText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate
		else -> offer.selectedOffer.returnTripEstimate
	}
		?.let {
			formatNumberWithTwoDecimals(it.surchPrice.add(it.taxPrice))
		} ?: getString(
		R.string.moby_default_no_value
	)
	else getString(
		R.string.moby_default_no_value
	)


/**
 * Formats vehiclesPrice of the departure or return estimate chosen by the flag.
 */
fun Context.getVehiclePriceText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate
		else -> offer.selectedOffer.returnTripEstimate
	}
		?.let {
			formatNumberWithTwoDecimals(it.vehiclesPrice)
		} ?: getString(
		R.string.moby_default_no_value
	)
	else getString(
		R.string.moby_default_no_value
	)

/**
 * Has no outer selectedOffer check. The safe calls on selectedOffer make a missing offer fall
 * through to the placeholder, just as a missing estimate does.
 */
fun Context.getPriceTextCabin(offer: Offer, departure: Boolean): String =
	when (departure) {
		true -> offer.selectedOffer?.tripEstimate
		else -> offer.selectedOffer?.returnTripEstimate
	}
		?.let {
			formatNumberWithTwoDecimals(it.accomodationsPrice)
		} ?: getString(
		R.string.moby_default_no_value
	)

/**
 * Formats the same totalPriceNoDiscount field as getTotalPriceNoDiscount.
 */
fun Context.getNoDiscountTotalPrice(offer: Offer): String =
	if (offer.selectedOffer != null) {
		formatNumberWithTwoDecimals(offer.selectedOffer.totalPriceNoDiscount)
	} else getString(
		R.string.moby_default_no_value
	)

/**
 * Formats the selected offer's totalPrice, or returns the placeholder when no offer is selected.
 */
fun Context.getTotalPriceText(offer: Offer): String =
	if (offer.selectedOffer != null) {
		formatNumberWithTwoDecimals(offer.selectedOffer.totalPrice)
	} else getString(
		R.string.moby_default_no_value
	)


fun Context.getTotalPriceNoDiscount(offer: Offer): String =
	if (offer.selectedOffer != null) {
		formatNumberWithTwoDecimals(offer.selectedOffer.totalPriceNoDiscount)
	} else getString(
		R.string.moby_default_no_value
	)


/**
 * Derives the return-leg amount as the return offer total minus the departure offer total; for
 * example, 180.00 − 100.00 gives 80.00. Both offers must be selected, otherwise the placeholder is
 * returned.
 */
fun Context.getReturnPriceWithDiscount(
	departureOffer: Offer,
	returnOffer: Offer
): String =
	if (departureOffer.selectedOffer != null && returnOffer.selectedOffer != null) {
		formatNumberWithTwoDecimals(returnOffer.selectedOffer.totalPrice.subtract(departureOffer.selectedOffer.totalPrice)
		)
	} else getString(
		R.string.moby_default_no_value
	)


/**
 * Same subtraction as getReturnPriceWithDiscount, applied to totalPriceNoDiscount.
 */
fun Context.getReturnPriceNoDiscount(
	departureOffer: Offer,
	returnOffer: Offer
): String =
	if (departureOffer.selectedOffer != null && returnOffer.selectedOffer != null) {
		formatNumberWithTwoDecimals(returnOffer.selectedOffer.totalPriceNoDiscount.subtract(departureOffer.selectedOffer.totalPriceNoDiscount)
		)
	} else getString(
		R.string.moby_default_no_value
	)

/**
 * Matches the company name exactly and case-sensitively. Any other name returns null, meaning no
 * logo.
 */
fun getImageLogoId(company: String): Int? = when (company) {
	"TOREMAR" -> R.drawable.ic_toremar_logo
	"MOBY" -> R.drawable.ic_moby_logo
	"TIRRENIA" -> R.drawable.ic_tirrenia_logo
	else -> null
}


/**
 * Null route gives false. Otherwise true only when neither zone is SARDEGNA or SICILIA; for
 * example, CONTINENTE→ELBA gives true and CONTINENTE→SARDEGNA gives false.
 */
fun checkIfRouteHasResident(route: RouteUi?): Boolean = when (route) {
	null -> false
	else -> route.let { routeUi ->
		routeUi.departureZone.let { zone ->
			zone != BookingCodes.SARDEGNA &&
					zone != BookingCodes.SICILIA
		} && routeUi.arrivalZone.let { zone ->
			zone != BookingCodes.SARDEGNA &&
					zone != BookingCodes.SICILIA

		}
	}
}

/**
 * When checkIfRouteHasResident is true, returns a new list without SWITCHTYPE entries; otherwise
 * returns the same paxList instance unfiltered.
 */
fun checkIfZoneIsForResident(
	route: RouteUi?,
	paxList: ArrayList<PassengerTypeUi>
): List<PassengerTypeUi> = if (checkIfRouteHasResident(route)) {
	paxList.filter {
		it.typecode != ViewCodes.SWITCHTYPE
	}.toList()
} else paxList

/**
 * Row order is the display order: price header, then round-trip recap headers when isReturn is
 * set, then the departure section, then the return section. The return section is added when
 * isReturn is set or whereReturn is true.
 */
fun ContextProvider.createListForPriceDetails(
	priceDetailContainer: PriceDetailContainer,
	isReturn: Boolean,
	whereReturn: Boolean? = null

): List<PriceDetailsItem> {
	val list = mutableListOf<PriceDetailsItem>()
	// The header uses the return offer's totals when a return offer is selected. This matches the
	// return section, which derives its own amount by subtracting the departure total from the
	// return total.
	val totalPrice = thisContext.getTotalPriceText(
		priceDetailContainer.let {
			if (it.returnOffer.selectedOffer != null) {
				it.returnOffer
			} else it.departureOffer
		}
	)

	val totalNoDiscountPrice =
		thisContext.getTotalPriceNoDiscount(
			priceDetailContainer.let {
				if (it.returnOffer.selectedOffer != null) {
					it.returnOffer
				} else it.departureOffer
			}
		)

	list.add(
		PriceDetailsItem.PriceHeader(
			totalPrice,
			totalNoDiscountPrice
		)
	)

	// A missing departure voyage passes a null date to the formatter.
	val departureDate = thisContext.formatDateForVoyageSelection(priceDetailContainer.departureVoyage?.date
	)

	val departureTrip = priceDetailContainer.departureVoyage?.choosenTrip

	// When there is no chosen trip, or toDate gives null, the current time stands in for the
	// departure or arrival time.
	val departureRouteDateAndTime = DateUtils.getRouteDateAndTime(
		dateFormatted = departureDate,
		departureDate = departureTrip?.let { it.departureDate.toDate() } ?: Date(),
		arrivalDate = departureTrip?.arrivalDate.toDate() ?: Date()
	)

	// Recap headers appear only for round trips. The return header also needs a chosen return
	// trip, although the return date text is computed either way.
	if (isReturn) {
		val departureRouteHeader =
			TripRecapHeaderContent(
				company = getImageLogoId(
					priceDetailContainer.departureCompanyName,
				),
				vectorName = priceDetailContainer.departureShipName,
				routeLabel = priceDetailContainer.departureVoyage?.route?.label
					?: getUsableString(R.string.moby_default_no_value),
				routeDateTime = departureRouteDateAndTime,
				0
			)

		list.add(
			PriceDetailsItem.TripRecapHeader(
				departureRouteHeader
			)
		)

		val returnDate = thisContext.formatDateForVoyageSelection(priceDetailContainer.returnVoyage?.date
		)

		val returnTrip = priceDetailContainer.returnVoyage?.choosenTrip

		val returnRouteDateAndTime = DateUtils.getRouteDateAndTime(
			dateFormatted = returnDate,
			departureDate = returnTrip?.departureDate.toDate() ?: Date(),
			arrivalDate = returnTrip?.arrivalDate.toDate() ?: Date()
		)

		if (returnTrip != null) {
			val returnRouteHeader =
				TripRecapHeaderContent(
					company = getImageLogoId(
						priceDetailContainer.returnCompanyName,
					),
					vectorName = priceDetailContainer.returnShipName,
					routeLabel = priceDetailContainer.returnVoyage?.route?.label
						?: getUsableString(R.string.moby_default_no_value),
					routeDateTime = returnRouteDateAndTime,
					0
				)
			list.add(
				PriceDetailsItem.TripRecapHeader(
					returnRouteHeader
				)
			)
		}
	}

	list.addAll(
		createDepartureListForPriceDetails(
			this,
			priceDetailContainer
		)
	)

	// createReturnListForPriceDetails returns an empty list when no return trip is chosen, so this
	// call adds nothing in that case.
	if (whereReturn == true || isReturn) {
		list.addAll(
			createReturnListForPriceDetails(
				this,
				priceDetailContainer
			)
		)
	}
	return list
}

/**
 * Builds the departure rows in a fixed order: headline, offer title, passenger block, optional
 * vehicle block, optional cabin block, taxes block, trip price, and optional conditions.
 */
private fun createDepartureListForPriceDetails(
	providerContext: ContextProvider,
	priceDetailContainer: PriceDetailContainer
): List<PriceDetailsItem> {


	val list = mutableListOf<PriceDetailsItem>()
	list.add(
		PriceDetailsItem.HeadLine(
			providerContext.getUsableString(R.string.moby_departure_voyage_title)
		)
	)

	// With no selected offer, the title shows the placeholder instead of a label.
	list.add(
		PriceDetailsItem.Title(
			offerLabel = priceDetailContainer.departureOffer.takeIf {
				it.selectedOffer != null
			}?.let { firstOffer ->
				MobyReservationUtil.getOfferLabelForDeparture(
					offer = firstOffer,
					context = providerContext.thisContext
				)
			} ?: providerContext.getUsableString(
				R.string.moby_default_no_value
			)
		)
	)

	/* 1 - PASSENGER DETAILS */
	list.add(
		PriceDetailsItem.DetailTitle(
			DetailContent(
				detailCode = ViewCodes.PASSENGERCODE,
				detailTitle = providerContext.thisContext.getPassengerDetailTitleText(priceDetailContainer.departurePaxAmounts.paxTotalAmount
				),
				detailPrice = providerContext.thisContext.getPassengerPriceText(
					priceDetailContainer.departureOffer, true
				),
				null
			)
		)
	)
	// Adds one subtitle per passenger category with a positive count, for example "2 <adult
	// label>".
	list.addAll(
		MobyReservationUtil.getPassengerDetailList(
			priceDetailContainer.departurePaxAmounts,
			providerContext.thisContext
		).map {
			PriceDetailsItem.DetailSubtitle(
				detailSubtitle = "${it.first} ${it.second}",
				detailSubtitleValue = null
			)
		}
	)
	/* 2 - VEHICLE DETAILS */
	if (priceDetailContainer.departureVehicles.thereIsSomeVehicle()) {
		// This block is added only when thereIsSomeVehicle() holds; its title counts the selected
		// vehicle plus the bikes.
		list.add(
			PriceDetailsItem.DetailTitle(
				DetailContent(
					detailCode = ViewCodes.VEHICLESCODE,
					detailTitle = MobyReservationUtil.getVehicleTitleText(
						priceDetailContainer.departureVehicles, context = providerContext.thisContext
					),
					detailPrice = providerContext.thisContext.getVehiclePriceText(
						priceDetailContainer.departureOffer, true
					)
				)
			)
		)

		list.addAll(
			MobyReservationUtil.getVehicleDetailList(
				priceDetailContainer.departureVehicles,
				providerContext.thisContext
			).map {
				PriceDetailsItem.DetailSubtitle(
					detailSubtitle = "${it.first} ${it.second}",
					detailSubtitleValue = null
				)
			}
		)
	}

	/* 3 - CABIN DETAILS */
	if (priceDetailContainer.departureTripCabinTypesList
			?.takeIf { it.isNotEmpty() }?.any { it.quantity > 0 } == true
	) {
		// The cabin block needs a non-null list with at least one positive quantity, which is the
		// same rule getCabinDetailList uses to keep rows.
		list.add(
			PriceDetailsItem.DetailTitle(
				DetailContent(
					detailCode = ViewCodes.SEATVIEWCODE,
					detailTitle = providerContext.getUsableString(
						R.string.moby_accomodations_label
					),
					detailPrice = providerContext.thisContext.getPriceTextCabin(
						priceDetailContainer.departureOffer, true
					)
				)
			)
		)

		list.addAll(
			MobyReservationUtil.getCabinDetailList(
				priceDetailContainer.departureTripCabinTypesList
			).map {
				PriceDetailsItem.DetailSubtitle(
					detailSubtitle = "${it.first} ${it.second}",
					detailSubtitleValue = null
				)
			}
		)
	}

	/* 4 - TAXES DETAILS */
	list.add(
		PriceDetailsItem.DetailTitle(
			DetailContent(
				detailCode = ViewCodes.TAXESCODE,
				detailTitle = providerContext.getUsableString(
					R.string.moby_right_taxes_label
				),
				detailPrice = providerContext.thisContext.getTotalTaxesPriceText(
					priceDetailContainer.departureOffer, true
				)
			)
		)
	)

	// formatTextWithEuro is also applied when the value is the placeholder string.
	list.add(
		PriceDetailsItem.DetailSubtitle(
			detailSubtitle = providerContext.getUsableString(R.string.moby_taxes_label),
			detailSubtitleValue = providerContext.thisContext.getTaxesText(
					priceDetailContainer.departureOffer, true
				).formatTextWithEuro()
		)
	)

	list.add(
		PriceDetailsItem.DetailSubtitle(
			detailSubtitle = providerContext.getUsableString(R.string.moby_right_taxes_costs_label),
			detailSubtitleValue = providerContext.thisContext.getSurchargeText(
					priceDetailContainer.departureOffer, true
				).formatTextWithEuro()
		)
	)


	// The departure price row shows the departure offer's full totals.
	list.add(
		PriceDetailsItem.TripPrice(
			priceWithDiscount = providerContext.thisContext.getTotalPriceText(
					priceDetailContainer.departureOffer
				).formatTextWithEuro(),
			priceTextNoDiscount = providerContext.thisContext.getTotalPriceNoDiscount(
					priceDetailContainer.departureOffer
				).formatTextWithEuro()
		)
	)



	// Conditions are added only for a selected offer with non-empty conditions text.
	if (priceDetailContainer.departureOffer.selectedOffer != null &&
		!priceDetailContainer.departureOffer.selectedOffer.conditions.isNullOrEmpty()
	) {
		list.add(
			PriceDetailsItem.Conditions(
				conditionsText = priceDetailContainer.departureOffer.selectedOffer.conditions
			)
		)
	}

	return list

}

/**
 * All return rows depend on a chosen return trip; without one, the empty list is returned.
 */
private fun createReturnListForPriceDetails(
	providerContext: ContextProvider,
	priceDetailContainer: PriceDetailContainer
): List<PriceDetailsItem> {


	val list = mutableListOf<PriceDetailsItem>()

	priceDetailContainer.returnVoyage?.choosenTrip?.let {
		list.add(
			PriceDetailsItem.HeadLine(
				headlineText = providerContext.getUsableString(R.string.moby_return_label)
			)
		)

		// The offer title uses the return labeling rule, so compound codes are compared by their
		// second segment.
		list.add(
			PriceDetailsItem.Title(
				offerLabel = priceDetailContainer.returnOffer.takeIf {
					it.selectedOffer != null
				}?.let { firstOffer ->
					MobyReservationUtil.getOfferLabelForReturn(
						offer = firstOffer,
						context = providerContext.thisContext
					)
				} ?: providerContext.getUsableString(
					R.string.moby_default_no_value
				)
			)
		)

		/* 1 - PASSENGER DETAILS */
		list.add(
			PriceDetailsItem.DetailTitle(
				DetailContent(
					detailCode = ViewCodes.PASSENGERCODE,
					detailTitle = providerContext.thisContext.getPassengerDetailTitleText(priceDetailContainer.returnPaxAmounts.paxTotalAmount
					),
					detailPrice = providerContext.thisContext.getPassengerPriceText(
						priceDetailContainer.returnOffer, false
					)
				)
			)
		)
		list.addAll(
			MobyReservationUtil.getPassengerDetailList(
				priceDetailContainer.returnPaxAmounts,
				providerContext.thisContext
			).map {
				PriceDetailsItem.DetailSubtitle(
					detailSubtitle = "${it.first} ${it.second}",
					detailSubtitleValue = null
				)
			}
		)
		/* 2 - VEHICLE DETAILS */
		if (priceDetailContainer.returnVehicles.thereIsSomeVehicle()) {
			list.add(
				PriceDetailsItem.DetailTitle(
					DetailContent(
						detailCode = ViewCodes.VEHICLESCODE,
						detailTitle = MobyReservationUtil.getVehicleTitleText(
							priceDetailContainer.returnVehicles, context = providerContext.thisContext
						),
						detailPrice = providerContext.thisContext.getVehiclePriceText(
							priceDetailContainer.returnOffer, false
						)
					)
				)
			)

			list.addAll(
				MobyReservationUtil.getVehicleDetailList(
					priceDetailContainer.returnVehicles,
					providerContext.thisContext
				).map {
					PriceDetailsItem.DetailSubtitle(
						detailSubtitle = "${it.first} ${it.second}",
						detailSubtitleValue = null
					)
				}
			)
		}

		/* 3 - CABIN DETAILS */
		if (priceDetailContainer.returnTripCabinTypesList
				?.takeIf { it.isNotEmpty() }?.any { it.quantity > 0 } == true
		) {
			list.add(
				PriceDetailsItem.DetailTitle(
					DetailContent(
						detailCode = ViewCodes.SEATVIEWCODE,
						detailTitle = providerContext.getUsableString(
							R.string.moby_accomodations_label
						),
						detailPrice = providerContext.thisContext.getPriceTextCabin(
							priceDetailContainer.returnOffer, false
						)
					)
				)
			)

			list.addAll(
				MobyReservationUtil.getCabinDetailList(
					priceDetailContainer.returnTripCabinTypesList
				).map {
					PriceDetailsItem.DetailSubtitle(
						detailSubtitle = "${it.first} ${it.second}",
						detailSubtitleValue = null
					)
				}
			)
		}

		/* 4 - TAXES DETAILS */
		list.add(
			PriceDetailsItem.DetailTitle(
				DetailContent(
					detailCode = ViewCodes.TAXESCODE,
					detailTitle = providerContext.getUsableString(
						R.string.moby_right_taxes_label
					),
					detailPrice = providerContext.thisContext.getTotalTaxesPriceText(
						priceDetailContainer.returnOffer, false
					)
				)
			)
		)

		list.add(
			PriceDetailsItem.DetailSubtitle(
				detailSubtitle = providerContext.getUsableString(R.string.moby_taxes_label),
				detailSubtitleValue = providerContext.thisContext.getTaxesText(
						priceDetailContainer.returnOffer, false
					).formatTextWithEuro()

			)
		)

		list.add(
			PriceDetailsItem.DetailSubtitle(
				detailSubtitle = providerContext.getUsableString(R.string.moby_right_taxes_costs_label),
				detailSubtitleValue = providerContext.thisContext.getSurchargeText(
						priceDetailContainer.returnOffer, false
					).formatTextWithEuro()
			)
		)


		// Unlike the departure row, this price is the return total minus the departure total, for
		// both the discounted and the undiscounted amount.
		list.add(
			PriceDetailsItem.TripPrice(
				priceWithDiscount = providerContext.thisContext.getReturnPriceWithDiscount(
						priceDetailContainer.departureOffer,
						priceDetailContainer.returnOffer
					).formatTextWithEuro(),
				priceTextNoDiscount = providerContext.thisContext.getReturnPriceNoDiscount(
						priceDetailContainer.departureOffer,
						priceDetailContainer.returnOffer
					).formatTextWithEuro()
			)
		)



		// Same conditions rule as the departure section, applied to the return offer.
		if (priceDetailContainer.returnOffer.selectedOffer != null &&
			!priceDetailContainer.returnOffer.selectedOffer.conditions.isNullOrEmpty()
		) {
			list.add(
				PriceDetailsItem.Conditions(
					conditionsText = priceDetailContainer.returnOffer.selectedOffer.conditions
				)
			)
		}
	}
	return list
}

/**
 * Copies the fields one-to-one, except bookingInfo and confirmOptionResponse, which are parsed
 * from originalData. A malformed payload leaves those two as null instead of throwing.
 */
fun ShopItem.ToTicketUi(): MobyShopItemUi = this.let {
	Helper.traceD("ShopItem.ToMobyTicketUi():MobyShopItemUi", "-------------------------------", HelperNetwork.DEV)
	Helper.traceD("ShopItem.ToMobyTicketUi():MobyShopItemUi", it.toString(), HelperNetwork.DEV)
	MobyShopItemUi(
		barcode = it.barcode,
		companyId = it.companyId,
		created = it.created,
		documents = it.documents,
		expiration = it.expiration,
		extraFields = it.extraFields,
		id = it.id,
		orderId = it.orderId,
		pnr = it.pnr,
		quantity = it.quantity,
		shopItemType = it.shopItemType,
		status = it.status,
		userId = it.userId,
		vouchers = it.vouchers,
		bookingInfo = it.originalData.deserializeBookingInfothis(),
		confirmOptionResponse = it.originalData.deserializeBookingResponsethis()
	)
}

/**
 * Parses the "bookingInfo" member of originalData with a Gson instance whose Date fields go
 * through DateLongFormatTypeAdapter. Any exception, such as originalData not being a JSON object,
 * is logged and returns null.
 */
private fun JsonElement?.deserializeBookingInfothis(): BookingInfo? = try {
	// Inside apply, this@deserializeBookingInfothis is the whole originalData and this@run is the
	// extracted member, so the trace logs show both.
	this?.asJsonObject?.get("bookingInfo").run {
		GsonBuilder()
			.registerTypeAdapter(
				Date::class.java,
				DateLongFormatTypeAdapter()
			)
			.create()
			.fromJson<BookingInfo>(
				this,
				object : TypeToken<BookingInfo>() {}.type
			).apply {
				Helper.traceD("BookingInfo", "-------------------------------", HelperNetwork.DEV)
				Helper.traceD("BookingInfo", this@deserializeBookingInfothis.toString(), HelperNetwork.DEV)
				Helper.traceD("BookingInfo", this@run.toString(), HelperNetwork.DEV)
			}


	}
} catch (e: Exception) {
	// Logs the stack trace under the active-ticket delegate's tag before returning null.
	Helper.traceE(StartBookingMobyActiveTicketDelegate.LOG_DELEGATE, Log.getStackTraceString(e), true)
	null
}

/**
 * Same parsing and fallback as deserializeBookingInfothis, applied to the "confirmOptionResponse"
 * member.
 */
private fun JsonElement?.deserializeBookingResponsethis(): BookingResponse? =
	try {
		this?.asJsonObject?.get("confirmOptionResponse").run {
			GsonBuilder()
				.registerTypeAdapter(
					Date::class.java,
					DateLongFormatTypeAdapter()
				)
				.create()
				.fromJson<BookingResponse>(
					this,
					object :
						TypeToken<BookingResponse>() {}.type
				).apply {
					Helper.traceD("BookingResponse", "-------------------------------", HelperNetwork.DEV)
					Helper.traceD("BookingResponse", this@deserializeBookingResponsethis.toString(), HelperNetwork.DEV)
					Helper.traceD("BookingResponse", this@run.toString(), HelperNetwork.DEV)
				}
		}
	} catch (e: Exception) {
		// Unlike the bookingInfo parser, errors here are logged under the "BookingResponse" tag
		// with HelperNetwork.DEV as the last argument.
		Helper.traceE("BookingResponse", Log.getStackTraceString(e), HelperNetwork.DEV)
		null
	}
