/*
 * Defines four fixed invoice-form modes as singleton objects. Each mode supplies the ordered input
 * field types in list, whether those fields accept edits, and the extra non-field rows in
 * listForOtherItems: a type selector, plus messages for the VAT modes. Because each mode is an
 * object, its lists are built once on first access, and the same instances are returned on every
 * read. The VAT modes move from a lone VAT-number search, to a full editable business form, to a
 * read-only check of that same form. The fiscal-code mode swaps the business identity fields for
 * personal ones.
 */
package co.fendetor.android.tripo.ui.common.invoice

import co.fendetor.android.tripo.R
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceFieldType
import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceTypeSelection
import co.fendetor.android.tripo.models.sealedclassadapter.MessageStyle
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem

import com.quaderio.android.model.v3.InvoiceProfile

sealed class InvoiceType {
    /**
     * Search step of the VAT flow: a single editable VAT-number field, a VAT selector and the
     * search-style message.
     */
    object SearchVat : InvoiceType() {

        override val list: ArrayList<InvoiceFieldType> = arrayListOf(
            InvoiceFieldType.Piva()
        )

        override val isEditable: Boolean = true

        override val listForOtherItems: ArrayList<TripBookingInvoiceDatatItem> = arrayListOf(
            TripBookingInvoiceDatatItem.InvoiceTypeSelector(InvoiceTypeSelection.VatSelection),
            TripBookingInvoiceDatatItem.InvoiceMessage(
                R.string.tripo_find_invoice_profile_message,
                MessageStyle.SearchVat
            )
        )
    }

    /**
     * Full editable business form of eleven fields, shown with the new-profile message.
     */
    object InsertVat : InvoiceType() {
        override val list: ArrayList<InvoiceFieldType> = arrayListOf(
            InvoiceFieldType.ProfileName(),
            InvoiceFieldType.Piva(),
            InvoiceFieldType.BusinessName(),
            InvoiceFieldType.City(),
            InvoiceFieldType.Country(),
            InvoiceFieldType.Province(),
            InvoiceFieldType.Street(),
            InvoiceFieldType.StreetNumber(),
            InvoiceFieldType.ZipCode(),
            InvoiceFieldType.Pec(),
            InvoiceFieldType.Code()
        )

        override val isEditable: Boolean = true

        override val listForOtherItems: ArrayList<TripBookingInvoiceDatatItem> = arrayListOf(
            TripBookingInvoiceDatatItem.InvoiceTypeSelector(InvoiceTypeSelection.VatSelection),
            TripBookingInvoiceDatatItem.InvoiceMessage(
                R.string.tripo_new_invoice_profile_message,
                MessageStyle.NewVat
            )
        )
    }

    /**
     * Holds the same eleven fields in the same order as InsertVat, but with isEditable false. It
     * adds a detailed message after the check message, so it yields three other items against two.
     */
    object CheckVat : InvoiceType() {
        override val list: ArrayList<InvoiceFieldType> = arrayListOf(
            InvoiceFieldType.ProfileName(),
            InvoiceFieldType.Piva(),
            InvoiceFieldType.BusinessName(),
            InvoiceFieldType.City(),
            InvoiceFieldType.Country(),
            InvoiceFieldType.Province(),
            InvoiceFieldType.Street(),
            InvoiceFieldType.StreetNumber(),
            InvoiceFieldType.ZipCode(),
            InvoiceFieldType.Pec(),
            InvoiceFieldType.Code()
        )

        override val isEditable: Boolean = false

        override val listForOtherItems: ArrayList<TripBookingInvoiceDatatItem> = arrayListOf(
            TripBookingInvoiceDatatItem.InvoiceTypeSelector(InvoiceTypeSelection.VatSelection),
            TripBookingInvoiceDatatItem.InvoiceMessage(
                R.string.tripo_check_invoice_profile_message,
                MessageStyle.CheckVat
            ),
            TripBookingInvoiceDatatItem.InvoiceDetailedMessage(R.string.tripo_invoice_modify_vat_message)
        )


    }

    /**
     * Twelve fields: FiscalCode, Name and Surname take the place of Piva and BusinessName. The
     * selector uses FiscalCodeSelection, and no message row is added.
     */
    object InsertFiscalCode : InvoiceType() {
        override val list: ArrayList<InvoiceFieldType> = arrayListOf(
            InvoiceFieldType.ProfileName(),
            InvoiceFieldType.FiscalCode(),
            InvoiceFieldType.Name(),
            InvoiceFieldType.Surname(),
            InvoiceFieldType.City(),
            InvoiceFieldType.Country(),
            InvoiceFieldType.Province(),
            InvoiceFieldType.Street(),
            InvoiceFieldType.StreetNumber(),
            InvoiceFieldType.ZipCode(),
            InvoiceFieldType.Pec(),
            InvoiceFieldType.Code()
        )

        override val isEditable: Boolean = true

        override val listForOtherItems: ArrayList<TripBookingInvoiceDatatItem> = arrayListOf(
            TripBookingInvoiceDatatItem.InvoiceTypeSelector(InvoiceTypeSelection.FiscalCodeSelection)
        )
    }

    /**
     * Tells whether the fields in list accept input; among the four modes only CheckVat sets it to
     * false.
     */
    abstract val isEditable:Boolean

    /**
     * Every mode puts an InvoiceTypeSelector first in this list; only the VAT modes follow it with
     * message rows.
     */
    abstract val listForOtherItems: ArrayList<TripBookingInvoiceDatatItem>

    /**
     * Field types for the mode; ProfileName leads every list except SearchVat's.
     */
    abstract val list: ArrayList<InvoiceFieldType>

    // Only the fiscal-code profile belongs to a person; every VAT variant is a business profile.
    fun getInvoiceProfileTypeFromInvoiceType(): InvoiceProfile.InvoiceProfileType =
        when(this) {
            // For example, CheckVat, InsertVat and SearchVat all fall to the else branch and yield
            // BUSINESS.
            InsertFiscalCode -> InvoiceProfile.InvoiceProfileType.PERSON
            else -> InvoiceProfile.InvoiceProfileType.BUSINESS
        }
}
