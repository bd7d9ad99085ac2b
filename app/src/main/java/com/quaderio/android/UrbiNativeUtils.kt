package com.quaderio.android

import com.facebook.react.bridge.ReadableMap

/**
 * A null authHeader becomes an empty string, and a null baseURL uses the fallback URL.
 */
fun parseClientConf(conf: ReadableMap) = ClientConf(
    conf.getString("authHeader") ?:"",
    conf.getString("baseURL") ?: "https://api-dev.example"
)
