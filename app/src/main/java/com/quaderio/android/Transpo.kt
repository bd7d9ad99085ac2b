/*
 * Declares the transport ticket contract, with a default body for every method. Each default only
 * writes a log line naming its own marker class. Implementations override these to start flows,
 * open tickets and initialise the library. Unlike the search defaults, none of these bodies
 * settles a promise or returns a value.
 */
package com.quaderio.android

import android.app.Application
import android.content.Context
import android.util.Log
import com.quaderio.android.core.network.utility.UserSupportInter
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.util.getCurrentMethodFullName
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import org.json.JSONException

interface Transpo {

  @Throws(JSONException::class)
  fun getAtacTickets(
    context: Context,
    promise: Promise,
  ) {
    // Only logs. Settling the promise is left to an overriding implementation.
    Log.i(
      "urbi",
      getCurrentMethodFullName(
        TranspoGetAtacTickets::class.java,
      ) + " called on a stub interface!",
    )
  }

  /**
   * Init the transpo library
   *
   * @param application, the android Application class
   * @param reactContext, the ReactContext of react native
   * @param isProd, boolean
   */
  fun initLib(
    application: Application,
    reactContext: ReactContext,
    isProd: Boolean,
    onErrorVerifyToken: ((ErrorServer, Context) -> Unit)?,
    transpoUserSupport: UserSupportInter,
  ) {
    // The default ignores every argument, including the error callback and the support object.
    Log.i(
      "urbi",
      getCurrentMethodFullName(TranspoInitLib::class.java) + " called on a stub interface!",
    )
  }

  /**
   * The default logout only logs, with no state to clear.
   */
  fun logout() {
    Log.i(
      "urbi",
      getCurrentMethodFullName(TranspoLogout::class.java) + " called on a stub interface!",
    )
  }

  /**
   * The default only logs and does not look up ticketId.
   */
  fun openATACTicket(
    context: Context,
    reactContext: ReactContext,
    ticketId: String,
  ) {
    Log.i(
      "urbi",
      getCurrentMethodFullName(
        TranspoOpenATACTicket::class.java,
      ) + " called on a stub interface!",
    )
  }

  /**
   * The default only logs and does not read the purchased ticket map.
   */
  fun openAtmTicketPurchased(
    context: Context,
    reactContext: ReactContext,
    transpoPurchasedTicketMap: ReadableMap,
  ) {
    Log.i(
      "urbi",
      getCurrentMethodFullName(
        TranspoOpenAtmTicketPurchased::class.java,
      ) + " called on a stub interface!",
    )
  }

  /**
   * The default only logs and does not read the profile map.
   */
  fun startATAC(
    context: Context,
    reactContext: ReactContext,
    profileInterface: ReadableMap,
  ) {
    Log.i(
      "urbi",
      getCurrentMethodFullName(TranspoStartATAC::class.java) + " called on a stub interface!",
    )
  }

  /**
   * The default only logs and does not open any screen.
   */
  fun startATM(
    context: Context,
    reactContext: ReactContext,
  ) {
    Log.i(
      "urbi",
      getCurrentMethodFullName(TranspoStartATM::class.java) + " called on a stub interface!",
    )
  }
}
