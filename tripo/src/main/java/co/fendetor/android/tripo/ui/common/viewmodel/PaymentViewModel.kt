/*
 * Serves the payment step by reading the current booking from reservationRepo, building a
 * ShopOrder and a PriceDetailsContainer from it, and passing place, process and cancel requests on
 * to repo. None of those requests return a value, so callers watch the two outcome streams, which
 * are wrapped from repo on first read. The only local state is priceTotal, and getShopOrderForPay
 * reads it, so setPriceTotal must run before the order is built. The subscriptions behind the
 * outcomes live in the injected CompositeDisposable until onCleared clears it.
 */
package co.fendetor.android.tripo.ui.common.viewmodel

import androidx.lifecycle.ViewModel

import co.fendetor.android.tripo.init.TripoStart
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import co.fendetor.android.tripo.livedata.toSiLiveData
import co.fendetor.android.tripo.models.PriceDetailsContainer
import co.fendetor.android.tripo.providers.GotoProvider
import co.fendetor.android.tripo.providers.ProviderForTripoProvider
import co.fendetor.android.tripo.providers.ShopItemProvider
import co.fendetor.android.tripo.repository.ReservationRepository
import co.fendetor.android.tripo.repository.TripoRepositories.Repository
import co.fendetor.android.tripo.util.resolveVectorIconIdByProvider

import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.SCAData
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopItemType
import com.quaderio.android.model.v3.ShopOrder
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.TripOption

import io.reactivex.disposables.CompositeDisposable

class PaymentViewModel(
    private val reservationRepo: ReservationRepository,
    private val repo: Repository,
    private val compositeDisposable: CompositeDisposable,
    private val shopItemProvider: ShopItemProvider,
    val provider: ProviderForTripoProvider,
    val gotoProvider: GotoProvider
) : ViewModel() {

    private var itemIdToShow: Int? = null
    /**
     * Starts at 0.0 and changes only through setPriceTotal. getShopOrderForPay copies it into the
     * ShopItemType price, so an order built before any total is set carries a price of 0.0.
     */
    private var priceTotal: Double = 0.0


    /**
     * The stream is wrapped only on first access, and its subscription goes into
     * compositeDisposable so onCleared can drop it.
     */
    val postPlaceOrderOutcome: SingleLiveEvent<Outcome<ShopOrderResponse>> by lazy {
        repo.postPlaceOrderOutcome.toSiLiveData(compositeDisposable)
    }

    /**
     * Wrapped the same way as postPlaceOrderOutcome, but over repo's process-order stream, so
     * nothing subscribes to it until it is first read.
     */
    val postProcessOrderOutcome: SingleLiveEvent<Outcome<ShopOrderResponse>> by lazy {
        repo.postProcessOrderOutcome.toSiLiveData(compositeDisposable)
    }

    fun resetForNewSearch() {
        reservationRepo.resetForNewSearch()
    }

    fun placeOrder() {
        // The uuid is read from reservationRepo at call time rather than passed in, so it must
        // already be set there. The call returns nothing, and any result has to be observed
        // elsewhere.
        repo.placeOrder(reservationRepo.orderUuid)
    }

    fun resetShopOrder() {

    }

    fun processOrder(paymentMode: PaymentMode?, order: ShopOrder, scaData: SCAData?, orderUuid: String?) {
        // The order's id goes to repo twice: once as its toString() value and once inside the
        // order object itself.
        repo.processOrder(order.id.toString(), paymentMode, order, scaData, orderUuid)
    }

    fun getShopOrderForPay(): ShopOrder {
        val selectedDepartureTrip: TripOption? = reservationRepo.getUserSelectedVoyage(true)
        val selectedReturnTrip: TripOption? = reservationRepo.getUserSelectedVoyage(false)
        // The route always spans the departure voyage only, from the first trip's departure in its
        // first group to the last trip's arrival in its last group. Both branches build the same
        // string whether or not a return trip is selected. first() and last() throw if tripGroups
        // or a group's trips list is empty.
        val tripName = if (selectedDepartureTrip != null && selectedReturnTrip != null) {
            "${selectedDepartureTrip.tripGroups.first().trips.first().departureLocation.name} - ${selectedDepartureTrip.tripGroups.last().trips.last().arrivalLocation.name}"
        } else if (selectedDepartureTrip != null) {
            "${selectedDepartureTrip.tripGroups.first().trips.first().departureLocation.name} - ${selectedDepartureTrip.tripGroups.last().trips.last().arrivalLocation.name}"
        } else {
            // No departure voyage gives a null routeName, even when a return trip is selected.
            null
        }
        // This value is read once here, but the id and city fields below read TripoStart.shopItem
        // again.
        val shopItem: ShopItem? = TripoStart.shopItem

        return ShopOrder(
            quantity = 1,
            shopItemType = ShopItemType(
                id = TripoStart.shopItem?.id ?: TripoStart.shopItem?.shopItemType?.id,
                price = priceTotal,
                currency = reservationRepo.getSelectTripResponse()?.currency,
                paymentProviders = shopItemProvider.getPaymentProviders()
            ),
            city = TripoStart.shopItem?.city,
            description = tripName,
            shopItem = shopItem
        )
    }


    /**
     * Every field is read fresh from reservationRepo or provider on each call. The return voyage
     * and return offers come from the same getters with false, so a one-way booking passes
     * whatever those getters give for the absent return leg.
     */
    fun createPriceDetailsContainer(): PriceDetailsContainer {
        return PriceDetailsContainer(
            goingTripOption = reservationRepo.getUserSelectedVoyage(true),
            goingSelectedOffer = reservationRepo.getSelectedOffers(true),
            returnTripOption = reservationRepo.getUserSelectedVoyage(false),
            returnSelectedOffer = reservationRepo.getSelectedOffers(false),
            pax = reservationRepo.passengers,
            vectorImageId = provider.provider.resolveVectorIconIdByProvider(),
            tripoSeatSelectedList = reservationRepo.getSeatSelectedList(null),
            addOnSelection = reservationRepo.readAddOnSelection(),
            provider = provider.provider,
            selectTripResponse = reservationRepo.getSelectTripResponse()
        )
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes the subscriptions made by the lazy outcomes but keeps the injected
        // container usable.
        compositeDisposable.clear()
    }

    fun resetReservationRepo() {
        reservationRepo.totalResetRepository()
    }

    fun getDepartureStation(): String? {
        return reservationRepo.getLocation(true)?.shortName
    }

    fun getArrivalStation(): String? {
        return reservationRepo.getLocation(false)?.shortName
    }

    fun getProviderId(): String? {
        return provider.providerId
    }

    fun setShopItemId(id: Int?) {
        itemIdToShow = id
    }

    fun getFlowType(): ShopOrder.ShopOrderType {
        return reservationRepo.getFlowType()
    }

    fun getSelectTripResponse(): SelectTripResponse? {
        return reservationRepo.getSelectTripResponse()
    }

    fun cancelOrder(orderId: Int) {
        repo.cancelOrder(orderId)
    }

    fun setPriceTotal(total: Double) {
        // Overwrites any earlier total. The value has no validation, so negative or zero totals
        // pass straight into the next order built.
        priceTotal = total
    }
}
