/*
 * Defines the closed set of messages for a taxi ride that is in progress: setting up from a ride,
 * choosing an UrbiPay mode, creating, paying for and using a ride code, cancelling, polling
 * booking status, and reporting errors. Each subclass that carries data compares by value over its
 * fields, so two actions built from equal rides are equal and hash alike. The payload-free
 * variants are singleton objects and compare by identity. Every variant gives a readable text
 * naming its class and payload.
 */
package co.fendetor.android.taxi.state

import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.Ride

/**
 * Being sealed, a when over these actions can cover every case without an else branch.
 */
sealed class TaxiOnFlightAction {

    /**
     * The payment mode may be null when the ride starts without one.
     */
    class InitStateAction(val ride: Ride, val urbiPayPaymentMode : UrbiPayPaymentMode?) :
        TaxiOnFlightAction() {
        override fun toString(): String {
            return "${InitStateAction::class.java.simpleName}  ride $ride" +
                    " urbiPayPaymentMode $urbiPayPaymentMode"
        }

        /**
         * Equal only when both fields match; two null payment modes count as a match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InitStateAction) return false

            if (ride != other.ride) return false
            if (urbiPayPaymentMode != other.urbiPayPaymentMode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ride.hashCode()
            // Combines the fields with the usual 31 multiplier, and a null mode adds 0; for
            // example, a ride hash of 5 with a null mode gives 155.
            result = 31 * result + (urbiPayPaymentMode?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Unlike InitStateAction, the mode here is never null, so hashCode needs no null branch.
     */
    class SetUrbiPaymentAction(val urbiPayPaymentMode : UrbiPayPaymentMode) :
        TaxiOnFlightAction() {
        override fun toString(): String {
            return "${SetUrbiPaymentAction::class.java.simpleName}  urbiPayPaymentMode $urbiPayPaymentMode"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetUrbiPaymentAction) return false

            if (urbiPayPaymentMode != other.urbiPayPaymentMode) return false

            return true
        }

        override fun hashCode(): Int {
            return urbiPayPaymentMode.hashCode()
        }
    }

    /**
     * As an object it has one instance, so the default identity equality is enough.
     */
    object CreateCodeAction : TaxiOnFlightAction() {
        override fun toString(): String {
            return "${CreateCodeAction::class.java.simpleName} "
        }
    }

    /**
     * Carries the ride whose code should be created and then used in one step.
     */
    class CreateCodeAndUseAction(val bookRide : Ride) : TaxiOnFlightAction() {
        override fun toString(): String {
            return "${CreateCodeAndUseAction::class.java.simpleName} ride $bookRide"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateCodeAndUseAction) return false

            if (bookRide != other.bookRide) return false

            return true
        }

        override fun hashCode(): Int {
            return bookRide.hashCode()
        }
    }

    /**
     * Carries the ride that comes back once a code exists.
     */
    class CreatedCodeAction(val bookRide : Ride) : TaxiOnFlightAction() {
        override fun toString(): String {
            return "${CreatedCodeAction::class.java.simpleName}  ride $bookRide"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreatedCodeAction) return false

            if (bookRide != other.bookRide) return false

            return true
        }

        override fun hashCode(): Int {
            return bookRide.hashCode()
        }
    }

    /**
     * The price is a Long, and Long hashing folds its high and low 32 bits; a price of 7 hashes to
     * 7.
     */
    class PayRideCodeAction(val price : Long) : TaxiOnFlightAction() {
        override fun toString(): String {
            return "${PayRideCodeAction::class.java.simpleName}  price $price"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PayRideCodeAction) return false

            if (price != other.price) return false

            return true
        }

        override fun hashCode(): Int {
            return price.hashCode()
        }
    }

    /**
     * Carries the ride that results after the code payment.
     */
    class PaiedCodeAction(val bookRide : Ride) : TaxiOnFlightAction() {
        override fun toString(): String {
            return "${PaiedCodeAction::class.java.simpleName}  ride $bookRide"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaiedCodeAction) return false

            if (bookRide != other.bookRide) return false

            return true
        }

        override fun hashCode(): Int {
            return bookRide.hashCode()
        }
    }

    object CancelRideAction : TaxiOnFlightAction() {
        override fun toString(): String {
            return "${CancelRideAction::class.java.simpleName} "
        }
    }

    object UseCodeAction : TaxiOnFlightAction() {
        override fun toString(): String {
            return "${UseCodeAction::class.java.simpleName} "
        }
    }

    /**
     * Carries the ride that results after the code is used.
     */
    class UsedCodeAction(val bookRide : Ride) : TaxiOnFlightAction() {
        override fun toString(): String {
            return "${UsedCodeAction::class.java.simpleName}  ride $bookRide"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UsedCodeAction) return false

            if (bookRide != other.bookRide) return false

            return true
        }

        override fun hashCode(): Int {
            return bookRide.hashCode()
        }
    }

    /**
     * Unlike the other objects, its text is the bare class name with no trailing space.
     */
    object GetRideBookStatusAction : TaxiOnFlightAction() {
        override fun toString(): String {
            return GetRideBookStatusAction::class.java.simpleName
        }
    }

    /**
     * Carries a freshly fetched ride, so its status can replace the held one.
     */
    class UpdateBookStatusAction(val bookRide : Ride) : TaxiOnFlightAction() {
        override fun toString(): String {
            return "${UpdateBookStatusAction::class.java.simpleName}  bookRide $bookRide"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateBookStatusAction) return false

            if (bookRide != other.bookRide) return false

            return true
        }

        override fun hashCode(): Int {
            return bookRide.hashCode()
        }
    }

    /**
     * The text shows only the error message, which prints as null when the throwable has none.
     */
    class ErrorAction(val error: Throwable) : TaxiOnFlightAction() {
        override fun toString(): String =
            "${ErrorAction::class.java.simpleName} error=${error.message}"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorAction) return false

            // Throwable keeps identity equality, so two distinct errors with the same message are
            // not equal.
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }
    }
}
