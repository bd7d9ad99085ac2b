/*
 * Stores callbacks and settings supplied by the host app as module-wide state, and offers entry
 * points that read stored ATAC tickets, open the ATAC and ATM screens, and log out of ATAC.
 * initialize copies its arguments into fields that only this object can write, then passes the
 * application, callback and tokenProvider to TranspoDaggerWrapper.init. Until initialize runs,
 * every stored callback is null and isDebug is true. Ticket reading and logout go through the
 * APIProvider singleton, and any failure from it becomes an empty result or a debug log.
 */
package co.fendetor.android.transpo.init

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import co.fendetor.android.transpo.atac.model.AtacPurchasedTicket
import co.fendetor.android.transpo.atac.model.toTranspoModel
import co.fendetor.android.transpo.atac.presentation.ui.AtacActivity
import co.fendetor.android.transpo.atac.presentation.utils.AtacConstants
import co.fendetor.android.transpo.atm.model.toTranspoModel
import co.fendetor.android.transpo.atm.presentation.ui.AtmActivity
import co.fendetor.android.transpo.di.TranspoDaggerWrapper
import co.fendetor.android.urbipay.util.traceD

import com.quaderio.android.core.network.utility.UserSupportInter
import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.error.ErrorResponseBase
import com.quaderio.android.model.v3.AtmMilanoTicketMetadata

import exceptions.NoFlashPassAnimationsException
import exceptions.NoStoredTicketsException
import exceptions.SDKNotInitializedException

import sdk.APIProvider

object TranspoLib {

    /**
     * Unlike the fields below, these two can be set by any caller and are never touched by
     * initialize, so they stay null until the host assigns them.
     */
    var sendCurrentToFatherApp: ((AtmMilanoTicketMetadata) -> Unit)? = null
    var sendAtacCurrentToFatherApp: ((AtacPurchasedTicket) -> Unit)? = null

    /**
     * Each field from here on is readable anywhere in the module but written only inside this
     * object, by initialize or, for getCustomTheme, also by setCustomTheme.
     */
    internal var userSupport: UserSupportInter? = null
        private set
    internal var isServiceAgreementAccepted: ((String) -> Boolean)? = null
        private set
    internal var getDialogueError: ((Context, ErrorResponseBase) -> AlertDialog)? = null
        private set
    internal var scaContractClass: Class<*>? = null
        private set
    internal var showAgreement: ((Context, String, Int, String) -> Unit)? = null
        private set
    internal var getExternalToken: (() -> String)? = null
        private set
    /**
     * Defaults to true before initialize runs, and atacLogout passes it to traceD.
     */
    internal var isDebug: Boolean = true
        private set
    internal var goTologin: ((Boolean, Bundle?) -> Unit)? = null
        private set
    internal var getCustomTheme: (() -> Int)? = null
        private set
    internal var manageErrorServer: ((ErrorServer, Context) -> Unit)? = null
        private set

    /**
     * Every field is assigned unconditionally, so a second call replaces all stored callbacks and
     * sets omitted ones back to null. getDialogueError has no default, so callers must name it,
     * although null is accepted.
     */
    fun initialize(
        app: Application,
        isDebug: Boolean,
        callback: ((String) -> Unit)? = null,
        userSupport: UserSupportInter? = null,
        isServiceAgreementAccepted: ((String) -> Boolean)? = null,
        getDialogueError: ((Context, ErrorResponseBase) -> AlertDialog)?,
        scaContractClass: Class<*>? = null,
        showAgreement: ((Context, String, Int, String) -> Unit)? = null,
        getExternalToken: (() -> String)? = null,
        goTologin: ((Boolean, Bundle?) -> Unit)? = null,
        manageErrorServer: ((ErrorServer, Context) -> Unit)? = null,
        tokenProvider: (() -> String)? = null,
        getCustomTheme: (() -> Int)? = null
    ) {
        this.isDebug = isDebug
        this.userSupport = userSupport
        this.isServiceAgreementAccepted = isServiceAgreementAccepted
        this.getDialogueError = getDialogueError
        this.scaContractClass = scaContractClass
        this.showAgreement = showAgreement
        this.getExternalToken = getExternalToken
        this.goTologin = goTologin
        this.manageErrorServer = manageErrorServer
        // This value and setCustomTheme write the same field, so whichever runs last wins.
        this.getCustomTheme = getCustomTheme

        // callback and tokenProvider are not kept in this object; they go only to the dependency
        // wrapper.
        TranspoDaggerWrapper.init(app, callback, tokenProvider)
    }

    /**
     * Creates the APIProvider instance with the ATAC identifiers only if none exists. Stored
     * purchased tickets are mapped to this module's model only when the user is logged in. Every
     * exception, whether a named SDK exception or any other, gives an empty list, so callers
     * cannot tell "no tickets" from a failure.
     */
    fun getAtacTickets(context: Context): List<AtacPurchasedTicket> {
        try {
            if (!APIProvider.doesInstanceExist()) {
                APIProvider.init(
                    context,
                    AtacConstants.PUBLIC_IDENTIFIER,
                    AtacConstants.CONNECTION_KEY
                )
            }
            // The instance is checked again after the init step; no instance or no logged-in user
            // gives an empty list.
            if (APIProvider.doesInstanceExist() && APIProvider.isLoggedIn()) {
                return APIProvider.getStoredPurchasedTickets().map {
                    it.toTranspoModel()
                }
            }
            return emptyList()
        } catch (e: SDKNotInitializedException) {
            return emptyList()
        } catch (e: NoStoredTicketsException) {
            return emptyList()
        } catch (e: NoFlashPassAnimationsException) {
            return emptyList()
        } catch (e: Exception) {
            return emptyList()
        }
    }

    /**
     * The ticket goes under the key TICKET_PARAM, the same key startAtmTicket uses for its
     * converted metadata.
     */
    fun startAtacTicket(context: Context, ticket: AtacPurchasedTicket) {
        val intent = Intent(context, AtacActivity::class.java)
        intent.putExtra("TICKET_PARAM", ticket)
        context.startActivity(intent)
    }

    /**
     * Opens AtacActivity without a ticket extra.
     */
    fun startAtac(context: Context) {
        val intent = Intent(context, AtacActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Each extra is added only when its argument is non-null, so the activity sees a missing key
     * rather than a default value. Metadata is converted with toTranspoModel before it is stored.
     */
    fun startAtmTicket(context: Context, metadata: AtmMilanoTicketMetadata? = null, buyTicket: Boolean? = null) {
        val intent = Intent(context, AtmActivity::class.java)
        if (buyTicket != null) intent.putExtra("ATM_BUY_TICKET", buyTicket)
        if (metadata != null) intent.putExtra("TICKET_PARAM", metadata.toTranspoModel())
        context.startActivity(intent)
    }

    /**
     * Only the ATAC session is ended here.
     */
    fun logout() {
        atacLogout()
    }

    private fun atacLogout() {
        try {
            // Any exception from the SDK logout is swallowed, and its stack trace is passed to
            // traceD together with the isDebug flag.
            APIProvider.logOut()
        } catch (e: Exception) {
            traceD("TRANSPOLIB", e.stackTraceToString(), isDebug)
        }
    }

    /**
     * Can be called before or after initialize, and replaces whatever theme provider was stored
     * last.
     */
    fun setCustomTheme(block: () -> Int) {
        getCustomTheme = block
    }
}
