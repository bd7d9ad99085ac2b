/*
 * Invoked as a plain function: asks the fragment's view model to cancel the reservation, then
 * turns on the fragment's loading state.
 */
package co.fendetor.android.evcharging.presentation.ui

internal class CancelReservationAction(
	private val fragment: EVCRechargingFragment
): () -> Unit {
	
	override fun invoke() {
		with(fragment) {
			
			viewModel.cancelReservation()
			setLoading(true)
		}
	}
}
