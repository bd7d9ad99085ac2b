/*
 * Adds Kotlin extension helpers for showing and hiding views, marking the selected button in a
 * row, looking up string resources by name, checking for empty strings, writing SharedPreferences,
 * blocking screenshots and starting activities. Each is a single call on its receiver and shares
 * no state with the others.
 */
package com.quaderio.android.model.utility.java

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

/**
 * GONE takes the view out of layout, while INVISIBLE in the next helper keeps its space.
 */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** The plain-call form of [View.visible]. */
@JvmName("visibleView")
fun visible(view: View, visible: Boolean) = view.visible(visible)

fun View.visibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * A null argument hides the view with GONE; any other value shows it.
 */
fun View.visibleNotNull(it: Any?) {
    visibility = if (it == null) View.GONE else View.VISIBLE
}

/**
 * Each ImageButton child must carry a String tag; the one whose tag equals provider, ignoring
 * case, is selected at full opacity and the rest drop to half.
 */
fun LinearLayout.setChildselected(provider: String) {
    for (i in 0..childCount) {
        val child = getChildAt(i)

        if (child is ImageButton) {
            val tag: String = child.tag as String

            child.alpha = if (tag.equals(provider, ignoreCase = true)) 1.0f else 0.5f

            child.isSelected = tag.equals(provider, ignoreCase = true)

        }
    }
}

/**
 * A non-empty customResource that resolves to a string id wins; otherwise value is looked up. For
 * example, an unknown custom name returns id 0 and falls back. moreStrs fill the string's format
 * arguments.
 */
fun Resources.getDefaultStringOrCustom(context: Context, value:String, customResource:String?="", vararg moreStrs: String): String {
    if(customResource != null && customResource.isNotEmpty()) {
        val resource = this.getIdentifier(customResource, "string", context.packageName)
        if(resource > 0)
            return context.getString(resource, *moreStrs)
    }
    val resource = this.getIdentifier(value, "string", context.packageName)
    return context.getString(resource, *moreStrs)
}

/**
 * Being inline, block runs only when the receiver is null or empty.
 */
inline fun String?.orIfEmpty(block: () -> String): String {
    return this?.let { if(TextUtils.isEmpty(it)) block() else it } ?: block()
}

/**
 * apply() updates memory at once and writes to disk in the background.
 */
fun SharedPreferences.saveBoolean(key: String, value: Boolean){
    val editor = this.edit()
    editor.putBoolean(key, value)
    editor.apply()
}

fun SharedPreferences.saveString(key: String, value: String){
    val editor = this.edit()
    editor.putString(key, value)
    editor.apply()
}

fun SharedPreferences.saveInt(key: String, value: Int){
    val editor = this.edit()
    editor.putInt(key, value)
    editor.apply()
}

fun SharedPreferences.remove(key: String){
    // Skips opening an editor when the key is absent.
    if(contains(key)) {
        val editor = this.edit()
        editor.remove(key)
        editor.apply()
    }
}

/**
 * FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view.
 */
fun Activity.blockScreenshot() {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}


fun Context.startActivityForResult(intent: Intent, requestCode: Int) {
    when (val target: Any = this) {
        is Activity -> {
            target.startActivityForResult(intent, requestCode)
        }
        is Fragment -> {
            target.startActivityForResult(intent, requestCode)
        }
        else -> {
            // A plain Context cannot receive a result, so the activity is just started and
            // requestCode is dropped.
            this.startActivity(intent)
        }
    }
}
