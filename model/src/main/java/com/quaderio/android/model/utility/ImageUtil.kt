package com.quaderio.android.model.utility

import android.content.Context
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Looks up the app's drawables by name (provider logos, pins, ...).
 */
object ImageUtil {

    /** The drawable named `name`, or defaultId when the app has none. */
    @JvmStatic
    @JvmOverloads
    fun getIdentifierDrawableByName(name: String?, context: Context, defaultId: Int = 0): Int {
        if (name.isNullOrEmpty()) return defaultId
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id != 0) id else defaultId
    }

    /** Like getIdentifierDrawableByName, also trying the name with the "ic_" prefix. */
    @JvmStatic
    fun getIdentifierDrawableByNameOrIc(name: String?, context: Context, defaultId: Int): Int {
        val id = getIdentifierDrawableByName(name, context)
        return if (id != 0) id else getIdentifierDrawableByName(name?.let { "ic_$it" }, context, defaultId)
    }

    /** CameraX aspect ratio closest to the screen: 0 for 4:3, 1 for 16:9. */
    @JvmStatic
    fun aspectRatio(width: Int, height: Int): Int {
        val ratio = max(width, height).toDouble() / min(width, height)
        return if (abs(ratio - 4.0 / 3.0) <= abs(ratio - 16.0 / 9.0)) 0 else 1
    }
}
