/*
 * Builds a RecyclerView adapter for invoice form items on the AdapterDelegates list adapter, so
 * each item is rendered by whichever registered delegate accepts its type. The same invoiceAction
 * callback goes to the type selector and to every field delegate, so user input in those rows
 * reaches the caller. The two message delegates get no callback and only display content.
 * Delegates are registered before the items are assigned, so the manager already knows every row
 * type once the list is in place.
 */
package co.fendetor.android.tripo.ui.common.adapters

import co.fendetor.android.tripo.models.sealedclassadapter.InvoiceAction
import co.fendetor.android.tripo.models.sealedclassadapter.TripBookingInvoiceDatatItem
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceDetailedMessageDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateBusinessName
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateCity
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateCode
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateCountry
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateFiscalCode
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateName
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegatePec
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegatePiva
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateProfileName
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateProvince
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateStreet
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateStreetNumber
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateSurname
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceFieldDelegateZipCode
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceMessageDelegate
import co.fendetor.android.tripo.ui.common.adapters.delegate.invoice.TripBookingInvoiceTypeSelectorDelegate

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Takes the full invoice item list up front; the adapter holds no state of its own beyond what the
 * base list adapter keeps.
 */
class InvoiceAdapter(
    items: List<TripBookingInvoiceDatatItem>,
    invoiceAction: ((InvoiceAction) -> Unit)
) : ListDelegationAdapter<List<TripBookingInvoiceDatatItem>>() {

    init {
        // The delegates manager gives each delegate a view type in the order it is added and
        // checks them in that order, so when two delegates accept the same item, the one added
        // first renders it.
        delegatesManager.apply {
            addDelegate(TripBookingInvoiceTypeSelectorDelegate(invoiceAction))
            addDelegate(TripBookingInvoiceMessageDelegate())
            addDelegate(TripBookingInvoiceDetailedMessageDelegate())
            addDelegate(TripBookingInvoiceFieldDelegate(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateProfileName(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegatePiva(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateFiscalCode(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateName(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateBusinessName(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateSurname(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateCity(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateCountry(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateProvince(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateStreet(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateStreetNumber(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateZipCode(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegatePec(invoiceAction))
            addDelegate(TripBookingInvoiceFieldDelegateCode(invoiceAction))
        }

        // The base adapter's items setter stores this list; later changes to the items must be
        // followed by a notify call from whoever owns the list.
        this.items = items
    }
}
