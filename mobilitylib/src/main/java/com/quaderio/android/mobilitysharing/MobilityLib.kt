/*
 * Starts a mobility library and its sub-libraries (payments, search, taxi, charging, transit,
 * tickets, scanning and others) from a host application, and keeps the host's callbacks in
 * companion fields that the rest of the library reads. initializeNew is the entry point: it runs
 * initBase, which stores those callbacks, builds the dependency component and network client and
 * loads the services file, and then initLib, which hands payment and dialog factories to each
 * sub-library. The order matters because initLib reads userSupport, which only initBase assigns.
 * defaultPaymentMode stands in when the host supplies no payment-mode provider. setCustomTheme can
 * be called at any time to push one theme provider into every sub-library.
 */
package com.quaderio.android.mobilitysharing

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import co.fendetor.android.evcharging.EVCLib
import co.fendetor.android.search.UrbiSearchLib
import co.fendetor.android.taxi.UrbiTaxiLib
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.urbipay.UrbiPay
import co.fendetor.android.urbipay.UrbiPayDialogueFragment
import co.fendetor.android.urbipay.UrbiPayListPaymentDialogueFragment
import co.fendetor.android.urbipay.util.getResourceCard
import co.fendetor.android.urbiscan.UrbiScan
import co.fendetor.android.urbiscan.utils.BarCodeContract
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.auth.UrbiNetworkInterceptor
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.utility.CityBusiness
import com.quaderio.android.designsystem.utils.showBottomSheetDialogFragment
import com.quaderio.android.mobilitysharing.dagger.MobilitySharingLibDaggerWrapper
import com.quaderio.android.mobilitysharing.data.UserSupport
import com.quaderio.android.mobilitysharing.extensions.manageVehicleBookError
import com.quaderio.android.mobilitysharing.moby.MobyStart
import com.quaderio.android.mobilitysharing.sharedata.ShareData
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.urbipay.UserMobility
import com.quaderio.android.model.utility.java.FileUtil
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.utility.java.application.ForegroundChecker
import com.quaderio.android.model.utility.java.common.ServiceEnableListener
import com.quaderio.android.model.utility.java.error.ErrorResponseBase
import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.ticketlib.TicketStart
import java.util.HashMap

/**
 * Everything lives in the companion object, so callers use it as a process-wide singleton and
 * never need an instance.
 */
class MobilityLib {

    companion object {

        const val MAP_ZOOM = 17f
        const val DEFAULT_LATITUDE = 41.9027835
        const val DEFAULT_LONGITUDE = 12.4963655

        const val SERVICE_CODE_ALLMOBILITY_SERVICE = 0
        const val SERVICE_CODE_TAXI = 23
        const val SERVICE_CODE_KICKSCOOTER_SHARING = 38

        const val urlBase: String = "https://mobility-guide.example"
        /**
         * Built from urlBase by a string template, so changing urlBase also changes this URL.
         */
        const val urlHowToHelbizsharing: String = "$urlBase/carsharing/helbiz.html?direct=true"

        /**
         * These host callbacks are null until initBase assigns them, and they stay null if the
         * host passes null, so every reader must null-check.
         */
        var homeClass: Class<*>? = null
        var block: (() -> Unit)? = null
        var getDialogueError:( (ctx:Context, error:ErrorResponseBase) -> AlertDialog?)? = null
        var haveToAskPin: (() -> Boolean)? = null
        var goToLogin: ((Boolean, Bundle) -> Unit)? = null
        var goToLogout: ((FragmentActivity) -> Unit)? = null
        var goToSupport: ((Context, Int?, Bundle?) -> Unit)? = null

        /**
         * Shared across calls, so each shop order given to defaultPaymentMode replaces the
         * fragment stored by the previous one.
         */
        var dial: UrbiPayDialogueFragment? = null

        /**
         * Reading this before initBase assigns it throws UninitializedPropertyAccessException;
         * initLib reads it directly for TranspoLib and lazily inside the taxi and charging
         * lambdas.
         */
        lateinit var userSupport: UserSupport

        lateinit var scaContractClass: Class<*>

        var notificationSmallIcon: Int? = null
        /**
         * Written by initBase and by setCustomTheme, whichever runs last.
         */
        internal var getCustomTheme: (() -> Int?)? = null

        /**
         * Runs initBase and then initLib with the same arguments; getPaymentMode goes only to
         * initLib, and both payment providers get a fallback when the host passes null.
         */
        fun initializeNew(
            app: Application,
            isDebug: Boolean = false,
            getPaymentMode: ((source: FragmentActivity,
                              ser: ServiceEnableListener,
                              shopOrder: ShopOrder?) ->
            (((polichiampoMode: UrbiPayPaymentMode,
               key: String,
               setSca: (Boolean) -> Unit) -> Unit)))? = null,
            logWrap: ((String) -> Unit)? = null,
            shareUser: ShareDataMobility? = null,
            servicesData: String? = null,
            uSupport: UserSupport? = null,
            crashReport: ((id: String, exception: Exception, kv: HashMap<String, String>?) -> Unit)? = null,
            updateUserMobility: ((UserMobility?) -> Unit)? = null,
            production: Boolean = false,
            home: Class<*>? = null,
            block: (() -> Unit)? = null,
            dialogueError:  ((ctx: Context, error: ErrorResponseBase) -> AlertDialog?)? = null,
            scaContractClass: Class<*>,
            notificationSmallIcon: Int? = null,
            goToLogin: ((isSignUp: Boolean, data: Bundle) -> Unit)? = null,
            goToLogout: ((source: FragmentActivity) -> Unit)? = null,
            haveToAskPin: (() -> Boolean)? = null,
            goToSupport: ((context: Context, code: Int?, data: Bundle?) -> Unit)? = null,
            getPaymentModeToken: (() -> PaymentMode?)? = null,
            onCustomAction: ((context: Context, mode: String, rechargeMobile: Int?, data: String) -> Unit)? = null,
            getLanguage: (() -> String?)? = null,
            includeLog: ((String?) -> Boolean?)? = null,
            getUserAgent: (() -> (String))? = null,
            getCustomTheme: (() -> Int?)? = null
        ) {
            // Must come first, because it assigns userSupport and the dependency component that
            // initLib and its lambdas use.
            initBase(
                app,
                isDebug,
                logWrap,
                shareUser,
                servicesData,
                uSupport,
                crashReport,
                updateUserMobility,
                production,
                home,
                block,
                dialogueError,
                scaContractClass,
                notificationSmallIcon,
                goToLogin,
                goToLogout,
                haveToAskPin,
                goToSupport,
                getUserAgent = getUserAgent )

            // A null getPaymentMode is replaced by defaultPaymentMode, so the sub-libraries always
            // receive a provider.
            initLib(
                app,
                isDebug,
                shareUser,
                getPaymentMode ?: defaultPaymentMode,
                getPaymentModeToken ?: {
                 // Each safe call yields null when the core component or the selected mode is
                 // absent, so this fallback returns null instead of throwing.
                 QuadeRioApp.urbiCoreComponent?.urbiPaymentModeServicesImpl()?.getSelectUrbiPaymentModeOnlyToken()?.toPaymentMode()
                },
                scaContractClass,
                logWrap,
                dialogueError,
                onCustomAction,
                getLanguage,
                includeLog,
                getUserAgent = getUserAgent ,
                getCustomTheme
            )
        }

        /**
         * Curried provider. The outer call shows a payment sheet for the shop order and reports
         * the user's choice through the listener. It returns a function that, when later given a
         * mode, a key and an SCA setter, shows a further dialogue fragment.
         */
        val defaultPaymentMode: ((source: FragmentActivity,
                                  ser: ServiceEnableListener,
                                  shopOrder: ShopOrder?) ->
        (((polichiampoMode: UrbiPayPaymentMode,
           key: String,
           setSca: (Boolean) -> Unit) -> Unit))) = defaultPaymentMode@{  source, ser, sh ->

            var otherDial: UrbiPayDialogueFragment? = null

            try {

                // A null shop order skips the sheet, which leaves otherDial null and leads to
                // onError below.
                sh?.let {
                    // A null provider array becomes an empty list, so the fragment always receives
                    // a list.
                    dial = UrbiPayDialogueFragment.newInstance(
                        it,
                        it.shopItemType.paymentProviders?.toList() ?: listOf(),
                        null,
                        { mode, discountCode ->
                            ser.onSuccess(Bundle().apply {
                                // The listener gets a Bundle whose "PAYMENT_MODE" holds the chosen
                                // mode and whose "DISCOUNT_CODE" holds the discount code.
                                putSerializable("PAYMENT_MODE", mode)
                                putString("DISCOUNT_CODE", discountCode)
                            })
                        },
                        null,
                        true
                    )
                    dial?.let { fragment ->
                        source.supportFragmentManager.showBottomSheetDialogFragment(fragment)
                        otherDial = fragment
                    }
                }
                // Reached with null both when there was no shop order and when no fragment was
                // created; the message comes from the R.string.error resource.
                if (otherDial == null)
                    ser.onError(Exception(source.getString(R.string.error)))
            } catch (e: Exception) {
                // An exception while building or showing the sheet goes to the listener and is not
                // rethrown, so the function below is still returned.
                ser.onError(e)
            }

            // Returned even after an error; each call builds and shows a new fragment and does not
            // touch dial.
            return@defaultPaymentMode { polichiampoMode, key, setSca ->

                source.supportFragmentManager.showBottomSheetDialogFragment(
                    UrbiPayDialogueFragment.newInstance(
                        polichiampoMode,
                        key,
                        setSca)
                )
            }
        }

        /**
         * Does nothing for null data. Otherwise it deletes the stored "static"/"services" file,
         * caches the new data under "services" and rebuilds the city cache from it.
         */
        private fun setServiceFile( context: Context, servicesData: String? ) {
            servicesData?.let {
                FileUtil.removeDataDisk( FileUtil.getFileDataFromStorage( context, "static", "services" ) )

                FileUtil.saveDataToCache( context, it, "services" )
                CityBusiness().readFileAndPopulateCache( context )

                // When the rebuilt city list is empty, the same stored file is deleted again.
                if( CityBusiness.getCityListCache().size == 0 ) {
                    FileUtil.removeDataDisk( FileUtil.getFileDataFromStorage( context, "static", "services" ) )
                }
            }
        }

        /**
         * Sends the same non-null theme provider to seven sub-libraries and to the companion
         * field; initLib by contrast passes a theme only to Tripo and Transpo.
         */
        fun setCustomTheme( getCustomThemeFunc: () -> Int ) {
            getCustomTheme = getCustomThemeFunc
            TripoStart.setCustomTheme( getCustomThemeFunc )
            TranspoLib.setCustomTheme( getCustomThemeFunc )
            EVCLib.setCustomTheme( getCustomThemeFunc )
            TicketStart.TicketLibStart.setCustomTheme( getCustomThemeFunc )
            UrbiScan.setCustomTheme( getCustomThemeFunc )
            UrbiSearchLib.setCustomTheme( getCustomThemeFunc )
            UrbiTaxiLib.setCustomTheme( getCustomThemeFunc )
        }

        /**
         * Every initializer runs inside one try, so an exception in any of them skips all the
         * later ones; the failure is reported and shown as a toast.
         */
        private fun initLib(
            application: Application,
            isDebug: Boolean = false,
            shareDataMobility: ShareDataMobility? = null,
            getPaymentMode: ((source: FragmentActivity,
                              ser: ServiceEnableListener,
                              shopOrder: ShopOrder?) ->
            (((polichiampoMode: UrbiPayPaymentMode,
               key: String,
               setSca: (Boolean) -> Unit) -> Unit)))? = null,
            getPaymentModeToken: (() -> PaymentMode?)? = null,
            scaContractClass: Class<*>,
            logWrap: ((String) -> Unit)? = null,
            dialogueError:  ((ctx: Context, error: ErrorResponseBase) -> AlertDialog?)? = null,
            onCustomAction: ((context: Context, mode: String, rechargeMobile: Int?, data: String) -> Unit)? = null,
            getLanguage: (() -> String?)? = null,
            includeLog: ((String?) -> Boolean?)? = null,
            getUserAgent: (() -> String)? = null,
            getCustomTheme: (() -> Int?)? = null
        ) {
            try {

                // UrbiPay gets the payment-mode and token providers before any sub-library that
                // builds payment dialogues is started.
                UrbiPay.initialize(application, isDebug, getPaymentMode, getPaymentModeToken)
                UrbiSearchLib.initLib(application, isDebug, shareDataMobility)

                UrbiTaxiLib.initLib(
                    application, isDebug,
                    { mode, key, setSca ->
                        UrbiPayDialogueFragment.newInstance(mode, key, setSca)
                    },
                    { listPaymentProvider, kmRimb, priceTariff, it ->
                        UrbiPayListPaymentDialogueFragment.newInstance(
                            true,
                            listPaymentProvider, kmRimb, priceTariff,
                            null,
                            it
                        )
                    }, { shopImage ->
                        getResourceCard(shopImage)
                    }, shareDataMobility, getPaymentModeToken, {
                        // Evaluated on each call, so it returns the profile from whichever
                        // userSupport is current at that moment.
                        userSupport.getUserProfileCopyLib()
                    },
                    scanQrCode = BarCodeContract()
                    )

                // MobyStart receives only the payment-mode provider.
                MobyStart.initMoby(getPaymentMode)

                // goToLogin here is the companion field that initBase assigned earlier, not a
                // parameter of this method.
                TripoStart.initTripo(application, getPaymentMode, goToLogin, dialogueError,scaContractClass, getCustomTheme)

                // Charging reads the payment mode from userSupport on demand, and a null setSca
                // becomes a no-op lambda.
                EVCLib.initialize(application,logWrap,
                    { userSupport.getPaymentMode() },
                    {listPaymentProvider, kmRimb, priceTariff, it ->
                        UrbiPayListPaymentDialogueFragment.newInstance(true,listPaymentProvider, kmRimb, priceTariff, null, it)
                    },
                    { code ->
                        getResourceCard(code)
                    } ,
                    { mode, key, setSca ->
                        UrbiPayDialogueFragment.newInstance(mode!!, key, setSca ?: {})
                    }, getUserAgent)
                // Adapters bridge the nullable host callbacks to TranspoLib's types. An includeLog
                // result of null counts as false, a null Bundle for login becomes an empty one,
                // and a null theme becomes 0. For example, includeLog returning null for a key
                // makes that key excluded.
                TranspoLib.initialize(
                    application, isDebug, logWrap, userSupport, includeLog?.let { f -> { key -> f(key) == true } },
                    dialogueError?.let { f -> { ctx, error -> f(ctx, error)!! } }, scaContractClass, onCustomAction,
                    goTologin = goToLogin?.let { f -> { isSignUp, data -> f(isSignUp, data ?: Bundle()) } }, manageErrorServer = { err, cont ->
                        err.manageVehicleBookError(MobilitySharingLibDaggerWrapper.component?.userSupportPreference(), cont)
                    }, tokenProvider = getUserAgent, getCustomTheme = getCustomTheme?.let { f -> { f() ?: 0 } }
                )

            }catch (e: Exception){
                // Uses the reporter that initBase stored in Helper, so reports work only after
                // initBase has run.
                Helper.crashReport?.invoke("initLib",e,null)
                Helper.showToast(application, "Error initLib")
            }
        }

        /**
         * Initialize the library global value
         * @param context - Application - Application running context
         * @param servicesData - String - static file of the services available
         */
        fun initBase(
            context: Application,
            isDebug: Boolean = false,
            logWrap: ((String) -> Unit)? = null,
            shareDataMobility: ShareDataMobility? = null,
            servicesData: String? = null,
            uSupport: UserSupport? = null,
            crashReport: ((id: String, exception: Exception, kv: HashMap<String, String>?) -> Unit)? = null,
            updateUserMobility: ((UserMobility?) -> Unit)? = null,
            production:Boolean = false,
            home: Class<*>? = null,
            block: (() -> Unit)? = null,
            dialogueError:  ((ctx: Context, error: ErrorResponseBase) -> AlertDialog?)?,
            scaContractClass: Class<*>,
            notificationSmallIcon: Int? = null,
            goToLogin: ((isSignUp: Boolean, data: Bundle) -> Unit)? = null,
            goToLogout: ((source: FragmentActivity) -> Unit)? = null,
            haveToAskPin: (() -> Boolean)? = null,
            goToSupport: ((context: Context, code: Int?, data: Bundle?) -> Unit)? = null,
            getUserAgent: (() -> (String))? = null,
            getCustomTheme: (() -> Int?)? = null) {

            // Assignments run in sequence, so an exception stops every later one: those fields
            // keep their earlier values, and lateinit fields stay unassigned.
            try {
                // Set first so that code run during the rest of setup can report crashes.
                Helper.crashReport = crashReport
                HelperKotlinNetwork.updateUserMobilityFatherApp = updateUserMobility

                // Must come before the userSupport fallback, which reads this component.
                MobilitySharingLibDaggerWrapper.initComponent( context )

                HelperNetwork.inizilizeLib( isDebug )

                QuadeRioApp()

                this.homeClass = home

                this.block = block

                this.getDialogueError = dialogueError

                this.goToLogin = goToLogin
                this.goToLogout = goToLogout
                this.goToSupport = goToSupport
                this.haveToAskPin = haveToAskPin

                // Without a host UserSupport the component's preference implementation is used; a
                // null component throws here and is caught below.
                this.userSupport = uSupport ?: MobilitySharingLibDaggerWrapper.component!!.userSupportPreference()

                this.scaContractClass = scaContractClass

                this.notificationSmallIcon = notificationSmallIcon
                // Network setup gets the production flag and the negation of isDebug, so a debug
                // build passes false as the third argument.
                QuadeRioApp.init(context, production, !isDebug, UrbiNetworkInterceptor( logWrap, getUserAgent))
                this.getCustomTheme = getCustomTheme
                QuadeRioApp.init(context, production, !isDebug, UrbiNetworkInterceptor( logWrap ))

                ForegroundChecker.init( context )

                // Published globally for the sub-libraries; a null argument clears any earlier
                // value.
                ShareData.shareDataMobility = shareDataMobility

                // Runs last, so the services file is loaded only when every earlier step
                // succeeded.
                setServiceFile( context, servicesData )
            }
            catch (ex: Exception) {
                // Reports through the local crashReport parameter, so the host is told of the
                // failure whether or not Helper.crashReport was set.
                crashReport?.invoke("MobilityLib", ex, null)
                Helper.showToast( context, "Error init Lib" )
            }
        }
    }
}
