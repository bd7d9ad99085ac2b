/*
 * Helpers for building a class-and-method label, rendering HTML or URL-encoded HTML as Spanned
 * text, listing the payment providers used as special cards, and emitting events to the JavaScript
 * side.
 */
package com.quaderio.android.util

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import com.quaderio.android.model.v3enum.PaymentModeProvider
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.net.URLDecoder

/**
 * Pass the class of an object or lambda declared inside a method: one made in method bar of class
 * Foo gives "Foo.bar". With no enclosing class the prefix is empty, giving ".bar".
 */
fun getCurrentMethodFullName(clazz: Class<*>) = "${clazz.enclosingClass?.name ?: ""}.${clazz.enclosingMethod?.name?: "<unknown kotlin fun>"}"

/**
 * If URL decoding throws, for example on a malformed % sequence, the raw text is rendered instead.
 * Decoding also turns + into a space.
 */
fun fromHtmlUrlEncoded(text: String): Spanned = try {
    fromHtml(URLDecoder.decode(text, "UTF-8"))
} catch (e: Exception) {
    fromHtml(text)
}

fun fromHtml(text: String): Spanned {
    if (!TextUtils.isEmpty(text)) {
        try {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION") Html.fromHtml(text)
            }
        } catch (e: Exception) {
            Log.e("fromHtml", Log.getStackTraceString(e))
        }
    }
    // Reached for empty input or when parsing throws, so callers get an empty Spanned rather than
    // an exception.
    return SpannableString("")
}

fun getListSpecialCard() = listOf(PaymentModeProvider.satispay, PaymentModeProvider.stripe)

fun sendEvent(reactContext: ReactContext, eventName: String, map: WritableMap?) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, map)
}
