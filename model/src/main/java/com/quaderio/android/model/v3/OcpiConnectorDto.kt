/*
 * Holds one charging connector's status, power, prices and capability flags as an immutable value
 * object. It implements Serializable, so Java serialization writes every property; that fails at
 * runtime unless CurrencyAmount is serializable too, while the nested enums already are. The four
 * nullable strings at the end are the only properties allowed to be absent.
 */
package com.quaderio.android.model.v3

import java.io.Serializable

data class OcpiConnectorDto(
        val connectorId: String,
        val evseStatus: EvseStatus,
        val evseUid: String,
        val kwhCurrencyPrice: CurrencyAmount,
        val kwhPrice: Int,
        val lastUpdated: Long,
        val maxKw: Int,
        val reference: String,
        val remoteStartStopCapable: Boolean,
        val reservable: Boolean,
        val reservationCancellable: Boolean,
        val rfidReader: Boolean,
        val standard: Standard,
        val standardName: String,
        val parkingTimeDescription: String?,
        val parkingTimeFormattedPrice: String?,
        val reservationDescription: String?,
        val reservationFormattedPrice: String?
): Serializable {

    /**
     * UNKNOWN is an ordinary constant, not a built-in fallback, so code here does nothing to map
     * an unrecognised status onto it.
     */
    enum class EvseStatus {
        AVAILABLE,
        BLOCKED,
        CHARGING,
        INOPERATIVE,
        OUTOFORDER,
        PLANNED,
        REMOVED,
        RESERVED,
        UNKNOWN
    }

    enum class Standard {
        CHADEMO,
        DOMESTIC_A,
        DOMESTIC_B,
        DOMESTIC_C,
        DOMESTIC_D,
        DOMESTIC_E,
        DOMESTIC_F,
        DOMESTIC_G,
        DOMESTIC_H,
        DOMESTIC_I,
        DOMESTIC_J,
        DOMESTIC_K,
        DOMESTIC_L,
        /**
         * valueOf and name() use these mixed-case names exactly as written, so any text compared
         * against them must keep the same case.
         */
        IEC_60309_2_single_16,
        IEC_60309_2_three_16,
        IEC_60309_2_three_32,
        IEC_60309_2_three_64,
        IEC_62196_T1,
        IEC_62196_T1_COMBO,
        IEC_62196_T2,
        IEC_62196_T2_COMBO,
        IEC_62196_T3A,
        IEC_62196_T3C,
        TESLA_R,
        TESLA_S
    }

}
