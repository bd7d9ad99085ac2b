/*
 * Wraps the app's backend and map calls in suspend functions that run on a caller-supplied
 * dispatcher through HelperKotlinNetwork.safeApiCall. They return ResultWrapper values, plain
 * results or null. Most methods check getMockRequest first and, when it is true, wait
 * sleepMilliSecond and build the answer from named raw fixtures instead of calling urbiApi.
 * Successful responses are post-processed so vehicles get their provider configuration, model and
 * prices, or the caller's own vehicle object. In mock mode the reservation calls share
 * per-provider rental state in HelperKotlinNetwork: postReservations turns it on,
 * cancelReservations and an END action turn it off, and fetchReservations serves mock rides while
 * it is on.
 */
package com.quaderio.android.core.network

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.quaderio.android.core.config.ConfigUtil
import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.ProviderAccountSupport
import com.quaderio.android.core.network.utility.RentalAction
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.model.ProviderAccount
import com.quaderio.android.model.ProviderArea
import com.quaderio.android.model.entity.UrbiGeoPoint
import com.quaderio.android.model.info.InfoRequest
import com.quaderio.android.model.operationalarea.GeoJsonOperationArea
import com.quaderio.android.model.utility.java.Helper
import com.quaderio.android.model.v3.DeviceResponse
import com.quaderio.android.model.v3.ItemsResponse
import com.quaderio.android.model.v3.Location
import com.quaderio.android.model.v3.Model
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.Prices
import com.quaderio.android.model.v3.QRCodeMatchesResponse
import com.quaderio.android.model.v3.RegistrationInfo
import com.quaderio.android.model.v3.Reservation
import com.quaderio.android.model.v3.ReservationResponse
import com.quaderio.android.model.v3.ReservationRidesResponse
import com.quaderio.android.model.v3.ResponseGoogleDirection
import com.quaderio.android.model.v3.Vehicle

import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

import org.json.JSONObject

/**
 * Members such as context, mContext, urbiApi and exsternalApi are not the constructor parameters,
 * which lack val and so are not visible in method bodies; they are inherited from the supertypes.
 */
open class UrbiNetworkNew(context: Context, urbiApi: UrbiApi, exsternalApi: ExsternalApi) : UrbiNetwork(context, urbiApi, exsternalApi), IUrbiNetworkNew {

    /**
     * Registers the device and returns the jwt from the response. When the call does not succeed,
     * the error result goes to manageResultWrapperGenericError and the caller only sees null.
     */
    suspend fun postDeviceV3(dispatcher: CoroutineDispatcher, request: InfoRequest): String? {
        var value:String? = null

        when(HelperKotlinNetwork.getMockRequest()){
            false -> {
                when (val result = HelperKotlinNetwork.safeApiCall(dispatcher) { urbiApi.postDeviceV3(request) }) {
                    is ResultWrapper.Success -> {
                        value = result.value.jwt
                    }
                    else -> {
                        HelperKotlinNetwork.manageResultWrapperGenericError(result)
                    }
                }
            } else -> {
            delay(sleepMilliSecond)
            // Mock path: after the fixed delay the "device" fixture is cast to DeviceResponse and
            // its jwt is returned, so mock mode never reports an error here.
            value = (HelperKotlinNetwork.parseRawToClass(context, "device", DeviceResponse::class.java) as DeviceResponse).jwt
            }
        }

        return value
    }

    /**
     * Sends phone number and token as a two-key map body. Unlike postDeviceV3, it returns the
     * whole ResultWrapper, so the caller handles errors itself.
     */
    suspend fun postUserV3(dispatcher: CoroutineDispatcher, token:String, phoneNumber:String):
            ResultWrapper<DeviceResponse> =
        when(HelperKotlinNetwork.getMockRequest()){
            false -> {
                var request = hashMapOf("phoneNumber" to phoneNumber,"token" to token)

                HelperKotlinNetwork.safeApiCall(dispatcher) {
                    urbiApi.postUserV3Device(request)
                }
            } else -> {
            delay(sleepMilliSecond)
            // The mock always answers Success built from the "user" fixture.
            ResultWrapper.Success(HelperKotlinNetwork.parseRawToClass(context, "user", DeviceResponse::class.java) as DeviceResponse)
            }
        }

    /**
     * Uses the same endpoint and mock fixture as postUserV3, but the body also carries the app
     * version, the OS release read from Build.VERSION.RELEASE, the fixed OS type "Android" and the
     * device id.
     */
    suspend fun postUserV3Tpay(dispatcher: CoroutineDispatcher, token:String, phoneNumber:String, tpAppVersion:String, tpDeviceId:String):ResultWrapper<DeviceResponse>{

                when(HelperKotlinNetwork.getMockRequest()){
                    false -> {
                        var tpHeader = HashMap<String,String>()
                        tpHeader.put("tpAppVersion", tpAppVersion)
                        tpHeader.put("tpOsVersion", Build.VERSION.RELEASE)
                        tpHeader.put("tpOsType", "Android")
                        tpHeader.put("tpDeviceId", tpDeviceId)

                        // Resulting body shape: phoneNumber, token and a nested tpayHeaders map
                        // holding the four tp keys.
                        var request = hashMapOf("phoneNumber" to phoneNumber,"token" to token, "tpayHeaders" to tpHeader)
                        return HelperKotlinNetwork.safeApiCall(dispatcher) {
                            urbiApi.postUserV3Device(request)
                        }
                    } else -> {
                        delay(sleepMilliSecond)
                        return ResultWrapper.Success(HelperKotlinNetwork.parseRawToClass(context, "user", DeviceResponse::class.java) as DeviceResponse)
                    }
                }

    }


    /**
     * Fetches the items for a city and the given providers, then enriches them in
     * addExtraToResponse. The "items" mock fixture goes through the same enrichment, so mock and
     * live vehicles come out shaped alike.
     */
    suspend fun postFetchItems(dispatcher: CoroutineDispatcher, city:String, providers: ArrayList<String>):
            ResultWrapper<ItemsResponse> =
        when (HelperKotlinNetwork.getMockRequest()) {
            false -> addExtraToResponse(
                HelperKotlinNetwork.safeApiCall(dispatcher) {
                    // Providers are sent as one comma-joined string, so ["a","b"] becomes "a,b"
                    // and an empty list gives "".
                    val arrayProvider = providers.joinToString(",")
                    // Signed with a null body, whereas postReservations and fetchReservations sign
                    // over their request map.
                    val sign: String = HelperNetwork.getSignature(context, null)
                    urbiApi.postFetchItems(city, arrayProvider, sign)
                })
            else -> {
                delay(sleepMilliSecond)
                addExtraToResponse(ResultWrapper.Success(HelperKotlinNetwork.parseRawToClass(context, "items", ItemsResponse::class.java) as ItemsResponse))
            }
        }

    /**
     * Fetches one vehicle's details with an empty JSON body. There is no mock branch, so this
     * always goes through urbiApi, and the Any result leaves parsing to the caller.
     */
    suspend fun fetchDetailItem(dispatcher: CoroutineDispatcher, provider: String, vehicleId:String):
            ResultWrapper<Any> =
        HelperKotlinNetwork.safeApiCall(dispatcher) {
            val bodyObject= JSONObject()
            val sign: String = HelperNetwork.getSignature(context, null)
            urbiApi.postDetailItem(provider, vehicleId, bodyObject, sign)
        }

    /**
     * Mutates each vehicle of a successful response in place and returns the same wrapper, while
     * error results pass through untouched. For each vehicle the provider configuration is
     * applied. The models entry keyed by modelId and the prices entry keyed by priceId are then
     * turned into Model and Prices by serializing them with the app's Gson and parsing the JSON
     * back.
     */
    private fun addExtraToResponse(response: ResultWrapper<ItemsResponse>):ResultWrapper<ItemsResponse>{

        if (response is ResultWrapper.Success) {
            for (vehicle in response.value.vehicles) {
                // A failure on one vehicle is logged and the loop goes on, so one bad entry does
                // not drop the rest.
                try {
                    val configuration = ConfigUtil.getProviderConfiguration(vehicle.provider)
                    vehicle.parseProvider(configuration)
                    val providerJsonModel = response.value.models.get(vehicle.modelId)
                    if (providerJsonModel != null) {
                        //parse model for provider
                        try{
                            // This inner try means a model that fails to convert is only logged
                            // and the price step still runs. A price failure instead jumps to the
                            // outer catch.
                            vehicle.model = QuadeRioApp.urbiCoreComponent.gson().fromJson(QuadeRioApp.urbiCoreComponent.gson().toJson(providerJsonModel), Model::class.java)
                        } catch (e:Exception){
                            Log.e("ERRR model ", Log.getStackTraceString(e))
                        }

                    }
                    // When prices has no entry for priceId, vehicle.prices keeps whatever value it
                    // already had.
                    val providerJsonPrice = response.value.prices.get(vehicle.priceId)
                    if (providerJsonPrice != null) {
                        //parse price for provider
                        vehicle.prices = QuadeRioApp.urbiCoreComponent.gson().fromJson(QuadeRioApp.urbiCoreComponent.gson().toJson(providerJsonPrice), Prices::class.java)
                    }
                } catch (e:Exception){
                    HelperNetwork.traceE("addExtraToResponse",Log.getStackTraceString(e))
                }

            }
        }
        return response
    }

    /**
     * Creates a reservation for the vehicle. vehicle.provider must be non-null on both paths,
     * since the !! throws otherwise.
     */
    suspend fun postReservations(dispatcher: CoroutineDispatcher, vehicle: Vehicle, paymentMode: PaymentMode, location: Location):
            ResultWrapper<ReservationResponse> =
        when (HelperKotlinNetwork.getMockRequest()) {
            false -> {
                // The request carries a copy, and the caller's vehicle is left unchanged. After
                // success the original vehicle replaces the one in the response.
                val cleanVehicle = getClearVehicles(vehicle)
                // The signature computed inside the call is taken over this same map, so the map
                // must not change between signing and sending.
                var request = hashMapOf("paymentMode" to paymentMode,"location" to location,"reservation" to hashMapOf("vehicle" to cleanVehicle))
                HelperKotlinNetwork.safeApiCall(dispatcher) {
                    val sign: String = HelperNetwork.getSignature(context,request)
                    urbiApi.postReservation(vehicle.provider!!, request,sign)
                }.apply {
                    if (this is ResultWrapper.Success) {
                        this.value.reservation.vehicle = vehicle
                    }
                }
            }
            else -> {
                delay(sleepMilliSecond)

                // The fixture name is "mock_reservation_" plus the provider, so provider "x" reads
                // "mock_reservation_x". Mock rental is then switched on for that provider, and
                // later fetchReservations calls serve mock rides for it.
                val response = HelperKotlinNetwork.parseRawToClass(context,"mock_reservation_" + vehicle.provider, ReservationResponse::class.java) as ReservationResponse
                HelperKotlinNetwork.setMockRentalEnableByProvider(vehicle.provider!!, true)
                // Start and end times come from the shared mock state rather than from the
                // fixture.
                response.reservation.startTime = HelperKotlinNetwork.getMockRentalStartTimeByProvider(vehicle.provider!!)
                response.reservation.endTime = HelperKotlinNetwork.getMockRentalEndTimeByProvider(vehicle.provider!!)
                response.reservation.vehicle = vehicle
                ResultWrapper.Success(response)
            }
        }

    /**
     * Returns vehicle.copy(), so the object placed in the request is a different instance from the
     * caller's vehicle.
     */
    private fun getClearVehicles(vehicle: Vehicle):Vehicle{
        return vehicle.copy()
    }

    /**
     * Cancels by provider and reservation id with paymentMode and location in the body, signed
     * with a null body.
     */
    suspend fun cancelReservations(dispatcher: CoroutineDispatcher, provider: String, idReservation:String, paymentMode: PaymentMode, location: Location):
            ResultWrapper<ReservationResponse> =
        when (HelperKotlinNetwork.getMockRequest()) {
            false -> {
                var request = hashMapOf("paymentMode" to paymentMode,"location" to location)
                HelperKotlinNetwork.safeApiCall(dispatcher) {
                    val sign: String = HelperNetwork.getSignature(context, null)
                    urbiApi.cancelReservation(provider, idReservation, request,sign)
                }
            }
            else -> {
                delay(sleepMilliSecond)

                // Reuses the postReservations fixture, switches mock rental off for the provider
                // and forces the status to finished, so later fetchReservations calls leave the
                // mock-rental branch.
                val response = HelperKotlinNetwork.parseRawToClass(context,"mock_reservation_" + provider, ReservationResponse::class.java) as ReservationResponse
                HelperKotlinNetwork.setMockRentalEnableByProvider(provider, false)
                response.reservation.startTime = HelperKotlinNetwork.getMockRentalStartTimeByProvider(provider)
                response.reservation.endTime = HelperKotlinNetwork.getMockRentalEndTimeByProvider(provider)
                response.reservation.status = Reservation.Status.finished
                ResultWrapper.Success(response)
            }
        }

    /**
     * Runs one of the five RentalAction calls. Every result, mock or live, goes through
     * addVehicleExtra, so on success the response carries the reservation's own vehicle.
     */
    suspend fun postReservationsAction(dispatcher: CoroutineDispatcher, reservation:Reservation, paymentMode: PaymentMode,
                                       location: Location, action:RentalAction, parkingPhotoBase64:String? = null):ResultWrapper<ReservationResponse>{
        // The provider falls back from the reservation to its vehicle and then to "". The id falls
        // back the same way to "NoValue", but the body still sends reservation.id as is, possibly
        // null.
        val provider = reservation.provider ?: reservation.vehicle?.provider ?: ""
        val id = reservation.id ?: reservation.vehicle?.id ?: "NoValue"

        return when (HelperKotlinNetwork.getMockRequest()) {
            false -> {
                var request = hashMapOf("paymentMode" to paymentMode,"location" to location, "reservationId" to reservation.id, "vehicle" to reservation.vehicle)
                // The photo is added only when it is non-null and non-empty, so an empty string
                // sends no parkingPhoto key.
                if (parkingPhotoBase64.isNullOrEmpty().not()) {
                    request.set("parkingPhoto", parkingPhotoBase64)
                }
                when (action) {
                    RentalAction.OPEN -> addVehicleExtra(reservation.vehicle,HelperKotlinNetwork.safeApiCall(dispatcher) {
                        var sign: String = HelperNetwork.getSignature(context, null)
                        urbiApi.openReservation(provider, id, request,sign)
                    })
                    RentalAction.END -> addVehicleExtra(reservation.vehicle,HelperKotlinNetwork.safeApiCall(dispatcher) {
                        var sign: String = HelperNetwork.getSignature(context, null)
                        urbiApi.endReservation(provider, id, request,sign)
                    })
                    RentalAction.LOCK -> addVehicleExtra(reservation.vehicle,HelperKotlinNetwork.safeApiCall(dispatcher) {
                        var sign: String = HelperNetwork.getSignature(context, null)
                        urbiApi.lockReservation(provider, id, request,sign)
                    })
                    RentalAction.UNLOCK -> addVehicleExtra(reservation.vehicle,HelperKotlinNetwork.safeApiCall(dispatcher) {
                        var sign: String = HelperNetwork.getSignature(context, null)
                        urbiApi.unlockReservation(provider, id, request,sign)
                    })
                    // Unlike the other four actions, OPENSEAT passes no signature.
                    RentalAction.OPENSEAT -> addVehicleExtra(reservation.vehicle,HelperKotlinNetwork.safeApiCall(dispatcher) {
                        urbiApi.openSeatReservation(provider, id, request)
                    })
                }
            }
            else -> {
                delay(sleepMilliSecond)

                val response = HelperKotlinNetwork.parseRawToClass(context,"mock_reservation_" + provider, ReservationResponse::class.java) as ReservationResponse
                // Only END switches mock rental off; OPEN, LOCK, UNLOCK and OPENSEAT keep it on.
                HelperKotlinNetwork.setMockRentalEnableByProvider(provider, action != RentalAction.END)
                response.reservation.startTime = HelperKotlinNetwork.getMockRentalStartTimeByProvider(provider)
                response.reservation.endTime = HelperKotlinNetwork.getMockRentalEndTimeByProvider(provider)
                // Status mapping: OPEN, UNLOCK and OPENSEAT give running, LOCK gives parked, END
                // gives finished.
                response.reservation.status = when (action) {
                    RentalAction.OPEN -> Reservation.Status.running
                    RentalAction.END -> Reservation.Status.finished
                    RentalAction.LOCK -> Reservation.Status.parked
                    RentalAction.UNLOCK -> Reservation.Status.running
                    RentalAction.OPENSEAT -> Reservation.Status.running
                }
                addVehicleExtra(reservation.vehicle,ResultWrapper.Success(response))
            }
        }
    }

    /**
     * The per-provider mock rental flag is checked before the global mock flag. A provider with a
     * mock rental on gets fixture rides even when getMockRequest is false.
     */
    override suspend fun fetchReservations(dispatcher: CoroutineDispatcher, provider: String, accounts: ArrayList<ProviderAccount>, location: Location?):
            ResultWrapper<ReservationRidesResponse> =
        when(HelperKotlinNetwork.isMockRentalEnableByProvider(provider)){
            true -> {
                delay(sleepMilliSecond)

                val response = HelperKotlinNetwork.parseRawToClass(context,"mock_reservations", ReservationRidesResponse::class.java) as ReservationRidesResponse
                // Keeps only reservations whose own provider has mock rental on, with a null
                // provider checked as "". Every kept reservation is then stamped with the times of
                // the requested provider.
                response.reservations = response.reservations?.filter { HelperKotlinNetwork.isMockRentalEnableByProvider(it.provider ?: "") }?.toCollection(ArrayList())
                response.reservations?.forEach {
                    it.startTime = HelperKotlinNetwork.getMockRentalStartTimeByProvider(provider)
                    it.endTime = HelperKotlinNetwork.getMockRentalEndTimeByProvider(provider)
                }
                addVehicleExtra(provider, ResultWrapper.Success(response))
            }
            false -> when(HelperKotlinNetwork.getMockRequest()){
                    false -> {
                        var request = HashMap<String, Any>()
                        // Accounts are keyed by nameProvider, or by the requested provider when
                        // that name is null or empty. Duplicate keys overwrite: two unnamed
                        // accounts both land under the provider and only the last survives. Each
                        // value passes through clearInfoProvaiderAccount before sending.
                        var accountHashMap: HashMap<String, ProviderAccount> = HashMap<String, ProviderAccount>()
                        accounts.forEach{
                            val key = if(TextUtils.isEmpty(it?.nameProvider)) provider else it?.nameProvider ?: ""
                            accountHashMap.put(key, ProviderAccountSupport.clearInfoProvaiderAccount(it))
                        }
                        request.put("account", accountHashMap)
                        // The location key is omitted entirely when location is null.
                        if(location != null)
                            request.put("location", location)
                        addVehicleExtra(provider, HelperKotlinNetwork.safeApiCall(dispatcher) {
                            urbiApi.fetchStatusReservationsV3(provider, request, HelperNetwork.getSignature(context, request))
                        })
                    }
                    else -> {
                        // Global mock is on but this provider has no mock rental, so an empty
                        // Success is returned at once, without the delay.
                        ResultWrapper.Success(ReservationRidesResponse(listOf(), listOf(), provider))
                    }
            }
        }

    /**
     * A null info sends an empty JSONObject as the body instead of a registrationInfo map.
     */
    suspend fun checkDriverLicense(dispatcher: CoroutineDispatcher, info: RegistrationInfo?):
            ResultWrapper<JSONObject> =
        HelperKotlinNetwork.safeApiCall(dispatcher) {
            var request: Any? =  if (info != null) hashMapOf("registrationInfo" to info) else JSONObject()
            urbiApi.checkDrivingLicenseV3(request)
        }

    /**
     * A null provider is sent as "NoValue". Any non-success gives an empty list, so callers cannot
     * tell a failure from a provider with no areas.
     */
    suspend fun businessArea(dispatcher: CoroutineDispatcher, vehicle: Vehicle, cityId: String?):ArrayList<ProviderArea>{
        var areaResponse = HelperKotlinNetwork.safeApiCall(dispatcher) {
            exsternalApi.getAreaSuspend(vehicle.provider ?: "NoValue", cityId)
        }

        return if(areaResponse is ResultWrapper.Success){
            resposnseArea(areaResponse.value, vehicle.provider)
        } else {
            ArrayList()
        }
    }

    suspend fun getProviderOperationalWithParkingAreas(dispatcher: CoroutineDispatcher, vehicle: Vehicle, cityId: String?): GeoJsonOperationArea? {
        var areaResponse = HelperKotlinNetwork.safeApiCall(dispatcher) {
            exsternalApi.getProviderGeoJson(vehicle.provider ?: "NoValue", cityId, vehicle.type)
        }

        return if(areaResponse is ResultWrapper.Success){
            // The as? cast yields null when the value is not a GeoJsonOperationArea, the same
            // result as a failed call.
            areaResponse.value as? GeoJsonOperationArea
        } else {
            null
        }
    }

    /**
     * Writes walk time, distance, end address and polyline into the passed vehicle itself, then
     * returns a ResponseGoogleDirection around that same vehicle. It returns null when the call
     * fails or parsing throws.
     */
    suspend fun fetchGoogleDirectionByMode(dispatcher: CoroutineDispatcher, vehicle: Vehicle, src: Location, destination : Location, travelMode: String): ResponseGoogleDirection? {
        // Vehicles for which isVehicleSharing is true also avoid highways; all vehicles avoid
        // tolls and ferries.
        val avoidParameter = if (vehicle.isVehicleSharing) "tolls|highways|ferries" else "tolls|ferries"
        var directionResponse = HelperKotlinNetwork.safeApiCall(dispatcher) {
            // Coordinates go as "lat,lon", so lat 45.1 and lon 9.2 give "45.1,9.2". The language
            // is the default locale's code.
            val origin:String = "${src.lat},${src.lon}"
            val destinationLat:String = "${destination.lat},${destination.lon}"
            val language = Locale.getDefault().language
            val sign: String = HelperNetwork.getSignature(mContext,null)
            urbiApi.callGoogleDirectionV3(origin, destinationLat, travelMode,language, avoidParameter,sign)
        }

        if(directionResponse is ResultWrapper.Success){
            try {
                if(directionResponse.value.has("routes") && directionResponse.value.getJSONArray("routes").length() > -1){
                    // Only the first route and its first leg are read. An empty routes array makes
                    // getJSONObject(0) throw a JSONException, which is caught below and leads to
                    // null.
                    val routes = directionResponse.value.getJSONArray("routes").getJSONObject(0)
                    if(routes.has("legs") && routes.getJSONArray("legs").length() > -1){
                        val legs = routes.getJSONArray("legs").getJSONObject(0)
                        if(legs != null){
                            if(legs.has("duration") && legs.getJSONObject("duration").has("value")){
                                // duration.value is stored as an Int; distance.value is read as an
                                // Int and stored as a Float.
                                vehicle.walkTime = legs.getJSONObject("duration").getInt("value")
                            }
                            if(legs.has("distance") && legs.getJSONObject("distance").has("value")){
                                vehicle.distance = legs.getJSONObject("distance").getInt("value").toFloat()
                            }

                            if(legs.has("end_address")){
                                vehicle.location?.address = legs.getString("end_address")
                            }
                            vehicle.polyline = routes.optJSONObject("overview_polyline").optString("points")
                        }
                    }
                }

                // Also reached when the routes or legs keys are absent, returning the vehicle with
                // those fields unchanged.
                return ResponseGoogleDirection(vehicle, travelMode)

            }  catch (e: Exception){
                HelperNetwork.traceE("FetchGoogleDirectionByMode",Log.getStackTraceString(e))
            }
        }

        return null
    }

    /**
     * Overload for android.location.Location inputs. It runs the inherited
     * getGoogleDirectionByMode inside safeApiCall on the given dispatcher and returns its Bundle
     * wrapped in a ResultWrapper.
     */
    suspend fun fetchGoogleDirectionByMode(dispatcher: CoroutineDispatcher, googleMapManager: UrbiGeoPoint, src: android.location.Location, destination : android.location.Location, travelMode: String):ResultWrapper<Bundle>{
        return HelperKotlinNetwork.safeApiCall(dispatcher) {
            getGoogleDirectionByMode(googleMapManager, src, destination, travelMode)
        }
    }

    /**
     * Matches a scanned code against the comma-joined providers. A null location is still put into
     * the map as a null value. On success, every match's vehicle gets its provider configuration
     * applied.
     */
    suspend fun doReserveByQRCode(dispatcher: CoroutineDispatcher, barCode: String, providers: List<String>, location: Location?): ResultWrapper<QRCodeMatchesResponse> {
        var responseWrapper = HelperKotlinNetwork.safeApiCall(dispatcher) {
            val arrayProvider = providers.joinToString(",")
            val request = hashMapOf<String, Any?>()
            request["barCode"] = barCode
            request["location"] = location
            urbiApi.postFindByQRCode(arrayProvider, request)
        }

        if (responseWrapper is ResultWrapper.Success) {
            for (qrCodeMatch in responseWrapper.value.options) {
                val configuration = ConfigUtil.getProviderConfiguration(qrCodeMatch.vehicle.provider)
                qrCodeMatch.vehicle.parseProvider(configuration)
            }
        }
        return responseWrapper
    }

    // Blocking variant of postUserV3
    fun postUserV3Call(token:String, phoneNumber:String):DeviceResponse? {
        // The key order differs from postUserV3, but the same two keys are sent.
        var request = hashMapOf("token" to token,"phoneNumber" to phoneNumber)
        try {
            var response = urbiApi.postUserV3Call(request)
            // execute() runs synchronously on the calling thread. Any thrown exception is logged
            // and turned into a null return.
            return response.execute().body()
        } catch (ex:Exception){
            Helper.traceE("postUserV3", Log.getStackTraceString(ex), true)
        }

        return null
    }

    companion object{
        /**
         * Delay applied on the mock paths: 3000 ms, or three seconds.
         */
        val sleepMilliSecond:Long = 3000

        /**
         * Stamps the response with the provider and applies its configuration to every reservation
         * vehicle and ride vehicle. A ride with no vehicle but with a provider first gets a new
         * Vehicle built from that provider. The configuration is always looked up by this method's
         * provider argument, not by each item's own provider.
         */
        fun addVehicleExtra(provider:String, response: ResultWrapper<ReservationRidesResponse>):ResultWrapper<ReservationRidesResponse>{
            if (response is ResultWrapper.Success) {
                response.value.provider = provider
                response.value.reservations?.forEach{
                    it.vehicle?.let {
                        val configuration = ConfigUtil.getProviderConfiguration(provider)
                        it.parseProvider(configuration)
                    }
                }
                response.value.rides?.forEach {
                    if(it.vehicle == null && it.provider != null){
                        it.vehicle = Vehicle(provider = it.provider)
                    }
                    it.vehicle?.let { vehicle ->
                        val configuration = ConfigUtil.getProviderConfiguration(provider)
                        vehicle.parseProvider(configuration)
                    }
                }
            }

            return response
        }

        /**
         * On success, replaces the reservation's vehicle with the given one. A null vehicle or an
         * error result leaves the response as it came.
         */
        fun addVehicleExtra(vehicle: Vehicle?, response:ResultWrapper<ReservationResponse>):ResultWrapper<ReservationResponse>{
            if(response is ResultWrapper.Success && vehicle != null){
                response.value.reservation.vehicle = vehicle
            }
            return response
        }

    }
}
