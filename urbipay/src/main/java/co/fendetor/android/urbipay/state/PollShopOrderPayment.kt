/*
 * Polls an order's status every two seconds until it is processed successfully, then emits the
 * paid action with the latest order. A processed-error status fails at once. The attempt counter
 * lives in a shared IntRef, so its count carries across calls. When it reaches ten, the order is
 * cancelled on the server and a failure is emitted.
 */
package co.fendetor.android.urbipay.state

import co.fendetor.android.urbipay.R
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.v3.ShopOrder
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

private suspend fun pollShopOrderPayment(
    machine: UrbiPayStateMachine,
    shopOrderPostProcess: ShopOrder,
    emitter: ObservableEmitter<Action>,
    attempts: Ref.IntRef
) {
    try {
        var shopOrder = machine.getShopOrderStatus(shopOrderPostProcess.id.toString())


        // Any status other than processed_ok or processed_error keeps the loop going.
        while (!(shopOrder.status == ShopOrder.Status.processed_ok)) {

            if (shopOrder.status == ShopOrder.Status.processed_error) {
                throw Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.payment_failed))
            }

            // With the counter at 0, the first fetch plus nine re-fetches happen. The tenth
            // non-final status brings it to 10 and ends polling.
            val nextState  = ++attempts.element

            // Give up after 10 attempts: cancel the order and report failure
            if (nextState >= 10) {
                machine.shopNetwork.postCancelShopOrder(shopOrderPostProcess.id.toString())
                emitter.tryOnError(Exception(QuadeRioApp.urbiCoreComponent.context().getString(R.string.payment_failed)))
            }

            // On giving up, the two-second wait still runs before returning.
            delay(2000)

            if (nextState >= 10) {
                return
            }

            shopOrder = machine.getShopOrderStatus(shopOrderPostProcess.id.toString())
        }
        /**
         * Payment is now successful
         */
        emitter.onNext(PaidShopOrderAction(shopOrder))

    } catch (e: UrbiException) {
        emitter.tryOnError(Exception(e.errorServer?.message))
    } catch (e: Exception) {
        emitter.tryOnError(e)
    }
}
