/*
 * Runs the ATM subscription requests and publishes their progress and results on one
 * PublishSubject per request type. Each request method calls loading(true) on its subject and runs
 * the remote call on the io scheduler. It then switches to the main thread and hands the subject
 * either the response through success or the error mapped by handleError through failed. Every
 * subscription is added to the injected CompositeDisposable, so disposing it stops pending
 * requests. Instalments alone are looked up in ATMRepositoryLocal first, and a fetched instalments
 * result is stored there before it is emitted.
 */
package co.fendetor.android.transpo.atmsubscription.repository

import co.fendetor.android.transpo.util.addTo
import co.fendetor.android.transpo.util.failed
import co.fendetor.android.transpo.util.handleError
import co.fendetor.android.transpo.util.loading
import co.fendetor.android.transpo.util.success

import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AtmMilanoCheckRenewalResponse
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse
import com.quaderio.android.model.v3.AtmMilanoPaymentPlansResponse
import com.quaderio.android.model.v3.AtmMilanoRegistrationInfo
import com.quaderio.android.model.v3.AtmMilanoRenewalRequest
import com.quaderio.android.model.v3.PaymentInInstalments
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class ATMRepositoryImpl(
    private val local: ATMRepositoryLocal,
    private val remote: ATMRepositoryRemote,
    private val compositeDisposable: CompositeDisposable
) : ATMRepository.Repository {

    /**
     * These are PublishSubjects, so an observer only receives outcomes emitted after it
     * subscribes; it must subscribe before calling the matching request method, or whatever was
     * pushed earlier is lost to it.
     */
    override val paymentPlansOutcome = PublishSubject.create<Outcome<AtmMilanoPaymentPlansResponse>>()
    override val placeOrderOutcome = PublishSubject.create<Outcome<ShopOrderResponse>>()
    override val processOrderOutcome = PublishSubject.create<Outcome<ShopOrderResponse>>()
    override val currentItemsOutcome = PublishSubject.create<Outcome<AtmMilanoCurrentItemsResponse>>()
    override val instalmentsOutcome = PublishSubject.create<Outcome<PaymentInInstalments>>()

    override val checkRenewableOutcome = PublishSubject.create<Outcome<AtmMilanoCheckRenewalResponse>>()
    override val placeRenewalOrderOutcome = PublishSubject.create<Outcome<ShopOrderResponse>>()

    override fun getPaymentPlans() {
        // This runs on the calling thread before the request is subscribed, while success and
        // failure arrive later on the main thread.
        paymentPlansOutcome.loading(true)

        // subscribeOn moves the network work to the io pool and observeOn delivers both callbacks
        // on the Android main thread, so UI code can observe the subjects directly.
        remote.getPaymentPlans()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                paymentPlansOutcome.success(it)
            }, {
                // Supplying an error callback consumes the error here, so RxJava does not route it
                // to its global error handler; the subject gets whatever failed builds from
                // handleError's result.
                paymentPlansOutcome.failed(it.handleError())
            })
            .addTo(compositeDisposable)
    }

    override fun postAtmPlaceOrder(itemId: String, request: AtmMilanoRegistrationInfo) {
        placeOrderOutcome.loading(true)

        remote.postAtmPlaceOrder(itemId, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                placeOrderOutcome.success(it)
            }, {
                placeOrderOutcome.failed(it.handleError())
            })
            .addTo(compositeDisposable)
    }

    override fun getCurrentItems() {
        currentItemsOutcome.loading(true)

        remote.getCurrentItems()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentItemsOutcome.success(it)
            }, {
                currentItemsOutcome.failed(it.handleError())
            })
            .addTo(compositeDisposable)
    }

    override fun postProcessOrder(id: String, paymentMode: ShopPaymentModeRequest) {
        processOrderOutcome.loading(true)
        remote.postProcessOrder(id, paymentMode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                processOrderOutcome.success(it)
            }, {
                processOrderOutcome.failed(it.handleError())
            })
            .addTo(compositeDisposable)
    }

    override fun getInstalments(orderId: String) {
        val instalments = local.getInstalments(orderId)

        // Null means a cache miss. For example, the first call for order "A" goes to
        // fetchInstalments, which stores the result, so a second call for "A" takes the cached
        // branch until clearCacheAtm runs.
        if(instalments == null) {
            fetchInstalments(orderId)
        } else local.getInstalments(orderId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer {
                instalmentsOutcome.success(it)
            }, Consumer {
                instalmentsOutcome.failed(it.handleError())
            })
            ?.addTo(compositeDisposable)
    }

    private fun fetchInstalments(orderId: String) {
        instalmentsOutcome.loading(true)
        remote.getInstalments(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The result is cached before success is emitted, so an observer that reacts by
                // calling getInstalments again for the same order is served from the cache.
                local.setInstalments(orderId, it)
                instalmentsOutcome.success(it)
            }, {
                instalmentsOutcome.failed(it.handleError())
            })
            .addTo(compositeDisposable)
    }

    /**
     * Only the instalments cache is cleared; the subjects and the shared disposable are left as
     * they are.
     */
    override fun clearCacheAtm() {
        local.clearCacheAtm()
    }

    override fun checkRenewable(itemId: String, request: AtmMilanoRenewalRequest) {
        checkRenewableOutcome.loading(true)
        remote.checkRenewable(itemId, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checkRenewableOutcome.success(it)
            }, {
                checkRenewableOutcome.failed(it.handleError())
            })
            .addTo(compositeDisposable)
    }

    override fun postPlaceRenewalOrder(itemId: String, request: AtmMilanoRenewalRequest) {
        placeRenewalOrderOutcome.loading(true)

        remote.postPlaceRenewalOrder(itemId, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                placeRenewalOrderOutcome.success(it)
            }, {
                placeRenewalOrderOutcome.failed(it.handleError())
            })
            .addTo(compositeDisposable)
    }
}
