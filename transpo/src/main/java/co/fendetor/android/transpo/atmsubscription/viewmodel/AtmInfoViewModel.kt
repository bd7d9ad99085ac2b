/*
 * Holds the form and flow state of an ATM subscription or renewal screen and connects it to the
 * repository. Trigger methods return nothing; each result comes back through the repository's
 * matching outcome stream. Each stream is converted into LiveData or a SingleLiveEvent once, on
 * first access, with compositeDisposable passed to the conversion. Screens therefore observe the
 * property and call the trigger separately. Plain vars such as the scanned data, the chosen plan
 * and the renewal item are read and written directly by callers, with no checks here.
 */
package co.fendetor.android.transpo.atmsubscription.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.fendetor.android.transpo.atmsubscription.repository.ATMRepository
import co.fendetor.android.transpo.init.TranspoLib
import co.fendetor.android.transpo.util.SingleLiveEvent
import co.fendetor.android.transpo.util.toLiveData
import co.fendetor.android.transpo.util.toSiLiveData
import co.fendetor.android.urbiscan.model.ScannedData

import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.AtmMilanoCheckRenewalResponse
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse
import com.quaderio.android.model.v3.AtmMilanoItem
import com.quaderio.android.model.v3.AtmMilanoPaymentPlan
import com.quaderio.android.model.v3.AtmMilanoPaymentPlansResponse
import com.quaderio.android.model.v3.AtmMilanoRegistrationInfo
import com.quaderio.android.model.v3.AtmMilanoRenewalRequest
import com.quaderio.android.model.v3.DataEntryMode
import com.quaderio.android.model.v3.PaymentInInstalments
import com.quaderio.android.model.v3.SCAData
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AtmInfoViewModel(
    private val repo: ATMRepository.Repository,
    private val compositeDisposable: CompositeDisposable
) : ViewModel() {

    var retryProcess = false
        private set
    /**
     * Stays null until the coroutine started by fetchPlafond has finished writing it.
     */
    var plafond: Double? = null
    var disableOwnerSubscriptionAction: Boolean = false
    var scaData: SCAData? = null
    var residenceAsDomicile = false
    var privacyAccepted = false
    var scannedData: ScannedData? = null
    var scannedBitmap: Bitmap? = null
    var orderId: Int? = null
    var isRenewal = false
    /**
     * Set together with isRenewal when an existing item is being renewed; nothing here keeps the
     * two in step.
     */
    var renewingAbo: AtmMilanoItem? = null

    // No-op
    fun setShopOrder(response: ShopOrderResponse?) {
    }

    var placeOrderResponse: ShopOrderResponse? = null

    // No-op
    fun setUrbano(urbano: Boolean) {
    }

    /**
     * Results for the plans, current items and instalments use LiveData. The order, processing and
     * renewal results use SingleLiveEvent instead.
     */
    val paymentPlans: LiveData<Outcome<AtmMilanoPaymentPlansResponse>> by lazy {
        repo.paymentPlansOutcome
            .toLiveData(compositeDisposable)
    }

    val placeOrder: SingleLiveEvent<Outcome<ShopOrderResponse>> by lazy {
        repo.placeOrderOutcome
            .toSiLiveData(compositeDisposable)
    }

    val processOrder: SingleLiveEvent<Outcome<ShopOrderResponse>> by lazy {
        repo.processOrderOutcome
            .toSiLiveData(compositeDisposable)
    }

    val currentItems: LiveData<Outcome<AtmMilanoCurrentItemsResponse>> by lazy {
        repo.currentItemsOutcome
            .toLiveData(compositeDisposable)
    }

    val instalments: LiveData<Outcome<PaymentInInstalments>> by lazy {
        repo.instalmentsOutcome
            .toLiveData(compositeDisposable)
    }

    val checkRenewable: SingleLiveEvent<Outcome<AtmMilanoCheckRenewalResponse>> by lazy {
        repo.checkRenewableOutcome
            .toSiLiveData(compositeDisposable)
    }

    val placeOrderRenewal: SingleLiveEvent<Outcome<ShopOrderResponse>> by lazy {
        repo.placeRenewalOrderOutcome
            .toSiLiveData(compositeDisposable)
    }

    /**
     * Caches copied by callers from the outcomes; the ViewModel never fills them itself.
     */
    var paymentPlansData: AtmMilanoPaymentPlansResponse? = null
    var selectedPaymentPlan: AtmMilanoPaymentPlan? = null
    var isForMe = true
    var insertDataMode = DataEntryMode.Type.manual

    /**
     * Each trigger only forwards to the repository. Observers of the matching property receive the
     * Outcome, so the property should be observed before or around the call.
     */
    fun getPaymentPlans() {
        repo.getPaymentPlans()
    }

    fun postPlaceOrder(itemId: String, request: AtmMilanoRegistrationInfo) {
        repo.postAtmPlaceOrder(itemId, request)
    }

    fun postProcessOrder(id: String, paymentMode: ShopPaymentModeRequest) {
        repo.postProcessOrder(id, paymentMode)
    }

    fun getCurrentItems() {
        repo.getCurrentItems()
    }

    fun getInstalments(orderId: String) {
        repo.getInstalments(orderId)
    }

    fun clearCacheAtm() {
        repo.clearCacheAtm()
    }

    fun checkRenewable(itemId: String, request: AtmMilanoRenewalRequest) {
        repo.checkRenewable(itemId, request)
    }

    fun postPlaceRenewalOrder(itemId: String, request: AtmMilanoRenewalRequest) {
        repo.postPlaceRenewalOrder(itemId, request)
    }

    /**
     * Runs on the IO dispatcher inside viewModelScope, so the work is cancelled when the ViewModel
     * is cleared. It writes plafond from a background thread without synchronization. Callers
     * needing the value can join the returned Job.
     */
    fun fetchPlafond(): Job = viewModelScope.launch(Dispatchers.IO) {
        // If userSupport is null, or getPlafond returns null, plafond is set to Double.MAX_VALUE
        // rather than left null.
        plafond = TranspoLib.userSupport?.getPlafond(44, "SM") ?: Double.MAX_VALUE
    }
}
