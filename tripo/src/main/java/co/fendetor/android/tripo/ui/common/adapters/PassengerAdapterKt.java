package co.fendetor.android.tripo.ui.common.adapters;

import co.fendetor.android.tripo.models.TripBookingPassengerType;

public final class PassengerAdapterKt {
    /**
     * Returns the new value only when it has the same passenger type as the old one, otherwise the old value.
     */
    static final TripBookingPassengerType toNewQuantityPax(
            final TripBookingPassengerType oldQty
            , final TripBookingPassengerType newQty) {
        // A null on either side fails every instanceof test, so the old value comes back: null new
        // keeps old, null old yields null. Adult old with Child new keeps the Adult.
        return (oldQty instanceof TripBookingPassengerType.Adult
                && newQty instanceof TripBookingPassengerType.Adult)
                || (oldQty instanceof TripBookingPassengerType.Child
                && newQty instanceof TripBookingPassengerType.Child)
                || (oldQty instanceof TripBookingPassengerType.Infant
                && newQty instanceof TripBookingPassengerType.Infant)
                ? newQty : oldQty;
    }
}
