package com.quaderio.android.core.analytics;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Shared analytics key names. The string values are the keys themselves, so renaming a constant is
 * harmless, while editing a value changes every place that uses it.
 */
public final class UAnalyticsTrackerKt {
    public static final String ANALYTICS_PARAM_BANNER_NAME = "banner_name";
    public static final String ANALYTICS_PARAM_EVENT_CUSTOM_NAME = "event_custom_name";
    public static final String ANALYTICS_PARAM_FAQ_NAME = "faq_name";
    public static final String ANALYTICS_PARAM_FILTER_NAME = "filter_name";
    public static final String ANALYTICS_PARAM_INPUT_DATA_ERROR = "input_data_error";
    public static final String ANALYTICS_PARAM_MODULE_NAME = "module_name";
    public static final String ANALYTICS_PARAM_PARTNER_NAME = "partner_name";
    public static final String ANALYTICS_PARAM_SCREEN_CLASS = "screen_class";
    public static final String ANALYTICS_PARAM_SCREEN_NAME = "screen_name";
    public static final String ANALYTICS_PARAM_SERVICE_NAME = "service_name";

    /**
     * Each event is a pair of a name and a second value. All tap events share "evento" as the
     * second value, while screen_view repeats its own name.
     */
    @NotNull
    private static final Pair<String, String> ANALYTICS_EVENT_SCREEN_VIEW = new Pair<>("screen_view", "screen_view");
    @NotNull
    private static final Pair<String, String> ANALYTICS_EVENT_TAP_ICONA = new Pair<>("tap_icona", "evento");
    @NotNull
    private static final Pair<String, String> ANALYTICS_EVENT_TAP_BANNER = new Pair<>("tap_banner", "evento");
    @NotNull
    private static final Pair<String, String> ANALYTICS_EVENT_TAP_LINK = new Pair<>("tap_link", "evento");
    @NotNull
    private static final Pair<String, String> ANALYTICS_EVENT_TAP_VOCE = new Pair<>("tap_voce", "evento");
    @NotNull
    private static final Pair<String, String> ANALYTICS_EVENT_TAP_CTA = new Pair<>("tap_cta", "evento");

    /**
     * Each getter returns the same Pair instance on every call. Kotlin's Pair is immutable, so
     * callers can share it.
     */
    @NotNull
    public static final Pair<String, String> getANALYTICS_EVENT_SCREEN_VIEW() {
        return ANALYTICS_EVENT_SCREEN_VIEW;
    }

    @NotNull
    public static final Pair<String, String> getANALYTICS_EVENT_TAP_ICONA() {
        return ANALYTICS_EVENT_TAP_ICONA;
    }

    @NotNull
    public static final Pair<String, String> getANALYTICS_EVENT_TAP_BANNER() {
        return ANALYTICS_EVENT_TAP_BANNER;
    }

    @NotNull
    public static final Pair<String, String> getANALYTICS_EVENT_TAP_LINK() {
        return ANALYTICS_EVENT_TAP_LINK;
    }

    @NotNull
    public static final Pair<String, String> getANALYTICS_EVENT_TAP_VOCE() {
        return ANALYTICS_EVENT_TAP_VOCE;
    }

    @NotNull
    public static final Pair<String, String> getANALYTICS_EVENT_TAP_CTA() {
        return ANALYTICS_EVENT_TAP_CTA;
    }
}
