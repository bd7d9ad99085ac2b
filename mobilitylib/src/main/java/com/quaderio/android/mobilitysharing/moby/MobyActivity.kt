/*
 * Hosts the Moby flow in a single fragment container, opening either a ticket view or the booking
 * flow. onCreate applies an optional custom theme, sets the layout, injects dependencies, picks
 * the first fragment from the SHOWTICKETDETAIL extra, then registers the PDF-opening contract on
 * MobyStart. Listener fragments navigate through goTo, which delegates to changeFragment. While
 * locked is set, touches and back presses are swallowed. Activity results go through the base
 * class and then to MobyStart.urbiPayListener.
 */
package com.quaderio.android.mobilitysharing.moby

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.quaderio.android.designsystem.utils.showDialogFragmant
import com.quaderio.android.mobilitysharing.BaseMobilityActivity
import com.quaderio.android.mobilitysharing.MobilityLib
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.pdf.ActionOpenDocumentFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.disposables.CompositeDisposable

class MobyActivity : BaseMobilityActivity(), MobyFragmentListener, MobyTicketRecapDialogFragment.TicketDetailListener {
    private val compositeDisposable = CompositeDisposable()

    override fun finishOnDismss() {
        finish()
    }

    override fun getFragmentContainerId(): Int {
       return  R.id.moby_activity_container
    }

    override fun getCompositeDisposable(): CompositeDisposable =  compositeDisposable

    var showTicketDetail = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so views inflated from the layout use it; a null
        // lambda or null result keeps the default theme.
        MobilityLib.getCustomTheme?.invoke()?.let { theme ->
            setTheme(theme)
        }
        setContentView(R.layout.tripbooking_moby_activity)
        MobilitySharingLibDaggerWrapper.getComponent()?.inject(this)
        showTicketDetail = intent.getBooleanExtra(MobyStart.SHOWTICKETDETAIL,false)
        if (showTicketDetail){
          startShowTicketFragment()
        }else{
            startBookingFragment()
        }

        // Registered in onCreate, as the activity result API requires; the launcher is stored on a
        // shared MobyStart field, so each new activity replaces the previous one.
        MobyStart.openPdfFileContractResult = registerForActivityResult(MobyStart.openPdfFileContract){uri ->
            if (uri!=null){
                // A returned document is shown in a dialog; a null uri shows an error toast
                // instead.
                supportFragmentManager.showDialogFragmant(ActionOpenDocumentFragment.newInstance(uri))
            }else{
                Helper.showToast(this,getString(co.fendetor.android.tripo.R.string.error))
            }
        }
    }

    private fun startBookingFragment() {
        changeFragment(MobyStartBookingFragment.newInstance(), tag = MobyStartBookingFragment.LOG_TAG)
    }

    private fun startShowTicketFragment() {
        // Kept off the back stack, so back from the ticket view finishes the activity.
        changeFragment(
            ShowTripFromTransactionFragment.newInstance(),
            addToBackStack = false,
            tag = ShowTripFromTransactionFragment.TAG
        )
    }

    override fun onBackPressed() {
        if (locked) {
            return
        }
        val singleFragment = supportFragmentManager.findFragmentById(getFragmentContainerId())
        if (singleFragment != null) {
            // With zero or one entries, popping would leave the container empty, so the activity
            // finishes instead.
            if (supportFragmentManager.backStackEntryCount == 1 || supportFragmentManager.backStackEntryCount == 0) {
                finish()
            } else {

                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }

    }

    override fun goTo(fragment: Fragment, clearStack: Boolean, addToBackStack: Boolean, tag: String) {

        changeFragment(fragment,clearStack,addToBackStack,tag)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true consumes the event, so no view receives touches while locked.
        if (locked) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * These Play services callbacks have empty bodies here.
     */
    override fun onGooglePlayServicesError(api: GoogleApiAvailability, resultCode: Int) {

    }

    override fun myOnConnected(bundle: Bundle?) {

    }

    override fun myOnConnectionSuspended(cause: Int) {
    }

    override fun myOnConnectionFailed(connectionResult: ConnectionResult) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null listener means the result is only handled by the base class.
        MobyStart.urbiPayListener?.onUrbiListenerActivityResult(requestCode, resultCode, data)
    }
}
