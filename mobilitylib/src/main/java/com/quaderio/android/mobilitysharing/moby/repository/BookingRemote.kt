/*
 * Implements the remote side of the booking repository by passing each request to one of two
 * network providers and, in some cases, unwrapping the reply into a bare list. The Moby network
 * serves routes, nationalities, document types, availability, estimates, scheduled trips and order
 * placement. The shop network serves order processing, shop items and order lookup by payment
 * transaction. No state is kept beyond the three injected providers.
 */
package com.quaderio.android.mobilitysharing.moby.repository

import com.quaderio.android.mobilitysharing.moby.network.JwtProvider
import com.quaderio.android.mobilitysharing.moby.network.MobyNetWorkProvider
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse
import com.quaderio.android.model.v3.DocumentType
import com.quaderio.android.model.v3.DocumentTypesResponse
import com.quaderio.android.model.v3.EstimatesRequest
import com.quaderio.android.model.v3.ExtendedEstimatesResponse
import com.quaderio.android.model.v3.ExtendedRoute
import com.quaderio.android.model.v3.ExtendedRoutesResponse
import com.quaderio.android.model.v3.MobySaleRequest
import com.quaderio.android.model.v3.NationalitiesResponse
import com.quaderio.android.model.v3.Nationality
import com.quaderio.android.model.v3.ScheduledTrip
import com.quaderio.android.model.v3.ScheduledTripsResponse
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.ShopPaymentModeRequest
import com.quaderio.android.model.v3enum.PaymentModeProvider

import io.reactivex.Observable

import java.util.Date

class BookingRemote(private val jwtProvider: JwtProvider,
                    private val mobyNetworkProvider: MobyNetWorkProvider,
                    private val shopNetworkProvider: ShopNetworkProvider) : BookingRepository.Remote {

    /**
     * Unlike every other Moby call here, routes are requested without a JWT signature; map strips
     * the response wrapper down to its route list.
     */
    override fun getRoutes(): Observable<List<ExtendedRoute>> {
        return mobyNetworkProvider.mobyNetwork.getRoutes().map {
            it.routes
        }
    }

    /**
     * The signature is an argument, so it is read when this method runs, not when the returned
     * Observable is subscribed; a delayed subscription still carries that earlier signature.
     */
    override fun getNationalities(): Observable<List<Nationality>> {
        return mobyNetworkProvider.mobyNetwork.getNationalities(jwtProvider.getSignature()).map {
            it.nationalities
        }
    }

    override fun getDocumentTypes(): Observable<List<DocumentType>> {
        return mobyNetworkProvider.mobyNetwork.getDocumentTypes(jwtProvider.getSignature()).map {
            it.documentTypes
        }
    }

    /**
     * The response is returned unwrapped; routeCode, tripDate and allDay are forwarded as given,
     * with no parsing or checking of the date string here.
     */
    override fun getAvailabilityWithEstimates(routeCode: String,
                                              tripDate: String,
                                              allDay: Boolean,
                                              estimateRequest: EstimatesRequest): Observable<AvailabilityWithEstimatesResponse> {
        return mobyNetworkProvider.mobyNetwork.getAvailabilityWithEstimates(
            jwtProvider.getSignature(),
            routeCode, tripDate, allDay, estimateRequest
        )
    }

    override fun getEstimates(estimateRequest: EstimatesRequest
    ): Observable<ExtendedEstimatesResponse> {
        return mobyNetworkProvider.mobyNetwork.getEstimates(jwtProvider.getSignature(), estimateRequest)
    }

    /**
     * Here and in getScheduledTripDates the route code goes before the signature, unlike the other
     * signed Moby calls, so keep this argument order when editing.
     */
    override fun getScheduledTrips(routeCode: String): Observable<List<ScheduledTrip>> {
        return mobyNetworkProvider.mobyNetwork.getScheduledTrips(routeCode,
            jwtProvider.getSignature())
            .map {
                it.scheduledTrips
            }
    }

    override fun getScheduledTripDates(routeCode: String
    ): Observable<List<Date>> {
        return mobyNetworkProvider.mobyNetwork.getScheduledTripDates(routeCode,
            jwtProvider.getSignature())
    }

    /**
     * Orders are created through the Moby network, while processOrder and getTripsFromTransaction
     * reach orders through the shop network.
     */
    override fun placeOrder(saleRequest: MobySaleRequest
    ): Observable<ShopOrderResponse> {
        return mobyNetworkProvider.mobyNetwork.postPlaceOrder(jwtProvider.getSignature(),
            saleRequest)
    }

    override fun processOrder(orderId: String,
                              shopPaymentModeRequest: ShopPaymentModeRequest): Observable<ShopOrderResponse> {
        return shopNetworkProvider.shopNetwork.postProcessOrder(orderId,
            jwtProvider.getSignature(), shopPaymentModeRequest)
    }

    /**
     * Always asks for active items only by passing true; this call and getShopItem send no
     * signature.
     */
    override fun getActiveTickets(provider: String): Observable<List<ShopItem>> {
        val activeOnly = true

        return shopNetworkProvider.shopNetwork.getShopItemsByProvider(
            provider, activeOnly
        )
    }

    override fun getShopItem(id: Int): Observable<ShopItem> {
        return shopNetworkProvider.shopNetwork.getShopItemById(id)
    }

    /**
     * Finds an order from the payment provider plus that provider's transaction id rather than
     * from an order id, and sends the signature last.
     */
    override fun getTripsFromTransaction(paymentProvider: PaymentModeProvider,
                                         transactionId: String): Observable<ShopOrderResponse> {
        return shopNetworkProvider.shopNetwork.getOrderByProviderTxId(paymentProvider, transactionId,
            jwtProvider.getSignature())
    }

}
