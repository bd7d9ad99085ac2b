/*
 * Saves PDF content, given either as a Base64 string or as raw bytes, into the app's external
 * Downloads directory under a dated file name, then shows a toast and opens the file through a
 * FileProvider helper. Any IOException while writing or closing shows an error dialog and returns
 * before the toast. The second helper reports whether any installed activity can handle an intent.
 */
package com.quaderio.android.mobilitysharing.util

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import android.widget.Toast

import com.quaderio.android.designsystem.utils.DialogUtilsBase
import com.quaderio.android.mobilitysharing.R
import com.quaderio.android.mobilitysharing.moby.util.DateUtils
import com.quaderio.android.mobilitysharing.moby.util.getTodayDateString

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadUtil {

    companion object {

        fun downloadByteArray(
            context: Context,
            base64String: String? = null,
            bytes: ByteArray? = null,
            fileLabel: String,
            toastMessage: String? = null,
        ) {
            val file: File
            // The outer try also catches an IOException thrown by close() in the inner finally
            // block, so a failing close also ends in the error dialog.
            try {
                // The name is label + today's date (DATEFORMAT_MVT, trimmed) + ".pdf". Two calls
                // on the same day with the same label write the same file, and FileOutputStream
                // truncates it first.
                val ecobonusFileName =
                    fileLabel + DateUtils.DATEFORMAT_MVT.getTodayDateString()
                        .trim() + ".pdf"
                file = File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    ecobonusFileName
                )
                var outputStream: FileOutputStream? = null
                try {
                    outputStream = FileOutputStream(file)
                    // Base64 input wins when it is non-null. bytes is used only when base64String
                    // is null, and if both are null, bytes!! throws NullPointerException, which
                    // neither catch block handles.
                    outputStream.write(base64String?.let { base64 ->
                        Base64.decode(
                            base64, Base64.DEFAULT
                        )
                    } ?: bytes!!)
                    outputStream.flush()
                } catch (ex: IOException) {
                    //showing the error
                    DialogUtilsBase.showImageErrorDialog(
                        context,
                        message = context.getString(R.string.dialog_error_message)
                    )
                    return
                } finally {
                    outputStream?.close()
                }
            } catch (ex: IOException) {
                //showing the error
                DialogUtilsBase.showImageErrorDialog(
                    context,
                    message = context.getString(R.string.dialog_error_message)
                )
                return
            }
            // Reached only after a successful write. A null toastMessage falls back to the
            // file_saved string.
            Toast.makeText(context, toastMessage ?: context.getString(R.string.file_saved), Toast.LENGTH_LONG).show()
            com.quaderio.android.model.utility.java.DownloadUtil.openFileFileProvider(context, file, "xx.pdf")
        }



        fun isActivityManageIntent(context: Context, intent: Intent): Boolean {
            val packageManager = context.packageManager
            val q = packageManager.queryIntentActivities(intent, 0)
            // True when queryIntentActivities with flags 0 returns at least one matching activity.
            return q.size > 0
        }
    }


}
