/*
 * Holds an ordered ticket's details as optional values, all defaulting to null except
 * isPersonalized, which defaults to false.
 */
package co.fendetor.android.transpo.atac.model

/**
 * Only ticketTypeName is public, but the private fields still take part in equals, hashCode and
 * toString.
 */
data class AtacTranspoOrderedTicket(
        val ticketTypeName: String? = null,
        private val ticketTypeDesc: String? = null,
        private val categoryName: String? = null,
        private val zoneName: String? = null,
        private val startDateTime: Long? = null,
        private val endDateTime: Long? = null,
        private val periodOfValidity: Int? = null,
        private val timeOfValidity: Int? = null,
        private val expirationDays: Int? = null,
        private val price: Int? = null,
        private val isPersonalized: Boolean = false
)
