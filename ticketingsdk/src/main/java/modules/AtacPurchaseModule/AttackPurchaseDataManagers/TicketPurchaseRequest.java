/*
 * Requests a ticket token for a user session and hands the result to the caller's
 * ResponseCallback. startTicketRequest checks the automatic logout flag and the session, then
 * attempt(0) sends a request body to the ticket token endpoint through DownloadService, with
 * TicketTokenParser filling the result Bundle. On success the download callback clears deferred
 * account data, removes the stored purchase GUID, and delivers the price, token and ordered
 * ticket. Errors and failures go to the callback tagged with this task's errorCode.
 */
package modules.AtacPurchaseModule.AttackPurchaseDataManagers;

import android.content.Context;
import android.os.Bundle;

import app.account.AutomaticLogout;

import app.account.UserSessionStore;

import app.util.ApiResponses;

import core.communication.DownloadService;
import core.communication.DownloadUtils;
import core.communication.RetryableTask;

import exceptions.AutomaticLogoutException;
import exceptions.IncorrectDeviceIDException;
import exceptions.InvalidParametersException;
import exceptions.NoUserLoggedException;
import exceptions.SDKNotInitializedException;
import exceptions.SerializableException;

import modules.AtacPurchaseModule.dataStructureModule.ticketToken.TicketTokenParser;
import modules.AtacPurchaseModule.dataStructureModule.ticketToken.TicketTokenRequestBody;

import org.json.JSONException;

import sdk.APIResponse;
import sdk.ResponseCallback;

public class TicketPurchaseRequest extends RetryableTask {

    private long userId;
    private String sessionId;

    public TicketPurchaseRequest(int errorCode, Context context, ResponseCallback callback) {
        super(errorCode, context, callback);
    }

    public TicketPurchaseRequest setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public TicketPurchaseRequest setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Records the index as retryCount; only index 0 sends a request, so calls with higher indexes
     * do nothing here.
     */
    @Override
    protected void attempt(int index) {
        retryCount = index;
        if (retryCount == 0)
            requestTicketToken();
    }

    /**
     * A null or empty session ID returns false, which the caller reports as invalid parameters. A
     * session with a user ID of zero throws NoUserLoggedException to the caller instead.
     */
    private boolean hasValidSession(int level) throws NoUserLoggedException {
        if (sessionId == null || sessionId.equalsIgnoreCase(""))
            return false;
        if (userId == 0 )
            throw new NoUserLoggedException();
        return true;
    }

    public void startTicketRequest() throws NoUserLoggedException, SDKNotInitializedException {

        // Logout is reported through the callback rather than thrown, and no request is made.
        if (AutomaticLogout.checkAutomaticLogout(context)) {
            callback.onResponse(ApiResponses.build(errorCode, new AutomaticLogoutException()));
            return;
        }

        if (hasValidSession(0)) {
            attempt(0);
        } else {
            callback.onResponse(ApiResponses.build(errorCode, new InvalidParametersException()));
            return;
        }
    }

    private void requestTicketToken() {
        try {
            DownloadService service = new DownloadService();
            service.send(context,
                    TicketTokenRequestBody.create(userId, sessionId),
                    PurchaseUrlBuilder.getTicketTokenEndpoint(context),
                    TicketTokenParser.class,
                    createDownloadCallback());
        } catch (JSONException | SDKNotInitializedException | IncorrectDeviceIDException e) {
            reportError(errorCode, e);
        }

    }

    /**
     * Copies only the three known keys into a fresh Bundle, and also passes the token as the
     * response's message argument. The GUID is cleared before the callback runs.
     */
    private void deliverTicketResult(Bundle bundle) {
        try {
            PurchaseDataStore.clearGuid(context);

            Bundle deliver = new Bundle();
            deliver.putInt("purchasedTicketPrice", bundle.getInt("purchasedTicketPrice"));
            deliver.putString("ticketToken", bundle.getString("ticketToken"));
            deliver.putSerializable("orderedTicket", bundle.getSerializable("orderedTicket"));

            callback.onResponse(ApiResponses.build(errorCode, APIResponse.Status.ok, bundle.getString("ticketToken"), deliver));
        } catch (SDKNotInitializedException e) {
            reportError(errorCode, e);
        }
    }

    protected DownloadUtils.ResponseReceiver createDownloadCallback() {
        return new DownloadUtils.ResponseReceiver() {
            @Override
            public void onStarted() {
                // do nothing
            }

            @Override
            public void onError(int code, String message) {
                callback.onResponse(ApiResponses.build(errorCode, code, message));
            }

            @Override
            public void onSuccess(Bundle b) {
                // A result is delivered only while retryCount is zero, matching the single request
                // that attempt sends.
                if (retryCount == 0) {
                    UserSessionStore.clearAccountDeferred(getManager());
                    deliverTicketResult(b);
                }
            }

            @Override
            public void onFailure(SerializableException e) {
                callback.onResponse(ApiResponses.build(errorCode, e));
            }
        };
    }


}
