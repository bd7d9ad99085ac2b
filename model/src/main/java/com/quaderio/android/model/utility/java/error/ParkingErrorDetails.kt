package com.quaderio.android.model.utility.java.error

import androidx.annotation.Keep

//NOTE: non togliere il nullable
@Keep
data class ParkingErrorDetails(
        val kdbErrorResponse: KdbErrorResponse? = null,
        var embSourceErrorDesc:String? = null,
        var embSourceErrorCode:String? = null,
        var embMaxParkingTime:Long = -1
)
