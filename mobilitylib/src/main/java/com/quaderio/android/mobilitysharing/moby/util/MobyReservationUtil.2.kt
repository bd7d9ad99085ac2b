package com.quaderio.android.mobilitysharing.moby.util

import android.content.Context
import android.util.Log

import com.quaderio.android.core.config.retrofit.DateLongFormatTypeAdapter
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.adapters.delegate.StartBookingMobyActiveTicketDelegate
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.DetailContent
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.PriceDetailsItem
import com.quaderio.android.mobilitysharing.moby.adapters.sealedclass.TripRecapHeaderContent
import com.quaderio.android.mobilitysharing.moby.models.MobyShopItemUi
import com.quaderio.android.mobilitysharing.moby.models.PassengerTypeUi
import com.quaderio.android.mobilitysharing.moby.models.RouteUi
import com.quaderio.android.mobilitysharing.moby.repository.Offer
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.BookingInfo
import com.quaderio.android.model.v3.BookingResponse
import com.quaderio.android.model.v3.ShopItem
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.util.Date

/**
 * Every price helper below returns the placeholder string, never an empty string, when the offer
 * or estimate is missing.
 */
fun Context.getPassengerPriceText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate?.let {
			formatNumberWithTwoDecimals(this, it.paxPrice)
		} ?: getString(
			R.string.moby_default_no_value
		)
		else -> offer.selectedOffer.returnTripEstimate?.paxPrice?.let {
			formatNumberWithTwoDecimals(this, it)
		} ?: getString(
			R.string.moby_default_no_value
		)
	}
	else getString(
		R.string.moby_default_no_value
	)

fun Context.getTaxesText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate
		else -> offer.selectedOffer.returnTripEstimate
	}?.let {
		formatNumberWithTwoDecimals(this, it.taxPrice)
	} ?: getString(
		R.string.moby_default_no_value
	)
	else getString(
		R.string.moby_default_no_value
	)

fun Context.getSurchargeText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate
		else -> offer.selectedOffer.returnTripEstimate
	}?.let {
		formatNumberWithTwoDecimals(this, it.surchPrice)
	} ?: getString(
		R.string.moby_default_no_value
	)
	else getString(
		R.string.moby_default_no_value
	)

fun Context.getTotalTaxesPriceText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate
		else -> offer.selectedOffer.returnTripEstimate
	}
		?.let {
			// Shows surcharge plus tax as a single figure, for example 5.00 + 2.50 = 7.50. The two
			// subtitle rows under it show each part separately.
			formatNumberWithTwoDecimals(this, it.surchPrice.add(it.taxPrice))
		} ?: getString(
		R.string.moby_default_no_value
	)
	else getString(
		R.string.moby_default_no_value
	)


fun Context.getVehiclePriceText(offer: Offer, departure: Boolean): String =
	if (offer.selectedOffer != null) when (departure) {
		true -> offer.selectedOffer.tripEstimate
		else -> offer.selectedOffer.returnTripEstimate
	}
		?.let {
			formatNumberWithTwoDecimals(this, it.vehiclesPrice)
		} ?: getString(
		R.string.moby_default_no_value
	)
	else getString(
		R.string.moby_default_no_value
	)

/**
 * The safe calls take the place of the outer selectedOffer check, so a missing offer or estimate
 * still falls back to the placeholder.
 */
fun Context.getPriceTextCabin(offer: Offer, departure: Boolean): String =
	when (departure) {
		true -> offer.selectedOffer?.tripEstimate
		else -> offer.selectedOffer?.returnTripEstimate
	}
		?.let {
			formatNumberWithTwoDecimals(this, it.accomodationsPrice)
		} ?: getString(
		R.string.moby_default_no_value
	)

fun Context.getNoDiscountTotalPrice(offer: Offer): String =
	if (offer.selectedOffer != null) {
		formatNumberWithTwoDecimals(this, offer.selectedOffer.totalPriceNoDiscount)
	} else getString(
		R.string.moby_default_no_value
	)

fun Context.getTotalPriceText(offer: Offer): String =
	if (offer.selectedOffer != null) {
		formatNumberWithTwoDecimals(this, offer.selectedOffer.totalPrice)
	} else getString(
		R.string.moby_default_no_value
	)


fun Context.getTotalPriceNoDiscount(offer: Offer): String =
	if (offer.selectedOffer != null) {
		formatNumberWithTwoDecimals(this, offer.selectedOffer.totalPriceNoDiscount)
	} else getString(
		R.string.moby_default_no_value
	)


fun Context.getReturnPriceWithDiscount(
	departureOffer: Offer,
	returnOffer: Offer
): String =
	if (departureOffer.selectedOffer != null && returnOffer.selectedOffer != null) {
		// The return leg's own price is the return offer's total minus the departure offer's
		// total. For example, 120.00 - 70.00 shows 50.00. Nothing clamps the result, so a smaller
		// return total would show as negative.
		formatNumberWithTwoDecimals(
			this,
			returnOffer.selectedOffer.totalPrice.subtract(departureOffer.selectedOffer.totalPrice)
		)
	} else getString(
		R.string.moby_default_no_value
	)


fun Context.getReturnPriceNoDiscount(
	departureOffer: Offer,
	returnOffer: Offer
): String =
	if (departureOffer.selectedOffer != null && returnOffer.selectedOffer != null) {
		// Same subtraction on the undiscounted totals, for example 140.00 - 80.00 = 60.00.
		formatNumberWithTwoDecimals(
			this,
			returnOffer.selectedOffer.totalPriceNoDiscount.subtract(departureOffer.selectedOffer.totalPriceNoDiscount)
		)
	} else getString(
		R.string.moby_default_no_value
	)

/**
 * Matches the company code exactly and is case-sensitive. Any other value gives null, meaning no
 * logo.
 */
fun getImageLogoId(company: String): Int? = when (company) {
	"TOREMAR" -> R.drawable.ic_toremar_logo
	"MOBY" -> R.drawable.ic_moby_logo
	"TIRRENIA" -> R.drawable.ic_tirrenia_logo
	else -> null
}


/**
 * Returns true only when neither the departure zone nor the arrival zone is SARDEGNA or SICILIA. A
 * null route gives false.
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
 * When checkIfRouteHasResident is true, SWITCHTYPE passengers are dropped. Otherwise the same list
 * instance comes back unfiltered.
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
 * Builds the price breakdown in a fixed order: a price header, trip recap headers (round trips
 * only), the departure section, and then the return section when asked for. Adapters that read
 * items by position depend on this order.
 */
fun ContextProvider.createListForPriceDetails(
	priceDetailContainer: PriceDetailContainer,
	isReturn: Boolean,
	whereReturn: Boolean? = null

): List<PriceDetailsItem> {
	val list = mutableListOf<PriceDetailsItem>()
	// When the return offer has a selection, its total is used as the overall total and the
	// departure total is ignored. This matches getReturnPriceWithDiscount, which also treats the
	// return offer's total as covering both legs.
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

	val departureDate = formatDateForVoyageSelection(
		thisContext, priceDetailContainer.departureVoyage?.date
	)

	val departureTrip = priceDetailContainer.departureVoyage?.choosenTrip

	// A missing trip or trip date falls back to the current time, so the recap still shows a date.
	val departureRouteDateAndTime = DateUtils.getRouteDateAndTime(
		date = departureDate,
		departureDate = departureTrip?.let { it.departureDate.toDate() } ?: Date(),
		arrivalDate = departureTrip?.arrivalDate.toDate() ?: Date()
	)

	// Recap headers are added only for round trips. The departure header is always added here; the
	// return header needs a chosen return trip.
	if (isReturn) {
		val departureRouteHeader =
			TripRecapHeaderContent(
				imageLogo = getImageLogoId(
					priceDetailContainer.departureCompanyName,
				),
				shipName = priceDetailContainer.departureShipName,
				departureLabel = priceDetailContainer.departureVoyage?.route?.label
					?: getUsableString(R.string.moby_default_no_value),
				departureDateAndHour = departureRouteDateAndTime,
				0
			)

		list.add(
			PriceDetailsItem.TripRecapHeader(
				departureRouteHeader
			)
		)

		val returnDate = formatDateForVoyageSelection(
			thisContext, priceDetailContainer.returnVoyage?.date
		)

		val returnTrip = priceDetailContainer.returnVoyage?.choosenTrip

		// This is computed before the null check, so it also runs with now-based dates when no
		// return trip was chosen.
		val returnRouteDateAndTime = DateUtils.getRouteDateAndTime(
			date = returnDate,
			departureDate = returnTrip?.departureDate.toDate() ?: Date(),
			arrivalDate = returnTrip?.arrivalDate.toDate() ?: Date()
		)

		if (returnTrip != null) {
			val returnRouteHeader =
				TripRecapHeaderContent(
					imageLogo = getImageLogoId(
						priceDetailContainer.returnCompanyName,
					),
					shipName = priceDetailContainer.returnShipName,
					departureLabel = priceDetailContainer.returnVoyage?.route?.label
						?: getUsableString(R.string.moby_default_no_value),
					departureDateAndHour = returnRouteDateAndTime,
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

	// Either flag adds the return section, but that section stays empty unless a return trip has
	// been chosen.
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
 * The departure section order is headline, offer title, passengers, vehicles if any, cabins if
 * any, taxes, trip price, and conditions if any.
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

	list.add(
		PriceDetailsItem.Title(
			title = priceDetailContainer.departureOffer.takeIf {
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
				typeCode = ViewCodes.PASSENGERCODE,
				passengerTitle = getPassengerDetailTitleText(
					providerContext.thisContext, priceDetailContainer.departurePaxAmounts.paxTotalAmount
				),
				price = providerContext.thisContext.getPassengerPriceText(
					priceDetailContainer.departureOffer, true
				),
				null
			)
		)
	)
	list.addAll(
		MobyReservationUtil.getPassengerDetailList(
			priceDetailContainer.departurePaxAmounts,
			providerContext.thisContext
		).map {
			// Each detail line joins the pair's two parts with a space. The price is null because
			// only the section title carries a price.
			PriceDetailsItem.DetailSubtitle(
				title = "${it.first} ${it.second}",
				price = null
			)
		}
	)
	/* 2 - VEHICLE DETAILS */
	if (priceDetailContainer.departureVehicles.thereIsSomeVehicle()) {
		list.add(
			PriceDetailsItem.DetailTitle(
				DetailContent(
					typeCode = ViewCodes.VEHICLESCODE,
					passengerTitle = MobyReservationUtil.getVehicleTitleText(
						priceDetailContainer.departureVehicles, context = providerContext.thisContext
					),
					price = providerContext.thisContext.getVehiclePriceText(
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
					title = "${it.first} ${it.second}",
					price = null
				)
			}
		)
	}

	/* 3 - CABIN DETAILS */
	if (priceDetailContainer.departureTripCabinTypesList
			?.takeIf { it.isNotEmpty() }?.any { it.quantity > 0 } == true
	) {
		list.add(
			PriceDetailsItem.DetailTitle(
				DetailContent(
					typeCode = ViewCodes.SEATVIEWCODE,
					passengerTitle = providerContext.getUsableString(
						R.string.moby_accomodations_label
					),
					price = providerContext.thisContext.getPriceTextCabin(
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
					title = "${it.first} ${it.second}",
					price = null
				)
			}
		)
	}

	/* 4 - TAXES DETAILS */
	list.add(
		PriceDetailsItem.DetailTitle(
			DetailContent(
				typeCode = ViewCodes.TAXESCODE,
				passengerTitle = providerContext.getUsableString(
					R.string.moby_right_taxes_label
				),
				price = providerContext.thisContext.getTotalTaxesPriceText(
					priceDetailContainer.departureOffer, true
				)
			)
		)
	)

	// The placeholder is also passed through formatTextWithEuro, so a missing value still gets the
	// euro formatting.
	list.add(
		PriceDetailsItem.DetailSubtitle(
			title = providerContext.getUsableString(R.string.moby_taxes_label),
			price = formatTextWithEuro(
				providerContext.thisContext.getTaxesText(
					priceDetailContainer.departureOffer, true
				)
			)
		)
	)

	list.add(
		PriceDetailsItem.DetailSubtitle(
			title = providerContext.getUsableString(R.string.moby_right_taxes_costs_label),
			price = formatTextWithEuro(
				providerContext.thisContext.getSurchargeText(
					priceDetailContainer.departureOffer, true
				)
			)
		)
	)


	// The departure trip price is the departure offer's own total, while the return trip price is
	// a difference of totals.
	list.add(
		PriceDetailsItem.TripPrice(
			price = formatTextWithEuro(
				providerContext.thisContext.getTotalPriceText(
					priceDetailContainer.departureOffer
				)
			),
			noDiscountPrice = formatTextWithEuro(
				providerContext.thisContext.getTotalPriceNoDiscount(
					priceDetailContainer.departureOffer
				)
			)
		)
	)



	// Conditions are shown only when the selected offer has a non-empty list.
	if (priceDetailContainer.departureOffer.selectedOffer != null &&
		!priceDetailContainer.departureOffer.selectedOffer.conditions.isNullOrEmpty()
	) {
		list.add(
			PriceDetailsItem.Conditions(
				conditions = priceDetailContainer.departureOffer.selectedOffer.conditions
			)
		)
	}

	return list

}

private fun createReturnListForPriceDetails(
	providerContext: ContextProvider,
	priceDetailContainer: PriceDetailContainer
): List<PriceDetailsItem> {


	val list = mutableListOf<PriceDetailsItem>()

	// Without a chosen return trip, no return rows are added at all, not even the headline.
	priceDetailContainer.returnVoyage?.choosenTrip?.let {
		list.add(
			PriceDetailsItem.HeadLine(
				title = providerContext.getUsableString(R.string.moby_return_label)
			)
		)

		list.add(
			PriceDetailsItem.Title(
				title = priceDetailContainer.returnOffer.takeIf {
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
					typeCode = ViewCodes.PASSENGERCODE,
					passengerTitle = getPassengerDetailTitleText(
						providerContext.thisContext, priceDetailContainer.returnPaxAmounts.paxTotalAmount
					),
					price = providerContext.thisContext.getPassengerPriceText(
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
					title = "${it.first} ${it.second}",
					price = null
				)
			}
		)
		/* 2 - VEHICLE DETAILS */
		if (priceDetailContainer.returnVehicles.thereIsSomeVehicle()) {
			list.add(
				PriceDetailsItem.DetailTitle(
					DetailContent(
						typeCode = ViewCodes.VEHICLESCODE,
						passengerTitle = MobyReservationUtil.getVehicleTitleText(
							priceDetailContainer.returnVehicles, context = providerContext.thisContext
						),
						price = providerContext.thisContext.getVehiclePriceText(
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
						title = "${it.first} ${it.second}",
						price = null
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
						typeCode = ViewCodes.SEATVIEWCODE,
						passengerTitle = providerContext.getUsableString(
							R.string.moby_accomodations_label
						),
						price = providerContext.thisContext.getPriceTextCabin(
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
						title = "${it.first} ${it.second}",
						price = null
					)
				}
			)
		}

		/* 4 - TAXES DETAILS */
		list.add(
			PriceDetailsItem.DetailTitle(
				DetailContent(
					typeCode = ViewCodes.TAXESCODE,
					passengerTitle = providerContext.getUsableString(
						R.string.moby_right_taxes_label
					),
					price = providerContext.thisContext.getTotalTaxesPriceText(
						priceDetailContainer.returnOffer, false
					)
				)
			)
		)

		list.add(
			PriceDetailsItem.DetailSubtitle(
				title = providerContext.getUsableString(R.string.moby_taxes_label),
				price = formatTextWithEuro(
					providerContext.thisContext.getTaxesText(
						priceDetailContainer.returnOffer, false
					)
				)

			)
		)

		list.add(
			PriceDetailsItem.DetailSubtitle(
				title = providerContext.getUsableString(R.string.moby_right_taxes_costs_label),
				price = formatTextWithEuro(
					providerContext.thisContext.getSurchargeText(
						priceDetailContainer.returnOffer, false
					)
				)
			)
		)


		// Uses the difference helpers so the return row shows only the return leg's share of the
		// round-trip total.
		list.add(
			PriceDetailsItem.TripPrice(
				price = formatTextWithEuro(
					providerContext.thisContext.getReturnPriceWithDiscount(
						priceDetailContainer.departureOffer,
						priceDetailContainer.returnOffer
					)
				),
				noDiscountPrice = formatTextWithEuro(
					providerContext.thisContext.getReturnPriceNoDiscount(
						priceDetailContainer.departureOffer,
						priceDetailContainer.returnOffer
					)
				)
			)
		)



		if (priceDetailContainer.returnOffer.selectedOffer != null &&
			!priceDetailContainer.returnOffer.selectedOffer.conditions.isNullOrEmpty()
		) {
			list.add(
				PriceDetailsItem.Conditions(
					conditions = priceDetailContainer.returnOffer.selectedOffer.conditions
				)
			)
		}
	}
	return list
}

/**
 * Copies the fields one to one. bookingInfo and bookingResponse are parsed from originalData, and
 * a parse failure leaves them null instead of throwing.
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
		bookingResponse = it.originalData.deserializeBookingResponsethis()
	)
}

/**
 * Reads the "bookingInfo" member with a Gson instance that registers DateLongFormatTypeAdapter for
 * Date fields. A null receiver or a missing member gives null.
 */
private fun JsonElement?.deserializeBookingInfothis(): BookingInfo? = try {
	// asJsonObject throws when originalData is not a JSON object; the catch below turns that into
	// null.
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
	// Any parse error is logged with its stack trace and mapped to null, so one bad item does not
	// break the ticket mapping.
	Helper.traceE(StartBookingMobyActiveTicketDelegate.LOG_DELEGATE, Log.getStackTraceString(e), true)
	null
}

private fun JsonElement?.deserializeBookingResponsethis(): BookingResponse? =
	try {
		// The booking response is read from the "confirmOptionResponse" member, not
		// "bookingResponse", using the same Date adapter.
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
		// Same fallback as for BookingInfo: the error is logged and null is returned.
		Helper.traceE("BookingResponse", Log.getStackTraceString(e), HelperNetwork.DEV)
		null
	}
