/*
 * Builds screen-view analytics events and hands every tracked event to one sink function set by
 * initTrackerFun. Until that function is set, trackEvent drops events without error.
 */
package com.quaderio.android.core.analytics

object UAnalyticsTracker {
    private var logEventSuperFun: ((UTrackerEvent) -> Unit)? = null

    fun logScreenViewEvent(
        screenName: String,
        screenClass: String,
        moduleName: String,
        mapParams: Map<String, String>? = null,
    ) {
        val params = mutableMapOf(
            "screen_name" to screenName,
            "screen_class" to screenClass,
            "module_name" to moduleName,
        )
        mapParams?.let {
            // Caller params are merged last, so a key equal to screen_name, screen_class or
            // module_name replaces the fixed value.
            if (it.isNotEmpty()) params.putAll(it)
        }
        trackEvent(UTrackerEvent.UAnalyticsEvent(ANALYTICS_EVENT_SCREEN_VIEW, params))
    }

    fun trackEvent(event: UTrackerEvent) {
        logEventSuperFun?.invoke(event)
    }

    fun initTrackerFun(logEventFun: (UTrackerEvent) -> Unit) {
        logEventSuperFun = logEventFun
    }
}
