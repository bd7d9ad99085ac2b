/*
 * Holds a token, URL and product type that can be decoded from JSON, passed between Android
 * components as a Parcelable, or persisted.
 */
package com.ixrerex.nv.models

import android.os.Parcelable
import com.ixrerex.commons.PersistWith
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Serializable
@Parcelize
@PersistWith("IproovTokenModel")
data class IproovTokenModel(
    val token: String = "",
    val url: String = "",
    val productType: String = "iproov_standard"
): Parcelable, java.io.Serializable {
    companion object {
        fun fromString(string: String): IproovTokenModel {
            // Extra JSON keys are skipped and absent fields take their defaults; malformed JSON
            // throws.
            return Json { ignoreUnknownKeys = true }.decodeFromString(string)
        }
    }
}
