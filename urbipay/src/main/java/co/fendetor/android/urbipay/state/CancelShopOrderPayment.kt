/*
 * Cancels the order's status through the machine and then reports the caller's exception; if
 * cancelling throws, that failure is reported instead.
 */
package co.fendetor.android.urbipay.state

import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.v3.ShopOrder
import io.reactivex.ObservableEmitter

private suspend fun cancelShopOrderPayment(
    machine: UrbiPayStateMachine,
    shopOrderPostProcess: ShopOrder,
    emitter: ObservableEmitter<Action>,
    exception: Exception
) {
    try {
        machine.cancelShopOrderStatus(shopOrderPostProcess.id.toString())
        emitter.tryOnError(exception)
    } catch (e: UrbiException) {
        // Server errors become a plain Exception carrying only the server message, which may be
        // null.
        emitter.tryOnError(Exception(e.errorServer?.message))
    } catch (e: Exception) {
        emitter.tryOnError(e)
    }
}
