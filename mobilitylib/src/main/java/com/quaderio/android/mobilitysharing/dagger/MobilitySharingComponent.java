/*
 * Declares what the mobility-sharing graph offers callers: one inject overload per booking screen,
 * which fills that screen's fields, and five accessors that hand out shared objects. In
 * DaggerMobilitySharingComponent, the accessors and the injected fields draw on the same
 * per-component cached instances.
 */
package com.quaderio.android.mobilitysharing.dagger;

import android.app.Application;
import android.content.Context;

import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference;
import com.quaderio.android.mobilitysharing.flow.MobilityServiceUtil;
import com.quaderio.android.mobilitysharing.moby.MobyActivity;
import com.quaderio.android.mobilitysharing.moby.MobyChooseTripDialogFragment;
import com.quaderio.android.mobilitysharing.moby.MobyContactsFragment;
import com.quaderio.android.mobilitysharing.moby.MobyInsertDataDialogFragment;
import com.quaderio.android.mobilitysharing.moby.MobyPassengerDataFragment;
import com.quaderio.android.mobilitysharing.moby.MobyPaymentConfirmFragment;
import com.quaderio.android.mobilitysharing.moby.MobyPriceDetailsDialogFragment;
import com.quaderio.android.mobilitysharing.moby.MobyStartBookingFragment;
import com.quaderio.android.mobilitysharing.moby.MobyTicketRecapDialogFragment;
import com.quaderio.android.mobilitysharing.moby.MobyVoyageDetailsSelectionFragment;
import com.quaderio.android.mobilitysharing.moby.MobyVoyageSolutionSelectionFragment;
import com.quaderio.android.mobilitysharing.moby.ShowTripFromTransactionFragment;
import com.quaderio.android.mobilitysharing.moby.repository.ReservationRepository;

public interface MobilitySharingComponent {

    /**
     * Accepts MobyActivity, although the implementation in DaggerMobilitySharingComponent sets
     * none of its members.
     */
    void inject(MobyActivity mobyActivity);

    void inject(MobyChooseTripDialogFragment mobyChooseTripDialogFragment);

    void inject(MobyVoyageSolutionSelectionFragment mobyVoyageSolutionSelectionFragment);

    void inject(MobyVoyageDetailsSelectionFragment mobyVoyageDetailsSelectionFragment);

    void inject(MobyPriceDetailsDialogFragment mobyPriceDetailsDialogFragment);

    void inject(MobyContactsFragment mobyContactsFragment);

    void inject(MobyPassengerDataFragment mobyPassengerDataFragment);

    void inject(MobyInsertDataDialogFragment mobyInsertDataDialogFragment);

    void inject(MobyPaymentConfirmFragment mobyPaymentConfirmFragment);

    void inject(MobyTicketRecapDialogFragment mobyTicketRecapDialogFragment);

    void inject(MobyStartBookingFragment mobyStartBookingFragment);

    void inject(ShowTripFromTransactionFragment showTripFromTransactionFragment);

    /**
     * These accessors return objects cached per component, so repeated calls on one component give
     * the same instance. For example, reservationRepository() returns the very object injected
     * into each fragment type listed above.
     */
    UserSupportPreference userSupportPreference();

    Context getAppContext();

    Application getApplication();

    MobilityServiceUtil getMobilityServiceUtil();

    ReservationRepository reservationRepository();
}
