/*
 * Sealed event type for the tracker, with one subtype that pairs an event with optional params.
 */
package com.quaderio.android.core.analytics

sealed class UTrackerEvent {
    class UAnalyticsEvent(
        val event: Pair<String, String>,
        val params: Map<String, Any>? = null,
    ) : UTrackerEvent()
}
