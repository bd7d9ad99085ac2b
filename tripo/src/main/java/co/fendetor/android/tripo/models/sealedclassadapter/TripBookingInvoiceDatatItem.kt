/*
 * Defines the closed set of rows for an invoice-data list: two message rows, a generic field row,
 * fourteen field rows each narrowed to one InvoiceFieldType subtype, and a type-selector row.
 * Every row gets a random id when it is constructed. invoiceFieldType lets callers read the field
 * type from any field row without matching on each subclass.
 */
package co.fendetor.android.tripo.models.sealedclassadapter

import kotlin.random.Random

sealed class TripBookingInvoiceDatatItem {

    /**
     * Each subclass sets this in its class body, not its constructor, so it is left out of the
     * data-class equals, hashCode and toString, and every copy() draws a fresh value.
     */
    abstract val id: Long

    /**
     * Covers the generic InvoiceField and all fourteen typed field rows. InvoiceMessage,
     * InvoiceDetailedMessage and InvoiceTypeSelector fall to else and give null. A new field
     * subclass also lands in else and yields null unless a branch is added here.
     */
    val invoiceFieldType: InvoiceFieldType? get() = when (this) {
        is InvoiceField -> type
        is InvoiceFieldProfileName -> type
        is InvoiceFieldName -> type
        is InvoiceFieldSurname -> type
        is InvoiceFieldBusinessName -> type
        is InvoiceFieldFiscalCode -> type
        is InvoiceFieldPec -> type
        is InvoiceFieldCode -> type
        is InvoiceFieldCity -> type
        is InvoiceFieldCountry -> type
        is InvoiceFieldProvince -> type
        is InvoiceFieldStreet -> type
        is InvoiceFieldStreetNumber -> type
        is InvoiceFieldZipCode -> type
        is InvoiceFieldPiva -> type
        else -> null
    }

    data class InvoiceMessage(val messageId: Int, val messageStyle: MessageStyle) : TripBookingInvoiceDatatItem() {
        /**
         * Two InvoiceMessage(1, style) instances compare equal, yet their ids almost surely
         * differ, because id is random and outside equality.
         */
        override val id: Long = Random.nextLong()
    }

    data class InvoiceDetailedMessage(val detailedMessageId: Int) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    /**
     * Accepts any InvoiceFieldType. The typed rows below narrow the parameter to one subtype, so
     * their type is fixed when the code compiles.
     */
    data class InvoiceField(val type: InvoiceFieldType, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldProfileName(val type: InvoiceFieldType.ProfileName, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldName(val type: InvoiceFieldType.Name, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldSurname(val type: InvoiceFieldType.Surname, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldBusinessName(val type: InvoiceFieldType.BusinessName, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldFiscalCode(val type: InvoiceFieldType.FiscalCode, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldPec(val type: InvoiceFieldType.Pec, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldCode(val type: InvoiceFieldType.Code, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldCity(val type: InvoiceFieldType.City, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldCountry(val type: InvoiceFieldType.Country, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldProvince(val type: InvoiceFieldType.Province, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldStreet(val type: InvoiceFieldType.Street, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldStreetNumber(val type: InvoiceFieldType.StreetNumber, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldZipCode(val type: InvoiceFieldType.ZipCode, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    data class InvoiceFieldPiva(val type: InvoiceFieldType.Piva, val isEditable: Boolean) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

    /**
     * Carries no field type, so invoiceFieldType returns null for this row.
     */
    data class InvoiceTypeSelector(val selector: InvoiceTypeSelection) : TripBookingInvoiceDatatItem() {
        override val id: Long = Random.nextLong()
    }

}
