package co.fendetor.android.tripo.ui.common.adapters

import co.fendetor.android.tripo.models.TripBookingPassengerType

/**
 * Returns the new value only when it has the same passenger type as the old one, otherwise the old value.
 */
internal fun toNewQuantityPax(
        oldQty: TripBookingPassengerType
        , newQty: TripBookingPassengerType?): TripBookingPassengerType {
    // A null on either side fails every is test, so the old value comes back: null new
    // keeps old, null old yields null. Adult old with Child new keeps the Adult.
    return if ((oldQty is TripBookingPassengerType.Adult
            && newQty is TripBookingPassengerType.Adult)
            || (oldQty is TripBookingPassengerType.Child
            && newQty is TripBookingPassengerType.Child)
            || (oldQty is TripBookingPassengerType.Infant
            && newQty is TripBookingPassengerType.Infant))
        newQty else oldQty
}
