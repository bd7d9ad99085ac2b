/*
 * Wraps one TripBookingFlowObject given at construction and hands back that same instance.
 */
package co.fendetor.android.tripo.providers

import co.fendetor.android.tripo.models.init.TripBookingFlowObject

class FlowProvider(private val flowObj: TripBookingFlowObject) {
    fun getFlow() = flowObj
}
