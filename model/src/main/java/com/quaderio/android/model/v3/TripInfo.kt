/*
 * Pairs a route and its scheduled trip with optional availability resource lists keyed by string.
 */
package com.quaderio.android.model.v3

data class TripInfo(val route: Route, val scheduledTrip: ScheduledTrip,
                    val resourceMap: Map<String, ArrayList<AvailabilityResource>>?)
