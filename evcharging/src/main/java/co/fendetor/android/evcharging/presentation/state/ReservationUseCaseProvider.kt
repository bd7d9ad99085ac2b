/*
 * Supplies the reservation use case by asking EVChargingDaggerWrapper's EVComponent on every call,
 * yielding null while that component is absent.
 */
package co.fendetor.android.evcharging.presentation.state

import co.fendetor.android.evcharging.di.EVChargingDaggerWrapper
import co.fendetor.android.evcharging.domain.usecase.EVChargingReservationUseCase

internal object ReservationUseCaseProvider : () -> EVChargingReservationUseCase? {
    override fun invoke(): EVChargingReservationUseCase? =
        EVChargingDaggerWrapper.EVComponent?.reservationUseCase()
}
