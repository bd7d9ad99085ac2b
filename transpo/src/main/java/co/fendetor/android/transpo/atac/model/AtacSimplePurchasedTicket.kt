/*
 * Holds the reduced ticket record built by AtacPurchasedTicket.toSimpleModel, with the identifier
 * and dates already stored as strings. It defines value equality, a matching hash and a readable
 * text form over its eight private properties. Being Serializable, it can pass through Java
 * serialization as long as its AtacTicketStateEnum and AtacTicketType values can.
 */
package co.fendetor.android.transpo.atac.model

import java.io.Serializable

/**
 * All properties are private vals, and purchaseDate is the only non-null String.
 */
class AtacSimplePurchasedTicket(
        private val ticketToken: String?,
        private val ticketTypeName: String?,
        private val ticketId: String?,
        private val price: Double,
        private val ticketState: AtacTicketStateEnum?,
        private val ticketTypeId: AtacTicketType?,
        private val purchaseDate: String,
        private val expireDate: String?) : Serializable {

    /**
     * Equal only when all eight properties match, with two nulls matching each other. ticketId and
     * both dates compare as text, so the same instant formatted two different ways would not be
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AtacSimplePurchasedTicket) return false

        if (ticketToken != other.ticketToken) return false
        if (ticketTypeName != other.ticketTypeName) return false
        if (ticketId != other.ticketId) return false
        // Boxed comparison semantics: NaN equals NaN, 0.0 differs from -0.0
        if (price.compareTo(other.price) != 0) return false
        if (ticketState != other.ticketState) return false
        if (ticketTypeId != other.ticketTypeId) return false
        if (purchaseDate != other.purchaseDate) return false
        if (expireDate != other.expireDate) return false

        return true
    }

    /**
     * Uses the same 31-multiplier scheme in equals order, and purchaseDate needs no null fallback
     * because its type is non-null. Instances that differ only in ticketId "7" versus "8" have
     * string hashes 55 and 56, so their results end up 31^5 = 28629151 apart before wrapping.
     */
    override fun hashCode(): Int {
        var result = ticketToken?.hashCode() ?: 0
        result = 31 * result + (ticketTypeName?.hashCode() ?: 0)
        result = 31 * result + (ticketId?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (ticketState?.hashCode() ?: 0)
        result = 31 * result + (ticketTypeId?.hashCode() ?: 0)
        result = 31 * result + purchaseDate.hashCode()
        result = 31 * result + (expireDate?.hashCode() ?: 0)
        return result
    }

    /**
     * The dates print exactly as the strings they were built from, and missing values print as
     * "null".
     */
    override fun toString(): String {
        return "AtacSimplePurchasedTicket(ticketToken=$ticketToken, ticketTypeName=$ticketTypeName" +
                ", ticketId=$ticketId, price=$price, ticketState=$ticketState, ticketTypeId=$ticketTypeId" +
                ", purchaseDate=$purchaseDate, expireDate=$expireDate)"
    }
}
