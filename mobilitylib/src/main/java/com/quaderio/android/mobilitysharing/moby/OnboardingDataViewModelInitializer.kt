/*
 * Returns the OnboardingDataViewModel held by the given activity, creating it through
 * OnboardingDataViewModelFactory on first use, so that fragments in that activity share one
 * instance.
 */
package com.quaderio.android.mobilitysharing.moby

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.quaderio.android.mobilitysharing.moby.viewmodel.OnboardingDataViewModel

internal class OnboardingDataViewModelInitializer(
    private val activity: FragmentActivity,
    private val fragment: MobyInsertDataDialogFragment
) : () -> ViewModel {

    override fun invoke(): ViewModel = ViewModelProvider(
        activity,
        OnboardingDataViewModelFactory(fragment)
    )[OnboardingDataViewModel::class.java]
}
