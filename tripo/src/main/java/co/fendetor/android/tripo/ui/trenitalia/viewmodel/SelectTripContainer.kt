/*
 * Groups the refund requested, withholdings and total price values of a trip selection as strings.
 */
package co.fendetor.android.tripo.ui.trenitalia.viewmodel

data class SelectTripContainer(
        val refundRequested: String,
        val withHoldings: String,
        val totalPrice: String)
