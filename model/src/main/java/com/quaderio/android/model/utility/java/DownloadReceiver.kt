/*
 * Handles the download-complete broadcast by taking the download id from the intent and removing
 * it from the shared queue that DownloadUtil.download fills. It then queries DownloadManager for
 * that id and hands the row's local file path to DownloadUtil.openFileFileProvider.
 */
package com.quaderio.android.model.utility.java

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.quaderio.android.model.utility.R
import java.util.concurrent.LinkedBlockingQueue

class DownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // The id that is queried is the one the broadcast carries.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
            val query = DownloadManager.Query()
            val manager = context
                .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The completed id is dropped from the ids that DownloadUtil.download has queued.
            linkedBlockingQueue.remove(downloadId)
            query.setFilterById(downloadId)
            manager.query(query).use { cursor ->
            cursor.moveToFirst()
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            while (!cursor.isAfterLast) {
                val downloadPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                // An empty local URI shows the error toast and ends handling, so no later row is
                // read.
                if (TextUtils.isEmpty(downloadPath)) {
                    Helper.showToast(context, context.getString(R.string.error_message))
                    return
                }
                val filePath =
                    if (downloadPath.substring(0, 7).matches("file://".toRegex())) Uri.parse(downloadPath).path ?: ""
                    else ""
                DownloadUtil.openFileFileProvider(context, filePath)
                cursor.moveToNext()
            }
            }
        } catch (e: InterruptedException) {
            // The error is logged and then shown with the same toast as an empty URI.
            Helper.traceE(LOG_TAG, e.toString(), true)
            Helper.showToast(context, context.getString(R.string.error_message))
        }
    }

    companion object {

        private val LOG_TAG = "DownloadReceiver"

        /**
         * Shared across instances. DownloadUtil.download puts each enqueued id here.
         */
        var linkedBlockingQueue = LinkedBlockingQueue<Long>()
    }
}
