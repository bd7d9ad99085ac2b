/*
 * Builds the Messages that carry an APIResponse in obj. Every builder ends in message(), so only
 * the what code, status, text, data and exception differ between them. what is 0 everywhere except
 * success() and the createWithResource overload that takes a what argument. Many build, error and
 * fromException variants simply delegate to a create overload.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import sdk.APIResponse;

/**
 * Builds the Messages that the SDK hands to its callers: obj is the APIResponse, what is 0 for a
 * final answer and 1 for a step of a task that goes on.
 */
public class ApiResponses {

    private static Message message(int what, APIResponse response) {
        // Message.obtain takes a Message from Android's shared pool instead of allocating a new
        // one.
        Message message = Message.obtain();
        message.what = what;
        message.obj = response;
        return message;
    }

    public static Message create(int requestId) {
        return message(0, new APIResponse(requestId, APIResponse.Status.ok, null, null, null));
    }

    public static Message create(int requestId, String text) {
        return message(0, new APIResponse(requestId, APIResponse.Status.ok, text, null, null));
    }

    public static Message create(int requestId, Exception e) {
        // Status exception carries the exception's own message as text and the exception itself in
        // the last slot.
        return message(0, new APIResponse(requestId, APIResponse.Status.exception, e.getMessage(), null, e));
    }

    public static Message create(int requestId, int errorCode, String text) {
        APIResponse response = new APIResponse(requestId, APIResponse.Status.error, text, null, null);
        // The error code is set after construction because the constructor does not take one.
        response.setErrorCode(errorCode);
        return message(0, response);
    }

    public static Message create(int requestId, Context context, APIResponse.Status status, int resId, Bundle data) {
        // The text is looked up from a string resource in the given Context.
        return message(0, new APIResponse(requestId, status, context.getString(resId), data, null));
    }

    public static Message createWithResource(int requestId, Context context, int resId) {
        // Same as the four-argument overload with what 0, which marks a final answer.
        return createWithResource(requestId, context, resId, 0);
    }

    public static Message createWithResource(int requestId, Context context, int resId, int what) {
        return message(what, new APIResponse(requestId, APIResponse.Status.ok, context.getString(resId), null, null));
    }

    public static Message fromException(int requestId, Exception e) {
        return create(requestId, e);
    }

    public static Message build(int requestId, Exception e) {
        return create(requestId, e);
    }

    public static Message build(int requestId, int errorCode, String text) {
        return create(requestId, errorCode, text);
    }

    public static Message build(int requestId, APIResponse.Status status, String text, Bundle data) {
        return message(0, new APIResponse(requestId, status, text, data, null));
    }

    public static Message error(int requestId, Exception e) {
        return create(requestId, e);
    }

    public static Message error(int requestId, int errorCode, String text) {
        return create(requestId, errorCode, text);
    }

    /** A step of a task that goes on. */
    public static Message success(int requestId, String text) {
        // what 1 marks an intermediate step, so the caller should expect more Messages for this
        // request.
        return message(1, new APIResponse(requestId, APIResponse.Status.ok, text, null, null));
    }

    public static Message success(int requestId, Context context, int resId) {
        return createWithResource(requestId, context, resId, 1);
    }

    /** The task's final answer. */
    public static Message successWithNotice(int requestId, Context context, int resId) {
        return createWithResource(requestId, context, resId, 0);
    }

    public static Message deferred(int requestId, Context context, exceptions.AccountDeferredException e, int resId) {
        // The text is the resource string, then ". ", then the deferral message with its end time.
        // The exception also travels in the response.
        return message(0, new APIResponse(requestId, APIResponse.Status.exception, context.getString(resId) + ". " + e.getMessage(), null, e));
    }
}
