/*
 * Drives booking or opening a shared vehicle through one process-wide CarBookFlow that each
 * newInstance call reuses and reconfigures. The older path lists provider accounts, checks that
 * the user is within 200 metres of the car, and hands account, network and car point to block. The
 * newer path, openVehichleNew, checks the v3 vehicle, GPS and distance to userLocation, shows
 * dialogs on the scope's Main dispatcher, and then passes the provider's network to getNetwork. A
 * companion observer drops the instance and the shared dialog when the screen that last registered
 * is destroyed.
 */
package com.quaderio.android.mobilitysharing.flow

import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.text.SpannableStringBuilder
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.UrbiNetwork
import com.quaderio.android.core.network.UrbiNetworkNew
import com.quaderio.android.core.network.shareData.ShareDataBase
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.util.DialogUtilsMobility
import com.quaderio.android.model.ProviderAccount
import com.quaderio.android.model.entity.UrbiGeoPoint
import com.quaderio.android.model.entity.vehicle.Vehicle
import com.quaderio.android.model.utility.java.Helper

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CarBookFlow private constructor() {

    /**
     * Only newInstanceNew sets this; while it is null, openVehichleNew does nothing.
     */
    private var vehicleNew: com.quaderio.android.model.v3.Vehicle? = null

    private var userLocation: Location? = null
    /**
     * openVehichleNew launches its dialogs here; if it is null, no dialog appears but the method
     * still returns early.
     */
    private var scope: CoroutineScope? = null

    /**
     * Only newInstanceNew sets this, so openVehichleNew must follow that call or this access
     * throws.
     */
    lateinit var getNetwork: (UrbiNetworkNew) -> Unit
    /**
     * Weak, so the flow does not keep the screen alive; once the context is collected,
     * openVehichleNew silently does nothing.
     */
    lateinit var weakReference: WeakReference<Context>

    /**
     * Runs when the GPS alert is answered either way or the distance alert is cancelled.
     */
    private var doneIfError: (() -> Unit)? = null

    var vehicle: Vehicle? = null

    /**
     * Receives the chosen account, the network and the car point once the distance rule passes or
     * the user forces it.
     */
    lateinit var block: (Triple<ProviderAccount, UrbiNetwork, UrbiGeoPoint>) -> Unit

    private fun bookFromUrbiNetworFinaly(context: Context, carCentre: UrbiGeoPoint, lastUrbiNetwork: UrbiNetwork
                                         , urbiAccounts: ArrayList<ProviderAccount>) {

        // Labels are added in the order of urbiAccounts, so a tapped row index maps straight back
        // into that list.
        val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_item, android.R.id.text1)
        for (oneUrbiAccount in urbiAccounts) {
            arrayAdapter.add(UrbiNetwork.getAccountLabel(oneUrbiAccount))
        }

        val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(R.string.account_reserve)
        builder.setAdapter(arrayAdapter, DialogInterface.OnClickListener { dialog, which ->
            val selectedAccount = urbiAccounts[which]
            bookWithSelectedAccount(context, carCentre, lastUrbiNetwork, selectedAccount)
        })

        builder.setNegativeButton(context.getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        // Kept in the companion's shared dialog, so releaseAtDestroy can dismiss it with the
        // screen.
        dialog =  builder.create()
        dialog?.show()


    }

    private fun bookWithSelectedAccount(context: Context, carCentre: UrbiGeoPoint, lastUrbiNetwork: UrbiNetwork
                                            , selectedAccount: ProviderAccount, checkDistance: Boolean = true) {
        // All three must hold to warn; a car point that needs no distance check goes straight to
        // block.
        if(checkDistance && carCentre.haveToCheckDistance() && !checkDistance(carCentre)){
            val textMassage =  context.getString(R.string.open_car_distance_alert)
            val alert = DialogUtilsMobility.createCustomAlertDialog(context, "", textMassage, true, null, null, context.getString(R.string.force_open_car_button),
                DialogInterface.OnClickListener {
                    dialog, which ->
                    bookWithSelectedAccount(context, carCentre, lastUrbiNetwork, selectedAccount, false)
                    dialog.dismiss()

                }
            )
            alert.show()
        }else{
            block.invoke(Triple(selectedAccount, lastUrbiNetwork, carCentre))
        }
    }

    /**
     * Returns true only for a known position under 200 metres; an unknown position counts as too
     * far. For example, 150 m gives true and 250 m gives false.
     */
    private fun checkDistance(carCentre: UrbiGeoPoint): Boolean {
        val myPosition = ShareDataBase.MY_POSITION
        val carLocation = Location("")
        carLocation.latitude = carCentre.location.latitude
        carLocation.longitude = carCentre.location.longitude
        return (myPosition != null && myPosition.distanceTo(Location(carLocation)) < 200f)
    }
    /**
     * Returns false when the vehicle, its location or userLocation is missing, so the distance
     * alert is shown. A missing lat or lon becomes 0.0.
     */
    private fun checkDistanceNew(): Boolean {
        val vehicle = vehicleNew ?: return false
        val location = vehicle.location ?: return false
        val carLocation = Location("").apply {
            latitude = location.lat ?: 0.0
            longitude = location.lon ?: 0.0
        }

        return userLocation?.let { it.distanceTo(Location(carLocation)) < 200f } ?: false
    }

    /**
     * Choosing the first entry shows a registration toast; every choice closes the dialog.
     */
    private fun alertPreLoging(context: Context, carCentre: UrbiGeoPoint, lastUrbiNetwork: UrbiNetwork) {
        val list = context.resources.getStringArray(R.array.alert_pre_book_car)
        val title = context.getString(R.string.book)

        val cancelListener = object: DialogUtilsMobility.Companion.UrbiDialogListener() {
            override fun onClick(dialog: DialogInterface, which: Int) {
                super.onClick(dialog, which)
                if(which == 0){
                    Helper.showToast(context, "NEED REGISTRATION")
                }
                dialog.dismiss()
            }
        }
        DialogUtilsMobility.createSingleChoiceListAlertDialog(context, title, list, cancelListener).show()
    }

    /**
     * Passing false skips both the GPS check and the distance check; the distance alert's open
     * button calls back this way.
     */
    fun openVehichleNew(checkDistance: Boolean = true) {
        weakReference.get()?.let { context ->
            vehicleNew?.let { vehicle ->
                if(!vehicle.canOpen) return

                if (!HelperNetwork.isGPSEnabled(context) && checkDistance) {
                    // A new alert is shown only if none is showing. If one already is, this branch
                    // does not return, and control goes on to the distance check.
                    if (dialog != null && !dialog!!.isShowing || dialog == null) {
                        scope?.launch(Dispatchers.Main){
                            dialog = DialogUtilsMobility.showGPSDisabledAlert(
                                context,
                                { _, _ -> doneIfError?.invoke() },
                                { _, _ -> doneIfError?.invoke() })

                        }
                        return
                    }
                }

                // Companion.checkDistance is a global switch; the check applies only when that
                // switch and the argument are both true.
                if (Companion.checkDistance && !checkDistanceNew() && checkDistance) {
                    if (dialog != null && !dialog!!.isShowing || dialog == null) {
                        scope?.launch(Dispatchers.Main){
                            val title = context.getString(R.string.attention)
                            val message = SpannableStringBuilder(context.getString(R.string.open_car_distance_alert))

                            val positiveButton = context.getString(R.string.cs_open)
                            val negativeButton = context.getString(R.string.cancel)

                            // Open retries with false and bypasses the distance rule; Cancel
                            // reports through doneIfError.
                            dialog = DialogUtilsMobility.createAlertDialog(
                                context,
                                0,
                                title,
                                message,
                                positiveButton,
                                negativeButton,
                                { _, _ -> openVehichleNew(false) },
                                { _, _ -> doneIfError?.invoke()}
                            )

                            dialog?.show()

                        }
                    }

                    // Returns even when no new dialog was shown, so no network is fetched while an
                    // alert is pending.
                    return
                }

                // The unchecked as cast throws if the service returns a network that is not an
                // UrbiNetworkNew.
                val network = QuadeRioApp.urbiCoreComponent.carService().getNetworkNewByProvider(vehicle.provider, context)
                getNetwork(network as UrbiNetworkNew)
            }
        }

    }

    companion object {

        /**
         * The one shared instance; every newInstance variant returns and mutates this same object.
         */
        private var carBookFlow: CarBookFlow? = null
        /**
         * Shared by both flows; openVehichleNew's duplicate-alert guard checks it.
         */
        var dialog: AlertDialog? = null

        /**
         * Global switch read only by openVehichleNew; false turns off its distance alert for all
         * callers.
         */
        var checkDistance = true

        /**
         * Drops the flow and its dialog once the screen the flow was last started from is
         * destroyed, so neither keeps that screen or its callbacks.
         */
        private val releaseAtDestroy = LifecycleEventObserver { owner, event ->
            if (event == Lifecycle.Event.ON_DESTROY && carBookFlow?.weakReference?.get() === owner) {
                dialog?.dismiss()
                dialog = null
                carBookFlow = null
            }
        }

        /**
         * Overwrites context, block and vehicle but leaves doneIfError, scope and other fields
         * from earlier calls in place.
         */
        fun newInstance(vehicle: Vehicle?, context: Context,
                        block: (Triple<ProviderAccount, UrbiNetwork, UrbiGeoPoint>) -> Unit): CarBookFlow? {
            if (carBookFlow == null) {
                carBookFlow = CarBookFlow()
            }
            carBookFlow?.apply {
                this.weakReference = WeakReference(context)
                this.block = block
                this.vehicle = vehicle
            }
            (context as? LifecycleOwner)?.lifecycle?.addObserver(releaseAtDestroy)
            return carBookFlow
        }

        /**
         * Like the overload above, but also replaces doneIfError, resetting it to null when
         * omitted.
         */
        fun newInstance(vehicle: Vehicle?, activity: Context,
                        block: (Triple<ProviderAccount, UrbiNetwork, UrbiGeoPoint>) -> Unit, doneIfError:(() -> Unit)? = null): CarBookFlow? {
            if (carBookFlow == null) {
                carBookFlow = CarBookFlow()
            }
            carBookFlow?.apply {
                this.weakReference = WeakReference(activity)
                this.block = block
                this.vehicle = vehicle
                this.doneIfError = doneIfError
            }
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(releaseAtDestroy)
            return carBookFlow
        }

        /**
         * Sets only the fields the v3 path reads; block and vehicle from earlier calls stay as
         * they were.
         */
        fun newInstanceNew(vehicle:com.quaderio.android.model.v3.Vehicle?, context: Context,
                        getNetwork: (UrbiNetworkNew) -> Unit,
                        scope: CoroutineScope, userLocation: Location? = null, doneIfError:(() -> Unit)? = null): CarBookFlow? {
            if (carBookFlow == null) {
                carBookFlow = CarBookFlow()
            }
            carBookFlow?.apply {
                this.weakReference = WeakReference(context)
                this.getNetwork = getNetwork
                this.vehicleNew = vehicle
                this.scope = scope
                this.userLocation = userLocation
                this.doneIfError = doneIfError
            }
            (context as? LifecycleOwner)?.lifecycle?.addObserver(releaseAtDestroy)
            return carBookFlow
        }
    }
}
