/*
 * Fetches the server time from the system-time URL as a retryable task. Depending on the attempt
 * number, it either reports that time to the caller or stores it as the local clock correction.
 * start runs attempt 0, and attempt records the count and sends the download. The download
 * callback captures that count and sends a successful result to notifyServerTime for 0 or
 * applyServerTimeCorrection for 1. Download errors and failures go straight to the caller's
 * callback. Exceptions thrown while building the request go through reportError.
 */
package server;

import app.AppPreferences;
import app.ServiceUrls;
import app.util.ApiResponses;

import android.content.Context;
import android.os.Bundle;

import core.communication.DownloadService;
import core.communication.DownloadUtils;
import core.communication.RetryableTask;

import exceptions.SDKNotInitializedException;
import exceptions.SerializableException;

import modules.serverTimeCorrectionModule.ServerTimeCorrectionData.ServTimeParser;
import modules.serverTimeCorrectionModule.ServerTimeCorrectionData.ServerTimeCorrectionStore;

import garvovia.vixtechnology.com.vixmticketingsdk.R;

import org.json.JSONException;

import sdk.APIResponse;
import sdk.ResponseCallback;

public class ServerTimeSync extends RetryableTask{

    public ServerTimeSync(int errorCode, Context context, ResponseCallback callback) {
        super(errorCode, context, callback);
    }

    /**
     * The parsed server time is read from the "response" key and passed on under "serverTime" with
     * an ok status.
     */
    private void notifyServerTime(Bundle bundle) {
        long time = bundle.getLong("response");
        Bundle timeBundle = new Bundle();
        timeBundle.putLong("serverTime", time);

        callback.onResponse(
                ApiResponses.create(errorCode,context,
                        APIResponse.Status.ok,
                        R.string.server_time_received, timeBundle));
    }

    private void applyServerTimeCorrection(Bundle bundle){
        try {
            // The correction must be stored before the message is built, because the message reads
            // the stored correction back to report it.
            ServerTime.storeServerTime(bundle.getLong("response"));
            callback.onResponse(ApiResponses.create(errorCode, context.getString(R.string.correction_time_updated) + ": " + ServerTimeCorrectionStore.getCorrectionSeconds(AppPreferences.getInstance(context))));
        } catch (SDKNotInitializedException e) {
            reportError(errorCode, e);
        }
    }

    private void requestServerTime(){
        try {
            new DownloadService().download(context, ServiceUrls.getSystemTimeUrl(context), ServTimeParser.class, createDownloadCallback());
        } catch (JSONException | SDKNotInitializedException e) {
            reportError(errorCode, e);
        }
    }

    /**
     * This sends the same request as requestServerTime; only the mode captured by the callback
     * decides how the result is handled.
     */
    private void requestTimeSync(){
        try {
            new DownloadService().download(context, ServiceUrls.getSystemTimeUrl(context), ServTimeParser.class, createDownloadCallback());
        } catch (JSONException | SDKNotInitializedException e) {
            reportError(errorCode, e);
        }
    }

    // 0: report the server time, 1: store the correction against the local clock
    @Override
    protected void attempt(int retryCount) {
        // The download callback takes this value when the request is made, so it decides which
        // branch handles that result.
        this.retryCount = retryCount;

        // A count other than 0 or 1 sends no request, so the caller receives no response for that
        // attempt.
        switch(retryCount){
            case 0:
                requestServerTime();
                break;
            case 1:
                requestTimeSync();
                break;
        }

    }

    /**
     * Create a callback to receive download response
     * @return the callback to be provided to {@link DownloadService}
     */
    protected DownloadUtils.ResponseReceiver createDownloadCallback(){
        // The current count is copied into a final local so that the anonymous receiver keeps the
        // value that was current when the request was made.
        final int mode = retryCount;
        return new DownloadUtils.ResponseReceiver() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onError(int statusCode, String serverMessage) {
                //send response to caller
                callback.onResponse(ApiResponses.create(errorCode, statusCode, serverMessage));
            }

            @Override
            public void onSuccess(Bundle result) {
                // Dispatches on the mode the request was made with: retryCount is shared by all
                // tasks, which may have changed it by completion time.
                switch(mode){
                    case 0:
                        notifyServerTime(result);
                        break;
                    case 1:
                        applyServerTimeCorrection(result);
                        break;
                }
            }

            @Override
            public void onFailure(SerializableException exception) {
                callback.onResponse(ApiResponses.create(errorCode, exception));
            }
        };
    }

    /**
     * A plain start always takes the report branch; the correction branch runs only when attempt
     * is called with 1.
     */
    public void start() {
        attempt(0);
    }
}
