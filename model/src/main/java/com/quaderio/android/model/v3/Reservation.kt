/*
 * Holds one reservation record whose fields are all nullable and default to null, so a partial
 * record can still be built, and which is Serializable. The status helpers sort the lifecycle into
 * groups, and the time getters turn stored second values into milliseconds.
 */
package com.quaderio.android.model.v3

import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.TimeUnit

data class Reservation(
    val businessAccount: Boolean?=null,
    val companyId: Int?=null,
    val cost: Double?=null,
    val drivenDistance: Int?=null,
    val duration: Int?=null,
    val endLocation: Location?=null,
    var endTime: Long?=null,
    val extraFields: HashMap<Any, Any>?=null,
    var id: String?=null,
    val invoiceUrl: String?=null,
    val originalCost: Double?=null,
    val parkTime: Int?=null,
    val parkingPhoto: String?=null,
    val parkingStatus: ParkingStatus?=null,
    var provider: String?=null,
    val startLocation: Location?=null,
    var startTime: Long?=null,
    var status: Status?=null,
    val transactionId: String?=null,
    var vehicle: Vehicle?=null
) : Serializable {

    /**
     * True for every status except cancelled, cancelling, finished and a null status.
     */
    fun isReserved() : Boolean {
        return when(status) {
            Status.parked, Status.reserved, Status.running, Status.waiting_for_pin,
            Status.waiting_for_status_change, Status.requested -> true
             else -> false
        }
    }
    /**
     * Only the two states before a trip starts count here: requested and reserved.
     */
    fun isOnlyReserved() : Boolean {
        return when(status) {
            Status.reserved, Status.requested -> true
            else -> false
        }
    }

    /**
     * Reads startTime as seconds, so 1500 becomes 1500000 ms; a null startTime gives 0.
     */
    fun getStartTimeMilliSecond(): Long {
        return TimeUnit.SECONDS.toMillis(this.startTime ?: 0)
    }

    fun getEndTimeMilliSecond(): Long {
        return TimeUnit.SECONDS.toMillis(this.endTime ?: 0)
    }

    /**
     * Same set as isReserved minus requested and reserved, so a running reservation always counts
     * as reserved.
     */
    fun isRunning() : Boolean {
        return when(status) {
            Status.parked, Status.running, Status.waiting_for_pin, Status.waiting_for_status_change -> true
            else -> false
        }
    }
    enum class ParkingStatus{
        valid,
        waiting,
        timedout,
        invalid,
        bad_photo,
        taken
    }

    enum class Status{
        requested,
        reserved,
        waiting_for_status_change,
        waiting_for_pin,
        running,
        parked,
        cancelled,
        cancelling,
        finished
    }
}
