package com.quaderio.android.mobilitysharing.moby.util

import android.content.Context
import android.net.Uri
import android.os.Environment

import com.quaderio.android.core.network.utility.HelperKotlinNetwork
import com.quaderio.android.mobilitysharing.moby.MobyStart
import com.quaderio.android.model.utility.java.DownloadUtil

import java.io.File

class ContextProvider (private val context: Context){

    /** Property form of getThisContext, as the price-detail builders read it. */
    val thisContext: Context
        @JvmName("thisContextValue") get() = context

    fun getThisContext(): Context {
        return context;
    }
    fun getUsableString(id: Int): String {
        return context.getString(id)
    }

    fun getUsableStringWithTwoParam(id: Int, param1: String, param2: String?): String {
        // With a null param2 only param1 is formatted, so the resource must then have a single
        // placeholder, or getString throws.
        return param2?.let { context.getString(id, param1, it) } ?: context.getString(
            id,
            param1
        )
    }

    fun getUsableStringWithOneParam(id: Int, param1: String): String {
        return context.getString(id, param1)
    }
    companion object {

        /**
         * Opens the PDF if a file called name already exists in the folder picked below, otherwise
         * downloads it with the auth header; name must match the saved file name for the existing
         * copy to be found.
         */
        fun downloadPdf(context: Context, uri: String, name: String) {
            //Ottengo un file creato dal sistema che userò per vedere se il file è raggiungibile con ilFileProvider
            val filetry =
                File.createTempFile("test", ".pdf")
            // The temp file only probes FileProvider reach; the result picks both the lookup
            // folder and the download destination, keeping them consistent.
            val fileExistInternalStorage = DownloadUtil.checkFileFileProvider(
                context,
                filetry,
                uri
            )
            filetry.delete()
            // Assigned in both branches: the app's external files folder, or public Downloads.
            val fileDownloaded: File?
            //Dipendentemente se il file è stato salvato con il FileProvider o no dobbiamo fare dell operazioni diverse quindi lo gestisco qui dentro!!!
            if (fileExistInternalStorage) {
                //Il file è raggiungibile dal FileProvider quindi lo cerco nella cartella dell'app
                fileDownloaded = File(
                    context.getExternalFilesDir(DownloadUtil.FOLDER_FILE_DOWNLOADED),
                    name
                )
            } else {
                fileDownloaded =
                    File(
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        ),
                        name
                    )

            }
            //Se il file esiste con lo stesso nome lo apro!
            if (fileDownloaded.exists()) {
                // Opened the same way it was stored; a public Downloads file opens only when
                // openPdfFileContractResult is set.
                if (fileExistInternalStorage) {
                    //Il file è stato scaricato con il FileProvider quindi lo apro con il metodo openfile
                    DownloadUtil.openFileFileProvider(
                        context,
                        fileDownloaded,
                        fileDownloaded.absolutePath
                    )
                } else {
                    //Il file è nella cartella download quindi lo apro con un intent per richiedere il file direttamente
                    MobyStart.openPdfFileContractResult?.launch(Uri.fromFile(fileDownloaded))

                }
            } else {
                //Se era in Download lo scarico in Download se era interno allo storage lo scarico internamente
                DownloadUtil.download(
                    uri,
                    name,
                    context,
                    "authorization",
                    HelperKotlinNetwork.getAuthHeader(),
                    !fileExistInternalStorage
                )
            }
        }
    }
}
