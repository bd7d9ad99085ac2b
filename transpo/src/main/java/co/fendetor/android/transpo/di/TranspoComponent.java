/*
 * Declares what the transpo object graph offers: the shared AtacLibManager and one inject overload
 * per activity or fragment whose fields need filling. Callers obtain an implementation from
 * DaggerTranspoComponent.builder().build(). Java picks an overload by the argument's static type
 * at compile time, so a screen must be passed typed as its own class to reach the matching
 * overload.
 */
package co.fendetor.android.transpo.di;

import co.fendetor.android.transpo.atac.lib.AtacLibManager;
import co.fendetor.android.transpo.atm.presentation.ui.AtmActivity;
import co.fendetor.android.transpo.atm.presentation.ui.AtmBuyTicketFragment;
import co.fendetor.android.transpo.atm.presentation.ui.AtmHomeFragment;
import co.fendetor.android.transpo.atm.presentation.ui.AtmPurchasedTicketFragment;
import co.fendetor.android.transpo.atmsubscription.ATMBaseActivity;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmBuyHowFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmBuyWhatFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmBuyWhoFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmEntryFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmForm1Fragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmForm2Fragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmFormCardFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmInsertDataFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmRecapFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmSubscriptionsFragment;
import co.fendetor.android.transpo.atmsubscription.fragments.AtmTariffsFragment;

public interface TranspoComponent {

    /**
     * Returns the same AtacLibManager on every call to one component, because the implementation
     * scopes that provider.
     */
    AtacLibManager atacManager();

    /**
     * Sets the view-model factory field; call before the activity uses it.
     */
    void inject(AtmActivity atmActivity);

    void inject(AtmHomeFragment atmHomeFragment);

    void inject(AtmPurchasedTicketFragment atmPurchasedTicketFragment);

    void inject(AtmBuyTicketFragment atmBuyTicketFragment);

    /**
     * The subscription fragments from here on are given repositories rather than a view-model
     * factory.
     */
    void inject(AtmEntryFragment atmEntryFragment);

    void inject(AtmBuyWhoFragment atmBuyWhoFragment);

    void inject(AtmBuyHowFragment atmBuyHowFragment);

    void inject(AtmRecapFragment atmRecapFragment);

    void inject(AtmSubscriptionsFragment atmSubscriptionsFragment);

    void inject(AtmBuyWhatFragment atmBuyWhatFragment);

    void inject(AtmTariffsFragment atmTariffsFragment);

    void inject(AtmInsertDataFragment atmInsertDataFragment);

    void inject(AtmForm1Fragment atmForm1Fragment);

    void inject(AtmForm2Fragment atmForm2Fragment);

    void inject(AtmFormCardFragment atmFormCardFragment);

    void inject(ATMBaseActivity atmBaseActivity);
}
