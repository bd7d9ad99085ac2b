/*
 * Passes the activity's requests straight to a state manager taken from the dependency-injection
 * component. Each method uses a safe call, so when the component or its manager is absent, the
 * call does nothing and returns null.
 */
package co.fendetor.android.evcharging.sample

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import co.fendetor.android.evcharging.di.EVChargingDaggerWrapper
import co.fendetor.android.evcharging.presentation.state.EVCStateAction
import co.fendetor.android.evcharging.presentation.state.EVCStateManager
import kotlinx.coroutines.Job

class EVCSampleViewModel() : ViewModel() {
    /**
     * Resolved on first access and then cached, including a null result.
     */
    private val evcStateManager: EVCStateManager? by lazy {
        EVChargingDaggerWrapper.EVComponent?.stateManager()
    }

    /**
     * Actions are delivered to onChange for as long as the owner's lifecycle allows.
     */
    fun subscribe(owner: LifecycleOwner, onChange: (EVCStateAction) -> Unit) {
        evcStateManager?.subscribe(owner, onChange)
    }

    fun getState() = evcStateManager?.state

    fun getCurrent() = evcStateManager?.getCurrent()

    fun showCurrent() = evcStateManager?.showCurrent()

    fun loadLocations(latTop: Double, lngLeft: Double, latBottom: Double, lngRight: Double) =
        evcStateManager?.loadLocations(latTop, lngLeft, latBottom, lngRight)

    fun loadLocationDetail(provider: String, locationId: String) =
        evcStateManager?.loadLocationDetail(provider, locationId)
}
