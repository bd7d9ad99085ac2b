/*
 * A ViewModel for the post-sale screen that hands order actions to the repositories and reads
 * saved ticket state from the reservation repository. placeOrder, processOrder and cancelOrder
 * return nothing, so screens watch the lazy outcome events, which come from the repository's
 * streams. The select-trip response and the ticket recap come from reservationRepo and may be
 * null. Both ViewModel classes share the same reservationRepo, so values set on the change screen
 * stay in use here.
 */
package co.fendetor.android.tripo.ui.trenitalia.viewmodel

import androidx.lifecycle.ViewModel

import co.fendetor.android.tripo.livedata.LiveEvent
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toLiveEvent
import co.fendetor.android.tripo.livedata.toSiLiveData
import co.fendetor.android.tripo.models.TicketAndVoyageRecap
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories

import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.ShopOrderResponse

import io.reactivex.disposables.CompositeDisposable

class TrenitaliaPostSaleViewModel(
        private val reservationRepo: ReservationRepository,
        private val repo: TripoRepositories.Repository,
        private val compositeDisposable: CompositeDisposable,
        val provider: ProviderForTripoProvider,
        val gotoProvider: GotoProvider

) : ViewModel() {

    /**
     * Holds the price text given to setTotalPriceToShow. A null argument clears it.
     */
    private var totalPriceToShow: String? = null

    fun setTotalPriceToShow(totalprice: String?) {
        totalPriceToShow = totalprice
    }
    /**
     * Each outcome below is subscribed on first access and disposed through compositeDisposable.
     */
    private val postSelectTripOutcome: LiveEvent<Outcome<SelectTripResponse>> by lazy {
        repo.postSelectTripOutcome.toLiveEvent(compositeDisposable)
    }

    val postPlaceOrderOutcome: SingleLiveEvent<Outcome<ShopOrderResponse>> by lazy {
        repo.postPlaceOrderOutcome.toSiLiveData(compositeDisposable)
    }

    val postProcessOrderOutcome: SingleLiveEvent<Outcome<ShopOrderResponse>> by lazy {
        repo.postProcessOrderOutcome.toSiLiveData(compositeDisposable)
    }

    fun getSelectTripResponse(): SelectTripResponse? {
        return reservationRepo.getSelectTripResponse()
    }

    fun getTicketToshow(): TicketAndVoyageRecap? {
        // Returns null when no ticket is stored. getPaxesNumber builds on the same value.
        return reservationRepo.getTicketToshow()
    }

    fun placeOrder() {
        // Sends the uuid that reservationRepo holds at the time of the call, so the reservation
        // state must be set before this runs.
        repo.placeOrder(reservationRepo.orderUuid)
    }


    fun processOrder(order: ShopOrder) {
            // The order id is sent as text, and the order is processed through the refund path.
            repo.processOrderAsRefund(order.id.toString())

    }



    fun getPaxesNumber(): Int? {
        // Null when there is no ticket or pax list, which differs from a count of zero passengers.
        return reservationRepo.getTicketToshow()?.paxList?.size
    }

    fun cancelOrder(orderId: Int) {
        // Takes the numeric id as it is, unlike processOrder, which turns the order id into text
        // first.
        repo.cancelOrder(orderId)
    }

      fun setPriceTotal(amount: Double) {}

     fun resetShopOrder() {}
}
