/*
 * Closed set of actions raised by booking data entry items, where each subtype carries only what
 * it needs, such as a passenger, a flag, a link, or a link with a title.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import com.quaderio.android.model.v3.TripPassenger

sealed class TripBookingInsertDataItemAction {
    data class PaxDataAction(val pax: TripPassenger) : TripBookingInsertDataItemAction()
    data class InvoiceDataAction(val activated: Boolean) : TripBookingInsertDataItemAction()
    /**
     * A singleton, because this action carries no data, so code can match it by identity.
     */
    object ModifyInvoiceDataAction : TripBookingInsertDataItemAction()
    data class TAndCAction(val link: String) : TripBookingInsertDataItemAction()
    data class CovidAction(val link: String) : TripBookingInsertDataItemAction()
    data class DownloadAction(val link: String, val title: String) : TripBookingInsertDataItemAction()
}
