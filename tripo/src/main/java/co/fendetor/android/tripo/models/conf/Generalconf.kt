/*
 * Immutable general settings that mix nullable String fields with Boolean flags.
 */
package co.fendetor.android.tripo.models.conf

/**
 * No property has a default, so each nullable String must still be passed, even as null.
 */
data class Generalconf(
        val covidPolicyLink: String?,
        val offerProviderLink: String?,
        val offerSelectionAllowed: Boolean,
        val privacyInfo: String?,
        val showActiveTicket: Boolean,
        val showMainTraveler: Boolean,
        val showNoChangeSelector: Boolean,
        val showTicketAtEnd: Boolean,
        val tAndCLink: String?,
        val postSaleLink: String?
)
