/*
 * Declares the four objects the EV charging graph exposes. DaggerEVChargingComponent implements
 * it, returning one cached instance per component for each method.
 */
package co.fendetor.android.evcharging.di;

import co.fendetor.android.evcharging.domain.usecase.EVChargingOrientationUseCase;
import co.fendetor.android.evcharging.domain.usecase.EVChargingReservationUseCase;
import co.fendetor.android.evcharging.domain.usecase.EVChargingUserProfileUseCase;
import co.fendetor.android.evcharging.presentation.state.EVCStateManager;

public interface EVChargingComponent {
    EVChargingReservationUseCase reservationUseCase();
    EVChargingOrientationUseCase orientationUseCase();
    EVChargingUserProfileUseCase userProfileUseCase();
    EVCStateManager stateManager();
}
