/*
 * Extension helpers for the mobility module. They convert server errors and platform locations
 * into app model types, set up toolbars, load images and create view models lazily. They also turn
 * a failed booking response into a dialog or a logout. The three error handlers branch on the
 * status carried by ErrorServer. On 401 they call deleteUserUrbi on UserSupportPreference or run a
 * caller action, and otherwise they show or build an error dialog through DialogUtilsBase. The
 * helpers share no state.
 */
package com.quaderio.android.mobilitysharing.extensions

import android.app.Activity
import android.content.Context
import android.location.Address
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.mobilitysharing.BaseMobilityActivity
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.data.impl.UserSupportPreference
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.entity.ReservationStatus
import com.quaderio.android.model.entity.UrbiGeoPoint
import com.quaderio.android.model.entity.vehicle.Vehicle
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.error.ErrorResponseBase
import com.squareup.picasso.Picasso
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun ErrorServer.toErrorResponseBase() =
        ErrorResponseBase(
                status = status,
                message = message
        )

/**
 * A null address leaves the Location untouched. Otherwise every address line is joined with single
 * spaces, so the lines "Via Roma 1" and "Milano" become "Via Roma 1 Milano". City and house number
 * come from locality and subThoroughfare.
 */
fun Location.addAdress(address: Address?) {
    if (address != null) {
        val addressways: MutableList<String?> = mutableListOf()
        // The range is inclusive because maxAddressLineIndex is the last valid index, not a count.
        // When it is -1 the loop does not run.
        for (j in 0..address.maxAddressLineIndex) {
            addressways.add(address.getAddressLine(j))
        }
        setAddress(TextUtils.join(" ", addressways))
        setCity(address.locality)
        setHouseNumber(address.subThoroughfare)

    }
}

fun android.location.Location.toCustomLocation(): Location {
    return Location(this.latitude, this.longitude)
}

/**
 * The block takes no argument, so the caller gets no Vehicle-typed reference from this check.
 */
fun UrbiGeoPoint.ifIsVehicle(block: () -> Unit) {
    if (this is Vehicle)
        block()
}

fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

/**
 * Returns a Lazy, so the ViewModel is looked up on first access. The provider is called only when
 * the activity's ViewModelStore holds no instance for VM. The factory ignores the requested class
 * and casts whatever the provider returns. The default NONE mode is unsynchronized, so first
 * access must come from a single thread.
 */
inline fun <reified VM : ViewModel> FragmentActivity.viewModelProvider(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.NONE, noinline provider: () -> VM) =
        lazy(mode) {
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return provider() as T
                }
            }).get(VM::class.java)
        }

/**
 * Same as the activity version, but scoped to the fragment's own ViewModelStore, so the instance
 * is not shared with the host activity.
 */
inline fun <reified VM : ViewModel> Fragment.viewModelProvider(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.NONE, noinline provider: () -> VM) =
        lazy(mode) {
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return provider() as T
                }
            }).get(VM::class.java)
        }

fun Activity.configureToolbar(toolbar: Toolbar, titleResId: Int, displayHome: Boolean) {
    // Throws ClassCastException if the activity is not an AppCompatActivity.
    val compatActivity = this as AppCompatActivity

    compatActivity.setSupportActionBar(toolbar)
    val actionBar = compatActivity.supportActionBar
    actionBar?.setDisplayHomeAsUpEnabled(displayHome)
    actionBar?.setTitle(titleResId)
}

fun Activity.configureToolbar(toolbar: Toolbar, title: String, displayHome: Boolean) {
    val compatActivity = this as AppCompatActivity

    compatActivity.setSupportActionBar(toolbar)
    val actionBar = compatActivity.supportActionBar
    actionBar?.setDisplayHomeAsUpEnabled(displayHome)
    actionBar?.title = title
}

/**
 * Picasso loads the image asynchronously and sets it into this view when ready.
 */
fun ImageView.loadUrl(url: String) {
    val picasso = Picasso.with(context)
    picasso.load(url).into(this)
}

/**
 * Handles each status differently. 401 only removes the stored user and shows no dialog. 403
 * inside a BaseMobilityActivity shows the support dialog, using the server message or error_soglia
 * as a fallback, and elsewhere shows the generic error. 409 always shows the generic text and
 * ignores the server message. Any other status shows the server message, falling back to the
 * generic text.
 */
fun ErrorServer.manageTaxiBookError(userSupportPreference: UserSupportPreference, context: Context): Unit {
    when {
        this.status == 401 -> {
            userSupportPreference.deleteUserUrbi()
        }
        this.status == 403 -> {
            if (context is BaseMobilityActivity) {
                val message = this.message ?: context.getString(R.string.error_soglia)
                DialogUtilsBase.showImageErrorSupportDialog(context, message)
            } else {
                val title = context.getString(com.quaderio.android.core.R.string.error)
                val errorMessage = context.getString(com.quaderio.android.core.R.string.error_message)
                DialogUtilsBase.showImageErrorDialog(context, title, errorMessage, false)
            }
        }
        this.status == 409 -> {
            val title = context.getString(com.quaderio.android.core.R.string.error)
            val errorMessage = context.getString(com.quaderio.android.core.R.string.error_message)
            DialogUtilsBase.showImageErrorDialog(context, title, errorMessage, false)
        }
        else -> {
            val title = context.getString(com.quaderio.android.core.R.string.error)
            val errorMessage = this.message ?: context.getString(com.quaderio.android.core.R.string.error_message)
            DialogUtilsBase.showImageErrorDialog(context, title, errorMessage, false)
        }
    }
}

/**
 * The branch order matters. isParkingError wins over status, so a parking 401 shows a dialog
 * instead of logging out. A 401 never shows a dialog even when showErrorMessage is true. When
 * showErrorMessage is false and the status is not 401, nothing happens.
 */
fun ErrorServer.manageVehicleBookError(preference: UserSupportPreference?, context: Context, showErrorMessage: Boolean = true, isParkingError: Boolean = false, action: (() -> Unit)? = null): Unit {
    when {
        isParkingError -> {
            val title = context.getString(com.quaderio.android.core.R.string.error)
            val errorMessage = this.message ?: ""
            DialogUtilsBase.showImageErrorDialog(context, title, errorMessage, false)
        }
        this.status == 401 -> {
            // The && chain short-circuits, so the car service lookup runs only for provider
            // statuses. The action runs only when the provider wants the login shown and an action
            // was given. Otherwise the user is deleted, if a preference was passed.
            if (this.isStatusFromProvider && QuadeRioApp.urbiCoreComponent.carService().getUrbiGeoPointObjectForProvider(this.provider).showLoginForTpay() && action != null) {
                action.invoke()
            } else if (preference != null) {
                preference.deleteUserUrbi()
            }
        }
        showErrorMessage -> {
            val title = context.getString(com.quaderio.android.core.R.string.error)
            val errorMessage = this.message ?: ""
            DialogUtilsBase.showImageErrorDialog(context, title, errorMessage, false)
        }
    }
}

/**
 * Uses the same branch order as manageVehicleBookError, but builds the dialog without showing it
 * and returns it to the caller. It returns null for 401 and whenever no message should be shown.
 */
fun ErrorServer.manageVehicleBookErrorGetDial(preference: UserSupportPreference?, context: Context, showErrorMessage: Boolean = true, isParkingError: Boolean = false, action: (() -> Unit)? = null): AlertDialog? {
    return when {
        isParkingError -> {
            val title = context.getString(com.quaderio.android.core.R.string.error)
            val errorMessage = this.message ?: ""
            DialogUtilsBase.createImageErrorDialog(context, title, errorMessage, false)
        }
        this.status == 401 -> {
            if (this.isStatusFromProvider && QuadeRioApp.urbiCoreComponent.carService().getUrbiGeoPointObjectForProvider(this.provider).showLoginForTpay() && action != null) {
                action.invoke()
            } else if (preference != null) {
                preference.deleteUserUrbi()
            }
            null
        }
        showErrorMessage -> {
            val title = context.getString(com.quaderio.android.core.R.string.error)
            val errorMessage = this.message ?: ""
            DialogUtilsBase.createImageErrorDialog(context, title, errorMessage, false)
        }
        else -> {
            null
        }
    }
}

/**
 * True for exactly six statuses: RUNNING, WAY, WAITING, CONFIRMED, WAITING_PRICE_CONFIRMATION and
 * WAITING_FOR_STATUS_CHANGE.
 */
fun ReservationStatus.isAfterConfirm() = this == ReservationStatus.RUNNING || this == ReservationStatus.WAY
 || this == ReservationStatus.WAITING || this == ReservationStatus.CONFIRMED || this == ReservationStatus.WAITING_PRICE_CONFIRMATION ||
        this == ReservationStatus.WAITING_FOR_STATUS_CHANGE
