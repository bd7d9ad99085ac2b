/*
 * These Kotlin extensions step a ride through its status sequence, create lifecycle-scoped
 * ViewModels from a lambda, and show a dialog fragment without duplicates. They also convert
 * vehicles between the v3 and entity models through Gson JSON and decide which providers skip
 * provider login.
 */
package com.quaderio.android.core.network.utility

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.entity.UrbiGeoPoint
import com.quaderio.android.model.v3.Provider
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3.Vehicle
import org.json.JSONException
import org.json.JSONObject

/**
 * Each status advances one step along requested, dispatching, waiting, way, confirmed, running,
 * finished. Finished and any other status map to themselves, so waiting gives way and finished
 * gives finished.
 */
fun Ride.getNextStatus(): Ride.Status? {
    return when(status) {
        Ride.Status.requested -> Ride.Status.dispatching
        Ride.Status.dispatching -> Ride.Status.waiting
        Ride.Status.waiting -> Ride.Status.way
        Ride.Status.way -> Ride.Status.confirmed
        Ride.Status.confirmed -> Ride.Status.running
        Ride.Status.running -> Ride.Status.finished
        else -> status
    }
}

/**
 * The factory ignores modelClass and returns provider(), which makes the cast unchecked. provider
 * runs only when the owner's store holds no VM yet.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified VM : ViewModel> FragmentActivity.viewModelProvider(
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION,
    noinline provider: () -> VM
): Lazy<VM> = lazy(mode) {
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = provider() as T
    }).get(VM::class.java)
}

/**
 * Works like the activity version, but the ViewModel is scoped to the fragment's own store.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified VM : ViewModel> Fragment.viewModelProvider(
    mode: LazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION,
    noinline provider: () -> VM
): Lazy<VM> = lazy(mode) {
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = provider() as T
    }).get(VM::class.java)
}

fun FragmentManager.showDialog(dialogFragment: DialogFragment) {
    val fragmentTransaction = beginTransaction()
    // A fragment already under the same class-name tag is removed in this same transaction, so
    // only one copy of this dialog type is shown.
    findFragmentByTag(dialogFragment.javaClass.canonicalName)?.let {
        fragmentTransaction.remove(it)
    }
    fragmentTransaction.addToBackStack(null)
    dialogFragment.show(fragmentTransaction, dialogFragment.javaClass.canonicalName)
}

// Conversions between the v3 models and the legacy entity models

@Throws(JSONException::class)
fun Vehicle.toOldUrbiGeoPoint(): UrbiGeoPoint {

    val urbiGeoPoint = QuadeRioApp.urbiCoreComponent.carService().getUrbiGeoPointObjectForProvider(provider)

    // The coordinates are read before parsing so the location can be set from them afterwards,
    // with the entity defaults for a missing lat or lon.
    val lat = location?.lat
    val lon = location?.lon

    urbiGeoPoint.parseJsonFromUrbiBE(JSONObject(QuadeRioApp.urbiCoreComponent.gson().toJson(this)))

    urbiGeoPoint.location = com.quaderio.android.model.entity.Location(lat?: com.quaderio.android.model.entity.Location.DEFAULT_LATITUDE, lon?:
    com.quaderio.android.model.entity.Location.DEFAULT_LONGITUDE, location?.address)

    return urbiGeoPoint
}

fun com.quaderio.android.model.entity.vehicle.Vehicle.toNewVehicle(): Vehicle {

    // This clears model on the receiver itself, so it stays null after the call and the new
    // Vehicle is built without it.
    this.model = null

    return QuadeRioApp.urbiCoreComponent.gson().fromJson(QuadeRioApp.urbiCoreComponent.gson().toJson(this), Vehicle::class.java)
}

fun Provider.avoidProviderLogin(): Boolean {
    return when(this.name) {
        // These six providers skip provider login only when isUrbi is false; the three taxi
        // providers always skip it.
        Provider.govolt.name, Provider.helbizgo.name, Provider.zigzag.name, Provider.voi.name, Provider.mimoto.name, Provider.sharengo.name -> !HelperKotlinNetwork.isUrbi()
        Provider.ittaxi.name, Provider.wetaxi.name, Provider.apptaxi.name -> true
        else -> false
    }
}
