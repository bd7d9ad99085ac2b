/*
 * Ride holds one ride's data in nullable properties and classifies the ride's status through
 * boolean predicates that build on one another. isReserved is derived from isToHide. isToHide and
 * isToShowNoRide share the cancelled, unavailable and no-show checks, and only isToHide also
 * covers finished. taxiNumberName and getIconResource derive display values from the ui properties
 * and the provider name. parseProvider and parseServiceConfig write name, company and
 * supportsOnTheFly from JSON, so taxiNumberName's fallback to name reflects parseProvider only
 * after it has run.
 */
package com.quaderio.android.model.v3

import android.content.Context

import com.quaderio.android.model.R
import com.quaderio.android.model.utility.ImageUtil
import com.quaderio.android.model.v3enum.PaymentModeProvider

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

/**
 * As a data class, equals, hashCode and copy cover every constructor property. Each property
 * defaults to null, so a Ride can be built from partial data, and the var properties can be filled
 * in after construction.
 */
data class Ride (
    val availablePaymentModes: ArrayList<Any>? = null,
    val availablePricingTypes: ArrayList<Any>? = null,
    var bookingTime: Long? = null,
    val cancellable: Boolean? = null,
    val cancellableBefore: Long? = null,
    val cancellation: Cost? = null,
    val category: Category? = null,
    val closestVehicles: ArrayList<Any>? = null,
    var company: String? = null,
    val companyId: Int? = null,
    val confirmationCode: String? = null,
    val confirmationCodeLabel: String? = null,
    val cost: Cost? = null,
    var costEstimate: Cost? = null,
    val created: Long? = null,
    var customer: RegistrationInfo? = null,
    val delay: Long? = null,
    var destination: Location? = null,
    val deviceId: String? = null,
    val distance: Int? = null,
    val doorNumber: String? = null,
    val driver: Driver? = null,
    val duration: Long? = null,
    val endTime: Long? = null,
    val extraFields: HashMap<Any,Any>? = null,
    val features: FeatureEnablingConfig? = null,
    var id: String? = null,
    val imageUrl: String? = null,
    val licensePlate: String? = null,
    val liveTicketId: String? = null,
    val location: Location? = null,
    val messageForDriver: String? = null,
    var name: String? = null,
    var origin: Location? = null,
    val passengers: Int? = null,
    var paymentMode: String? = null,
    var paymentTokens: ArrayList<com.quaderio.android.model.v3.PaymentMode>? = null,
    val paymentProvider: ArrayList<PaymentModeProvider>? = null,
    var paymentType: String? = null,
    val pickupTime: Long? = null,
    val pnr: String? = null,
    val pricingType: PricingType? = null,
    val preferredPaymentMode: PaymentMode? = null,
    var provider: String? = null,
    val requiredFields: ArrayList<String>? = null,
    val rideExtras: ArrayList<Any>? = null,
    val rideRecordId: Int? = null,
    val seats: Int? = null,
    var status: Status? = null,
    val supplier: String? = null,
    val supplierId: String? = null,
    val supplierPhone: String? = null,
    var supportsOnTheFly: Boolean? = null,
    val taxiNumber: String? = null,
    val ticketUrl: String? = null,
    val ui: RideUIProps? = null,
    var vehicle: Vehicle? = null,
    val vehicleName: String? = null,
    val vehicleType: VehicleType? = null,
    var voucher: String? = null

): Serializable {

    enum class PricingType {
        fixedRate, maxPrice, meter, range
    }
    enum class VehicleType {
        any_car, car_with_space, minibus, no_minibus
    }
    enum class Category {
        standard, van, limo, suv, bus, boat
    }
    // The predicates below compare status with ==, so a null status matches none of them; isToHide
    // is then false and isReserved true.
    enum class Status {
        cancelled, cancelling, confirmed, dispatching, drivernoshow, fetch_receipt,finished , handled_externally,
        pay_cash, passengernoshow, requested, scheduled, running, unavailable, unknown, user_cancelled,
        waiting, waiting_price_confirmation,price_rejected, payment_failed, way, not_set
    }
    enum class PaymentType{
        app, card, cash, manual, automatic
    }

    enum class PaymentMode{
        app, card, cash, manual, automatic
    }

    fun isReserved(): Boolean{
        return !isToHide() && !isFinished()
    }

    fun isToHide(): Boolean{
        return isCancelled() || isUnavailable() || isNoPassenger() || isNoDriver() || isFinished()
    }

    // Matches isToHide except that finished is left out, so a finished ride is hidden without
    // counting as a no-ride state.
    fun isToShowNoRide(): Boolean{
        return isUnavailable() || isNoPassenger()  || isNoDriver() || isCancelled()
    }

    fun isWaiting(): Boolean{
        // Both waiting and waiting_price_confirmation count here; waiting also makes isArrived
        // true.
        return status == Status.waiting_price_confirmation || status == Status.waiting || status == Status.waiting
    }

    fun isSearch(): Boolean{
        return status == Status.dispatching || status == Status.requested
    }

    fun isScheduled(): Boolean{
        return status == Status.scheduled
    }

    fun isCancelled(): Boolean {
        return status == Status.cancelled || status == Status.cancelling
    }

    fun isCancelable(): Boolean {
        // A null cancellable counts as not cancelable.
        return if (cancellable == null) false else cancellable as Boolean
    }

    fun isTaxiFly(): Boolean{
        // Any non-empty voucher counts, whatever its content.
        return !voucher.isNullOrEmpty()
    }

    fun isConfirmed(): Boolean {
        return status == Status.confirmed
    }

    fun isArriving(): Boolean{
        return status == Status.way
    }

    fun isArrived(): Boolean{
        return status == Status.waiting
    }

    fun isNoPassenger(): Boolean{
        return status == Status.passengernoshow
    }

    fun isNoDriver(): Boolean{
        return status == Status.drivernoshow
    }

    fun isFinished(): Boolean{
        return status == Status.finished
    }

    fun isUnavailable(): Boolean{
        return status == Status.unavailable
    }

    fun showPaidButton(): Boolean {
        // paymentType is compared to "manual" ignoring case, e.g. "MANUAL" with status running
        // gives true, while the same value with status confirmed gives false.
        return (paymentType != null && paymentType.equals(PaymentType.manual.name, true)) && (status == Status.running ||
                status == Status.waiting_price_confirmation ||
                status == Status.finished)
    }

    fun isPriceReject(): Boolean{
        return status == Status.price_rejected
    }

    fun taxiNumberName(): String? {
        val taxiName: String?
        taxiName  =
            if( ui?.infoSecondary.isNullOrEmpty() ) {
                if ( ui?.taxiExtra.isNullOrEmpty() ) {
                    if(ui?.taxiNumber == null) {
                        "${name ?: provider}"
                    }
                    else {
                        "${ui?.taxiNumber}"
                    }
                }
                else {
                    "${ui?.taxiNumber}(${ui?.taxiExtra})"
                }
            }
            else {
                ui?.infoSecondary
            }
        return taxiName
    }

    fun parseProvider(configuration: JSONObject?) {
        configuration?.let{
            // optString yields an empty string for a missing key, so name becomes empty rather
            // than null; a null configuration leaves name unchanged.
            name = it.optString("name")
        }
    }

    fun getIconResource(context: Context): Int {
        // A result of zero or less is treated as not found and triggers a second lookup with a
        // "_logo" suffix, with ic_default_logo passed as an extra argument; e.g. provider "xyz"
        // tries "ic_xyz", then "ic_xyz_logo".
        val provider = ImageUtil.getIdentifierDrawableByName("ic_" + this.provider, context)
        return if (provider <= 0)
            ImageUtil.getIdentifierDrawableByName("ic_"+ this.provider + "_logo", context,R.drawable.ic_default_logo)
        else provider
    }

    fun parseServiceConfig(serviceConfig: JSONObject?) {
        serviceConfig?.let{
            // Only a case-insensitive match on "voucher" changes supportsOnTheFly; any other value
            // leaves it as it was rather than setting it false.
            if(serviceConfig.optString("onboardPayment").equals("voucher", true)){
                    supportsOnTheFly = true
            }
            // company is overwritten each time, and becomes empty when the JSON has no name key.
            company = serviceConfig.optString("name")
        }
    }


}
