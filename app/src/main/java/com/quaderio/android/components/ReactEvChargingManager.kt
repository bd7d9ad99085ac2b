/*
 * Exposes EVCLocationDetailView to React Native as the native view "ReactEvCharging" and connects
 * it to the EV charging state manager. createViewInstance builds the view and, if no collector is
 * active, starts a coroutine in MainActivity's lifecycleScope that feeds every state action from
 * shareFlow into manageEVCState. The vehicle and ocpiCurrent props send requests to the state
 * manager, and the actions that come back toggle loading, render details, show toasts or open
 * EVCBaseActivity. After a detail is rendered, the view is laid out again and its panel height is
 * sent to JS as a setHeight event. The alertComponentUmount command cancels the collector, and all
 * callbacks act on the single view held in eVCLocationDetailView.
 */
package com.quaderio.android.components

import android.content.Intent
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import co.fendetor.android.evcharging.di.EVChargingDaggerWrapper
import co.fendetor.android.evcharging.presentation.state.EVCStateAction
import co.fendetor.android.evcharging.presentation.ui.EVCBaseActivity
import co.fendetor.android.evcharging.presentation.ui.EVCLocationDetailView
import com.quaderio.android.MainActivity
import com.quaderio.android.R
import com.quaderio.android.mobilitysharing.util.HelperMobility
import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.util.deserialize
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ReactEvChargingManager(var mCallerContext: ReactApplicationContext) :
    ViewGroupManager<EVCLocationDetailView>() {
    companion object {
        const val REACT_CLASS = "ReactEvCharging"
    }

    /**
     * Resolved on first access and cached, even when it is null; if EVComponent is null, every
     * state manager call in this class is skipped through the safe calls.
     */
    private val evcStateManager by lazy {
        EVChargingDaggerWrapper.EVComponent?.stateManager()
    }
    var reactContext: ThemedReactContext? = null
    var vehicle: ReadableMap? = null
    /**
     * Holds only one view, the last one created or passed to a prop setter, so state actions
     * always update that view.
     */
    var eVCLocationDetailView: EVCLocationDetailView? = null
    private var job: Job? = null
    val TAG = "ReactEvChargingManager"
    val ALERT_COMPONENT_UMOUNT = 1
    var height = 0


    override fun createViewInstance(reactContext: ThemedReactContext): EVCLocationDetailView {
        eVCLocationDetailView = EVCLocationDetailView(reactContext)
        this.reactContext = reactContext
        // Only one collector runs at a time, so later instances share it; after the unmount
        // command clears job, the next created view starts a new one. If the current activity is
        // not a MainActivity, nothing is collected.
        if (job?.isActive != true) {
            val activity = (mCallerContext.currentActivity as? MainActivity)
            activity?.let { mainActivity ->
                job = mainActivity.lifecycleScope.launch {
                    evcStateManager?.shareFlow?.collect { manageEVCState(it, mainActivity.supportFragmentManager) }
                }
            }

        }
        Log.e(TAG, "idC" + eVCLocationDetailView?.id)
        return eVCLocationDetailView!!
    }

    private fun calculateHeight(view: EVCLocationDetailView?) {
        height = view?.height ?: 0

        // Returns before emitting while the view has no pixel height yet, which avoids sending a
        // zero-size event.
        if (height == 0) return
        view?.apply {
            val density: Int = reactContext?.resources?.displayMetrics?.densityDpi ?: return
            // Converts pixels to dp using densityDpi / 160. For example, at 480 dpi a 900 px panel
            // gives 900 / 3 = 300 dp. The value comes from the panel container, not from the view
            // whose height was checked above.
            val dp: Int = (getPanelContainer().height / (density / DisplayMetrics.DENSITY_DEFAULT.toFloat())).toInt()
            val event: WritableMap = Arguments.createMap()
            event.putInt("height", dp)
            val eventEmitter = reactContext?.getJSModule(RCTEventEmitter::class.java)
            // Sent to the view's id under setHeight, which
            // getExportedCustomDirectEventTypeConstants registers as a direct event for JS.
            eventEmitter?.receiveEvent(id, "setHeight", event)
        }
    }

    override fun receiveCommand(root: EVCLocationDetailView, command: Int, args: ReadableArray?) {
        // Command id 1 is mapped to "alertComponentUmount" by getCommandsMap.
        if (command == ALERT_COMPONENT_UMOUNT /* == 1 */) {
            job?.cancel()
            job = null
        } else {
            super.receiveCommand(root, command, args)
        }
    }

    override fun getCommandsMap(): Map<String, Int> {
        return MapBuilder.of(
            "alertComponentUmount",
            ALERT_COMPONENT_UMOUNT
        )
    }

    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put("setHeight", MapBuilder.of("registrationName", "setHeight"))
            .build()
    }

    /**
     * Runs in the collector coroutine on lifecycleScope's main dispatcher, so view and toast calls
     * happen on the UI thread.
     */
    fun manageEVCState(action: EVCStateAction, manager: FragmentManager) {
        Log.e(TAG, "manageEVCState $action")
        when (action) {
            is EVCStateAction.Error -> {
                val message = action.message ?: mCallerContext.getString(R.string.evc_generic_error)
                HelperMobility.showToast(mCallerContext, message)
            }
            is EVCStateAction.NetworkError -> {
                HelperMobility.showToast(mCallerContext, mCallerContext.getString(R.string.evc_generic_error))
            }
            is EVCStateAction.LoadingLocations -> {
                eVCLocationDetailView?.isLoading(action.loading)
            }
            is EVCStateAction.LoadingLocationDetail -> {
                eVCLocationDetailView?.isLoading(action.loading)
            }
            is EVCStateAction.LoadedLocations -> {
            }

            is EVCStateAction.LoadedLocationDetail -> {

                eVCLocationDetailView?.renderLocation(action.locationDetail, manager)
                // Relayout runs before calculateHeight so that the rendered content is positioned
                // before the heights are read.
                relayout()
                calculateHeight(eVCLocationDetailView)
            }

            is EVCStateAction.LoadedCurrent -> {
            }
            is EVCStateAction.ShowCurrent -> {
                // Returns only from this call, so the action is dropped when no MainActivity is
                // present.
                val activity = mCallerContext.currentActivity as? MainActivity ?: return
                val intent = Intent(activity, EVCBaseActivity::class.java)
                activity.startActivity(intent)
            }
            else -> {
            }
        }
    }

    fun relayout() {
        eVCLocationDetailView?.apply {
            // EXACTLY specs with the current measured size keep the view's dimensions, which
            // forces its children to measure and lay out again outside React Native's layout pass.
            measure(
                View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
            )
            layout(left, top, right, bottom)
        }
    }

    @ReactProp(name = "vehicle")
    fun setVehicle(view: EVCLocationDetailView, vehicle: ReadableMap?) {
        eVCLocationDetailView = view
        relayout()
        this.vehicle = vehicle
        val provider = vehicle?.getString("provider")
        val id = vehicle?.getString("id")
        // Missing provider or id values are replaced with placeholder strings; the result comes
        // back asynchronously as a state action through shareFlow.
        evcStateManager?.loadLocationDetail(provider ?: "NoProv", id ?: "fakeId")
    }

    @ReactProp(name = "ocpiCurrent")
    fun setOpiCurrent(view: EVCLocationDetailView, ocpiCurrent: ReadableMap?) {
        eVCLocationDetailView = view
        // A null prop leaves the current value in the state manager unchanged.
        if (ocpiCurrent != null) {
            val current = ocpiCurrent.deserialize(OcpiCurrentResponse::class.java)
            evcStateManager?.setCurrent(current)
        }
    }

    override fun getName(): String {
        return REACT_CLASS
    }


}
