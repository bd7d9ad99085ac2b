/*
 * Holds one purchased subscription as the app shows it; every field may be null.
 */
package co.fendetor.android.transpo.atm.model

data class AtmPurchasedAbo(
    val id: Int?,
    val name: String?,
    val renewable: Boolean?,
    val expired: Boolean?
)
