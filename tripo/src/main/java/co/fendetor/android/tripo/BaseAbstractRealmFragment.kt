/*
 * Polls an order's status on a fixed interval and hands the outcome to subclass screens.
 * donePollingImpl starts an interval on the main thread, and each tick sends a status request for
 * shopOrder on an IO thread. Responses replace shopOrder. A success status, an error status or too
 * many attempts calls stopPolling and then showSuccessLayout or showFirstLayoutWithError.
 * shopOrder must be set before polling starts, and onDestroyView stops the interval.
 */
package co.fendetor.android.tripo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.model.v3.ShopOrder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class BaseAbstractRealmFragment : BaseFragment() {
    private var checkShopItem: Disposable? = null
    /**
     * Attempt cap compared against attemNumber, which is tested before it is incremented, so the
     * twelfth non-final response (attemNumber 11) is the first to end polling.
     */
    private var maxAttemptForPolling = 10
    private var attemNumber = 0

    protected var shopOrder: ShopOrder? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Polls the order status every 10 seconds until stopPolling() is called
    fun donePollingImpl() {
        // Resets the counter so each new polling run gets the full attempt budget; the interval's
        // zero initial delay sends the first check at once.
        attemNumber = 0
        checkShopItem = Observable.interval(0, 10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe { p -> checkShopItemStatus(shopOrder!!) }
    }

    private fun checkShopItemStatus(shopOrder: ShopOrder) {
        QuadeRioApp.urbiCoreComponent.shopNetwork()
                .checkShopItemStatusV3(shopOrder.id.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { responseFullOrder ->
                            this@BaseAbstractRealmFragment.shopOrder = responseFullOrder.order ?: this@BaseAbstractRealmFragment.shopOrder
                            if (responseFullOrder.order?.status == ShopOrder.Status.processed_ok) {
                                stopPolling()
                                showSuccessLayout(this@BaseAbstractRealmFragment.shopOrder)
                            } else if (attemNumber > maxAttemptForPolling || responseFullOrder.order?.status == ShopOrder.Status.processed_error || responseFullOrder.order?.status == ShopOrder.Status.reserved_error) {
                                stopPolling()
                                // The error text comes from the errorMessage field of the order
                                // metadata, falling back to the string resource when absent.
                                var message = this@BaseAbstractRealmFragment.shopOrder?.metadata?.asJsonObject?.get(
                                    "errorMessage")?.asString
                                if(message == null){
                                    message = getString(R.string.error_message)
                                }
                                showFirstLayoutWithError(message)
                            }
                            attemNumber++
                        }
                ) { e ->
                    Log.e(LOG_TAG, Log.getStackTraceString(e))
                    showFirstLayoutWithError(
                            Log.getStackTraceString(e)
                    )
                }
    }

    abstract fun showSuccessLayout(shopOrder: ShopOrder?)

    abstract fun showFirstLayoutWithError(message: String)

    /**
     * True for the same three statuses that end polling on a response.
     */
    protected fun isShopOrderFinalState(): Boolean {
        return shopOrder?.status == ShopOrder.Status.processed_error
                || shopOrder?.status == ShopOrder.Status.reserved_error
                || shopOrder?.status == ShopOrder.Status.processed_ok
    }

    protected fun stopPolling(){
        if (checkShopItem != null) checkShopItem!!.dispose()
        checkShopItem = null
    }

    override fun onDestroyView() {
        stopPolling()
        super.onDestroyView()
    }

    companion object {
        val LOG_TAG: String = BaseAbstractRealmFragment::class.java.canonicalName ?: "BaseAbstractRealmFragment"
    }
}
