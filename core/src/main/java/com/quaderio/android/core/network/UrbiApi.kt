package com.quaderio.android.core.network

import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.model.v3.AtmMilanoCheckRenewalResponse
import com.quaderio.android.model.v3.AtmMilanoCurrentItemsResponse
import com.quaderio.android.model.v3.AtmMilanoPaymentPlansResponse
import com.quaderio.android.model.v3.AtmMilanoRegistrationInfo
import com.quaderio.android.model.v3.AtmMilanoRenewalRequest
import com.quaderio.android.model.v3.AtmMilanoTicketCatalogResponse
import com.quaderio.android.model.v3.AtmMilanoTicketItemsCurrentResponse
import com.quaderio.android.model.v3.AtmMilanoTicketValidateResponse
import com.quaderio.android.model.v3.AvailabilityWithEstimatesResponse
import com.quaderio.android.model.v3.BookingLocation
import com.quaderio.android.model.v3.CreateBookingPostSaleOrderResponse
import com.quaderio.android.model.v3.CredentialsRequest
import com.quaderio.android.model.v3.CredentialsResponse
import com.quaderio.android.model.v3.DeviceResponse
import com.quaderio.android.model.v3.DocumentTypesResponse
import com.quaderio.android.model.v3.Documents
import com.quaderio.android.model.v3.EstimatesRequest
import com.quaderio.android.model.v3.ExtendedEstimatesResponse
import com.quaderio.android.model.v3.ExtendedRoutesResponse
import com.quaderio.android.model.v3.InvoiceProfile
import com.quaderio.android.model.v3.ItemsResponse
import com.quaderio.android.model.v3.MobySaleRequest
import com.quaderio.android.model.v3.NationalitiesResponse
import com.quaderio.android.model.v3.OcpiCreateReservationRequest
import com.quaderio.android.model.v3.OcpiCurrentResponse
import com.quaderio.android.model.v3.OcpiGetLocationResponse
import com.quaderio.android.model.v3.OcpiPayReservationRequest
import com.quaderio.android.model.v3.OcpiReservationDto
import com.quaderio.android.model.v3.OcpiSearchLocationsRequest
import com.quaderio.android.model.v3.OcpiSearchLocationsResponse
import com.quaderio.android.model.v3.OcpiTpayScaRequest
import com.quaderio.android.model.v3.OcpiUserProfileDto
import com.quaderio.android.model.v3.OcpiUserProfileRequest
import com.quaderio.android.model.v3.PaymentInInstalments
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.PhoneNumberResponse
import com.quaderio.android.model.v3.PostSaleOperationsRequest
import com.quaderio.android.model.v3.PostSaleOperationsResponse
import com.quaderio.android.model.v3.QRCodeMatchesResponse
import com.quaderio.android.model.v3.RegistrationInfo
import com.quaderio.android.model.v3.ReservationResponse
import com.quaderio.android.model.v3.ReservationRidesResponse
import com.quaderio.android.model.v3.RideResponse
import com.quaderio.android.model.v3.RidesResponse
import com.quaderio.android.model.v3.ScheduledTripsResponse
import com.quaderio.android.model.v3.SearchTripRequest
import com.quaderio.android.model.v3.SearchTripResponse
import com.quaderio.android.model.v3.SeatMapsResponse
import com.quaderio.android.model.v3.SelectAddOnsRequest
import com.quaderio.android.model.v3.SelectSeatsRequest
import com.quaderio.android.model.v3.SelectTripRequest
import com.quaderio.android.model.v3.SelectTripResponse
import com.quaderio.android.model.v3.SetBookingContactRequest
import com.quaderio.android.model.v3.SetBookingContactResponse
import com.quaderio.android.model.v3.SetInvoiceProfileRequest
import com.quaderio.android.model.v3.SetInvoiceProfileResponse
import com.quaderio.android.model.v3.ShopItem
import com.quaderio.android.model.v3.ShopItemsResponse
import com.quaderio.android.model.v3.ShopOrderRequest
import com.quaderio.android.model.v3.ShopOrderResponse
import com.quaderio.android.model.v3.UserConfigResponse
import com.quaderio.android.model.v3.VoucherResponse
import com.quaderio.android.model.v3enum.PaymentModeProvider
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import java.util.UUID
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UrbiApi {

    /**
     *
     * Device/User
     *
     */
    @POST("/user")
    @Headers("X-API-Version: 20210901")
    fun user(@Body body: RequestBody?): Call<JSONObject>

    /**
     * postUserV3, postUserV3Call and postUserV3Device hit the same endpoint with the same headers
     * and differ only in how the result is delivered; keep their paths and headers in step when
     * one of them changes.
     */
    @POST("api/v3/user")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun postUserV3(@Body body: Any?): Single<JSONObject>

    /**
     * With Call, a non-2xx status is not an error: execute() returns a Response whose
     * isSuccessful() is false and whose body() is null, so callers must check it before using the
     * body.
     */
    @POST("api/v3/user")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun postUserV3Call(@Body body: Any?): Call<DeviceResponse>

    /**
     * A suspend function returns the decoded body directly and throws HttpException on a non-2xx
     * status, so failures are handled with try/catch rather than by inspecting a Response.
     */
    @POST("api/v3/user")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun postUserV3Device(@Body body: Any?): DeviceResponse

    /**
     * Leading slash: this resolves from the host root, unlike the relative api/v3/user paths
     * above.
     */
    @POST("/api/v3/device")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun deviceV3(@Body body: InfoRequest?): Call<JSONObject>

    /**
     * Uses the same URL and headers as deviceV3, but as a suspend function with an untyped request
     * body and a typed DeviceResponse reply. Although the body parameter is nullable, passing null
     * makes Retrofit throw IllegalArgumentException before anything is sent.
     */
    @POST("/api/v3/device")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun postDeviceV3(@Body body: Any?): DeviceResponse

    /**
     * jwt is nullable. When it is null, Retrofit leaves the parameter out of the URL entirely
     * rather than sending an empty jwt=.
     */
    @GET("/api/v3/moby/info/routes")
    @Headers("X-API-Version: 20210901")
    fun getRoutes(
        @Query("log") log: String?,
        @Query("jwt") jwt: String?
    ): Observable<ExtendedRoutesResponse>


    /**
     * This is the suspend form of the licence check under the relative api/v3 prefix. It returns a
     * raw JSONObject and, unlike checkDrivingLicense below, declares no jwt parameter.
     */
    @POST("api/v3/checkDrivingLicense")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun checkDrivingLicenseV3(@Body body: Any?): JSONObject

    /**
     * The path starts with a slash and lacks the api/v3 prefix, so it resolves from the host root.
     * As a Single, the request goes out only when it is subscribed, and once per subscription; a
     * non-2xx reply arrives through onError as an HttpException.
     */
    @POST("/checkDrivingLicense")
    @Headers("X-API-Version: 20210901")
    fun checkDrivingLicense(
        @Query("jwt") jwt: String?,
        @Body body: RegistrationInfo?
    ): Single<JSONObject>

    /**
     *
     * Rides
     *
     */
    @POST("api/v3/ride/{providerName}/reserve")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun postRide(
        @Path("providerName") providerName: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Call<RideResponse>

    /**
     * Both city and providers are each encoded as a single path segment. A caller that joins
     * several providers into one string needs a separator other than a slash, because a slash is
     * sent as %2F: the value a/b becomes a%2Fb.
     */
    @POST("api/v3/items/{city}/{providers}")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun postFetchItems(
        @Path("city") city: String?,
        @Path("providers") providers: String?,
        @Query("jwt") jwt: String?
    ): ItemsResponse


    /**
     * Although the name starts with get, this is a POST with a body. The {providers} segment is
     * filled in the same way as in postFetchItems.
     */
    @POST("api/v3/ride/{providers}/eta")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun getLocationRide(
        @Path("providers") providers: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Call<RidesResponse>

    /**
     * This is the Call twin of fetchRideBookingV3 on the same path. Nothing is sent until the Call
     * is executed or enqueued. A Call object can run only once, so a retry needs clone().
     */
    @POST("api/v3/ride/{providerName}")
    @Headers("X-API-Version: 20210901")
    fun fetchRideBooking(
        @Path("providerName") providerName: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Call<RidesResponse>

    /**
     * This is the suspend twin of fetchRideBooking, with the same path and parameters. Its reply
     * is decoded into ReservationRidesResponse rather than RidesResponse, so the two forms give
     * the caller different Kotlin types.
     */
    @POST("api/v3/ride/{providerName}")
    @Headers("X-API-Version: 20210901")
    suspend fun fetchRideBookingV3(
        @Path("providerName") providerName: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): ReservationRidesResponse

    @POST("api/v3/ride/{providerName}/{id}")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun currentRideV3(
        @Path("providerName") providerName: String?,
        @Path("id") id: String?,
        @Query("jwt") jwt: String?
    ): Call<RideResponse>

    /**
     * Takes two path segments, provider then rideId, plus a body. Both segments are declared
     * nullable, but a null in either one makes Retrofit throw IllegalArgumentException while
     * building the request.
     */
    @POST("api/v3/ride/{providerName}/{rideId}/price")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun postRidePriceV3(
        @Path("providerName") providerName: String?,
        @Path("rideId") rideId: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Call<RideResponse>

    /**
     * Posts to the voucher sub-path of a provider. The body is typed Any?, so its shape is left to
     * the caller and to the converter.
     */
    @POST("api/v3/ride/{providerName}/voucher")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun postRideVoucherV3(
        @Path("providerName") providerName: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Call<RideResponse>

    /**
     * The path begins with a slash and has no api/v3 prefix, so it resolves to
     * /ride/{providerName}/voucher/use at the host root. postRideVoucherV3, by contrast, resolves
     * relative to the base URL.
     */
    @POST("/ride/{providerName}/voucher/use")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun rideUseVoucherV3(
        @Path("providerName") providerName: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Call<RideResponse>

    @HTTP(method = "DELETE", path = "api/v3/ride/{providerName}", hasBody = true)
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun deleteRideV3(
        @Path("providerName") providerName: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Call<RideResponse>

    @POST("api/v3/vehicle/{providerName}/{idVehicle}/openSeat")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun openSeatReservation(
        @Path("providerName") providerName: String?,
        @Path("idVehicle") vehicleId: String?,
        @Body body: Any?
    ): ReservationResponse

    /**
     * The return type is Any, so the converter decides the runtime type of the result, and callers
     * must test it before using it.
     */
    @POST("api/v3/vehicle/{provider}/{vehicleId}")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun postDetailItem(
        @Path("provider") providerName: String?,
        @Path("vehicleId") id: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Any

    @POST("/api/v3/vehicle/{providers}/qrcode/find")
    suspend fun postFindByQRCode(
        @Path("providers") providerName: String?,
        @Body body: Any?
    ): QRCodeMatchesResponse

    /**
     * A POST to a provider's reservation path. It decodes into ReservationRidesResponse, the same
     * type that fetchRideBookingV3 uses.
     */
    @POST("api/v3/reservation/{providerName}")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun fetchStatusReservationsV3(
        @Path("providerName") providerName: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): ReservationRidesResponse

    /**
     * Lock, open and unlock share one shape: provider and id as path segments, a free-form body
     * and a jwt, each answered with ReservationResponse.
     */
    @POST("api/v3/vehicle/{provider}/{id}/lock")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun lockReservation(
        @Path("provider") providerName: String?,
        @Path("id") id: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): ReservationResponse

    /**
     * Creates a reservation under a provider. Unlike the end and cancel calls, the path has no id
     * segment; only the provider and the fixed reserve suffix appear in it.
     */
    @POST("api/v3/reservation/{provider}/reserve")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun postReservation(
        @Path("provider") providerName: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): ReservationResponse

    /**
     * Ends the reservation given by id through the /end suffix. cancelReservation reaches the bare
     * reservation path with DELETE instead.
     */
    @POST("api/v3/reservation/{provider}/{id}/end")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun endReservation(
        @Path("provider") providerName: String?,
        @Path("id") id: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): ReservationResponse

    @HTTP(method = "DELETE", path = "api/v3/reservation/{provider}/{id}", hasBody = true)
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun cancelReservation(
        @Path("provider") providerName: String?,
        @Path("id") id: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): ReservationResponse

    /**
     * Targets the vehicle path rather than the reservation path, yet it is answered with
     * ReservationResponse like the reservation calls.
     */
    @POST("api/v3/vehicle/{provider}/{id}/open")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun openReservation(
        @Path("provider") providerName: String?,
        @Path("id") id: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): ReservationResponse

    /**
     * The unlock counterpart of lockReservation. Its segment, body and jwt rules are the same.
     */
    @POST("api/v3/vehicle/{provider}/{id}/unlock")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun unlockReservation(
        @Path("provider") providerName: String?,
        @Path("id") id: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): ReservationResponse

    /**
     *
     * Payment
     *
     */
    @PUT("/api/v3/payment")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun putPaymentV3(
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Call<PaymentMode>


    @DELETE("/api/v3/payment/{id}")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun deletePaymentV3(
        @Path("id") id: String?,
        @Query("jwt") jwt: String?
    ): Call<JSONObject>

    /**
     *
     * Shop
     *
     */
    @POST("/api/v3/shop")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun postShop(
        @Body body: ShopOrderRequest?,
        @Query("jwt") jwt: String?
    ): Call<ShopOrderResponse>

    /**
     * Processes the order named by orderId under /shop/{orderId}/process. processOrder uses
     * /shop/orders/{orderId}/process, so the two reach different paths even though their
     * parameters match.
     */
    @POST("/api/v3/shop/{orderId}/process")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun postShopProcessor(
        @Path("orderId") orderId: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Call<ShopOrderResponse>

    /**
     * A status check sent as a POST with no body, so an empty body goes out.
     * checkShopOrderStatusV3 uses the identical path and headers but delivers a Single.
     */
    @POST("/api/v3/shop/order/{orderId}/status")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun postShopOrderStatus(
        @Path("orderId") orderId: String?,
        @Query("jwt") jwt: String?
    ): Call<ShopOrderResponse>

    /**
     * Cancels an order by orderId and jwt alone. With no body declared, Retrofit sends an empty
     * body with the POST.
     */
    @POST("/api/v3/shop/{orderId}/cancel")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun postCancelOrder(
        @Path("orderId") orderId: String?,
        @Query("jwt") jwt: String?
    ): Call<ShopOrderResponse>


    /**
     * currentOnly has a default but sits before jwt. A Kotlin caller that wants the default must
     * therefore pass jwt by name, e.g. getShopItemsByProvider("x", jwt = token). Java callers get
     * no defaults and pass all three. The Boolean is sent as the text true or false.
     */
    @GET("/shop")
    @Headers("X-API-Version: 20210901")
    fun getShopItemsByProvider(
        @Query("provider") providerName: String?,
        @Query("currentOnly") currentOnly: Boolean = false,
        @Query("jwt") jwt: String?
    ): Observable<List<ShopItem>>

    /**
     * locationName, jwt and departureLocationId are all nullable query values, and each one is
     * left out of the URL when it is null. The reply is decoded straight into a list, with no
     * wrapper type.
     */
    @GET("/api/v3/shop/booking/providers/{provider}/locations")
    @Headers("X-API-Version: 20210901")
    fun searchLocation(
        @Path("provider") providerName: String?,
        @Query("locationName") locationName: String?,
        @Query("jwt") jwt: String?,
        @Query("departureLocationId") departureLocationId: String?
    ): Observable<List<BookingLocation>>

    /**
     * The RxJava counterpart of postShop, on /shop/orders/place. The Observable emits the single
     * decoded response and then completes, or fails with HttpException on a non-2xx status.
     */
    @POST("/api/v3/shop/orders/place")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun placeOrderV3(
        @Body body: ShopOrderRequest?,
        @Query("jwt") jwt: String?
    ): Observable<ShopOrderResponse>

    /**
     * Same parameters as postShopProcessor, but on the /shop/orders/ path and delivered as an
     * Observable.
     */
    @POST("/api/v3/shop/orders/{orderId}/process")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun processOrder(
        @Path("orderId") orderId: String?,
        @Body body: Any?,
        @Query("jwt") jwt: String?
    ): Observable<ShopOrderResponse>

    /**
     * Same rule as getShopItemsByProvider: to keep currentOnly = false, pass jwt as a named
     * argument.
     */
    @GET("/api/v3/shop/booking/providers/{provider}/shopItemsForUser")
    @Headers("X-API-Version: 20210901")
    fun getshopItemsForUser(@Path("provider") providerName: String?,
                            @Query("currentOnly") currentOnly: Boolean = false,
                            @Query("jwt") jwt: String?): Observable<ShopItemsResponse>

    /**
     * shopItemId is an Int, so Retrofit writes it with toString(): item 42 becomes the segment 42.
     * Since the value cannot be null, there is no null case to handle.
     */
    @GET("/api/v3/shop/items/{shopItemId}")
    @Headers("X-API-Version: 20210901")
    fun getShopItemById(
        @Path("shopItemId") shopItemId: Int,
        @Query("jwt") jwt: String?
    ): Observable<ShopItem>

    /**
     * Overloaded with the POST searchTrip below on the same path. This one pages with pageIndex
     * and sends no body, while the other sends a SearchTripRequest instead. The compiler picks
     * between them by argument types.
     */
    @GET("/api/v3/shop/booking/orders/{orderId}/searchTrip")
    @Headers("X-API-Version: 20210901")
    fun searchTrip(
        @Path("orderId") orderId: String?,
        @Query("jwt") jwt: String?,
        @Query("returnFlag") returnFlag: Boolean,
        @Query("pageIndex") pageIndex: Int
    ): Single<SearchTripResponse>

    @POST("/api/v3/shop/booking/orders/{orderUuid}/selectAddOns")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun selectAddons(
        @Path("orderUuid") orderUuid: String?,
        @Body body: SelectAddOnsRequest?
    ): SelectTripResponse

    /**
     * Same shape and rules as selectAddons. Both decode into SelectTripResponse.
     */
    @POST("/api/v3/shop/booking/orders/{orderUuid}/selectSeats")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun selectSeats(
        @Path("orderUuid") orderUuid: String?,
        @Body body: SelectSeatsRequest?
    ): SelectTripResponse

    /**
     * This POST form sends its criteria in a SearchTripRequest body instead of a pageIndex query.
     * Like the GET form, it declares no Cache-Control header, and it sends returnFlag as true or
     * false.
     */
    @POST("/api/v3/shop/booking/orders/{orderId}/searchTrip")
    @Headers("X-API-Version: 20210901")
    fun searchTrip(
        @Path("orderId") orderId: String?,
        @Query("jwt") jwt: String?,
        @Query("returnFlag") returnFlag: Boolean,
        @Body body: SearchTripRequest?
    ): Single<SearchTripResponse>

    /**
     * Sets the contact on a booking order; the body and the jwt are both sent. The Observable's
     * single value is read as SetBookingContactResponse.
     */
    @POST("/api/v3/shop/booking/orders/{orderId}/setBookingContact")
    @Headers("X-API-Version: 20210901")
    fun setBookingContact(
        @Path("orderId") orderId: String?,
        @Query("jwt") jwt: String?,
        @Body body: SetBookingContactRequest?
    ): Observable<SetBookingContactResponse>


    /**
     * vatNumber is a path segment, so characters in it such as a slash or a space are
     * percent-encoded and do not split the path. A null value throws before sending.
     */
    @GET("/api/v3/shop/booking/providers/{provider}/invoiceProfiles/byVatNumber/{vatNumber}")
    @Headers("X-API-Version: 20210901")
    fun getInvoiceProfilesbyVatNumber(
        @Path("provider") providerName: String?,
        @Path("vatNumber") vatNumber: String?,
        @Query("jwt") jwt: String?
    ): Observable<InvoiceProfile>

    /**
     * The Rx form of trip selection. selectTripSuspend below targets the same path and headers but
     * sends no jwt parameter.
     */
    @POST("/api/v3/shop/booking/orders/{orderId}/selectTrip")
    @Headers("X-API-Version: 20210901")
    fun selectTrip(
        @Path("orderId") orderId: String?,
        @Query("jwt") jwt: String?,
        @Body body: SelectTripRequest?
    ): Single<SelectTripResponse>

    /**
     * Differs from selectTrip only in delivery style and in the missing jwt query. The body still
     * must not be null.
     */
    @POST("/api/v3/shop/booking/orders/{orderId}/selectTrip")
    @Headers("X-API-Version: 20210901")
    suspend fun selectTripSuspend(
        @Path("orderId") orderId: String?,
        @Body body: SelectTripRequest?
    ): SelectTripResponse

    /**
     * Sends a SetInvoiceProfileRequest for the order named in the path and decodes the
     * Observable's value as SetInvoiceProfileResponse.
     */
    @POST("/api/v3/shop/booking/orders/{orderId}/setInvoiceProfile")
    @Headers("X-API-Version: 20210901")
    fun setInvoiceProfile(
        @Path("orderId") orderId: String?,
        @Query("jwt") jwt: String?,
        @Body body: SetInvoiceProfileRequest?
    ): Observable<SetInvoiceProfileResponse>

    /**
     * The body is typed Any, so its shape is left to the converter and callers must inspect it at
     * run time.
     */
    @GET("/api/v3/shop/booking/orders/{orderUuId}/searchTrip/realTime")
    @Headers("X-API-Version: 20210901")
    fun realtimeForSearchTrip(
        @Path("orderUuId") orderUuId: String?,
        @Query("jwt") jwt: String?,
        @Query("returnFlag") returnFlag: Boolean,
        @Query("pageIndex") pageIndex: Int
    ): Observable<Any>

    /**
     * Places a booking order with a POST that carries no body, so an empty body is sent. Only the
     * path segment and the jwt identify the order.
     */
    @POST("/api/v3/shop/booking/orders/{orderUuid}/place")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun placeBookingOrder(
        @Path("orderUuid") orderUuid: String?,
        @Query("jwt") jwt: String?
    ): Observable<ShopOrderResponse>

    /**
     * The argument named orderUuid fills the {provider} segment, so the value passed has to
     * identify the provider. No body is sent.
     */
    @POST("/api/v3/shop/booking/providers/{provider}/createSaleOrder")
    @Headers("X-API-Version: 20210901")
    fun createSaleOrder(
        @Path("provider") orderUuid: String?,
        @Query("jwt") jwt: String?
    ): Single<ShopOrderResponse>

    /**
     * The argument named orderUuid fills the {shopItemId} segment of this GET. The reply is
     * decoded into PostSaleOperationsResponse.
     */
    @GET("/api/v3/shop/booking/items/{shopItemId}/allowedPostSaleOperations")
    @Headers("X-API-Version: 20210901")
    fun getAllowedPostSaleOperations(
        @Path("shopItemId") orderUuid: String?,
        @Query("jwt") jwt: String?
    ): Observable<PostSaleOperationsResponse>

    /**
     * Posts a PostSaleOperationsRequest for one shop item. The body must not be null when the
     * request is built, and the reply is read as CreateBookingPostSaleOrderResponse.
     */
    @POST("/api/v3/shop/booking/items/{shopItemId}/postSale")
    @Headers("X-API-Version: 20210901")
    fun createPostSaleOrder(
        @Path("shopItemId") shopItemId: String?,
        @Query("jwt") jwt: String?,
        @Body body: PostSaleOperationsRequest?
    ): Observable<CreateBookingPostSaleOrderResponse>

    /**
     * Besides jwt there are four query values. optionId, tripId and serviceId are each dropped
     * from the URL when null, while returnFlag is a primitive and is always sent as true or false.
     */
    @GET("/api/v3/shop/booking/orders/{orderUuid}/seatMaps")
    @Headers("X-API-Version: 20210901")
    fun getSeatMaps(
        @Path("orderUuid") orderUuid: String?,
        @Query("jwt") jwt: String?,
        @Query("optionId") optionId: String?,
        @Query("tripId") tripId: String?,
        @Query("serviceId") serviceId: String?,
        @Query("returnFlag") returnFlag: Boolean
    ): Observable<SeatMapsResponse>

    /**
     *
     * other
     *
     */

    @GET("/maps/textsearch")
    @Headers("X-API-Version: 20210901")
    fun callGoogleTextsearch(
        @Query("query") address: String?,
        @Query("jwt") jwt: String?
    ): Call<JSONObject>

    /**
     * language is nullable and is omitted from the query when null. Every other parameter here is
     * always sent, even when it is an empty string.
     */
    @GET("api/v3/maps/directions")
    @Headers("X-API-Version: 20210901")
    suspend fun callGoogleDirectionV3(
        @Query("origin") origin: String?,
        @Query("destination") destination: String?,
        @Query("mode") mode: String?,
        @Query("language") language: String?,
        @Query("avoid") avoid: String?,
        @Query("jwt") jwt: String?
    ): JSONObject

    /**
     * The Call form of the directions lookup, at the host-root /maps/directions path.
     * callGoogleDirectionV3 uses the relative api/v3 path and returns its body directly.
     */
    @GET("/maps/directions")
    @Headers("X-API-Version: 20210901")
    fun callGoogleDirection(
        @Query("origin") origin: String?,
        @Query("destination") destination: String?,
        @Query("mode") mode: String?,
        @Query("language") language: String?,
        @Query("avoid") avoid: String?,
        @Query("jwt") jwt: String?
    ): Call<JSONObject>

    /**
     * Both callGeocode overloads hit /maps/place. This one queries by address; the other queries
     * by lat/lon with an extra googleFormat value.
     */
    @GET("/maps/place")
    @Headers("X-API-Version: 20210901")
    fun callGeocode(
        @Query("address") address: String?,
        @Query("sensor") sensor: String?,
        @Query("jwt") jwt: String?
    ): Call<JSONObject>

    /**
     * Unless a converter factory supplies a string converter, Double values are written with
     * toString(). Very small magnitudes then appear in exponent form, e.g. 0.0001 becomes 1.0E-4.
     */
    @GET("/maps/place")
    @Headers("X-API-Version: 20210901")
    fun callGeocode(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double,
        @Query("sensor") sensor: String?,
        @Query("googleFormat") googleFormat: String?,
        @Query("jwt") jwt: String?
    ): Call<JSONObject>

    /**
     * Every parameter is a nullable string, and any null one is left out of the query.
     * departureTime travels as plain text, so its format is set entirely by the caller.
     */
    @GET("/maps/matrix")
    @Headers("X-API-Version: 20210901")
    fun callDistanceMatrix(
        @Query("origins") origins: String?,
        @Query("destinations") destinations: String?,
        @Query("sensor") sensor: String?,
        @Query("mode") mode: String?,
        @Query("departureTime") departureTime: String?,
        @Query("trafficModel") trafficModel: String?,
        @Query("jwt") jwt: String?
    ): Call<JSONObject>

    /**
     * Checks a voucher code for a provider. The code is a single path segment, so a slash inside
     * it is sent as %2F. No jwt parameter is declared.
     */
    @POST("api/v3/shop/vouchers/{provider}/{code}/check")
    @Headers("X-API-Version: 20210901")
    fun checkVouchers(
        @Path("provider") provider: String?,
        @Path("code") code: String?,
        @Body body: Any?
    ): Call<VoucherResponse>

    /**
     * The enum enters the path through a string converter. Without one from a converter factory,
     * Retrofit uses toString(), which is the constant's name unless overridden.
     * postDocumentsByProviderTxId takes the same segment as a plain String, so both forms need to
     * produce the same text for a given provider.
     */
    @GET("/api/v3/shop/orders/byProviderTxId/{paymentProvider}/{providerTxId}")
    @Headers("X-API-Version: 20210901")
    fun getOrderByProviderTxId(
        @Path("paymentProvider") paymentProvider: PaymentModeProvider?,
        @Path("providerTxId") providerTxId: String?,
        @Query("jwt") jwt: String?
    ): Observable<ShopOrderResponse>

    /**
     * Although the name starts with post, this is a GET. It decodes a Documents body for the same
     * provider and transaction pair that getOrderByProviderTxId uses.
     */
    @GET("/api/v3/shop/orders/documentsByProviderTxId/{paymentProvider}/{providerTxId}")
    @Headers("X-API-Version: 20210901")
    fun postDocumentsByProviderTxId(
        @Path("paymentProvider") paymentProvider: String?,
        @Path("providerTxId") providerTxId: String?,
        @Query("jwt") jwt: String?
    ): Single<Documents>

    /**
     * The Single counterpart of postShopOrderStatus, on the identical path. Subscribing to the
     * same Single twice sends the request twice.
     */
    @POST("/api/v3/shop/order/{orderId}/status")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun checkShopOrderStatusV3(
        @Path("orderId") orderId: String?,
        @Query("jwt") jwt: String?
    ): Single<ShopOrderResponse>

    /**
     * Both log and jwt are optional query values that are dropped when null. The reply is decoded
     * as one NationalitiesResponse.
     */
    @GET("/api/v3/moby/info/nationalities")
    @Headers("X-API-Version: 20210901")
    fun getNationalities(
        @Query("log") log: String?,
        @Query("jwt") jwt: String?
    ): Observable<NationalitiesResponse>

    /**
     * Takes the same parameters as getNationalities. The reply is decoded into
     * DocumentTypesResponse.
     */
    @GET("/api/v3/moby/info/documentTypes")
    @Headers("X-API-Version: 20210901")
    fun getDocumentTypes(
        @Query("log") log: String?,
        @Query("jwt") jwt: String?
    ): Observable<DocumentTypesResponse>

    /**
     * Places an order from a MobySaleRequest body. The reply is read as the same ShopOrderResponse
     * that the shop endpoints return.
     */
    @POST("/api/v3/moby/sale")
    @Headers("X-API-Version: 20210901")
    fun placeMobyOrder(
        @Query("log") log: String?,
        @Query("jwt") jwt: String?,
        @Body body: MobySaleRequest?
    ): Observable<ShopOrderResponse>

    /**
     * route is inserted as one percent-encoded segment. The reply is read as a list of
     * java.util.Date, so the configured converter decides how each date value is parsed.
     */
    @GET("/api/v3/moby/booking/scheduledDates/{route}")
    @Headers("X-API-Version: 20210901")
    fun getScheduledTripDates(
        @Path("route") route: String?,
        @Query("log") log: String?,
        @Query("jwt") jwt: String?
    ): Observable<List<Date>>

    /**
     * return is a Kotlin keyword, hence the parameter name returnFlag; the query key sent is still
     * return. date is inserted as a single percent-encoded path segment, so its format is entirely
     * up to the caller.
     */
    @POST("/api/v3/moby/booking/availabilityWithEstimates/{route}/{date}")
    @Headers("X-API-Version: 20210901")
    fun getAvailabilityWithEstimates(
        @Path("route") route: String?,
        @Path("date") date: String?,
        @Query("return") returnFlag: Boolean,
        @Query("log") log: String?,
        @Query("jwt") jwt: String?,
        @Body body: EstimatesRequest?
    ): Observable<AvailabilityWithEstimatesResponse>

    /**
     * Takes the same route, log and jwt parameters as getScheduledTripDates, but decodes into
     * ScheduledTripsResponse.
     */
    @GET("/api/v3/moby/booking/scheduledTrips/{route}")
    @Headers("X-API-Version: 20210901")
    fun getScheduledTrips(
        @Path("route") route: String?,
        @Query("log") log: String?,
        @Query("jwt") jwt: String?
    ): Observable<ScheduledTripsResponse>

    /**
     * Unlike getAvailabilityWithEstimates, the URL carries no route, date or return flag. All
     * input travels in the EstimatesRequest body.
     */
    @POST("/api/v3/moby/booking/estimates")
    @Headers("X-API-Version: 20210901")
    fun getEstimates(
        @Query("log") log: String?,
        @Query("jwt") jwt: String?,
        @Body body: EstimatesRequest?
    ): Observable<ExtendedEstimatesResponse>

    /**
     * A GET at the host root, keyed by provider and id. Each value is encoded as a single segment,
     * and a null in either one throws before sending.
     */
    @GET("/poi/{providerName}/{id}")
    @Headers("X-API-Version: 20210901")
    fun poi(
        @Path("providerName") providerName: String?,
        @Path("id") id: String?,
        @Query("jwt") jwt: String?
    ): Call<JSONObject>

    /**
     *
     * Atac
     *
     */
    @POST("api/v3/atac/credentials")
    @Headers("Cache-Control: no-cache")
    suspend fun atacCredentials(@Body body: CredentialsRequest?): CredentialsResponse

    /**
     *
     * User Config
     *
     */
    @GET("/api/v3/user/config")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun getUserConfigResponse(): UserConfigResponse

    /**
     * Both segments are required: a null providerName or rideId throws IllegalArgumentException
     * when the request is built. The call sends no jwt.
     */
    @GET("api/v3/ride/{provider}/{rideId}/phoneNumber")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    fun getRidePhoneNumber(@Path("provider") providerName: String?, @Path("rideId") rideId: String?): Call<PhoneNumberResponse>


    /**
     *
     * ATM Milano
     *
     */

    @GET("/api/v3/atmmilano/itemTypes/3101/paymentPlan")
    @Headers("X-API-Version: 20210901")
    fun getPaymentPlan(
        @Query("jwt") jwt: String?
    ): Single<Any>

    /**
     * Same endpoint as getPaymentPlan, declared as a suspend function. Each RxJava/suspend pair in
     * this section shares path, headers and parameters, and the two halves must change together.
     */
    @GET("/api/v3/atmmilano/itemTypes/3101/paymentPlan")
    @Headers("X-API-Version: 20210901")
    suspend fun getPaymentPlanSuspend(
        @Query("jwt") jwt: String?
    ): Any

    /**
     * Lists payment plans with no item type in the path, unlike getPaymentPlan, and decodes them
     * into AtmMilanoPaymentPlansResponse.
     */
    @GET("/api/v3/atmmilano/paymentPlans")
    @Headers("X-API-Version: 20210901")
    fun getPaymentPlans(
        @Query("jwt") jwt: String?
    ): Single<AtmMilanoPaymentPlansResponse>

    /**
     * The suspend half of getPaymentPlans. The pairing rule described for getPaymentPlanSuspend
     * applies here too.
     */
    @GET("/api/v3/atmmilano/paymentPlans")
    @Headers("X-API-Version: 20210901")
    suspend fun getPaymentPlansSuspend(
        @Query("jwt") jwt: String?
    ): AtmMilanoPaymentPlansResponse

    /**
     * itemId fills the path. Neither placeAtmOrder form declares a jwt, unlike the other
     * /atmmilano/ calls.
     */
    @POST("/api/v3/atmmilano/itemTypes/{itemId}/placeSaleOrder")
    @Headers("X-API-Version: 20210901")
    fun placeAtmOrder(
        @Path("itemId") itemId: String?,
        @Body body: AtmMilanoRegistrationInfo?
    ): Single<ShopOrderResponse>

    /**
     * The suspend twin of placeAtmOrder. A null registration body throws IllegalArgumentException
     * before anything is sent.
     */
    @POST("/api/v3/atmmilano/itemTypes/{itemId}/placeSaleOrder")
    @Headers("X-API-Version: 20210901")
    suspend fun placeAtmOrderSuspend(
        @Path("itemId") itemId: String?,
        @Body body: AtmMilanoRegistrationInfo?
    ): ShopOrderResponse

    /**
     * Returns Single<Any>, so the type of the decoded value depends on the converter, and callers
     * must inspect it.
     */
    @GET("/api/v3/atmmilano/orders/current")
    @Headers("X-API-Version: 20210901")
    fun getCurrentOrders(
        @Query("jwt") jwt: String?
    ): Single<Any>

    /**
     * The suspend twin of getCurrentOrders. Its result is also untyped.
     */
    @GET("/api/v3/atmmilano/orders/current")
    @Headers("X-API-Version: 20210901")
    suspend fun getCurrentOrdersSuspend(
        @Query("jwt") jwt: String?
    ): Any

    /**
     * The Kotlin parameter id fills the {id_ordine} segment. The reply is read as
     * PaymentInInstalments.
     */
    @GET("/api/v3/atmmilano/orders/{id_ordine}/transaction")
    @Headers("X-API-Version: 20210901")
    fun getAtmInstalments(
        @Path("id_ordine") id: String?,
        @Query("jwt") jwt: String?
    ): Single<PaymentInInstalments>

    /**
     * The suspend twin of getAtmInstalments, with the same segment mapping.
     */
    @GET("/api/v3/atmmilano/orders/{id_ordine}/transaction")
    @Headers("X-API-Version: 20210901")
    suspend fun getAtmInstalmentsSuspend(
        @Path("id_ordine") id: String?,
        @Query("jwt") jwt: String?
    ): PaymentInInstalments

    /**
     * Takes only the jwt query and decodes the reply into AtmMilanoCurrentItemsResponse.
     */
    @GET("/api/v3/atmmilano/items/current")
    @Headers("X-API-Version: 20210901")
    fun getAtmCurrentItems(
        @Query("jwt") jwt: String?
    ): Single<AtmMilanoCurrentItemsResponse>

    /**
     * The suspend twin of getAtmCurrentItems.
     */
    @GET("/api/v3/atmmilano/items/current")
    @Headers("X-API-Version: 20210901")
    suspend fun getAtmCurrentItemsSuspend(
        @Query("jwt") jwt: String?
    ): AtmMilanoCurrentItemsResponse

    /**
     * Takes the same itemId, jwt and AtmMilanoRenewalRequest as checkAtmRenewal, so one request
     * object can be passed to both calls.
     */
    @POST("/api/v3/atmmilano/items/{itemId}/placeRenewalOrder")
    @Headers("X-API-Version: 20210901")
    fun placeAtmRenewalOrder(
        @Path("itemId") itemId: String?,
        @Query("jwt") jwt: String?,
        @Body body: AtmMilanoRenewalRequest?
    ): Single<ShopOrderResponse>

    /**
     * The suspend twin of placeAtmRenewalOrder.
     */
    @POST("/api/v3/atmmilano/items/{itemId}/placeRenewalOrder")
    @Headers("X-API-Version: 20210901")
    suspend fun placeAtmRenewalOrderSuspend(
        @Path("itemId") itemId: String?,
        @Query("jwt") jwt: String?,
        @Body body: AtmMilanoRenewalRequest?
    ): ShopOrderResponse

    /**
     * Uses the same inputs as placeAtmRenewalOrder but decodes an AtmMilanoCheckRenewalResponse
     * instead of an order.
     */
    @POST("/api/v3/atmmilano/items/{itemId}/checkRenewal")
    @Headers("X-API-Version: 20210901")
    fun checkAtmRenewal(
        @Path("itemId") itemId: String?,
        @Query("jwt") jwt: String?,
        @Body body: AtmMilanoRenewalRequest?
    ): Single<AtmMilanoCheckRenewalResponse>

    /**
     * The suspend twin of checkAtmRenewal.
     */
    @POST("/api/v3/atmmilano/items/{itemId}/checkRenewal")
    @Headers("X-API-Version: 20210901")
    suspend fun checkAtmRenewalSuspend(
        @Path("itemId") itemId: String?,
        @Query("jwt") jwt: String?,
        @Body body: AtmMilanoRenewalRequest?
    ): AtmMilanoCheckRenewalResponse
    
    /**
     * Takes no parameters: no jwt and no query, so this declaration builds the same request on
     * every call.
     */
    @GET("/api/v3/atmmilanoticket/catalog")
    @Headers("X-API-Version: 20210901")
    suspend fun getTicketsCatalog(): AtmMilanoTicketCatalogResponse

    /**
     * Takes no parameters, like getTicketsCatalog. The reply decodes into
     * AtmMilanoTicketItemsCurrentResponse.
     */
    @GET("/api/v3/atmmilanoticket/items/current")
    @Headers("X-API-Version: 20210901")
    suspend fun getPurchasedTickets():AtmMilanoTicketItemsCurrentResponse

    /**
     * shopOrderId is an Int written with toString(), so 1234 becomes the segment 1234. The Kotlin
     * name pubblicRegNumber fills {pnr}, and a null value there throws IllegalArgumentException.
     */
    @POST("/api/v3/atmmilanoticket/items/{shopOrderId}/{pnr}/validate")
    @Headers("X-API-Version: 20210901")
    suspend fun validateTicket(
        @Path("shopOrderId") shopOrderId: Int,
        @Path("pnr") pubblicRegNumber: String?
    ): AtmMilanoTicketValidateResponse


    /**
     *
     * OCPI
     *
     */

    @GET("api/v3/ocpi/current")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun ocpiGetCurrent(): OcpiCurrentResponse

    /**
     * Both segments are percent-encoded. The trailing comma after the last parameter is ordinary
     * Kotlin syntax and changes nothing in the request.
     */
    @GET("api/v3/ocpi/locations/{provider}/{locationId}")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun ocpiGetLocation(
        @Path("provider") provider: String?,
        @Path("locationId") locationId: String?,
    ): OcpiGetLocationResponse

    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    @POST("api/v3/ocpi/locations/search")
    suspend fun ocpiSearchLocations(
        @Body body: OcpiSearchLocationsRequest?,
    ): OcpiSearchLocationsResponse

    /**
     * Creates a user profile from the body and decodes the returned OcpiUserProfileDto. A null
     * body throws before sending.
     */
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    @POST("api/v3/ocpi/userProfiles")
    suspend fun ocpiCreateUserProfile(
        @Body body: OcpiUserProfileRequest?,
    ): OcpiUserProfileDto

    /**
     * A GET with Cache-Control no-cache. Where an OkHttp cache is installed, it will not answer
     * this request from a stored copy without going to the network.
     */
    @GET("api/v3/ocpi/reservations/{reservationId}")
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    suspend fun ocpiGetReservation(
        @Path("reservationId") reservationId: String?,
    ): OcpiReservationDto

    /**
     * The UUID default is evaluated on every call, so each call that omits commandUuid sends a new
     * X-Client-Command-Uuid. To repeat a command under the same id, generate the value once and
     * pass it explicitly on each attempt. Java callers get no default and must always supply it.
     */
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    @POST("api/v3/ocpi/reservations/reserveNow")
    suspend fun ocpiReserveNow(
        @Body body: OcpiCreateReservationRequest?,
        @Header("X-Client-Command-Uuid") commandUuid: String? = UUID.randomUUID().toString(),
    ): OcpiReservationDto

    /**
     * Same header rule as ocpiReserveNow: omitting commandUuid yields a fresh value on every call.
     */
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    @POST("api/v3/ocpi/reservations/startSession")
    suspend fun ocpiStartSession(
        @Body body: OcpiCreateReservationRequest?,
        @Header("X-Client-Command-Uuid") commandUuid: String? = UUID.randomUUID().toString(),
    ): OcpiReservationDto

    /**
     * Takes no body; the reservation is identified only by the path segment, and the command id
     * follows the same per-call default rule.
     */
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    @POST("api/v3/ocpi/reservations/{reservationId}/startSession")
    suspend fun ocpiStartSessionOnReservation(
        @Path("reservationId") reservationId: String?,
        @Header("X-Client-Command-Uuid") commandUuid: String? = UUID.randomUUID().toString(),
    ): OcpiReservationDto

    /**
     * Same shape as ocpiStartSessionOnReservation. To send the same id again when retrying a stop,
     * the caller must reuse the commandUuid it passed the first time.
     */
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    @POST("api/v3/ocpi/reservations/{reservationId}/stopSession")
    suspend fun ocpiStopSession(
        @Path("reservationId") reservationId: String?,
        @Header("X-Client-Command-Uuid") commandUuid: String? = UUID.randomUUID().toString(),
    ): OcpiReservationDto

    /**
     * A repeated payment call that does not pass the earlier commandUuid goes out under a
     * different X-Client-Command-Uuid than the first attempt.
     */
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    @POST("api/v3/ocpi/reservations/{reservationId}/pay")
    suspend fun ocpiPayReservation(
        @Path("reservationId") reservationId: String?,
        @Body body: OcpiPayReservationRequest?,
        @Header("X-Client-Command-Uuid") commandUuid: String? = UUID.randomUUID().toString(),
    ): OcpiReservationDto

    /**
     * Takes both a path id and an OcpiTpayScaRequest body. A null body throws
     * IllegalArgumentException while the request is being built.
     */
    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    @POST("api/v3/ocpi/reservations/{reservationId}/preauthTpaySca")
    suspend fun ocpiPreauthTpaySca(
        @Path("reservationId") reservationId: String?,
        @Body body: OcpiTpayScaRequest?,
        @Header("X-Client-Command-Uuid") commandUuid: String? = UUID.randomUUID().toString(),
    ): OcpiReservationDto

    @Headers("Cache-Control: no-cache", "X-API-Version: 20210901")
    @POST("api/v3/ocpi/reservations/{reservationId}/cancel")
    suspend fun ocpiCancelReservation(
        @Path("reservationId") reservationId: String?,
        @Header("X-Client-Command-Uuid") commandUuid: String? = UUID.randomUUID().toString(),
    ): OcpiReservationDto
}
