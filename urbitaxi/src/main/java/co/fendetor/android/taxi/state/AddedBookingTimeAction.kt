/*
 * Wraps an optional booking time as an action compared by value.
 */
package co.fendetor.android.taxi.state

class AddedBookingTimeAction(val bookingTime: Long?) : Action() {

    override fun toString(): String = this::class.java.simpleName + "  bookingTime " + bookingTime

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddedBookingTimeAction) return false

        if (this.bookingTime != other.bookingTime) return false

        return true
    }

    override fun hashCode(): Int {
        // A null time hashes to 0 through Kotlin's nullable hashCode extension.
        return this.bookingTime.hashCode()
    }


}
