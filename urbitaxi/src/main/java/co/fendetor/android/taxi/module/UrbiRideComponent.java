/*
 * Declares what the ride module's dependency graph offers. The accessors hand out a scheduler, a
 * profile interface and new state machines, and each inject overload fills the fields of one
 * screen type. DaggerUrbiRideComponent implements it, so a screen must call inject before it uses
 * its injected fields.
 */
package co.fendetor.android.taxi.module;

import co.fendetor.android.taxi.UrbiRideBookActivity;
import co.fendetor.android.taxi.UrbiRideSearchActivity;
import co.fendetor.android.taxi.onboarding.InsertPaxDataDialogFragment;
import co.fendetor.android.taxi.onboarding.taxilistoptions.TaxiListDialogFragment;
import co.fendetor.android.taxi.state.TaxiOnFlightStateMachine;
import co.fendetor.android.taxi.state.UrbiRideBookStateMachine;
import co.fendetor.android.taxi.state.UrbiRideSearchStateMachine;
import co.fendetor.android.taxi.taxiflight.TaxiOnFlightActivity;

import com.quaderio.android.model.utility.java.common.ProfileInterface;

import io.reactivex.Scheduler;

public interface UrbiRideComponent {

    Scheduler androidScheduler();

    ProfileInterface profileInterface();

    UrbiRideSearchStateMachine rideSearchStateMachine();

    UrbiRideBookStateMachine rideBookStateMachine();

    TaxiOnFlightStateMachine taxiOnFlightStateMachine();

    /**
     * Overloads are picked by static type, so passing a subclass variable typed as its parent
     * would choose the parent's overload.
     */
    void inject(UrbiRideSearchActivity rideSearchActivity);

    void inject(UrbiRideBookActivity rideBookActivity);

    void inject(TaxiOnFlightActivity taxiOnFlightActivity);

    void inject(InsertPaxDataDialogFragment insertPaxDataDialogFragment);

    void inject(TaxiListDialogFragment taxiListDialogFragment);
}
