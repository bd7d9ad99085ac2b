/*
 * Holds one reservation record: timestamps as Long values, identifiers, a Status and a Type from
 * the nested enums, and nullable fields for billing, charging times, connector, location, SCA data
 * and errors. Because the class implements Serializable, Java serialization succeeds only when
 * every non-null field value is itself serializable.
 */
package com.quaderio.android.model.v3

import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

/**
 * The constructor lists the ten required values first and the eleven nullable ones after them. As
 * a data class, it bases equals, hashCode, toString and copy on all 21 properties.
 */
data class OcpiReservationDto(val created: Long,
                              val expiration: Long,
                              val id: Int,
                              val paymentProviders: ArrayList<String>,
                              val provider: String,
                              val status: Status,
                              val tokenVisualNumber: String,
                              val type: Type,
                              val updated: Long,
                              val userProfileId: String,
                              val bill: OcpiBill?,
                              val chargingFinished: Long?,
                              val chargingStarted: Long?,
                              val connector: OcpiConnectorDto?,
                              val errorMessage: String?,
                              val kwh: BigDecimal?,
                              val lastClientCommand: OcpiClientCommand?,
                              val location: OcpiLocationDto?,
                              val parkingStarted: Long?,
                              val scaData: SCAData?,
                              val sessionStopped: Long?) : Serializable {

    /**
     * These are all the statuses a reservation can have.
     */
    enum class Status {
        /**
         * Java serialization stores enum constants by name, so renaming a constant stops older
         * serialized data from reading back, while reordering changes only ordinal().
         */
        NEW,
        PREAUTH_TPAY_SCA,
        PREAUTH_EXT_SCA,
        PREAUTHORIZED,
        RESERVATION_OK,
        SESSION_STARTED,
        SESSION_CHARGING,
        SESSION_STOPPED,
        SESSION_COMPLETED,
        CDR_RECEIVED,
        PAYMENT_REQUIRED,
        PAYMENT_EXT_SCA,
        AUTHORIZATION_ERROR,
        FINISHED_OK,
        RESERVATION_ERROR,
        SESSION_START_ERROR,
        SESSION_INVALID,
        FORCE_CANCELLED,
        PAYMENT_FAILED
    }

    enum class Type { RFID, RESERVE_NOW, START_SESSION }

}
