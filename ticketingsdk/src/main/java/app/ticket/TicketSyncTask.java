/*
 * Synchronises one user's tickets with the server in two modes kept in the inherited retryCount: 0
 * uploads activated tickets from the local database, and 1 downloads purchased tickets. Callers
 * set the user id, then call requestActivatedUpload or requestPurchasedTickets. Both first run the
 * daily automatic logout check and require a non-zero user id. A successful upload marks the
 * tickets uploaded and chains into a download, and a download whose response flag is true chains
 * back into an upload. A status 113 error marks queued tickets uploaded and logs the user out.
 */
package app.ticket;

import android.content.Context;
import android.os.Bundle;

import app.account.AutomaticLogout;
import app.account.UserSessionStore;

import app.AppPreferences;
import app.ServiceUrls;
import app.TicketDatabase;
import app.util.ApiResponses;
import app.util.Logger;

import core.communication.DownloadService;
import core.communication.DownloadUtils;
import core.communication.RetryableTask;

import exceptions.AccountSupersededException;
import exceptions.AutomaticLogoutException;
import exceptions.IncorrectDeviceIDException;
import exceptions.InvalidParametersException;
import exceptions.NoTicketsToUploadException;
import exceptions.NoUserLoggedException;
import exceptions.SDKNotInitializedException;
import exceptions.SerializableException;

import modules.ticketManagerModule.TicketData.ActivatedTicketsRequest;
import modules.ticketManagerModule.TicketData.ActivatedTicketsUploadParser;
import modules.ticketManagerModule.TicketData.PurchasedTicketsDownloadParser;
import modules.ticketManagerModule.TicketData.PurchasedTicketsRequest;

import garvovia.vixtechnology.com.vixmticketingsdk.R;

import org.json.JSONException;

import sdk.ResponseCallback;

public class TicketSyncTask extends RetryableTask {

    /**
     * Zero means no user; checkUserLogged throws NoUserLoggedException for it.
     */
    private long userId;

    public TicketSyncTask(int baseRequestCode, Context context, ResponseCallback callback) {
        super(baseRequestCode, context, callback);
    }

    private boolean checkUserLogged() throws NoUserLoggedException {
        if (userId == 0)
            throw new NoUserLoggedException();
        else
            return true;
    }

    @Override
    protected void attempt(int retryCount) {
        this.retryCount = retryCount;
        switch (retryCount) {
            case 0:
                uploadActivatedTickets();
                break;
            case 1:
                downloadPurchasedTickets();
                break;
        }
    }

    public TicketSyncTask setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    private void downloadPurchasedTickets() {
        try {
            new DownloadService().send(
                    context,
                    PurchasedTicketsRequest.build(userId),
                    ServiceUrls.getPurchasedTicketsUrl(context),
                    PurchasedTicketsDownloadParser.class,
                    createDownloadCallback()
            );
        } catch (JSONException | SDKNotInitializedException | IncorrectDeviceIDException e) {
            reportError(baseRequestCode, e);
        }
    }

    /**
     * Building the request reads activated tickets from TicketDatabase; a
     * NoTicketsToUploadException from that step is reported as an error, and no download follows.
     */
    private void uploadActivatedTickets() {
        try {
            new DownloadService().send(
                    context,
                    ActivatedTicketsRequest.build(userId, TicketDatabase.getInstance(context)),
                    ServiceUrls.getPurchasedTicketActivationUrl(context),
                    ActivatedTicketsUploadParser.class,
                    createDownloadCallback()
            );
        } catch (JSONException | SDKNotInitializedException | NoTicketsToUploadException | IncorrectDeviceIDException e ) {
            reportError(baseRequestCode, e);
        }
    }

    public void requestPurchasedTickets() throws NoUserLoggedException, SDKNotInitializedException {

        // The logout check runs before the user check, so a due daily logout answers
        // AutomaticLogoutException even when a user id is set.
        if (AutomaticLogout.checkAutomaticLogout(context))
            callback.onResponse(ApiResponses.error(baseRequestCode, new AutomaticLogoutException()));
        else {

            if (checkUserLogged())
                attempt(1);
            else
                callback.onResponse(ApiResponses.error(baseRequestCode, new InvalidParametersException()));
        }
    }

    protected DownloadUtils.ResponseReceiver createDownloadCallback() {
        return new DownloadUtils.ResponseReceiver() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSuccess(Bundle data) {
                switch (retryCount) {
                    case 1:
                        // A successful response in either mode clears the account's deferred state
                        // before the data is handled.
                        UserSessionStore.clearAccountDeferred(getManager());
                        onDownloadResponse(data);
                        break;
                    case 0:
                        UserSessionStore.clearAccountDeferred(getManager());
                        onUploadResponse(data);
                        break;
                }
            }

            @Override
            public void onError(int statusCode, String statusMessage) {
                // Status 113 is handled as a superseded device: queued tickets are marked uploaded
                // and the session is logged out. The AccountSupersededException response is still
                // sent if the database is not initialised.
                if (statusCode == 113) {
                    Logger.debug("Ticket Activation failed because the device was already superseded. " +
                            "Logging user out and removing all stored tickets");

                    try {
                        CallbackDispatcher.markTicketsUploaded(TicketDatabase.getInstance(context));

                        Logger.debug("Removing queue for activation");
                        UserSessionStore.logOut(AppPreferences.getInstance(context), TicketDatabase.getInstance(context));
                    } catch (SDKNotInitializedException e) {
                        e.printStackTrace();
                    }

                    callback.onResponse(ApiResponses.error(baseRequestCode, new AccountSupersededException()));
                } else {
                    callback.onResponse(ApiResponses.error(baseRequestCode, statusCode, statusMessage));
                }
            }

            @Override
            public void onFailure(SerializableException exception) {
                callback.onResponse(ApiResponses.error(baseRequestCode, exception));
            }
        };
    }

    private void onUploadResponse(Bundle data) {
        try {
            // The count of tickets marked uploaded goes into the success message, for example
            // "uploaded 2 tickets", and then the purchased-ticket download starts.
            int uploadedTicketNum = CallbackDispatcher.markTicketsUploaded(TicketDatabase.getInstance(context));

            callback.onResponse(ApiResponses.success(baseRequestCode, "uploaded " + uploadedTicketNum + " tickets"));

            attempt(1);
        } catch (SDKNotInitializedException e) {
            reportError(baseRequestCode, e);
        }
    }

    public void requestActivatedUpload() throws NoUserLoggedException, SDKNotInitializedException {
        if (AutomaticLogout.checkAutomaticLogout(context))
            callback.onResponse(ApiResponses.error(baseRequestCode, new AutomaticLogoutException()));
        else {

            if (checkUserLogged())
                attempt(0);
            else
                callback.onResponse(ApiResponses.error(baseRequestCode, new InvalidParametersException()));
        }
    }

    private void onDownloadResponse(Bundle data) {
        // The boolean stored under "response" signals offline-activated tickets. When it is true,
        // two success responses are sent and an upload starts, and that upload's success starts
        // another download.
        if (data.getBoolean("response", false)) {
            callback.onResponse(ApiResponses.success(baseRequestCode, context, R.string.tickets_purchased_tickets_downloaded));
            callback.onResponse(ApiResponses.success(baseRequestCode, context, R.string.offline_activated_tickets_found));
            attempt(0);
        } else
            callback.onResponse(ApiResponses.successWithNotice(baseRequestCode, context, R.string.tickets_purchased_tickets_downloaded));

    }
}
