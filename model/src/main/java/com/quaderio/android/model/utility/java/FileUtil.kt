package com.quaderio.android.model.utility.java

import android.content.Context
import java.io.File

/**
 * Data files the app downloads (e.g. "services", the city configuration) are kept under
 * files/static; until one is downloaded, the copy bundled as a raw resource of that name is used.
 */
object FileUtil {
    private const val CACHE_FOLDER = "static"

    @JvmStatic
    fun getFileDataFromStorage(context: Context, folder: String, name: String): File =
        File(File(context.filesDir, folder), name)

    @JvmStatic
    fun removeDataDisk(file: File?): Boolean = file?.delete() ?: false

    @JvmStatic
    fun saveDataToCache(context: Context, data: String, name: String) {
        val file = getFileDataFromStorage(context, CACHE_FOLDER, name)
        file.parentFile?.mkdirs()
        file.writeText(data)
    }

    /** The downloaded copy of `name` unless forceFromRaw, else the bundled raw resource. */
    @JvmStatic
    fun getFileFromCacheOrRaw(context: Context, name: String, forceFromRaw: Boolean): String {
        val cached = getFileDataFromStorage(context, CACHE_FOLDER, name)
        if (!forceFromRaw && cached.exists()) return cached.readText()
        val id = context.resources.getIdentifier(name, "raw", context.packageName)
        return context.resources.openRawResource(id).bufferedReader().use { it.readText() }
    }
}
