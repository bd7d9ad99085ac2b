package com.quaderio.android.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.quaderio.android.R;
import com.quaderio.android.utils.AppUtils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Opens a finished download, taking the next id from downloadIds; each broadcast consumes exactly
 * one queued id.
 */
public class DownloadReciver extends BroadcastReceiver {
    private static final String TAG = DownloadReciver.class.getCanonicalName();

    public static LinkedBlockingQueue<Long> downloadIds = new LinkedBlockingQueue<Long>();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // take() blocks until an id has been queued. Ids are consumed in the order they were
            // added, one per broadcast.
            long idToDownload = downloadIds.take().longValue();
            query.setFilterById(idToDownload);
            Cursor cursor = downloadManager.query(query);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                // An empty local URI means there is no local copy. The user sees the error and any
                // further cursor rows are skipped.
                if (TextUtils.isEmpty(filePath)) {
                    AppUtils.showMessage(context, TAG, (Object) context.getString(R.string.error_message));
                    return;
                }
                // strip the "file://" scheme to get a plain path
                String urlString = "";
                if (filePath.substring(0, 7).matches("file://")) {
                    urlString = filePath.substring(7);
                }
                AppUtils.openFile(context, urlString);
                cursor.moveToNext();
            }
        } catch (InterruptedException e) {
            Log.e(TAG, e.toString());
            AppUtils.showMessage(context, TAG, (Object) context.getString(R.string.error_message));
        }
    }
}
