package com.quaderio.android.model.utility.java.error

import androidx.annotation.Keep

//NOTE: non togliere il nullable
@Keep
data class KdbErrorResponse(
        val code: String? = null,
        val description: String? = null,
        val details: List<Any?>? = null
)
