package co.fendetor.android.evcharging

import android.app.Application

import androidx.fragment.app.DialogFragment

import co.fendetor.android.evcharging.di.EVChargingDaggerWrapper

import com.quaderio.android.core.network.listener.UrbiListenerActivityResult
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.OcpiReservationDto
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3enum.PaymentModeProvider

/**
 * [initialize] is responsible for initializing the library.
 * The implementation app must call this method before using any other methods of the library.
 */
class EVCLib {
    companion object {
        /**
         * These hooks stay null until initialize or a direct assignment sets them, so every caller
         * must handle null.
         */
        var getPaymentMode: (() -> PaymentMode?)? = null
        /**
         * Lambda fun is called to open the ListPaymentDialogue dialog.
         * It receives the list of [PaymentModeProvider], the amount to pay, the order id reference
         * and the callback that reports the result and the chosen [UrbiPayPaymentMode].
         */
        var showListPaymentDialogue: ((List<PaymentModeProvider>, Double?, String?, ((Boolean, UrbiPayPaymentMode?) -> Unit)) -> DialogFragment)? = null
        /**
         * initialize never sets this hook; it stays null unless it is assigned directly.
         */
        var sendCurrentToFatherApp: ((OcpiReservationDto?) -> Unit)? = null
        var getResourceCard: ((String) -> Int)? = null
        var doSCAByUrbiPay: ((UrbiPayPaymentMode?, String, ((Boolean) -> Unit)?) -> UrbiListenerActivityResult?)? = null
        /**
         * Internal, so code outside the library can set it only through initialize or
         * setCustomTheme.
         */
        internal var getCustomTheme: (() -> Int)? = null

        /**
         * [listener] it is needed in case of something you need to notify the father app
         * **/
        fun initialize(
                app: Application,
                listener: ((String) -> Unit)? = null,
                getPaymentMode: (() -> PaymentMode?)?,
                showListPaymentDialogue: ((List<PaymentModeProvider>, Double?, String?, ((Boolean, UrbiPayPaymentMode?) -> Unit)) -> DialogFragment)? = null,
                getResourceCard: ((String) -> Int)? = null,
                doSCAByUrbiPay: ((UrbiPayPaymentMode?, String, ((Boolean) -> Unit)?) -> UrbiListenerActivityResult?)?,
                getToken: (() -> String)? = null,
                getCustomTheme: (() -> Int)? = null
        ) {
            // The Dagger component is built first so the network layer receives listener and
            // getToken. Calling initialize again replaces the component and every hook, including
            // hooks passed as null.
            EVChargingDaggerWrapper.init(app, listener, getToken)
            this.getPaymentMode = getPaymentMode
            this.showListPaymentDialogue = showListPaymentDialogue
            this.getResourceCard = getResourceCard
            this.doSCAByUrbiPay = doSCAByUrbiPay
            this.getCustomTheme = getCustomTheme
        }

        /**
         * Replaces only the theme hook and leaves the component and the other hooks as they are.
         */
        fun setCustomTheme (func: () -> Int){
            this.getCustomTheme = func
        }

    }
}
