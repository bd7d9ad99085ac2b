/*
 * Static entry point and configuration holder for the taxi module. The host app calls initLib once
 * to pass in the dev flag, shared data and callbacks for payments, SCA, card icons, profile and QR
 * scanning. Those callbacks are stored in companion fields that the module reads later. initLib
 * also builds the per-activity view-binding factories and hands them, with the main-thread
 * scheduler, to the Dagger wrapper. The start functions launch onboarding or an in-flight ride
 * screen, so they depend on initLib having run first.
 */
package co.fendetor.android.taxi

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import android.view.ViewGroup
import co.fendetor.android.taxi.binding.TaxiOnFlightViewBinding
import co.fendetor.android.taxi.binding.UrbiRideBookViewBinding
import co.fendetor.android.taxi.binding.UrbiRideSearchViewBinding
import co.fendetor.android.taxi.module.UrbiRideDaggerWrapper
import co.fendetor.android.taxi.onboarding.OnBoardingActivity
import co.fendetor.android.taxi.taxiflight.TaxiOnFlightActivity
import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.utility.java.sharedata.ShareDataMobility
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3enum.PaymentModeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

class UrbiTaxiLib {
    companion object {

        /**
         * Read inside the module to theme its screens; it stays null until setCustomTheme is
         * called, which initLib never does.
         */
        internal var getCustomTheme: (() -> Int)? = null

        fun setCustomTheme(func: () -> Int) {
            getCustomTheme = func
        }


        /**
         * Host-supplied callbacks. Each is null unless initLib or the host assigns it, so readers
         * must handle null.
         */
        var doSCAByUrbiPay: ((
            urbiPayPaymentMode: UrbiPayPaymentMode,
            taskId: String,
            callBackBoolean: (Boolean) -> Unit,
        ) -> UrbiListenerActivityResult)? = null

        var showListPaymentDialogue: ((
            paymentModeAvailable: List<PaymentModeProvider>,
            total: Double,
            urbiCredit: String?,
            callBackBoolean: (canGoNext: Boolean, payment: UrbiPayPaymentMode?) -> Unit,
        ) -> DialogFragment)? = null

        var getResourceCard: ((String?) -> Int)? = null

        var getPaymentMode: (() -> PaymentMode?)? = null

        var getUserProfileCopyLib: (() -> ProfileInterface?)? = null

        var scanQrCode: ActivityResultContract<Pair<String, Boolean>, String?>? = null

        /**
         * Not set by initLib; the host must assign it directly if it wants the booked ride passed
         * back.
         */
        var getRideBookToFather: ((ride: Ride?) -> Unit)? = null

        var shareDataMobility: ShareDataMobility? = null

        fun initLib(
            app: Application,
            dev: Boolean,
            doSCAByUrbiPay: ((
                urbiPayPaymentMode: UrbiPayPaymentMode,
                taskId: String,
                callBackBoolean: (Boolean) -> Unit,
            ) -> UrbiListenerActivityResult)?,
            showListPaymentDialogue: ((
                paymentModeAvailable: List<PaymentModeProvider>,
                total: Double,
                urbiCredit: String?,
                callBackBoolean: (canGoNext: Boolean, payment: UrbiPayPaymentMode?) -> Unit,
            ) -> DialogFragment)?,
            getResourceCard: ((String?) -> Int)?,
            shareDataMobility: ShareDataMobility? = null,
            getPaymentMode: (() -> PaymentMode?)? = null,
            getUserProfileCopyLib: (() -> ProfileInterface?)? = null,
            scanQrCode: ActivityResultContract<Pair<String, Boolean>, String?>? = null,
        ) {
            // Sets the global default that traceD and traceE use when no show flag is given.
            HelperNetwork.DEV = dev
            UrbiTaxiLib.shareDataMobility = shareDataMobility


            // The parameters share the fields' names, so the receiver qualifier is needed to reach
            // the companion fields instead of the read-only parameters.
            this.doSCAByUrbiPay = doSCAByUrbiPay
            this.showListPaymentDialogue = showListPaymentDialogue
            this.getResourceCard = getResourceCard
            this.getPaymentMode = getPaymentMode
            this.getUserProfileCopyLib = getUserProfileCopyLib
            this.scanQrCode = scanQrCode


            // Each entry maps an activity class to a factory that builds that screen's
            // view-binding object from its root ViewGroup and ViewModel. The Dagger component can
            // then pick the binding by the activity's class.
            val viewBindingHashMap: Map<Class<*>, ((ViewGroup, ViewModel) -> Any)> =
                mapOf(
                    Pair(UrbiRideSearchActivity::class.java) { root, viewmodel ->
                        UrbiRideSearchViewBinding(root, viewmodel)
                    },
                    Pair(UrbiRideBookActivity::class.java) { root, viewmodel ->
                        UrbiRideBookViewBinding(
                            root,
                            viewmodel
                        )
                    },
                    Pair(TaxiOnFlightActivity::class.java) { root, viewmodel ->
                        TaxiOnFlightViewBinding(
                            root,
                            viewmodel
                        )
                    },
                )
            //Inizializza dagger
            UrbiRideDaggerWrapper
                .initComponent(
                    app, viewBindingHashMap,
                    AndroidSchedulers.mainThread()
                )

        }

        /**
         * Location travels as an intent extra under STARTLOCATION_KEY.
         */
        fun startOnboarding(context: Context, location: Location) {
            val intent = Intent(context, OnBoardingActivity::class.java)
            intent.putExtra(OnBoardingActivity.STARTLOCATION_KEY, location)
            context.startActivity(intent)
        }

        fun startTaxiAlvolo(context: Context, ride: Ride) {
            val intent = Intent(context, TaxiOnFlightActivity::class.java)
            // The ride is stored under a literal key, so TaxiOnFlightActivity must read it with
            // the same string.
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", ride)
            context.startActivity(intent)
        }

        /**
         * Opens the same onboarding activity as startOnboarding, but with SHOW_TAXI_OPTION_KEY set
         * to true alongside the start location.
         */
        fun showTaxiOption(context: Context, location: Location) {
            val intent = Intent(context, OnBoardingActivity::class.java)
            intent.putExtra(OnBoardingActivity.SHOW_TAXI_OPTION_KEY, true)
            intent.putExtra(OnBoardingActivity.STARTLOCATION_KEY, location)
            context.startActivity(intent)
        }
    }
}
