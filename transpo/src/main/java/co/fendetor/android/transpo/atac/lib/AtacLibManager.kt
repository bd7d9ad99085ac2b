/*
 * Wraps the static APIProvider SDK for one user and republishes its results as AtacLibAction
 * values on atacStateAction. Most requests pass atacHandler as their callback: the SDK posts
 * APIResponse messages to it on a dedicated HandlerThread, and handleAtacMessage dispatches them
 * by request id into coroutines that emit actions. Other calls skip the handler and emit their
 * result directly from a coroutine in the supplied scope. initManager must run first, because it
 * sets the user fields, scope and handler, and until then every scope?.launch does nothing. Error
 * responses loop back into checkUserLoginStatus or further SDK calls, bounded by retryTimes and
 * retryInit.
 */
package co.fendetor.android.transpo.atac.lib

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import co.fendetor.android.transpo.R
import co.fendetor.android.transpo.atac.presentation.utils.AtacConstants
import co.fendetor.android.transpo.domain.usecase.AtacCredentialsUseCase
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.DateUtils
import co.fendetor.android.urbipay.util.traceD
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.v3.CredentialsAction
import com.quaderio.android.model.v3.CredentialsRequest
import exceptions.AccountDeferredException
import exceptions.NoStoredTicketsException
import exceptions.NoUserLoggedException
import exceptions.OtherDeviceAlreadyRegisteredException
import exceptions.SDKNotInitializedException
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import modules.AtacPurchaseModule.dataStructureModule.ticketToken.OrderedTicket
import sdk.APIProvider
import sdk.APIResponse

class AtacLibManager(
    private val credentialsUseCase: AtacCredentialsUseCase
) {

    /**
     * Read only inside coroutines launched in scope, and scope is null until initManager assigns
     * these, so they are never read before being set.
     */
    private lateinit var userName: String
    private lateinit var userCode: String
    /**
     * Weak so the manager does not keep an Activity alive; get() may return null, and
     * manageException has a fallback for that case.
     */
    private var _context: WeakReference<Context>? = null
    /**
     * Passed as the callback to every asynchronous SDK request; it is replaced on each initManager
     * call.
     */
    var atacHandler: AtacHandler? = null
    private var atacThread: HandlerThread? = null
    /**
     * Counts retries of failed requests 6, 7 and 9; it is reset by initManager, by stopHandler and
     * after the limit is reached in manageError.
     */
    private var retryTimes = 0
    /**
     * Allows one SDK re-initialisation per initManager call when SDKNotInitializedException
     * arrives.
     */
    private var retryInit = true

    /**
     * Has no replay and no buffer, so emit suspends until every current collector has taken the
     * action, and an action emitted while nobody collects is lost.
     */
    private val _atacStateAction = MutableSharedFlow<AtacLibAction>()
    private var scope: CoroutineScope? = null

    val atacStateAction: SharedFlow<AtacLibAction> = _atacStateAction

    /**
     * Tears down any previous thread before starting a new one, so repeated calls leave a single
     * live handler thread.
     */
    fun initManager(context: Context, coroutineScope: CoroutineScope, userName: String, userCode: String) {
        stopHandler()
        this.userName = userName
        this.userCode = userCode
        _context = WeakReference(context)
        retryTimes = 0
        retryInit = true
        scope = coroutineScope
        atacThread = HandlerThread(this::class.java.canonicalName ?: "AtacLibManager")
        atacThread?.start()
        // getLooper blocks until the freshly started thread has prepared its Looper.
        atacThread?.looper?.let {
            atacHandler = AtacHandler(it)
            // LibUpdate(false) marks the SDK as not ready yet; a later LibUpdate(true) from
            // handleAtacMessage marks it ready.
            scope?.launch { sendAction(AtacLibAction.LibUpdate(false)) }
            // When the SDK singleton already exists, only its callback handler is redirected to
            // the new thread.
            if (APIProvider.doesInstanceExist()) APIProvider.update(atacHandler)
            else
                APIProvider.initAndUpdate(
                    context,
                    AtacConstants.PUBLIC_IDENTIFIER,
                    AtacConstants.CONNECTION_KEY,
                    atacHandler
                )
        }
    }

    fun isLoggedIn(): Boolean {
        return try {
            APIProvider.isLoggedIn()
        } catch (e: SDKNotInitializedException) {
            false
        }
    }

    /**
     * Quitting the looper drops pending messages, and SDK responses posted after this point are
     * not handled.
     */
    fun stopHandler() {
        atacThread?.quit()
        atacThread = null
        _context = null
        retryTimes = 0
    }

    fun getServerTime() {
        APIProvider.getServerTime(atacHandler)
    }

    fun obtainPurchaseUrl() {
        // Locale.equals compares the whole locale, so only "it" and "it_IT" choose Italian; for
        // example, a default of "it_CH" falls to English.
        val language = when (Locale.getDefault()) {
            Locale.ITALIAN, Locale.ITALY -> APIProvider.Language.ITA
            else -> APIProvider.Language.ENG
        }
        APIProvider.getPurchaseURL(atacHandler, language)
    }

    fun getTicketToken() {
        APIProvider.getTicketToken(atacHandler)
    }

    /**
     * Returns the launched Job, or null when no scope has been set.
     */
    fun getStoredPurchasedTickets() = scope?.launch {
        try {
            val tickets = APIProvider.getStoredPurchasedTickets()
            sendAction(AtacLibAction.PurchasedTickets(tickets))
        } catch (e: SDKNotInitializedException) {
            sendAction(AtacLibAction.PurchasedTickets(emptyList()))
        } catch (e: NoStoredTicketsException) {
            sendAction(AtacLibAction.PurchasedTickets(emptyList()))
        }
    }

    fun getSingleStoredPurchasedTicket(ticketId: Long) = scope?.launch {
        try {
            // When no stored ticket has this id, firstOrNull yields null and a null ticket is
            // emitted.
            val ticket = APIProvider.getStoredPurchasedTickets().firstOrNull { it.getTicketId() == ticketId }
            sendAction(AtacLibAction.SinglePurchasedTicket(ticket))
        } catch (e: SDKNotInitializedException) {
            sendAction(AtacLibAction.SinglePurchasedTicket(null))
        } catch (e: NoStoredTicketsException) {
            sendAction(AtacLibAction.SinglePurchasedTicket(null))
        }
    }

    fun downloadPurchasedTickets() {
        APIProvider.downloadPurchasedTickets(atacHandler)
    }

    fun updateTicketStates() {
        APIProvider.updateTicketStates(atacHandler)
    }

    fun activateTicket(ticketId: Long) = scope?.launch {
        // A failed activation returns null; its error arrives through atacHandler.
        APIProvider.activateTicketWithId(ticketId, atacHandler)?.let {
            sendAction(AtacLibAction.ActivatedTicket(it))
        }
    }

    /**
     * Any failure, including a missing ticket id, becomes the same generic error message; the
     * single-ride variant below differs only in the ticket method it calls.
     */
    fun getSignedTicketData(ticketId: Long) {
        scope?.launch {
            try {
                val ticket = APIProvider.getTicketWithId(ticketId)
                val ticketData = ticket.getSignedTicketData()
                sendAction(AtacLibAction.SignedTicketData(ticketData))
            } catch (e: Exception) {
                sendAction(AtacLibAction.ErrorMessage("Si è verificato un errore, riprova"))
            }
        }
    }

    fun getSignedTicketDataForSingleRide(ticketId: Long) {
        scope?.launch {
            try {
                val ticket = APIProvider.getTicketWithId(ticketId)
                val ticketData = ticket.getSignedTicketDataForSingleRide()
                sendAction(AtacLibAction.SignedTicketData(ticketData))
            } catch (e: Exception) {
                sendAction(AtacLibAction.ErrorMessage("Si è verificato un errore, riprova"))
            }
        }
    }

    /**
     * Asks the backend which credential action applies to this user and device, then starts the
     * matching SDK call, whose outcome returns through atacHandler.
     */
    fun checkUserLoginStatus() = scope?.launch {
        try {
            val deviceInfo = APIProvider.getDeviceId()
            val request = CredentialsRequest(userCode, deviceInfo)

            val credentialsWrapper = credentialsUseCase.postCredentials(request)

            when (credentialsWrapper) {
                is ResultWrapper.Success -> {
                    val credentials = credentialsWrapper.value

                    when (credentials.action) {
                        // For signup, the local userName is sent as the first name and the
                        // server-supplied username as the last name.
                        CredentialsAction.signup -> registerUser(
                            firstName = userName,
                            lastName = credentials.username,
                            password = credentials.password
                        )

                        CredentialsAction.login -> loginUser(
                            credentials.username,
                            credentials.password
                        )

                        CredentialsAction.changePassword -> loginUserWithNewDevice(
                            credentials.username,
                            credentials.password,
                            credentials.newPassword
                        )

                        else -> {}
                    }
                }

                is ResultWrapper.GenericError -> {
                    // Uses the backend error text when it has one, otherwise a fixed fallback.
                    sendAction(AtacLibAction.ErrorMessage(credentialsWrapper.urbiException.message ?: "Errore"))
                }

                else -> sendAction(AtacLibAction.ErrorMessage("Errore di connessione"))
            }
        } catch (e: SDKNotInitializedException) {
            sendAction(AtacLibAction.ErrorMessage("Si è verificato un errore, riprova"))
        }
    }

    private fun loginUser(username: String, password: String) {
        APIProvider.loginUser(
            username,
            password,
            atacHandler
        )
    }

    private fun loginUserWithNewDevice(username: String, password: String, newPassword: String) {
        APIProvider.loginUserWithNewDevice(
            username,
            password,
            newPassword,
            atacHandler
        )
    }

    private fun registerUser(firstName: String, lastName: String, password: String) {
        APIProvider.registerUser(
            firstName,
            lastName,
            password,
            atacHandler
        )
    }

    /**
     * Runs on the handler thread, and each branch that emits hands the work to a coroutine in
     * scope, since sendAction suspends; a message whose obj is not an APIResponse, or has no
     * status, is ignored.
     */
    private fun handleAtacMessage(message: Message) {
        val response = message.obj as? APIResponse

        response?.status?.let { status ->
            when (status) {
                APIResponse.Status.running -> {}
                APIResponse.Status.ok -> {
                    // A what other than 0 is treated as an unfinished task and only logged.
                    if (message.what == 0) {
                        // Request ids as reported by the SDK
                        when (response.requestID) {
                            // After success on requests 6, 7 or 9, a savePassword request is
                            // posted to the backend before UserLogged is emitted; the result of
                            // that post is not checked.
                            6,
                            7,
                            9 -> scope?.launch {
                                val userMessage = CredentialsRequest(
                                    userCode,
                                    APIProvider.getDeviceId(),
                                    CredentialsAction.savePassword
                                )
                                credentialsUseCase.postCredentials(userMessage)
                                sendAction(AtacLibAction.UserLogged)
                            }

                            28 -> scope?.launch { managePurchaseUrl(response) }

                            29 -> scope?.launch { manageTicketToken(response) }

                            19 -> scope?.launch { manageDownloadPurchasedTickets() }

                            26 -> scope?.launch { manageUpdateTicketStates() }

                            32 -> scope?.launch { manageServerTime(response) }

                            // A success on 24 starts a ticket download, and a success on 23 starts
                            // a ticket-state update, so each chains into another SDK request.
                            24 -> {
                                downloadPurchasedTickets()
                            }

                            23 -> {
                                scope?.launch { updateTicketStates() }
                            }

                            // Success on 0, 1 or 3 emits LibUpdate(true), the counterpart of the
                            // LibUpdate(false) sent in initManager.
                            0,
                            1,
                            3 -> {
                                val what = message.what
                                scope?.launch {
                                    if (what == 0) {
                                        sendAction(AtacLibAction.LibUpdate(true))
                                    }
                                }
                            }

                            else -> traceD(
                                "LIB_ACTION",
                                "${response.requestID} - task not managed",
                                TranspoLib.isDebug
                            )
                        }
                    } else traceD(
                        "LIB_ACTION",
                        "${response.requestID} - task not finished",
                        TranspoLib.isDebug
                    )

                }

                // Error and exception responses run in coroutines because their handlers can emit
                // actions or restart the login flow.
                APIResponse.Status.error -> scope?.launch {
                    manageError(
                        errorCode = response.errorCode,
                        message = response.message,
                        requestId = response.requestID
                    )
                }

                APIResponse.Status.exception -> scope?.launch {
                    manageException(
                        exception = response.exception,
                        requestId = response.requestID
                    )
                }
            }
        }
    }

    /**
     * A response without a message emits nothing.
     */
    private suspend fun managePurchaseUrl(response: APIResponse) {
        response.message?.let { url ->
            sendAction(AtacLibAction.PurchaseNewTicket(url))
        }
    }

    /**
     * A missing bundle emits nothing; a missing token becomes an empty string and a missing price
     * becomes 0, but a missing or non-OrderedTicket entry emits Error instead.
     */
    private suspend fun manageTicketToken(response: APIResponse) {
        val bundle = response.bundle ?: return
        val orderedTicket = bundle.getSerializable("orderedTicket") as? OrderedTicket
        val ticketToken = bundle.getString("ticketToken", "")
        val ticketPrice = bundle.getInt("purchasedTicketPrice")
        when (orderedTicket) {
            null -> sendAction(AtacLibAction.Error)
            else -> sendAction(
                AtacLibAction.TicketTokenPurchasing(
                    ticketToken,
                    ticketPrice,
                    orderedTicket
                )
            )
        }
    }

    private suspend fun manageUpdateTicketStates() {
        sendAction(AtacLibAction.UpdatedTicketState)
    }

    private suspend fun manageDownloadPurchasedTickets() {
        sendAction(AtacLibAction.DownloadedPurchasedTickets)
    }

    /**
     * A missing serverTime key yields 0, since Bundle.getLong defaults to 0.
     */
    private suspend fun manageServerTime(response: APIResponse) {
        response.bundle?.let { bundle ->
            sendAction(AtacLibAction.ServerTime(bundle.getLong("serverTime")))
        }
    }

    /**
     * For 6, 7 and 9, each error below the limit increments retryTimes and restarts
     * checkUserLoginStatus; starting from 0, errors one to three raise it to 1, 2 and 3, and the
     * fourth sees 3 > 2, emits the message and resets to 0.
     */
    private suspend fun manageError(errorCode: Int, message: String, requestId: Int) {
        traceD("LIB_ERROR", "$requestId - $message - $errorCode", TranspoLib.isDebug)
        when (requestId) {
            6 -> {
                when {
                    retryTimes > 2 -> {
                        sendAction(AtacLibAction.ErrorMessage(message))
                        retryTimes = 0
                    }
                    errorCode == 103 -> {
                        retryTimes++
                        checkUserLoginStatus()
                    }
                    else -> {
                        retryTimes++
                        checkUserLoginStatus()
                    }
                }
            }
            7,
            9 -> {
                when {
                    retryTimes > 2 -> {
                        sendAction(AtacLibAction.ErrorMessage(message))
                        retryTimes = 0
                    }
                    errorCode == 115 -> {
                        retryTimes++
                        checkUserLoginStatus()
                    }
                    else -> {
                        retryTimes++
                        checkUserLoginStatus()
                    }
                }
            }
            // An error while updating ticket states falls back to downloading the purchased
            // tickets again.
            26 -> downloadPurchasedTickets()
            else -> sendAction(AtacLibAction.ErrorMessage(message))
        }
    }

    /**
     * Some exceptions trigger recovery, either a ticket download or a new login check; the rest
     * are reported as messages.
     */
    private suspend fun manageException(exception: Exception, requestId: Int) {
        traceD("LIB_EXCEPTION", "$requestId - ${exception.message ?: "error"}", TranspoLib.isDebug)
        when (exception) {
            is NoStoredTicketsException -> downloadPurchasedTickets()
            is NoUserLoggedException,
            is OtherDeviceAlreadyRegisteredException -> checkUserLoginStatus()
            is AccountDeferredException -> {
                // The message uses the date matched by ACCOUNT_DEFERRED_DATE_REGEX, reformatted
                // for display; with no match or no exception message it uses the generic string,
                // and with the context gone it uses a fixed text.
                _context?.get()?.let { context ->
                    val message =
                        exception.message?.let { messageText ->
                            AtacConstants.ACCOUNT_DEFERRED_DATE_REGEX.find(messageText)?.value?.let {
                                val date = DateUtils.convertFormatDate(it, "yyyy/MM/dd HH:mm:ss", "dd/MM/yyyy HH:mm")
                                context.getString(R.string.transpo_account_deferred_error, date)
                            }
                        } ?: context.getString(R.string.transpo_account_deferred_error_generic)
                    sendAction(
                        AtacLibAction.ErrorMessage(
                            message
                        )
                    )
                }
                    ?: sendAction(AtacLibAction.ErrorMessage("Account temporaneamente sospeso per cambio device, potrai usarlo a breve."))
            }
            is SDKNotInitializedException -> {
                // retryInit is cleared even when the context is gone and no re-initialisation
                // happens, so further such exceptions are ignored until the next initManager.
                if (retryInit) {
                    _context?.get()?.let { context ->
                        APIProvider.init(
                            context,
                            AtacConstants.PUBLIC_IDENTIFIER,
                            AtacConstants.CONNECTION_KEY,
                            atacHandler
                        )
                    }
                    retryInit = false
                }
            }
            else -> sendAction(AtacLibAction.ErrorMessage(exception.message ?: "Errore $requestId"))
        }
    }

    /**
     * Suspends until all current collectors take the action, and only then logs its class name.
     */
    suspend fun sendAction(action: AtacLibAction) {
        _atacStateAction.emit(action)
        traceD("LIB_ACTION", action::class.java.name, TranspoLib.isDebug)
    }

    /**
     * An inner class so each message reaches this manager's handleAtacMessage on the looper it was
     * built with.
     */
    inner class AtacHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            handleAtacMessage(msg)
        }
    }
}
