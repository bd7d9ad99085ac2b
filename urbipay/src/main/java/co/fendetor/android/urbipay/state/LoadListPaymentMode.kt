/*
 * Fetches the payment list on the IO dispatcher and turns the result into one action or one error
 * on the emitter. On success, payment modes go to the payment-mode services for saving, and any
 * subscriptions are stored on the UrbiPay object. The pair they return, the wallets and the
 * subscriptions make up the loaded-config action. A server error is logged and passed on as is,
 * and any other result is logged and replaced by a generic localized error.
 */
package co.fendetor.android.urbipay.state

import android.util.Log
import co.fendetor.android.urbipay.R
import co.fendetor.android.urbipay.UrbiPay
import co.fendetor.android.urbipay.util.traceE
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.core.network.utility.ResultWrapper
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.Dispatchers

internal suspend fun loadListPaymentMode(
    machine: UrbiPayStateMachine,
    emitter: ObservableEmitter<Action>
) {
    when (val result = machine.shopNetwork.getListPayment(Dispatchers.IO)) {
        is ResultWrapper.Success -> {
            try {
                // A null modes list is saved as an empty list, so the config pair is still built.
                // Its first and second values feed the action below.
                val paymentModeConfig = machine.urbiPaymentModeServicesImpl.saveListPaymentMode(result.value?.paymentModes ?: ArrayList())

                result.value?.subscriptions?.let {
                    UrbiPay.saveSubscriptionsPayment(it)
                }

                emitter.onNext(
                    LoadedUrbiConfigPaymentsAction(
                        paymentModeConfig.first,
                        paymentModeConfig.second,
                        result.value?.wallets,
                        result.value?.subscriptions
                    )
                )
            } catch (e: Exception) {
                // A failure while saving is reported as an error, so no action is emitted.
                emitter.tryOnError(e)
            }
        }
        /**
         * Failure cases
         */
        is ResultWrapper.GenericError -> {
            traceE("getListPaymentMode", Log.getStackTraceString(result.urbiException))
            emitter.tryOnError(result.urbiException)
        }
        else -> {
            traceE("getListPaymentMode", result.toString())
            // The message comes from the core component's context, so the raw result text goes
            // only to the log.
            emitter.tryOnError(Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.error)))
        }

    }
}
