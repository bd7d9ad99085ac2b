// Stand-in for Google Pay (com.google.android.gms.wallet; payments are not rebuilt). There is no
// Google Pay sheet: a payment-data request fails as unavailable, unless a test sets `testPaymentData`.
package com.google.android.gms.wallet

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PaymentsClient internal constructor(val environment: Int) {

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        testPaymentData?.let { Tasks.forResult(PaymentData(it)) }
            ?: Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")))

    companion object {
        /** Only a test sets this: the PaymentData JSON that the Google Pay sheet answers with. */
        @JvmStatic
        var testPaymentData: String? = null
    }
}
