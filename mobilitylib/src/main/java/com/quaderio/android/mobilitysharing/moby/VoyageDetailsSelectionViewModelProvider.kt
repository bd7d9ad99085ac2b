/*
 * Wraps the view model lookup as a no-argument function. Each call asks the activity's
 * ViewModelProvider, so the fragment gets the activity-scoped instance, which the factory builds
 * only when none exists yet.
 */
package com.quaderio.android.mobilitysharing.moby

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaderio.android.mobilitysharing.moby.viewmodel.MobyVoyageSolutionDetailsSelectionViewModel

class VoyageDetailsSelectionViewModelProvider(private val activity: FragmentActivity,
                                              private val fragment: MobyVoyageDetailsSelectionFragment):()-> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelProvider = ViewModelProvider(activity, VoyageDetailsSelectionViewModelFactory(fragment))
        return viewModelProvider.get(MobyVoyageSolutionDetailsSelectionViewModel::class.java)
    }

}
