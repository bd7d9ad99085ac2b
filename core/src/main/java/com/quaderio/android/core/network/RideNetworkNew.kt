/*
 * Wraps the ride endpoints of urbiApi: quoting, booking, status polling, cancelling, listing
 * bookings, vouchers, final price and driver phone. Each method either runs a Retrofit request or,
 * when getMockRequest() is true, returns canned data, usually after a three-second pause. The
 * blocking live calls turn an unsuccessful response into an UrbiException built by
 * HelperNetwork.manageErrorRetrofit and return the ride or rides field of the body, or null when
 * the body is null. The mock branches share per-provider state: a mock bookRide switches the
 * provider's mock rental on, a mock deleteRide switches it off, and fetchReservations reads it.
 * Only fetchReservations suspends; the others block the calling thread.
 */
package com.quaderio.android.core.network

import android.content.Context

import com.quaderio.android.core.network.utility.HelperKotlinNetwork.getMockRequest
import com.quaderio.android.core.network.utility.HelperKotlinNetwork.isMockRentalEnableByProvider
import com.quaderio.android.core.network.utility.HelperKotlinNetwork.parseRawToClass
import com.quaderio.android.core.network.utility.HelperKotlinNetwork.safeApiCall
import com.quaderio.android.core.network.utility.HelperKotlinNetwork.setMockRentalEnableByProvider
import com.quaderio.android.core.network.utility.HelperNetwork
import com.quaderio.android.core.network.utility.ProviderAccountSupport
import com.quaderio.android.core.network.utility.ResultWrapper
import com.quaderio.android.core.network.utility.getNextStatus
import com.quaderio.android.model.ProviderAccount
import com.quaderio.android.model.UrbiException
import com.quaderio.android.model.entity.Location
import com.quaderio.android.model.entity.jwt.JWTAccountPayload
import com.quaderio.android.model.urbipay.UrbiPayPaymentMode
import com.quaderio.android.model.v3.PaymentMode
import com.quaderio.android.model.v3.PhoneNumberResponse
import com.quaderio.android.model.v3.Provider
import com.quaderio.android.model.v3.RegistrationInfo
import com.quaderio.android.model.v3.ReservationRidesResponse
import com.quaderio.android.model.v3.Ride
import com.quaderio.android.model.v3.RideResponse
import com.quaderio.android.model.v3.RidesResponse

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay

/**
 * The context, mContext and urbiApi used in the methods are members of the UrbiNetwork superclass,
 * not these constructor parameters.
 */
class RideNetworkNew(context: Context, api: UrbiApi, exsternalApi: ExsternalApi) : UrbiNetwork(context, api, exsternalApi), IUrbiNetworkNew {

    /**
     * Simulated latency for the mock branches: Thread.sleep in the blocking methods, delay() in
     * fetchReservations so the coroutine suspends instead of holding its thread.
     */
    private val sleepMilliSecond = 3_000L

    /**
     * Quotes rides from startLocation to an optional destination across the given providers. In
     * mock mode the raw resource depends only on whether a destination was given, and the provider
     * list is not checked.
     */
    fun getRides(startLocation: Location, destination: Location?, providersUrbanRide: ArrayList<String>, bookingTime: Long? = null): List<Ride>? {
        if (getMockRequest()) {
            Thread.sleep(sleepMilliSecond)
            return if (destination != null) {
                val rideResponse = parseRawToClass(context, "mockridedestination", RidesResponse::class.java) as RidesResponse
                rideResponse.rides
            } else {
                val rideResponse = parseRawToClass(context, "mockride", RidesResponse::class.java) as RidesResponse
                rideResponse.rides
            }
        } else {
            // Live mode with no providers returns null without making a request, which callers
            // cannot tell apart from a bodiless response.
            if (providersUrbanRide.isEmpty()) {
                return null
            }
            // Providers go in one comma-joined parameter, so ["a", "b"] becomes "a,b"; the body
            // wraps a single Ride under the key "ride".
            val rideResponse = this.urbiApi.getLocationRide(
                providers = providersUrbanRide.joinToString(","),
                body = HashMap<String, Any>().apply {
                    put("ride", Ride().apply {
                        // Only the origin carries a house number.
                        this.origin = com.quaderio.android.model.v3.Location(
                            address = startLocation.address,
                            lat = startLocation.latitude,
                            lon = startLocation.longitude,
                            houseNumber = startLocation.houseNumber,
                            googlePlaceId = startLocation.googlePlaceId
                        )
                        this.bookingTime = bookingTime
                        // Without a destination the Ride keeps its default destination value.
                        destination?.also {
                            this.destination = com.quaderio.android.model.v3.Location(
                                address = it.address,
                                    lat = it.latitude,
                                lon = it.longitude,
                                googlePlaceId = it.googlePlaceId
                            )
                        }
                    })
                },
                jwt = HelperNetwork.getSignature(context, null)
            ).execute()
            // The same failure handling, passing 0 and an empty string, ends every blocking live
            // call except getTaxiDriverPhone, which passes the provider instead.
            if (!rideResponse.isSuccessful) {
                throw UrbiException(HelperNetwork.manageErrorRetrofit(rideResponse, mContext, 0, ""))
            }
            val ridesResponse = rideResponse.body()
            // A successful response with no body yields null rather than an empty list.
            return ridesResponse?.rides
        }
    }

    /**
     * Books the quoted ride with the chosen payment mode and customer details.
     */
    fun bookRide(ride: Ride, selectPaymentMode: PaymentMode, registrationInfo: RegistrationInfo): Ride? {
        if (getMockRequest()) {
            Thread.sleep(sleepMilliSecond)
            // Turning the provider's mock rental on makes later fetchReservations calls for it
            // return the bundled reservation list.
            setMockRentalEnableByProvider(ride.provider ?: "", true)
            // The mock mutates and returns the caller's own Ride instance, giving it a fixed id
            // and the requested status.
            ride.id = "1234"
            ride.status = Ride.Status.requested
            return ride
        } else {
            // A null provider throws NullPointerException from !! before any request is made.
            val rideBooked = urbiApi.postRide(
                providerName = ride.provider!!,
                body = HashMap<String, Any>().apply {
                    // These writes change the caller's Ride in place, and they stay on it even if
                    // the request then fails.
                    ride.customer = registrationInfo
                    ride.paymentTokens = arrayListOf(selectPaymentMode)
                    put("ride", ride)
                },
                jwt = HelperNetwork.getSignature(context, null)
            ).execute()
            if (!rideBooked.isSuccessful) {
                throw UrbiException(HelperNetwork.manageErrorRetrofit(rideBooked, mContext, 0, ""))
            }
            val ridesResponse = rideBooked.body()
            // The result is the server's ride, not the argument.
            return ridesResponse?.ride
        }
    }

    /**
     * Polls the current state of a booked ride.
     */
    fun getReservedStatus(ride: Ride): Ride? {
        if (getMockRequest()) {
            Thread.sleep(sleepMilliSecond)
            // A ride with no status yet gets the bundled booked ride, tagged with the caller's
            // provider.
            if (ride.status == null) {
                val rideResponse = parseRawToClass(context, "mockbookride", RideResponse::class.java) as RideResponse
                return rideResponse.ride?.apply {
                    provider = ride.provider
                }
            } else {
                // Simulates the ride moving on to its next status
                return ride.copy().apply {
                    provider = ride.provider
                    // The provider name is matched case-insensitively; for ittaxi the copy's
                    // payment type is forced to manual.
                    if (Provider.ittaxi.name.equals(provider, true)) {
                        paymentType = Ride.PaymentType.manual.name
                    }
                    // This reads the original ride, so repeated polls keep advancing the status
                    // until showPaidButton() is true, after which the status stays unchanged.
                    if (!ride.showPaidButton()) {
                        status = getNextStatus()
                    }
                }
            }
        } else {
            // Live mode needs both provider and id; either being null throws NullPointerException
            // from !!.
            val rideResponse = urbiApi.currentRideV3(
                ride.provider!!,
                ride.id!!,
                jwt = HelperNetwork.getSignature(context, null)
            ).execute()
            if (!rideResponse.isSuccessful) {
                throw UrbiException(HelperNetwork.manageErrorRetrofit(rideResponse, mContext, 0, ""))
            }
            val responseBook = rideResponse.body()
            return responseBook?.ride
        }
    }

    /**
     * Cancels a booking and returns the server's version of the ride.
     */
    fun deleteRide(bookingRide: Ride): Ride? {
        if (getMockRequest()) {
            Thread.sleep(sleepMilliSecond)
            // Clearing the flag ends the mock rental, so fetchReservations stops serving the
            // bundled list for this provider; the passed Ride itself is set to cancelled.
            setMockRentalEnableByProvider(bookingRide.provider ?: "", false)
            bookingRide.status = Ride.Status.cancelled
            return bookingRide
        } else {
            val rideBooked = urbiApi.deleteRideV3(
                providerName = bookingRide.provider!!,
                body = HashMap<String, Any>().apply {
                    put("ride", bookingRide)
                },
                jwt = HelperNetwork.getSignature(context, null)
            ).execute()
            if (!rideBooked.isSuccessful) {
                throw UrbiException(HelperNetwork.manageErrorRetrofit(rideBooked, mContext, 0, ""))
            }
            val ridesResponse = rideBooked.body()
            return ridesResponse?.ride
        }
    }

    /**
     * Lists the bookings for one provider account. There is no mock branch, so this always calls
     * the network.
     */
    fun fetchBooking(provider: String, account: ProviderAccount?): List<Ride>? {
        val response = urbiApi.fetchRideBooking(provider, JWTAccountPayload().apply {
            // The map holds at most one entry, keyed by the account's nameProvider, or by provider
            // when that is null or empty. A null account sends an empty map.
            this.account = HashMap<String, ProviderAccount>().apply {
                account?.apply {
                    put(if (nameProvider.isNullOrEmpty()) {
                        provider
                    } else {
                        nameProvider!!
                    }, ProviderAccountSupport.clearInfoProvaiderAccount(account))
                }
            }
        }, jwt = HelperNetwork.getSignature(context, null)).execute()
        if (!response.isSuccessful) {
            throw UrbiException(HelperNetwork.manageErrorRetrofit(response, mContext, 0, ""))
        }
        val ridesResponse = response.body()
        return ridesResponse?.rides
    }

    /**
     * Requests a voucher. The body is nested maps: ride, then customer with name and phone (values
     * may be null), then origin with only the city. There is no mock branch.
     */
    fun postVoucher(providerName: String, firstName: String?, lastName: String?, phone: String?, city: String): Ride? {
        val response = urbiApi.postRideVoucherV3(providerName, HashMap<String, Any>().apply {
            put("ride", HashMap<String, Any>().apply {
                put("customer", hashMapOf<String, String?>(
                        "fistName" to firstName,
                        "lastName" to lastName,
                        "phone" to phone))
                put("origin", HashMap<String, Any>().apply {
                    put("city", city)
                })
            })
        }, jwt = HelperNetwork.getSignature(context, null)).execute()
        if (!response.isSuccessful) {
            throw UrbiException(HelperNetwork.manageErrorRetrofit(response, mContext, 0, ""))
        }
        val ridesResponse = response.body()
        return ridesResponse?.ride
    }

    /**
     * Redeems a voucher with the same body shape as postVoucher, plus the voucher code inside
     * ride.
     */
    fun postUseVoucher(providerName: String, voucher: String, firstName: String?, lastName: String?, phone: String?, city: String): Ride? {
        val response = urbiApi.rideUseVoucherV3(providerName, HashMap<String, Any>().apply {
            put("ride", HashMap<String, Any>().apply {
                put("customer", hashMapOf("fistName" to firstName, "lastName" to lastName, "phone" to phone))
                put("origin", HashMap<String, Any>().apply {
                    put("city", city)
                })
                put("voucher", voucher)
            })
        }, jwt = HelperNetwork.getSignature(context, null)).execute()
        if (!response.isSuccessful) {
            throw UrbiException(HelperNetwork.manageErrorRetrofit(response, mContext, 0, ""))
        }
        val ridesResponse = response.body()
        return ridesResponse?.ride
    }

    /**
     * Sends the final price of a ride. The mock ignores rideId, cost and paymentMode and returns
     * the bundled booked ride, marked finished for providerName.
     */
    fun postRidePrice(providerName: String, rideId: String, cost: Long, paymentMode: UrbiPayPaymentMode?): Ride? {
        if (getMockRequest()) {
            Thread.sleep(sleepMilliSecond)
            val rideResponse = parseRawToClass(context, "mockbookride", RideResponse::class.java) as RideResponse
            return rideResponse.ride?.apply {
                provider = providerName
                status = Ride.Status.finished
            }
        } else {
            val response = urbiApi.postRidePriceV3(providerName, rideId, HashMap<String, Any?>().apply {
                // The map's values are nullable, so a null paymentMode is stored as a null entry
                // instead of failing.
                put("paymentMode", paymentMode)
                put("price", cost)
            }, jwt = HelperNetwork.getSignature(context, null)).execute()
            if (!response.isSuccessful) {
                throw UrbiException(HelperNetwork.manageErrorRetrofit(response, mContext, 0, ""))
            }
            val ridesResponse = response.body()
            return ridesResponse?.ride
        }
    }

    /**
     * The mock-rental flag is checked before getMockRequest(). If only mock requests are on, an
     * empty success is returned at once, without delay or addVehicleExtra. Both the live result
     * and the bundled list pass through UrbiNetworkNew.addVehicleExtra.
     */
    override suspend fun fetchReservations(ioDispatcher: CoroutineDispatcher, provider: String, listProviders: ArrayList<ProviderAccount>, locationFilter: com.quaderio.android.model.v3.Location?): ResultWrapper<ReservationRidesResponse> {
        return if (!isMockRentalEnableByProvider(provider)) {
            if (getMockRequest()) {
                ResultWrapper.Success(ReservationRidesResponse(emptyList(), emptyList(), provider))
            } else {
                val map = HashMap<String, Any>().apply {
                    put("account", HashMap<String, ProviderAccount>().apply {
                        // Accounts that resolve to the same key overwrite each other, so the last
                        // one wins. For example, two accounts with empty nameProvider both map to
                        // provider, and only the second is sent.
                        for (providerAccount in listProviders) {
                            put(if (providerAccount?.nameProvider.isNullOrEmpty()) {
                                provider
                            } else {
                                providerAccount?.nameProvider ?: ""
                            }, ProviderAccountSupport.clearInfoProvaiderAccount(providerAccount))
                        }
                    })
                    // The location filter is added only when one is given.
                    locationFilter?.let {
                        put("location", it)
                    }
                }
                // Unlike the blocking methods, this throws no UrbiException itself; the request
                // runs through safeApiCall on ioDispatcher, which yields the ResultWrapper.
                val response = safeApiCall(ioDispatcher) {
                    urbiApi.fetchRideBookingV3(provider, map, jwt = HelperNetwork.getSignature(context, null))
                }
                UrbiNetworkNew.addVehicleExtra(provider, response)
            }
        } else {
            // A mock rental is active for this provider: answer with the bundled sample reservations
            delay(sleepMilliSecond)
            val rideResponse = parseRawToClass(context, "mocklistbookrides", ReservationRidesResponse::class.java) as ReservationRidesResponse
            UrbiNetworkNew.addVehicleExtra(provider, ResultWrapper.Success(rideResponse))
        }
    }

    /**
     * Mock mode returns a fixed number immediately, without the simulated delay. The live request
     * passes no jwt, and a successful response with no body yields null.
     */
    fun getTaxiDriverPhone(provider: String, rideId: String): PhoneNumberResponse? {
        return if (getMockRequest()) {
            PhoneNumberResponse("123456789")
        } else {
            val response = urbiApi.getRidePhoneNumber(provider, rideId).execute()
            if (!response.isSuccessful) {
                throw UrbiException(HelperNetwork.manageErrorRetrofit(response, mContext, 0, provider))
            }
            response.body()
        }
    }
}
