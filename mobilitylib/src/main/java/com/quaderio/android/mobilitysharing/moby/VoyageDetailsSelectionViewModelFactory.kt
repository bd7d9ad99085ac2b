/*
 * Builds MobyVoyageSolutionDetailsSelectionViewModel from the fragment's repositories, context
 * provider, disposable container and return-trip flag.
 */
package com.quaderio.android.mobilitysharing.moby

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.viewmodel.MobyVoyageSolutionDetailsSelectionViewModel

class VoyageDetailsSelectionViewModelFactory(private val fragment: MobyVoyageDetailsSelectionFragment):ViewModelProvider.Factory {

    override fun <T : ViewModel> create(aClass: Class<T>): T {
        // The fragment's compositeDisposable goes into both BookingRepositoryImpl and the view
        // model, so they share it. The unchecked cast assumes that this view model is the
        // requested class.
        return MobyVoyageSolutionDetailsSelectionViewModel(BookingRepositoryImpl(fragment.localRepository,
            fragment.remoteRepository,fragment.compositeDisposable),
            fragment.reservationRepository,fragment.contextProvider,
            fragment.compositeDisposable , fragment.isReturnTrip) as T
    }
}
