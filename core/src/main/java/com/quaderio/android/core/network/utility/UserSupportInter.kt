/*
 * Contract for user data: a nullable profile and payment mode, a check whose
 * ResultWrapper<DeviceResponse> arrives through a completion callback, and a suspending plafond
 * lookup by transport type and fleet.
 */
package com.quaderio.android.core.network.utility

import com.quaderio.android.model.utility.java.common.ProfileInterface
import com.quaderio.android.model.v3.DeviceResponse
import com.quaderio.android.model.v3.PaymentMode

interface UserSupportInter {

    fun getUserProfile(): ProfileInterface?

    fun checkAndDoneUrbiUser(completion: (ResultWrapper<DeviceResponse>) -> Unit)

    fun getPaymentMode(): PaymentMode?

    suspend fun getPlafond(transport_type: Int, fleet: String): Double?
}
