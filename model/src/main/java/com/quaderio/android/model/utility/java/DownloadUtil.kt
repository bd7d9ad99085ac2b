package com.quaderio.android.model.utility.java

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.quaderio.android.model.utility.R
import java.io.File

class DownloadUtil {

    companion object {

        /**
         * Subfolder name inside the app's external files directory, used when isPublicFolder is
         * not true.
         */
        val FOLDER_FILE_DOWNLOADED = "urbi"

        /**
         * Downloads a file with the system DownloadManager
         * @param uri Uri of file on web
         * @param name Name for save file
         * @param context Context Activity
         * @param headerName for requested auth from web server
         * @param headerValue for authentication
         * @param isPublicFolder True -> save on downloadFolder of phone, False -> save on privateFolder of app. Default = False
         */
        fun download(uri: String, name: String, context: Context, headerName: String? = null, headerValue: String? = null, isPublicFolder:Boolean? = false) {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            val newUri = Uri.parse(uri)
            val request = DownloadManager.Request(newUri)
            // Downloads run over Wi-Fi or mobile data, but not while roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setAllowedOverRoaming(false)
            // ".pdf" is appended unless the name already contains it anywhere. For example,
            // "report" becomes "report.pdf", while "a.pdf.txt" stays as it is. The description
            // keeps the name as given.
            val nameFile = if(name.contains(".pdf")) name else "$name.pdf"
            request.setTitle(nameFile)
            request.setDescription(name)
            // A null isPublicFolder is treated as false, so the file goes to the app's private
            // folder.
            if(isPublicFolder == true) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameFile)
            } else {
                request.setDestinationInExternalFilesDir(context, File.separator + FOLDER_FILE_DOWNLOADED, nameFile)
            }

            // The header is sent only when both name and value are given.
            if (headerName != null && headerValue != null) {
                request.addRequestHeader(headerName, headerValue)
            }
            val enqueue = downloadManager!!.enqueue(request);
            // if result is ok view the file in DownloadReceiver
            try {
                // DownloadReceiver drops the id when its completion broadcast arrives. The toast
                // only appears once the id is queued.
                DownloadReceiver.linkedBlockingQueue.put(enqueue)
                context.run {
                    getString(R.string.download_in_progress).run {
                        Helper.showToast(context, this)
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        /**
         * Checks whether another app can open the file
         * @param context activity or fragment context
         * @param file file
         * @param contentUriString String of content Uri
         * @return true is an activity to manage the intent is found
         */
        fun checkFileFileProvider(context: Context, file: File, contentUriString: String): Boolean {
            val uri = Uri.fromFile(file)
            // The MIME type is read from contentUriString's extension. It is null when the
            // extension is missing or unknown.
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(contentUriString)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            context.grantUriPermission("", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndTypeAndNormalize(uri, mimeType)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                // This return exits checkFileFileProvider itself, not just the apply block.
                return isActivityManageIntent(context, this)
            }
        }

        /**
         * Open a file in another app using FileProvider
         * @param context activity or fragment context
         * @param file file
         * @param contentUriString String of content Uri
         */
        fun openFileFileProvider(context: Context, file: File, contentUriString: String?) {
            // The authority is the application package name plus ".tpaylib.fileprovider".
            // FileProvider throws IllegalArgumentException when the file is outside that
            // provider's configured paths.
            val uri: Uri = FileProvider.getUriForFile(context, context.getApplicationContext()?.getPackageName() + ".tpaylib.fileprovider", file);
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(contentUriString)
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            context.grantUriPermission("", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndTypeAndNormalize(uri, mimeType)
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                // The viewer starts only if some activity resolves the intent. Otherwise the user
                // gets a toast.
                if(isActivityManageIntent(context, this))
                    context.startActivity(this)
                else
                    Helper.showToast(context, context.getString(R.string.tb_no_pdf_reader_provider))
            }
        }

        /**
         * contentUriString is taken as a plain file path, and it also supplies the extension for
         * the MIME type.
         */
        fun openFileFileProvider(context: Context, contentUriString: String) {
            val file = File(contentUriString)
            openFileFileProvider(context, file, contentUriString)
        }

        fun isActivityManageIntent(context: Context, intent: Intent): Boolean {
            val packageManager = context.packageManager
            val activities = packageManager.queryIntentActivities(intent, 0)
            return activities.size > 0
        }
    }
}
