/*
 * Holds adult, child and infant counts plus a passenger configuration, and answers total, list and
 * per-type queries. The per-type methods use the argument only to pick a subclass, then read this
 * object's stored count rather than the argument's own quantity.
 */
package co.fendetor.android.tripo.models

import co.fendetor.android.tripo.models.conf.Passengerconf

data class TripoPassengerAmounts(
    private val adult: TripBookingPassengerType.Adult,
    private val child: TripBookingPassengerType.Child,
    private val infant: TripBookingPassengerType.Infant,
    private val paxConf: Passengerconf,
    var isSetted: Boolean
){
    fun getPaxTotalAmount() = adult.quantity + child.quantity + infant.quantity

    fun getPaxList() : List<TripBookingPassengerType>{
        val list = mutableListOf<TripBookingPassengerType>()
        list.add(adult)
        list.add(child)
        // Infant is added only when the configuration says to show it, while adult and child
        // always appear, even at zero.
        if (paxConf.infant.isToshow) list.add(infant)
        return list
    }

    /**
     * The comparison is strictly greater: with a maximum of 9, a total of 9 returns false and a
     * total of 10 returns true.
     */
    fun isMaxPaxReached() = getPaxTotalAmount() > paxConf.totalPassengerMaxAmount

    fun getQuantity(pax : TripBookingPassengerType) = when(pax) {
        is TripBookingPassengerType.Adult -> this.adult.quantity
        is TripBookingPassengerType.Child -> this.child.quantity
        is TripBookingPassengerType.Infant -> this.infant.quantity
    }

    fun isPaxMoreThanZero(pax : TripBookingPassengerType) =  when(pax) {
        is TripBookingPassengerType.Adult -> this.adult.quantity > 0
        is TripBookingPassengerType.Child -> this.child.quantity > 0
        is TripBookingPassengerType.Infant -> this.infant.quantity > 0
    }
    fun isPaxMoreThanOne(pax : TripBookingPassengerType) =  when(pax) {
        is TripBookingPassengerType.Adult -> this.adult.quantity > 1
        is TripBookingPassengerType.Child -> this.child.quantity > 1
        is TripBookingPassengerType.Infant -> this.infant.quantity > 1
    }

}
