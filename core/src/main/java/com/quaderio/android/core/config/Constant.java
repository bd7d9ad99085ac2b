package com.quaderio.android.core.config;

import android.text.TextUtils;

/**
 * Backend entry point and fixed values shared by the network layer.
 */
public class Constant {

    /** Host pinned by the main OkHttp client outside DEV. */
    public static final String ENTRY_POINT_PROD = "api.app.example";

    /** Production backend; used when no custom URL is set. */
    public static String baseUrl = "https://" + ENTRY_POINT_PROD;

    /** Backend chosen by the host app (clientConf.baseURL) or by the "prefs_mock_url" preference. */
    public static String CUSTOM_URL = "";

    /** Salts for HelperNetwork.generatePassword (placeholders). */
    public static final String[] LIST_KEY_HASHPASSWORD = {
            "YOUR_PASSWORD_SALT_0", "YOUR_PASSWORD_SALT_1", "YOUR_PASSWORD_SALT_2", "YOUR_PASSWORD_SALT_3"};

    /**
     * The custom URL when one is set, else the production one.
     */
    public static String getBaseUrl() {
        return TextUtils.isEmpty(CUSTOM_URL) ? baseUrl : CUSTOM_URL;
    }
}
