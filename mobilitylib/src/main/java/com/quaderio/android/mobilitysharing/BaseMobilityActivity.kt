/*
 * Base activity for the mobility screens that sets up a Places client and, when Google Play
 * services are present, a location GoogleApiClient that connects in onStart, disconnects in onStop
 * and forwards its callbacks to the abstract my* hooks. Between onResume and onPause it keeps a
 * connectivity receiver registered. It also runs a session timeout: onPause stores the current
 * time in ShareData.shareDataMobility, and onResume compares it with sessionApp to decide whether
 * to send the user to login. Subclasses supply the fragment container used by changeFragment, and
 * activity results go first to the one registered fragment listener.
 */
package com.quaderio.android.mobilitysharing

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quaderio.android.core.config.reciever.ConnectivityReceiver
import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.mobilitysharing.listeners.UrbiBaseGenericListner
import com.quaderio.android.mobilitysharing.listeners.UrbiFragmentListner
import com.quaderio.android.mobilitysharing.sharedata.ShareData
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.HelperSecurity
import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient

abstract class BaseMobilityActivity : AppCompatActivity() , com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
    com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, UrbiBaseGenericListner {

    companion object {
        /**
         * canonicalName is null for anonymous or local classes, so the literal keeps the log tag
         * non-null.
         */
        val LOG_TAG = BaseMobilityActivity::class.java.canonicalName ?: "BaseMobilityActivity"
    }
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var placesClient: PlacesClient
    /**
     * Stays null when Play services are unavailable, which is why onStart and onStop test it
     * before use.
     */
    var googleApiClient: com.google.android.gms.common.api.GoogleApiClient? = null


    init {
        // Runs at construction, before onCreate inflates any view, and switches on a process-wide
        // AppCompat flag.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * Holds a single listener, and each later call to setUrbiFragmentListner replaces the previous
     * one.
     */
    protected var urbiFragmentListne: UrbiFragmentListner? = null
    /**
     * To register network change
     */
    private val connectivityReceiver: ConnectivityReceiver = ConnectivityReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Places is initialized once per process, with the key read from resources, and later
        // activities reuse it.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.google_maps_key))
        }
        placesClient = Places.createClient(this)

        // This only builds the client, and the connection itself starts in onStart.
        checkGoogleplayService()
    }

    /* check se i servizi di google sono installati */
    @Synchronized
    private fun checkGoogleplayService() {
        val googleAPI = com.google.android.gms.common.GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        if (result == com.google.android.gms.common.ConnectionResult.SUCCESS) {
            googleApiClient = com.google.android.gms.common.api.GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        } else {
            // Any result other than SUCCESS goes to the subclass, and googleApiClient then stays
            // null.
            onGooglePlayServicesError(googleAPI, result)
        }
    }


    /* Chiamato se Google play Services non è disponibile */
    abstract fun onGooglePlayServicesError(googleAPI: com.google.android.gms.common.GoogleApiAvailability, result: Int)

    /* Risposta se Google Api Client è connesso ai servizi*/
    abstract fun myOnConnected(bundle: Bundle?)

    /* Risposta se Google Api Client ha perso la sua connessione dai servizi*/
    abstract fun myOnConnectionSuspended(cause: Int)

    /* Risposta se Google Api Client non è in grado di connettersi ai servizi*/
    abstract fun myOnConnectionFailed(connectionResult: com.google.android.gms.common.ConnectionResult)

    override fun onStart() {
        super.onStart()
        if (googleApiClient != null)
            googleApiClient!!.connect()
    }

    override fun onResume() {
        super.onResume()
        // The receiver is registered on every resume and removed in onPause, so there is at most
        // one registration while the activity is in the foreground.
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        val now = HelperSecurity.getDateTime()
        // Example: if getMinuteDiff(now, time) returns 12 and sessionApp is 10, then 12 > 10 and
        // the login path runs, but an equal value does not. A time of 0 means setTime has never
        // stored a value, so the check is skipped.
        ShareData.shareDataMobility?.let { shareDataMobility : ShareDataMobility ->
            if (shareDataMobility.time != 0L && HelperSecurity.getMinuteDiff(
                    now,
                    shareDataMobility.time
                ) > shareDataMobility.sessionApp
            ) {
                MobilityLib.haveToAskPin?.let {
                    // Comparing with true treats a null result the same as false.
                    if (it() == true) {
                        // The login callback gets false and the extras of the intent that started
                        // this activity.
                        MobilityLib.goToLogin?.let { goToLogin -> goToLogin(false, intent.extras) }
                    }
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()

        // salva l'ora
        setTime()

        try {
            // unregisterReceiver throws when the receiver is not registered, so the error is
            // caught and logged with the flag set to false instead of crashing.
            unregisterReceiver(connectivityReceiver)
        } catch (e: Exception) {
            Helper.traceE(LOG_TAG, Log.getStackTraceString(e), false)
        }
    }


    override fun onStop() {
        super.onStop()

        //Disconnect from Google API client only onStop
        if (googleApiClient != null) {
            googleApiClient!!.disconnect()
        }
    }

    /**
     * To set Time
     */
    protected fun setTime() {

        //Get current time and store it in the mobility session data
        val shareDataMobility = ShareData.shareDataMobility
        // When no mobility session data exists this does nothing, and the timeout check in
        // onResume is then skipped too.
        shareDataMobility?.let { shareDataMobility ->
            shareDataMobility.time = HelperSecurity.getDateTime()
        }
    }


    override fun onConnected(bundle: Bundle?) {
        myOnConnected(bundle)
    }

    override fun onConnectionSuspended(cause: Int) {
        myOnConnectionSuspended(cause)
    }

    override fun onConnectionFailed(connectionResult: com.google.android.gms.common.ConnectionResult) {
        myOnConnectionFailed(connectionResult)
    }


    override fun onDestroy() {
        try {
            // An exception from the framework teardown is logged with the flag set to true and not
            // rethrown.
            super.onDestroy()
        } catch (e: Exception) {
            Helper.traceE(LOG_TAG, Log.getStackTraceString(e), true)
        }
    }

    /**
     * While true, dispatchTouchEvent consumes every touch without passing it to any view.
     */
    var locked = false


    fun lockView(b: Boolean) {
        locked = b
    }
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (locked) {
            return true
        } else
            return super.dispatchTouchEvent(ev)
    }

    open fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    abstract fun getFragmentContainerId(): Int

    open fun showError(message : String?) {
        // Example: both null and "" become "ERROR", so the dialog never shows empty text.
        val msg = if(message.isNullOrEmpty()) "ERROR" else message
        DialogUtilsBase.showImageErrorDialog(this, message = msg)
    }


    override fun setUrbiFragmentListner(urbiFragmentListner: UrbiFragmentListner) {
        this.urbiFragmentListne = urbiFragmentListner

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (urbiFragmentListne != null && urbiFragmentListne != null) {
            // The fragment listener sees the result before super passes it on through the normal
            // framework path.
            urbiFragmentListne!!.onActivityResultFragment(requestCode, resultCode, data)

        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    fun changeFragment(
        f: Fragment,
        cleanStack: Boolean = false,
        addToBackStack: Boolean = true,
        tag: String = ""
    ) {
        // popBackStackImmediate in clearBackStack runs synchronously, so the stack is already
        // empty before this transaction commits. If the state is already saved, both the clearing
        // and the commit are skipped.
        val ft = supportFragmentManager.beginTransaction()
        if (cleanStack && !supportFragmentManager.isStateSaved){
            clearBackStack()
        }
        if (addToBackStack){
            ft.addToBackStack(null)
        }
        ft.replace(getFragmentContainerId(), f, tag)

        if (!supportFragmentManager.isStateSaved){
            ft.commit()
        }
    }

    /* svuota l'intero back stack dei fragment */
    open fun clearBackStack() {
        val manager = supportFragmentManager
        // Popping the first entry with POP_BACK_STACK_INCLUSIVE removes every entry, and an empty
        // stack is left as it is.
        if (manager.backStackEntryCount > 0) {
            val first = manager.getBackStackEntryAt(0)
            manager.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
