/*
 * Starts the Tripo ticket and booking flows and handles the actions the booking flow reports back.
 * startTripoFromHelper stores the profile and passes getTripBookingActionDone as the flow's action
 * callback. A main-traveler action copies traveler data into that profile and saves it. A login
 * action stores the flow's post-login callback and runs a login check, whose outcome storeResult
 * feeds back to it. Both fields live in the companion object, so they are shared by every call and
 * always hold whatever the latest launch or login action set.
 */
package com.quaderio.android.mobilitysharing.helper

import android.content.Context
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.models.TripoMainTraveler
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.init.ShowTripo
import co.fendetor.android.tripo.models.init.TripBookingFlowObject
import co.fendetor.android.tripo.models.init.TripoAction
import co.fendetor.android.tripo.util.getCalendarDate
import co.fendetor.android.urbipay.util.traceD
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.v3.DeviceResponse
import com.quaderio.android.model.v3.ShopItem

class HelperTripo {
    companion object {

        /**
         * Set on every startTripoFromHelper call and read only when a main-traveler action
         * arrives, so a later launch replaces the profile an earlier flow would update.
         */
        private var loggedInUser : ProfileInterface?=null
         /**
          * Public and overwritten on each Login action; storeResult invokes whatever callback is
          * stored when the login outcome arrives.
          */
         var postLoginAction:((TripoAction) -> Unit)? = null

        @JvmStatic
        fun startShowTicket(context: Context,tripsFrom: ShowTripo,provider:TripoProvider, pi: ProfileInterface?) {
            // Passes an empty booking object and leaves loggedInUser untouched, so actions from
            // this call see the profile of the last booking launch.
            TripoStart.showTripoTicket(tripsFrom, context, pi, TripBookingFlowObject(null, null,null,null), provider = provider,null)
        }


        fun startTripoFromHelper(
                context: Context,
                pi: ProfileInterface?,
                bookingFlowObject: TripBookingFlowObject? = null,
                item: ShopItem? = null,
                tripoProvider: TripoProvider,
                result: UrbiListenerActivityResult? = null,
                integer: Int? = null,
                function: ((String?, String?) -> Unit)? = null
        ) {

            loggedInUser = pi
            // A missing booking object becomes one with all four fields null, so TripoStart always
            // receives a non-null value.
            val tripBookingFlowObject : TripBookingFlowObject = bookingFlowObject?:TripBookingFlowObject(null, null, null, null)

            // Two callbacks go in: the lambda routing TripoAction values to
            // getTripBookingActionDone, and the caller's own function passed through unchanged as
            // the last argument.
            TripoStart.startTripo(
                context,

                    loggedInUser,
                tripBookingFlowObject,
                tripoProvider,
                shopItem = item,

                function = {getTripBookingActionDone(it)},
                result,
                integer,
                function
            )
        }



        private fun getTripBookingActionDone(action: TripoAction) {
            when(action){
                is TripoAction.MainTravelerAction ->{
                    // If the stored profile is not a UserMobility, the safe cast yields null and
                    // nothing is updated or saved.
                    saveMissingProfileData(loggedInUser as? UserMobility,action.mainTraveler)
                }
                is TripoAction.Login ->{
                    postLoginAction = action.postLoginAction
                    // If the Dagger component is null, no login check runs and postLoginAction is
                    // never invoked; the second lambda ignores its call.
                    MobilitySharingLibDaggerWrapper.getComponent()?.mobilityServiceUtil?.checkLogin(action.activity,
                        {storeResult(it)},
                        {}
                    )
                }
                else -> {}
            }
        }

        // Forwards the login outcome to the pending post-login action
        private fun storeResult(result: ResultWrapper<DeviceResponse?>) {
            // Only Success maps to Postlogin; GenericError and every other result map to
            // PostErrorlogin.
            when (result) {
                        is ResultWrapper.GenericError -> {
                            postLoginAction?.invoke(TripoAction.PostErrorlogin)
                        }
                        is ResultWrapper.Success -> {

                            postLoginAction?.invoke(TripoAction.Postlogin)
                        }
                        else -> {
                            postLoginAction?.invoke(TripoAction.PostErrorlogin)

                        }
                    }

        }

        /**
         * Name and surname are filled only when empty; email and birth date are overwritten
         * whenever they differ from the traveler's, a birth date only when the traveler has one.
         */
        private fun saveMissingProfileData(mobility: UserMobility?,traveler: TripoMainTraveler) {
            mobility?.let {
                if (it.name.isNullOrEmpty()){
                    it.name=traveler.name
                }
                if (it.surname.isNullOrEmpty()){
                    it.surname=traveler.surname
                }
                if (it.email!=traveler.email){
                    it.email=traveler.email
                }

                // For example, [1990, 5, 12] becomes "1990-4-12", with the month lowered by one
                // before parsing. A traveler without a birth date keeps the stored one.
                val birthDateLong: Long =traveler.birthDate?.let {date->
                    val birthDate ="${date[0].toInt()}-${
                        date[1].toInt()  -1 }-${date[2].toInt() }"
                    val parseBirthdate = birthDate.getCalendarDate()
                    parseBirthdate.timeInMillis
                }?: it.birthDate
                // Each changed field above is set on the same profile object that is saved below.
                if (it.birthDate!=birthDateLong){
                    it.birthDate=birthDateLong
                }
                traceD("HelperKotlinNetwork.saveProfileInterface",it.toString())
                // Saves the whole profile on every main-traveler action, even when no field
                // changed.
                HelperKotlinNetwork.saveProfileInterface(it)
            }
        }

    }


}
