/*
 * Maps between backend models and the UI models used when choosing voyage details. Availability
 * resources become UI items tagged with a stepper or radio-button view code, cabin and vehicle
 * selections become request objects, and an estimate is merged with its offer type. Each function
 * is a standalone mapper with no shared state.
 */
package com.quaderio.android.mobilitysharing.moby.viewmodel

import com.quaderio.android.mobilitysharing.moby.models.AvailabilityResourceUI
import com.quaderio.android.mobilitysharing.moby.models.EstimatesWithOfferUi
import com.quaderio.android.mobilitysharing.moby.repository.Vehicles
import com.quaderio.android.mobilitysharing.moby.util.ViewCodes
import com.quaderio.android.model.v3.AccomodationRequest
import com.quaderio.android.model.v3.AvailabilityResource
import com.quaderio.android.model.v3.Estimate
import com.quaderio.android.model.v3.OfferType
import com.quaderio.android.model.v3.Vehicle

/**
 * The cabin type code is null when no cabin type is set, and the quantity passes through
 * unchanged.
 */
internal fun AvailabilityResourceUI.toAccomodationRequest() =
    AccomodationRequest(
        cabinType?.code,
        quantity,
    )

// Without a selected vehicle type an empty vehicle is sent.
internal fun Vehicles.toVehicle() =
    if (vehicleSelected?.vehicleType != null) {
        Vehicle(
            vehicleSelected?.vehicleType?.code,
            ifVehicleIsGpl,
            vehicleSelected?.userHeight,
            vehicleSelected?.userLength,
            null,
            ifVehicleIsResident,
            null,
        )
    } else {
        // All seven fields are null here, so the GPL and resident flags on Vehicles are dropped
        // when no vehicle type is chosen.
        Vehicle(null, null, null, null, null, null, null)
    }

/**
 * Copies the ten resource fields, then fixes the rest to 0, the stepper view code, false, false,
 * null and null.
 */
internal fun AvailabilityResource.toCabinAvailabilityResourceUI() =
    AvailabilityResourceUI(
        code,
        company,
        cabinType,
        categoryCode,
        categoryInfo,
        label,
        offerType,
        passengerType,
        trailerType,
        vehicleType,
        0,
        ViewCodes.STEPPERTYPE,
        false,
        false,
        null,
        null,
    )

/**
 * Offer fields fall back to empty strings when offerType or the field is null, and every price
 * field is copied from the estimate.
 */
internal fun Estimate.toEstimateWithOffer(offerType: OfferType?) =
    EstimatesWithOfferUi(
        code = offerType?.code.orEmpty(),
        company = offerType?.company.orEmpty(),
        conditions = offerType?.conditions.orEmpty(),
        label = offerType?.label.orEmpty(),
        estimateCode = estimateCode,
        surchPrice = surchPrice,
        taxPrice = taxPrice,
        totalDiscount = totalDiscount,
        totalPrice = totalPrice,
        totalPriceNoDiscount = totalPriceNoDiscount,
        tripEstimate = tripEstimate,
        returnTripEstimate = returnTripEstimate,
    )

/**
 * Same mapping as the cabin variant, but uses the radio-button view code.
 */
fun AvailabilityResource.toAvailabilityResourceUI() = AvailabilityResourceUI(
    code,
    company,
    cabinType,
    categoryCode,
    categoryInfo,
    label,
    offerType,
    passengerType,
    trailerType,
    vehicleType,
    0,
    ViewCodes.RADIOBUTTONTYPE,
    false,
    false,
    null,
    null,
)
