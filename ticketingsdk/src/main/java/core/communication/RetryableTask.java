/*
 * Base for operations that report failures to a ResponseCallback as responses built by
 * ApiResponses.fromException, and that subclasses run again through attempt.
 */
package core.communication;

import android.content.Context;

import app.AppPreferences;
import app.util.ApiResponses;

import exceptions.SDKNotInitializedException;

import sdk.ResponseCallback;

public abstract class RetryableTask {

    /**
     * Static, so one count is shared by every task of every subclass; this class only reads it, so
     * retry passes the same number each time unless a subclass changes it.
     */
    protected static int retryCount;
    protected ResponseCallback callback;
    protected int errorCode;
    protected int baseRequestCode;
    protected Context context;

    public RetryableTask(int errorCode, Context context, ResponseCallback callback) {
        this.context = context;
        this.callback = callback;
        this.errorCode = errorCode;
        // Keeps the constructor's code even if a subclass later changes errorCode.
        this.baseRequestCode = errorCode;
    }

    /**
     * Returns null, after printing the error, when the SDK is not initialized.
     */
    protected AppPreferences getManager() {
        AppPreferences sp = null;

        try {
            sp = AppPreferences.getInstance(context);
        } catch (SDKNotInitializedException e) {
            e.printStackTrace();
        }

        return sp;
    }

    protected abstract void attempt(int retry);

    protected void reportError(Exception e) {
        callback.onResponse(ApiResponses.fromException(errorCode, e));
    }

    protected void reportError(int errorCode, Exception e) {
        callback.onResponse(ApiResponses.fromException(errorCode, e));
    }

    protected void retry() {
        attempt(retryCount + 1);
    }
}
