/*
 * Models the kinds of row a ticket detail list can hold as one sealed hierarchy, so a `when` over
 * an item is exhaustive. Rows with no data are singleton objects. Rows with a payload are data
 * classes. SectionTitleItem and PaxItem write their own equality, hashing and text over read-only
 * properties. Their setters are private, so nothing outside each class can change them.
 */
package co.fendetor.android.tripo.ui.trenitalia.adapters.sealedclass

import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.sealedclassadapter.EmptySpaceType
import com.quaderio.android.model.v3.ReservationDetail
import com.quaderio.android.model.v3.Trip
import com.quaderio.android.model.v3.TripPassenger

sealed class TrenitaliaTicketDetailItem {
	/**
	 * Equality and hash depend only on title; a null title hashes to 0 through Kotlin's nullable
	 * hashCode, so it matches any other null-titled item.
	 */
	class SectionTitleItem protected constructor(): TrenitaliaTicketDetailItem() {
		var title : String? = null
			private set

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is SectionTitleItem) return false

			if (title != other.title) return false

			return true
		}

		override fun hashCode(): Int {
			return title.hashCode()
		}

		override fun toString(): String {
			return "SectionTitleItem(title=$title)"
		}
	}

	/**
	 * Singleton rows compare equal only to themselves, so every use shares the one instance.
	 */
	object NoDetailsItem: TrenitaliaTicketDetailItem()

	object ChangeHeader: TrenitaliaTicketDetailItem()
	data class ServiceItem(val serviceName: String): TrenitaliaTicketDetailItem()

	class PaxItem protected constructor(): TrenitaliaTicketDetailItem() {
		var icon : Int = 0
			private set
		var name : String? = null
			private set
		var type : String? = null
			private set

		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is PaxItem) return false

			if (icon != other.icon) return false
			if (name != other.name) return false
			if (type != other.type) return false

			return true
		}

		/**
		 * Folds the three fields with multiplier 31, and null strings count as 0; for example icon
		 * 2 with null name and type gives (2*31+0)*31+0 = 1922.
		 */
		override fun hashCode(): Int {
			return (icon * 31 + name.hashCode()) * 31 + type.hashCode()
		}

		override fun toString(): String {
			return "PaxItem(icon=$icon, name=$name, type=$type)"
		}
	}

	data class EmptySelector(val type: EmptySpaceType): TrenitaliaTicketDetailItem()
	data class CardOverviewItem(val trip: Trip, val paxListSize: Int): TrenitaliaTicketDetailItem()
	data class PaxContainerItem(val pax: TripPassenger?, val paxIndex: Int, val detail: ReservationDetail, val provider: TripoProvider): TrenitaliaTicketDetailItem()


	data class PnrItem(val pnr: String?, val ticketNumber: String?): TrenitaliaTicketDetailItem()
	data class DownloadPdf(val pdfContainer: PdfRecap) : TrenitaliaTicketDetailItem()

	data class TotalPriceItem(val price: Int) : TrenitaliaTicketDetailItem()

	data class EditTripItem(val isWholeVoyageEdit: Boolean, val isActive: Boolean, val container: TravelDataContainerForLabel): TrenitaliaTicketDetailItem()

	object Line: TrenitaliaTicketDetailItem()

	data class PaxDetailSeatItem(val detail: ReservationDetail, val provider: TripoProvider): TrenitaliaTicketDetailItem()
}
