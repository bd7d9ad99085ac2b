/*
 * Holds the process-wide state of the Tripo module and starts TripoActivity with it. initTripo
 * stores app-level callbacks; startTripo and showTripoTicket open both preference stores, merge
 * the saved provider configuration into confMap, build a TripoStartObject and copy it into these
 * fields through startTripoVal, then launch the activity with SHOWTICKETDETAIL set to false or
 * true. startTripo also compares the profile's name with the stored user and wipes both stores
 * when they differ, before the traveler and invoice are read. initCheckIsOk finishes a given
 * activity when none of this state was ever set.
 */
package co.fendetor.android.tripo.init

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import co.fendetor.android.tripo.dagger.TripoDaggerWrapper
import co.fendetor.android.tripo.models.TripoInitObject
import co.fendetor.android.tripo.models.TripoStartObject
import co.fendetor.android.tripo.models.TripoUser
import co.fendetor.android.tripo.models.conf.Provider
import co.fendetor.android.tripo.models.conf.TripoProvider
import co.fendetor.android.tripo.models.init.GotoPoints
import co.fendetor.android.tripo.models.init.ShowTripo
import co.fendetor.android.tripo.models.init.TripBookingFlowObject
import co.fendetor.android.tripo.models.init.TripoAction
import co.fendetor.android.tripo.ui.TripoActivity
import co.fendetor.android.tripo.util.createEncryptedSharedPreferences
import co.fendetor.android.tripo.util.createSharedPref
import co.fendetor.android.tripo.util.getMainTraveler
import co.fendetor.android.tripo.util.saveUserId

import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.utility.java.error.ErrorResponseBase
import com.quaderio.android.model.utility.java.pdf.OpenPdfFileContract
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopOrder
import com.google.gson.Gson

object TripoStart {
    /**
     * Intent extra key: true for the ticket-detail launch from showTripoTicket, false for the home
     * launch from startTripo.
     */
    internal val SHOWTICKETDETAIL: String = "SHOWTICKETDETAIL"

    internal lateinit var showTripoObj: ShowTripo

    internal lateinit var provider: TripoProvider

    internal var invoice: InvoiceProfile? = null
        private set

    internal lateinit var flowConf: TripBookingFlowObject

    internal lateinit var tripoUser: TripoUser

    internal var shopItem: ShopItem? = null
        private set

    /**
     * Provider configuration filled by setupConfMap; shown code only adds or overwrites entries,
     * so keys loaded on earlier launches stay.
     */
    internal val confMap = hashMapOf<String, Provider>()
    internal var sharedPref: SharedPreferences? = null
        private set

    internal var sharedPrefEncripted: SharedPreferences? = null
        private set
    /**
     * Given an activity, a listener and an order, it returns a function that takes a payment mode,
     * a string and a Boolean completion callback.
     */
    internal var getPaymentMode: ((FragmentActivity, ServiceEnableListener, ShopOrder) -> ((UrbiPayPaymentMode, String, (Boolean) -> Unit) -> Unit))? =
        null
        private set

    /**
     * Has no private setter, so any code in the module may replace this launcher.
     */
    internal var openPdfFileContractResult: ActivityResultLauncher<Uri>? = null

    internal var goTologin: ((Boolean, Bundle) -> Unit)? = null
        private set

    internal var scaContractClass: Class<*>? = null
        private set

    internal var saveAction: ((TripoAction) -> Unit)? = null
        private set

    internal var getDialogueError: ((Context, ErrorResponseBase) -> AlertDialog?)? = null
        private set

    internal var ticketPurchasedEvent: ((String,String?) -> Unit)? = null
        private set

    internal var getCustomTheme: (() -> Int?)? = null
        private set

    internal var urbiPayListener: UrbiListenerActivityResult? = null
        private set

    internal var urbiPayRequestCode: Int? = null
        private set

    internal lateinit var gotoPoint: GotoPoints

    internal val openPdfFileContract = OpenPdfFileContract()

    /**
     * Shared fallback used when a start call passes a null flow object, so flowConf is initialized
     * after either start call.
     */
    private val flowConfFun = TripBookingFlowObject(null, null, null, null)


    @JvmStatic
    fun showTripoTicket(
        showTripoObj: ShowTripo,
        context: Context,
        pi: ProfileInterface?,
        flowObj: TripBookingFlowObject?,
        provider: TripoProvider,
        shopItem: ShopItem?
    ) {
        // Both stores are recreated on every launch and kept in fields, so logout and
        // checkSavedData act on these same instances.
        sharedPrefEncripted = context.createEncryptedSharedPreferences()
        sharedPref = context.createSharedPref()

        setupConfMap(context)

        val traveler =
            sharedPrefEncripted?.getMainTraveler(provider.id.id)

        // No invoice or save action here, and the Urbi pay listener and request code are the
        // values already in the fields, so a ticket view keeps those from an earlier startTripo.
        val tripoStartObject = TripoStartObject(
            flowObj,
            TripoUser(pi, traveler),
            null,
            provider,
            shopItem,
            null,
            showTripoObj,
            GotoPoints.ShowTripsFromTrans,
            urbiPayListener,
            urbiPayRequestCode
        )
        startTripoVal(tripoStartObject)

        // startTripoVal never touches showTripoObj and startTripo never sets it, so the value from
        // the last ticket view remains.
        TripoStart.showTripoObj = showTripoObj

        val intent = Intent(context, TripoActivity::class.java)
        intent.putExtra(SHOWTICKETDETAIL, true)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startTripo(
        context: Context,
        pi: ProfileInterface?,
        flowObj: TripBookingFlowObject?,
        provider: TripoProvider,
        shopItem: ShopItem?,
        function: ((TripoAction) -> Unit)?,
        result: UrbiListenerActivityResult?,
        integer: Int?,
        ticketPurchasedEvent: ((String,String?) -> Unit)?
    ) {
        sharedPrefEncripted = context.createEncryptedSharedPreferences()
        sharedPref = context.createSharedPref()

        setupConfMap(context)

        // The user key is name plus surname with no separator, and a null profile gives "". This
        // check runs before the traveler and invoice below are read into memory.
        checkSavedData(
            (pi?.name ?: "") + (pi?.surname ?: ""),
            sharedPrefEncripted
        )

        //Get the traveler saved in sharedPref
        val traveler = sharedPrefEncripted?.getMainTraveler(provider.id.id)

        // getInvoice runs after checkSavedData, so when the user changed the invoice is null
        // because its store was just cleared.
        val tripoStartObject = TripoStartObject(
            flowObj,
            TripoUser(pi, traveler),
            getInvoice(sharedPrefEncripted),
            provider,
            shopItem,
            function,
            null,
            GotoPoints.TripoHome,
            result,
            integer
        )
        startTripoVal(tripoStartObject)

        this.ticketPurchasedEvent = ticketPurchasedEvent

        getCustomTheme = getCustomTheme

        val intent = Intent(context, TripoActivity::class.java)
        intent.putExtra(SHOWTICKETDETAIL, false)
        context.startActivity(intent)
    }

    /**
     * Reads the JSON map under tripo_conf in the TRIPO_CONF_PREFERENCES store; a missing key
     * leaves confMap unchanged, and a parsed map is merged with putAll, so a key present in both
     * takes the stored value.
     */
    private fun setupConfMap(context: Context) {
        val pref = context.createSharedPref("TRIPO_CONF_PREFERENCES")
        val confMapString = pref.getString("tripo_conf", null)
        Log.d("TRIPOSTART-RESPONSECONF", "stringToDecode: $confMapString")
        if(confMapString != null) {
            Log.d("TRIPOSTART-RESPONSECONF", "confMapBefore: $confMap")
            val map: HashMap<String, Provider> =
                Gson().fromJson(confMapString, TripoStartSetupConfMapItemType().type)
            Log.d("TRIPOSTART-RESPONSECONF", "map: $map")
            confMap.putAll(map)

            Log.d("TRIPOSTART-RESPONSECONF", "confMapAfter: $confMap")
        }
    }

    /**
     * Each start call overwrites all these fields, setting invoice, shopItem, saveAction and the
     * Urbi pay values back to null when the launch lacks them.
     */
    private fun startTripoVal(tripoStartObject: TripoStartObject) {
        urbiPayListener = tripoStartObject.urbiPayListener
        flowConf = tripoStartObject.flowConf ?: flowConfFun
        tripoUser = tripoStartObject.user
        invoice = tripoStartObject.invoice
        provider = tripoStartObject.provider
        shopItem = tripoStartObject.shopItem
        saveAction = tripoStartObject.saveAction
        gotoPoint = tripoStartObject.gotoPoint
        urbiPayRequestCode = tripoStartObject.urbiPayRequestCode
    }

    /**
     * Logs which pieces of state are set, then finishes the activity only when a non-null activity
     * is given and areNotInitialized holds.
     */
    internal fun initCheckIsOk(activity: Activity?) {
        Helper.traceD("TRIPO", "INIT CHECK ------------------------- ", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK flowConf.isInitialized: - ${this::flowConf.isInitialized}", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK user.isInitialized: - ${this::tripoUser.isInitialized}", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK provider.isInitialized: - ${this::provider.isInitialized}", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK showTripoObj.isInitialized: - ${this::showTripoObj.isInitialized}", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK - Activity : $activity", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK ------------------------- ", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK - isUrbi : ${HelperKotlinNetwork.isUrbi()}", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK shopItem: - ${shopItem == null}", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK urbiPayListener: - ${urbiPayListener == null}", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK urbiPayRequestCode: - ${urbiPayRequestCode == null}", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK confMap: - ${!confMap.isNullOrEmpty()}", HelperNetwork.DEV)
        Helper.traceD("TRIPO", "INIT CHECK -------------------------- ", HelperNetwork.DEV)

        // Check if the condition is met to finish the activity
        if (!HelperKotlinNetwork.isUrbi() && areNotInitialized() && scaContractClass == null && activity != null) {
            activity.finish()
        }

        // In Urbi mode shopItem and both Urbi pay values must also be null; outside it, a
        // registered scaContractClass alone keeps the activity open.
        if (HelperKotlinNetwork.isUrbi() && areNotInitialized() && shopItem == null && urbiPayListener == null && urbiPayRequestCode == null && activity != null) {
            activity.finish()
        }
    }

    /**
     * True only when all five lateinit fields are unset and confMap is empty; a single set field,
     * such as a loaded configuration, makes it false.
     */
    private fun areNotInitialized(): Boolean {
        return !this::flowConf.isInitialized &&
                !this::tripoUser.isInitialized &&
                !this::provider.isInitialized &&
                !this::showTripoObj.isInitialized &&
                !this::gotoPoint.isInitialized &&
                confMap.isNullOrEmpty()
    }


    /**
     * Example: name Ana and surname Rossi give the key AnaRossi; a stored USER of AnaRossi keeps
     * the data, while any other value or no USER key wipes both stores and records the new key. A
     * null store skips the check.
     */
    private fun checkSavedData(s: String, sharedPref: SharedPreferences?) {
        if (sharedPref != null) {
            if (sharedPref.contains("USER") && sharedPref.getString("USER", "") == s) {
                // Same user: keep the saved data
            } else {
                // logout clears both stores before saveUserId writes, so the new key survives the
                // wipe.
                logout()
                sharedPref.saveUserId(s)
            }
        }
    }


    /**
     * Registers the Dagger component and the app-wide callbacks, which start calls never reset;
     * getCustomTheme defaults to null and so replaces any theme set earlier.
     */
    fun initTripo(
        app: Application,
        getPaymentMode: ((FragmentActivity, ServiceEnableListener, ShopOrder) -> ((UrbiPayPaymentMode, String, (Boolean) -> Unit) -> Unit))?,
        goTologin: ((Boolean, Bundle) -> Unit)?,
        getDialogueError: ((Context, ErrorResponseBase) -> AlertDialog?)?,
        scaContractClass: Class<*>?,
        getCustomTheme: (() -> Int?)? = null
    ) {
        TripoDaggerWrapper.initComponent(app)

        val tripoInitObject = TripoInitObject(
            getPaymentMode,
            goTologin,
            getDialogueError,
            scaContractClass
        )

        TripoStart.getCustomTheme = getCustomTheme

        initTripoVal(tripoInitObject)


        app.applicationContext.getProvidersConfiguration(false)
    }


    fun setCustomTheme(func: (() -> Int?)) {
            getCustomTheme = func
    }

    /**
     * Returns null when the store is null, the INVOICEPROFILE key is absent or parsing throws; a
     * thrown error goes to the crash reporter only if Helper provides one.
     */
    private fun getInvoice(sharedPref: SharedPreferences?): InvoiceProfile? {
        return try {
            sharedPref?.let {
                it.getString("INVOICEPROFILE", null)?.let {
                    Gson().fromJson<InvoiceProfile>(it, TripoStartGetInvoiceItemType().type)
                }
            }
        } catch (e: Exception) {
            Helper.getCrashReport()?.let {
                it("getInvoice from Helper Tripo", e, null)
            }
            null
        }
    }

    /**
     * A null argument clears the matching callback left by an earlier initTripo.
     */
    private fun initTripoVal(tripoInitObject: TripoInitObject) {
        getPaymentMode = tripoInitObject.getPaymentMode
        getDialogueError = tripoInitObject.getDialogueError
        scaContractClass = tripoInitObject.scaContractClass
        goTologin = tripoInitObject.goTologin
    }

    /**
     * Clears every key in both stores, USER included, but leaves the in-memory fields and confMap
     * as they are; a null store is skipped.
     */
    fun logout() {
        sharedPrefEncripted?.edit()?.clear()?.apply()
        sharedPref?.edit()?.clear()?.apply()
    }

}
