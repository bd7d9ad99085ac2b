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

/**
 * Stateless helpers that turn reservation state into display text and lists; every member lives on
 * the companion, so callers never need an instance.
 */
class MobyReservationUtil {
    companion object {

        /**
         * Passenger-type codes per company, looked up by getTypePassengerFromCompany. The MOBY
         * codes are the ones getPassengerType maps back to PaxType.
         */
        val MOBY_PASSENGER_TYPES = mapOf(
            Pair(TBPassengerAgeUI.ADULT, "A"),
            Pair(TBPassengerAgeUI.CHILD, "C"),
            Pair(TBPassengerAgeUI.INFANT, "I"),
            Pair(TBPassengerAgeUI.NEWBORN, "N")
        )

        /**
         * INFANT and NEWBORN share one code here, so a Toremar code cannot be mapped back to a
         * single age type.
         */
        val TOREMAR_PASSENGER_TYPES = mapOf(
            Pair(TBPassengerAgeUI.ADULT, "TAD"),
            Pair(TBPassengerAgeUI.CHILD, "TCH"),
            Pair(TBPassengerAgeUI.INFANT, "TIN"),
            Pair(TBPassengerAgeUI.NEWBORN, "TIN")
        )

        val TIRRENIA_PASSENGER_TYPES = mapOf(
            Pair(TBPassengerAgeUI.ADULT, "KA"),
            Pair(TBPassengerAgeUI.CHILD, "KC"),
            Pair(TBPassengerAgeUI.INFANT, "KI"),
            Pair(TBPassengerAgeUI.NEWBORN, "KN")
        )

        /**
         * Builds "count label" segments in a fixed order: adult, child, infant, newborn, pet,
         * resident adult, resident child. Counts of zero are skipped, and counts above one use the
         * plural string.
         */
        fun getPassengerTitleText(pax: PassengersAmounts, context: Context): String {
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

            // If every count is zero, the no-passenger string replaces whatever text was built.
            if ((pax.adult == 0) && (pax.child == 0) && (pax.infant == 0) && (pax.newBorn == 0) && (pax.pet == 0) && (pax.residentAdult == 0) && (pax.residentChild == 0)) {
                totalPaxText = context.getString(R.string.moby_nopax_selected)
            }
            return totalPaxText

        }

        /**
         * With null vehicles neither branch below matches, because null == 0 is false, so the
         * result is an empty string rather than the no-vehicle text.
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

            // The no-vehicle text is used only when vehicles is non-null, has no selected vehicle
            // and has zero bikes.
            if (vehicles?.bikeAmount == 0 && vehicles?.vehicleSelected == null) totalVhlText =
                context.getString(R.string.moby_no_vehicle)
            return totalVhlText

        }

        /**
         * A trailing "*" marks any selected offer whose code is not the departure base code. With
         * no selection, the generic offer label is shown.
         */
        fun getOfferLabelForDeparture(offer: Offer, context: Context): String {
            return if (offer.selectedOffer != null) {
                if (offer.selectedOffer.code == BookingCodes.ESTIMATEBASECODE) {
                    offer.selectedOffer.label
                } else {
                    "${offer.selectedOffer.label}*"
                }
            } else {
                context.getString(R.string.moby_offer)
            }
        }

        fun getOfferLabelForReturn(offer: Offer, context: Context): String {
            return if (offer.selectedOffer != null) {
                // Unlike departure, the base check here goes through checkIsReturnBaseCode,
                // because return codes can carry two segments.
                if (checkIsReturnBaseCode(offer.selectedOffer.code)) {
                    offer.selectedOffer.label
                } else {
                    "${offer.selectedOffer.label}*"
                }
            } else {
                context.getString(R.string.moby_offer)
            }

        }

        // Codes without a "|" separator count as the base return code
        fun checkIsReturnBaseCode(code: String): Boolean {
            return if (code.contains("|")) {
                // Only the second segment is compared. For example, "X|Y" is tested on "Y", and
                // any segments after it are ignored.
                code.split("|")[1] == BookingCodes.ESTIMATERETURNBASECODE
            } else {
                true
            }
        }

        fun getVehicleTitleText(vehicles: Vehicles?, context: Context): String {
            // A selected vehicle counts as one, plus each bike. For example, a car with 2 bikes
            // gives 3, and null vehicles give 0.
            val numOfVehicles = if (vehicles?.vehicleSelected == null) 0 else 1
            val bikes = vehicles?.bikeAmount ?: 0
            return context.getString(R.string.moby_numbered_vehicle, numOfVehicles + bikes)
        }

        fun getPassengerDetailList(
            pax: PassengersAmounts, context: Context
        ): List<Pair<Int, String>> {
            val paxList: MutableList<Pair<Int, String>> = mutableListOf()
            // The index order is the display order, which differs from getPassengerTitleText: pet
            // comes last here. Zero counts are filtered out at the end.
            paxList.add(0, Pair(pax.adult, context.getString(R.string.moby_adult)))
            paxList.add(1, Pair(pax.child, context.getString(R.string.moby_child)))
            paxList.add(2, Pair(pax.infant, context.getString(R.string.moby_infant)))
            paxList.add(3, Pair(pax.newBorn, context.getString(R.string.moby_newborn)))
            paxList.add(4, Pair(pax.residentAdult, context.getString(R.string.moby_adult_resident)))
            paxList.add(5, Pair(pax.residentChild, context.getString(R.string.moby_child_resident)))
            paxList.add(6, Pair(pax.pet, context.getString(R.string.moby_pet)))
            return paxList.asSequence().filter { it.first > 0 }.toList()
        }

        fun getCabinTitleText(
            cabins: List<AvailabilityResourceUI>?, pax: PassengersAmounts, context: Context
        ): String {
            // Null and empty cabin lists both show the default no-value text.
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
                // When no cabin has a positive quantity, the text falls back to a seat count based
                // on the total passengers.
                if (totalCbnText == "") totalCbnText = context.getString(
                    R.string.moby_seat_value, pax.paxTotalAmount
                )
                totalCbnText
            }
        }

        fun isCabinMoreThanPax(
            cabins: List<AvailabilityResourceUI>?, pax: PassengersAmounts
        ): Boolean {
            var totalCabins = 0
            cabins?.forEach { item ->
                totalCabins += item.quantity
            }

            // The comparison is strict: equal totals give false. Null cabins sum to 0.
            return totalCabins > pax.paxTotalAmount
        }

        fun getVehicleDetailList(
            vehicles: Vehicles?, context: Context
        ): List<Pair<Int, String>> {

            val vehicleList: MutableList<Pair<Int, String>> = mutableListOf()
            val vehicleType = vehicles?.vehicleSelected?.vehicleType

            // The selected vehicle always comes first with a count of 1, and bikes follow at index
            // 1. Without a vehicle, bikes alone go to index 0.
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

        fun getCabinDetailList(cabins: List<AvailabilityResourceUI>?): List<Pair<Int, String?>> {
            val cabinList: MutableList<Pair<Int, String?>> = mutableListOf()
            cabins?.forEach { element ->
                cabinList.add(0, Pair(element.quantity, element.cabinType?.label))
            }
            return cabinList.asSequence().filter { it.first > 0 }.toList()
        }

        fun getTypePassengerFromCompany(company: String, type: TBPassengerAgeUI): String? {

            // Company matching ignores case. An unknown company gives "" rather than null. A known
            // company returns null only if the type has no entry.
            return when (company.toUpperCase()) {
                "MOBY" -> MOBY_PASSENGER_TYPES[type]
                "TOREMAR" -> TOREMAR_PASSENGER_TYPES[type]
                "TIRRENIA" -> TIRRENIA_PASSENGER_TYPES[type]
                else -> ""
            }

        }

        /**
         * Pairs are directional: (SARDEGNA, CORSICA) and (CORSICA, SARDEGNA) give different
         * labels. Some pairs share a label, such as ELBA→PIANOSA and CONTINENTE→PIANOSA. Any
         * unmatched pair falls back to the raw "departure - arrival" codes.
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
         * Combined numbers have the form "dep - ret". For example, "A1 - B2" gives "A1", and a
         * number with no "-" is returned unchanged for both legs.
         */
        fun getDepartureTicketNumber(ticketNumber: String): String {
            return if (ticketNumber.contains("-")) {
                ticketNumber.split(" - ")[0]
            } else ticketNumber
        }

        fun getPassengerType(pax: Passenger, i: Int): PaxType {
            // Index 0 is always the owner, whatever its type. Other passengers are mapped by the
            // MOBY codes, and any other company's codes become Other.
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

        fun getReturnTicketNumber(ticketNumber: String): String {
            return if (ticketNumber.contains("-")) {
                // The second part of "dep - ret" is returned. For example, "A1 - B2" gives "B2".
                ticketNumber.split(" - ")[1]
            } else ticketNumber
        }
    }
}
