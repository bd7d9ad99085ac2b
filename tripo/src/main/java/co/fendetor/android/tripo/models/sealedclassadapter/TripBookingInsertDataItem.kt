/*
 * Declares a closed set of item kinds for entering booking data, so a `when` over them can be
 * exhaustive.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import co.fendetor.android.tripo.models.conf.TripoProvider

sealed class TripBookingInsertDataItem {
 object HeadLine : TripBookingInsertDataItem()
 /**
  * Only the `PaxDataType` subtype is accepted here, while the invoice item below takes any
  * `InsertDataType`.
  */
 data class InsertDataItem(val type: InsertDataType.PaxDataType) : TripBookingInsertDataItem()
 data class InsertDataInvoiceItem(val type: InsertDataType) : TripBookingInsertDataItem()
 data class LinkItem(val type: LinkType, val link: String, val provider: TripoProvider): TripBookingInsertDataItem()
 data class SwitchSelector(val isActivated: Boolean): TripBookingInsertDataItem()
 object Line : TripBookingInsertDataItem()
}
