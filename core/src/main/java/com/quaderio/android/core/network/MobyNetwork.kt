/*
 * Forwards route, nationality, document-type, availability, estimate, scheduled-trip and order
 * requests to urbiApi and hands back the RxJava streams it returns, without subscribing to them or
 * transforming any result. Most methods pass the caller's nullable token through unchanged, while
 * getRoutes instead computes a signature from mContext; each request method also supplies a fixed
 * string literal as one argument. Vehicle parsing is delegated to the Vehicle entity itself, so
 * the class keeps no state beyond what UrbiNetwork provides.
 */
package com.quaderio.android.core.network

import android.content.Context

import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.model.entity.vehicle.Vehicle
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse
import com.quaderio.android.model.v3.DocumentTypesResponse
import com.quaderio.android.model.v3.EstimatesRequest
import com.quaderio.android.model.v3.ExtendedEstimatesResponse
import com.quaderio.android.model.v3.ExtendedRoutesResponse
import com.quaderio.android.model.v3.MobySaleRequest
import com.quaderio.android.model.v3.NationalitiesResponse
import com.quaderio.android.model.v3.ScheduledTripsResponse
import com.quaderio.android.model.v3.ShopOrderResponse

import io.reactivex.Observable

import java.util.Date

import org.json.JSONObject

/**
 * Subclass of UrbiNetwork whose only override is vehicle creation; the remaining methods are
 * pass-throughs built on the urbiApi and mContext inherited from it.
 */
class MobyNetwork : UrbiNetwork {
    /**
     * Hands all three dependencies to UrbiNetwork unchanged; the urbiApi and mContext used below
     * come from there.
     */
    constructor(ctx: Context, urbiApi: UrbiApi, exsternalApi: ExsternalApi) : super(
        ctx,
        urbiApi,
        exsternalApi
    )

    /**
     * providerName is not read, so every provider's JSON goes through the same parser, and the
     * result is never null despite the nullable return type.
     */
    override fun createObjectFromJson(providerName: String, jsonObject: JSONObject): Vehicle? {
        val vehicle = Vehicle()
        vehicle.parseJsonFromUrbiBE(jsonObject)
        return vehicle
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun getRoutes(): Observable<ExtendedRoutesResponse> {
        // This is the only request here that carries a signature computed from mContext instead of
        // a caller-supplied token.
        val signature = HelperNetwork.getSignature(mContext, null)
        return this.urbiApi.getRoutes("false", signature)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun getNationalities(token: String?): Observable<NationalitiesResponse> {
        return this.urbiApi.getNationalities("false", token)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun getDocumentTypes(token: String?): Observable<DocumentTypesResponse> {
        return this.urbiApi.getDocumentTypes("false", token)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun getAvailabilityWithEstimates(
        provider: String?,
        routeCode: String,
        tripDate: String,
        retry: Boolean,
        estimateRequest: EstimatesRequest
    ): Observable<AvailabilityWithEstimatesResponse> {
        // The argument order differs from this method's parameters, with provider moved after
        // retry and the literal, so the mapping must be kept in step with urbiApi's signature when
        // either side changes.
        return this.urbiApi.getAvailabilityWithEstimates(
            routeCode,
            tripDate,
            retry,
            "true",
            provider,
            estimateRequest
        )
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun getEstimates(
        provider: String?,
        estimateRequest: EstimatesRequest
    ): Observable<ExtendedEstimatesResponse> {
        // No token or signature is attached here; only provider and the request body are sent
        // alongside the literal.
        return this.urbiApi.getEstimates("true", provider, estimateRequest)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun getScheduledTrips(
        routeCode: String,
        token: String?
    ): Observable<ScheduledTripsResponse> {
        return this.urbiApi.getScheduledTrips(routeCode, "false", token)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun getScheduledTripDates(routeCode: String, token: String?): Observable<List<Date>> {
        // Same argument shape as getScheduledTrips, routeCode then literal then token, but the
        // stream yields a list of dates.
        return this.urbiApi.getScheduledTripDates(routeCode, "false", token)
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------
    fun postPlaceOrder(
        provider: String?,
        saleRequest: MobySaleRequest
    ): Observable<ShopOrderResponse> {
        // Forwards to placeMobyOrder, which is a different urbiApi call from the order methods in
        // ShopNetwork, and sends no signature.
        return this.urbiApi.placeMobyOrder("false", provider, saleRequest)
    }
}
