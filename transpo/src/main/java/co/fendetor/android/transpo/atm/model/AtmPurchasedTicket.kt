/*
 * Holds a purchased ATM ticket's own fields; price, type and state live in the
 * TranspoPurchasedTicket parent and are set after construction.
 */
package co.fendetor.android.transpo.atm.model

import co.fendetor.android.transpo.common.model.TranspoPurchasedTicket

data class AtmPurchasedTicket(
    val duration: String? = null,
    val pnr: String? = null,
    var qrCode: String? = null,
    val validationDateTime: String? = null,
    val validationEndTime: String? = null
) : TranspoPurchasedTicket()
