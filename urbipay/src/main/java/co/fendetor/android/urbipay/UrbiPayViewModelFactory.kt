package co.fendetor.android.urbipay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.fendetor.android.urbipay.module.UrbiPayDaggerWrapper

/**
 * Factory class to instantiate view model
 *
 * @property fragment fragment whose disposables the view model shares
 * @constructor
 */
internal class UrbiPayViewModelFactory(
    private val fragment: UrbiPayListPaymentDialogueFragment)
    : ViewModelProvider.Factory {

    /**
     * Always builds UrbiPayViewModel, whatever modelClass is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Requires the Dagger component to be initialized, otherwise the !! throws. Passing the
        // fragment's disposables ties the view model's subscriptions to the fragment's onDestroy.
        return UrbiPayViewModel(
            UrbiPayDaggerWrapper.component!!.urbiPayStateMachine(),
            UrbiPayDaggerWrapper.component!!.androidScheduler(),
            fragment.disposables
        ) as T
    }
}
