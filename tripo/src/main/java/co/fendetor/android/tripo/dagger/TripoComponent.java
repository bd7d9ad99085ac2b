/*
 * Lists the members-injection methods through which TripoActivity and seventeen other types
 * receive their dependencies. Each of the eighteen inject overloads takes one concrete type, and
 * Java picks the overload from the static type of the argument at the call site, so a new screen
 * needs its own method here, and a reference typed otherwise matches a different overload or none.
 */
package co.fendetor.android.tripo.dagger;

import co.fendetor.android.tripo.ui.TripoActivity;
import co.fendetor.android.tripo.ui.common.AddOnDialogFragment;
import co.fendetor.android.tripo.ui.common.ChooseStationDialogFragment;
import co.fendetor.android.tripo.ui.common.InsertPaxDataDialogFragment;
import co.fendetor.android.tripo.ui.common.InsertPaxDataWithNoValidationDialogFragment;
import co.fendetor.android.tripo.ui.common.InvoiceDialogFragment;
import co.fendetor.android.tripo.ui.common.PaymentFragment;
import co.fendetor.android.tripo.ui.common.PriceDetailsDialogFragment;
import co.fendetor.android.tripo.ui.common.SearchTripsAndShowTicketsFragment;
import co.fendetor.android.tripo.ui.common.ShowTripFromTransactionFragment;
import co.fendetor.android.tripo.ui.common.TicketRecapFragment;
import co.fendetor.android.tripo.ui.common.TripUserDataFragment;
import co.fendetor.android.tripo.ui.common.VoyageDetailsSelectionFragment;
import co.fendetor.android.tripo.ui.common.VoyageSolutionSelectionFragment;
import co.fendetor.android.tripo.ui.itabus.ItabusSeatSelectionDialogFragment;
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleCancellationFragment;
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaPostSaleChangeFragment;
import co.fendetor.android.tripo.ui.trenitalia.TrenitaliaSeatSelectionDialogFragment;

public interface TripoComponent {

    /**
     * The activity and each other type have separate methods, so injecting the activity does
     * nothing to the fragments it hosts; each needs its own call.
     */
    void inject(TripoActivity tripoActivity);

    void inject(VoyageSolutionSelectionFragment fragment);

    void inject(TripUserDataFragment fragment);

    void inject(PaymentFragment paymentFragment);

    void inject(TicketRecapFragment ticketRecapFragment);

    /**
     * InsertPaxDataDialogFragment and InsertPaxDataWithNoValidationDialogFragment are distinct
     * parameter types, so a call with either picks its own overload; if one subclasses the other,
     * Java selects the more specific one.
     */
    void inject(InsertPaxDataDialogFragment insertPaxDataDialogFragment);

    void inject(InsertPaxDataWithNoValidationDialogFragment insertPaxDataWithNoValidationDialogFragment);

    void inject(ChooseStationDialogFragment chooseStationDialogFragment);

    void inject(PriceDetailsDialogFragment priceDetailsDialogFragment);

    void inject(InvoiceDialogFragment invoiceDialogFragment);

    void inject(VoyageDetailsSelectionFragment voyageDetailsSelectionFragment);

    void inject(TrenitaliaSeatSelectionDialogFragment trenitaliaSeatSelectionDialogFragment);

    void inject(ItabusSeatSelectionDialogFragment itabusSeatSelectionDialogFragment);

    void inject(TrenitaliaPostSaleChangeFragment trenitaliaPostSaleChangeFragment);

    void inject(ShowTripFromTransactionFragment showTripFromTransactionFragment);

    void inject(TrenitaliaPostSaleCancellationFragment trenitaliaPostSaleCancellationFragment);

    void inject(SearchTripsAndShowTicketsFragment searchTripsAndShowTicketsFragment);

    void inject(AddOnDialogFragment addOnDialogFragment);

}
