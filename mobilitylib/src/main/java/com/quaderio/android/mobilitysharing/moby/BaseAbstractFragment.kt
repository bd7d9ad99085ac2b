/*
 * Polls a shop order's status every ten seconds and hands the outcome to subclass layouts.
 * donePollingImpl resets the attempt counter and starts an interval whose ticks each request the
 * status through checkShopItemStatus. Each response updates shopOrder, then either shows success
 * or shows an error, stopping the interval first in both cases. shopOrder must be set before
 * polling starts, since every tick dereferences it with !!. The interval is disposed by
 * stopPolling, which onDestroyView also calls.
 */
package com.quaderio.android.mobilitysharing.moby

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quaderio.android.core.network.QuadeRioApp
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.model.v3.ShopOrder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class BaseAbstractFragment : Fragment() {
    /**
     * Counts handled responses, not ticks, since it only grows inside the response handler.
     */
    private var attemNumber = 0

    protected var shopOrder: ShopOrder? = null
    protected var checkShopItem: Disposable? = null
    /**
     * The error branch fires once attemNumber exceeds this value before its increment: responses
     * are counted from 0, so the twelfth response (count 11) ends polling.
     */
    private var maxAttemptForPolling = 10
    companion object{
        val LOG_TAG = BaseAbstractFragment::class.java.canonicalName ?: "BaseAbstractFragment"

    }
    override fun onCreateView(
                    inflater: LayoutInflater,
                    container: ViewGroup?,
                    savedInstanceState: Bundle?
            ): View? {
                return super.onCreateView(inflater, container, savedInstanceState)
            }
        fun donePollingImpl() {
            attemNumber = 0
            // A zero initial delay makes the first request go out at once; later ticks come every
            // ten seconds whether or not earlier responses have arrived.
            checkShopItem = Observable.interval(
                0,
                10,
                TimeUnit.SECONDS
            )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        checkShopItemStatus(shopOrder!!)
                    }
        }
        private fun checkShopItemStatus(shopOrder: ShopOrder) {
            QuadeRioApp.urbiCoreComponent.shopNetwork().checkShopItemStatusV3(shopOrder.id.toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // A response without an order keeps the previously stored one.
                        this.shopOrder = it.order ?: this.shopOrder
                        if (it.order?.status == ShopOrder.Status.processed_ok) {

                            stopPolling()
                            showSuccessLayout(shopOrder = this.shopOrder)
                        } else if (((attemNumber>maxAttemptForPolling) || (it.order?.status == ShopOrder.Status.processed_error || it.order?.status == ShopOrder.Status.reserved_error))) {
                            // Uses the "errorMessage" string in the stored order's metadata when
                            // present, otherwise the generic error string resource.
                            val erroMessage = "${this@BaseAbstractFragment.shopOrder?.metadata?.asJsonObject?.get("errorMessage")?.asString?:
                            getString(R.string.error_message)}"
                            stopPolling()
                            showFirstLayoutWithError(erroMessage)
                        }
                        attemNumber++
                    }, {
                        // A failed request shows the stack trace text through the error layout.
                        Log.e(LOG_TAG, Log.getStackTraceString(it))
                        showFirstLayoutWithError(Log.getStackTraceString(it))
                    })
        }
        abstract fun showFirstLayoutWithError(error: String)

        abstract fun showSuccessLayout(shopOrder: ShopOrder?)

        /**
         * Checks the same three terminal statuses as the polling loop, against the last stored
         * order; a null order gives false.
         */
        protected fun isShopOrderFinalState(): Boolean {
            if (shopOrder?.status == ShopOrder.Status.processed_error
                    || shopOrder?.status == ShopOrder.Status.reserved_error
                    || shopOrder?.status == ShopOrder.Status.processed_ok) {
                return true
            }
            return false
        }

        /**
         * Safe to call repeatedly; after the first call the reference is null and nothing else
         * happens.
         */
        protected fun stopPolling() {
            if (checkShopItem != null) {
                checkShopItem?.dispose()
                checkShopItem = null
            }
        }

        override fun onDestroyView() {
            stopPolling()
            super.onDestroyView()
        }



}
