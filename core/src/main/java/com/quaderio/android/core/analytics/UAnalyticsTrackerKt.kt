@file:JvmName("UAnalyticsTrackerKt")

package com.quaderio.android.core.analytics

/*
 * Shared analytics key names. The string values are the keys themselves, so renaming a constant is
 * harmless, while editing a value changes every place that uses it.
 */
const val ANALYTICS_PARAM_BANNER_NAME = "banner_name"
const val ANALYTICS_PARAM_EVENT_CUSTOM_NAME = "event_custom_name"
const val ANALYTICS_PARAM_FAQ_NAME = "faq_name"
const val ANALYTICS_PARAM_FILTER_NAME = "filter_name"
const val ANALYTICS_PARAM_INPUT_DATA_ERROR = "input_data_error"
const val ANALYTICS_PARAM_MODULE_NAME = "module_name"
const val ANALYTICS_PARAM_PARTNER_NAME = "partner_name"
const val ANALYTICS_PARAM_SCREEN_CLASS = "screen_class"
const val ANALYTICS_PARAM_SCREEN_NAME = "screen_name"
const val ANALYTICS_PARAM_SERVICE_NAME = "service_name"

/*
 * Each event is a pair of a name and a second value. All tap events share "evento" as the
 * second value, while screen_view repeats its own name. Kotlin's Pair is immutable, so callers
 * can share it.
 */
val ANALYTICS_EVENT_SCREEN_VIEW: Pair<String, String> = Pair("screen_view", "screen_view")
val ANALYTICS_EVENT_TAP_ICONA: Pair<String, String> = Pair("tap_icona", "evento")
val ANALYTICS_EVENT_TAP_BANNER: Pair<String, String> = Pair("tap_banner", "evento")
val ANALYTICS_EVENT_TAP_LINK: Pair<String, String> = Pair("tap_link", "evento")
val ANALYTICS_EVENT_TAP_VOCE: Pair<String, String> = Pair("tap_voce", "evento")
val ANALYTICS_EVENT_TAP_CTA: Pair<String, String> = Pair("tap_cta", "evento")
