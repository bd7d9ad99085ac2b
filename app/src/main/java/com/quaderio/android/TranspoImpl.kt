/*
 * Bridges React Native calls to TranspoLib. It initializes the library, starts the ATM and ATAC
 * ticket flows, lists active ATAC tickets and opens one ATAC ticket by id. After a flow starts,
 * the code installs callbacks on TranspoLib. Each callback turns a current-ticket update into JSON
 * with gson and sends it to JavaScript as a "URBIEvent" map, with a "type" key and the ticket
 * under a key of the same name. Every callback captures the ReactContext it was installed with, so
 * events go to the context passed by the latest call.
 */
package com.quaderio.android

import android.app.Application
import android.content.Context

import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket
import co.fendetor.android.transpo.atac.model.AtacTicketStateEnum
import co.fendetor.android.transpo.init.TranspoLib

import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.UserSupportInter
import com.quaderio.android.mobilitysharing.util.HelperMobility
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.v3.AtmMilanoTicketMetadata
import com.quaderio.android.util.EventName
import com.quaderio.android.util.ReactNativeJson
import com.quaderio.android.util.deserialize
import com.quaderio.android.util.sendEvent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TranspoImpl : Transpo {
    /**
     * Passes MainActivity as the SCA contract class and no dialogue-error handler. Both callbacks
     * are installed here, so ATM and ATAC updates reach JavaScript even before either flow is
     * started.
     */
    override fun initLib(application: Application, reactContext: ReactContext, debug : Boolean, errorCallback: ((ErrorServer, Context) -> Unit)? , transpoUserSupport : UserSupportInter) {
        TranspoLib.initialize(
            app = application,
            isDebug = debug,
            userSupport = transpoUserSupport,
            getDialogueError = null,
            scaContractClass = MainActivity::class.java,
            manageErrorServer = errorCallback
        )
        setEventCurrent(reactContext)
        setAtacEventCurrent(reactContext)
    }
    override fun startATM(context: Context,reactContext: ReactContext) {
        TranspoLib.startAtmTicket(context)
        setEventCurrent(reactContext)
    }
    override fun openAtmTicketPurchased(
        context: Context,
        reactContext: ReactContext,
        transpoPurchasedTicketMap: ReadableMap
    ) {
        // Reads the nested "ticket" map, not the top-level map, so the caller must wrap the ticket
        // under that key.
        val purchasedTicket = deserialize(transpoPurchasedTicketMap.getMap("ticket"), AtmMilanoTicketMetadata::class.java)
        TranspoLib.startAtmTicket(context, purchasedTicket)
        setEventCurrent(reactContext)
    }

    override fun startATAC(context: Context, reactContext: ReactContext, profileInterface: ReadableMap) {
        // The profile is read from the nested "profile" map and saved before startAtac, so the
        // ATAC flow starts with this user already stored.
        HelperKotlinNetwork.saveProfileInterface(deserialize(profileInterface.getMap("profile"), UserMobility::class.java), false)

        TranspoLib.startAtac(context)
        setAtacEventCurrent(reactContext)
    }

    @Throws(JSONException::class)
    override fun getAtacTickets(context: Context, promise : Promise){
        val tickets = TranspoLib.getAtacTickets(context)
        val list = ArrayList<AtacPurchasedTicket>()
        tickets.forEach{
            if (it.ticketState == AtacTicketStateEnum.ACTIVE){
                list.add(it)
            }
        }
        val mappedTickets = list.map { it.toSimpleModel() }
        if (mappedTickets.isNotEmpty()){
            promise.resolve(ReactNativeJson.convertJsonToArray(JSONArray(QuadeRioApp.urbiCoreComponent.gson().toJson(
                mappedTickets
            ))))
        }else{
            promise.reject(Throwable("No Tickets"))
        }
    }
    override fun openATACTicket(context: Context, reactContext: ReactContext, ticketId: String) {
        // ticketId must be a decimal number string, because toLong() throws on anything else. If
        // several tickets share the id, the first one is used.
        val ticket = TranspoLib.getAtacTickets(context).firstOrNull { it.ticketId == ticketId.toLong() }
        if (ticket != null){
            TranspoLib.startAtacTicket(context, ticket)
        }
        else{
            // An unknown id shows the generic error toast. The ATAC callback is still re-installed
            // below either way.
            HelperMobility.showToast(context, context.getString(R.string.error))
        }
        setAtacEventCurrent(reactContext)
    }
    override fun logout() {
        TranspoLib.logout()
    }

    private fun setEventCurrent(context : ReactContext){

       // Assigning the lambda replaces any earlier one, so only the most recent ReactContext gets
       // ATM updates. The ticket is passed to gson as received, with no simple-model mapping.
       TranspoLib.sendCurrentToFatherApp = {
           val params : WritableMap = Arguments.createMap()
           params.putString("type", EventName.ticketAtmEvent.toString())
           val json = JSONObject(QuadeRioApp.urbiCoreComponent.gson().toJson(
               it
           ))
           params.putMap(EventName.ticketAtmEvent.toString(),ReactNativeJson.convertJsonToMap(json))
           sendEvent(context,"URBIEvent",params)

        }
    }
    private fun setAtacEventCurrent(context : ReactContext){
        // Maps each ticket to its simple model before serializing, so event payloads match the
        // shape returned by getAtacTickets.
        TranspoLib.sendAtacCurrentToFatherApp = {
            val params : WritableMap = Arguments.createMap()
            params.putString("type", EventName.ticketAtacEvent.toString())
            val json = JSONObject(QuadeRioApp.urbiCoreComponent.gson().toJson(
                it.toSimpleModel()
            ))
            params.putMap(EventName.ticketAtacEvent.toString(),ReactNativeJson.convertJsonToMap(json))
            sendEvent(context,"URBIEvent",params)

        }
    }
}
