/*
 * Builds OnboardingDataViewModel from the insert dialog fragment's injected repositories and
 * shared disposable, in the same way as the passenger fragment's inline factory. ViewModelProvider
 * calls create only when its store has no model yet. The requested class is ignored and the result
 * is cast, so by then the fragment must be attached with its fields set.
 */
package com.quaderio.android.mobilitysharing.moby

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quaderio.android.mobilitysharing.moby.repository.BookingRepositoryImpl
import com.quaderio.android.mobilitysharing.moby.util.ContextProvider
import com.quaderio.android.mobilitysharing.moby.viewmodel.OnboardingDataViewModel

internal class OnboardingDataViewModelFactory(
    private val fragment: MobyInsertDataDialogFragment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        OnboardingDataViewModel(
            BookingRepositoryImpl(
                fragment.localRepository,
                fragment.remoteRepository,
                fragment.compositeDisposable
            ),
            fragment.reservationRepository,
            fragment.compositeDisposable,
            ContextProvider(fragment.requireContext())
        ) as T
}
