/*
 * Builds a signed purchase address from the stored base URL plus user, session, timestamp and
 * language query parameters. The constructor loads the base address once, and callers then set
 * fields through the chained setters. build checks the automatic logout flag and then each field
 * in turn, throwing on the first one that is missing. The final Hash parameter is a SHA-256 hex
 * digest over the same values plus a connection key from resources, so the receiver can recompute
 * it from the query.
 */
package modules.AtacPurchaseModule.AttackPurchaseDataManagers;

import android.content.Context;

import app.account.AutomaticLogout;

import app.device.security.RequestSecurityUtils;

import app.util.Logger;

import exceptions.AutomaticLogoutException;
import exceptions.InvalidParametersException;
import exceptions.SDKNotInitializedException;

import java.util.Date;

import garvovia.vixtechnology.com.vixmticketingsdk.R;

import server.ServerTime;

public class PurchaseUrlBuilder {
    private long userId;
    private String sessionId;
    private String lang;
    private Context context;
    private String baseUrl;

    public PurchaseUrlBuilder(Context context) throws SDKNotInitializedException, PurchaseProcessException {
        if (context == null) {
            throw new SDKNotInitializedException();
        }
        this.context = context;
        // Throws PurchaseProcessException here when no purchase address has been saved yet, so
        // construction fails before any setter runs.
        baseUrl = PurchaseDataStore.getPurchaseUrl(context);
    }

    /**
     * Concatenates the four strings without separators and then appends the resource key. For user
     * 42, session "abc", time 1000 and lang "en", the digest input begins "42abc1000en".
     */
    private String computeHash(String userId, String sessionId, String timestamp, String lang) {
        return RequestSecurityUtils.sha256Hex(userId + sessionId + timestamp + lang +
                context.getString(R.string.web_logic_connection_key));
    }

    public static String getTicketTokenEndpoint(Context context) {
        return context.getString(R.string.get_ticket_token_endpoint_url);
    }

    /**
     * Builds the signed purchase address.
     * @return the full URL with user, session, timestamp, language and hash parameters.
     * @throws AutomaticLogoutException when the automatic logout flag is set
     * @throws InvalidParametersException if the required user ID was not set
     * @throws PurchaseProcessException if the session ID or the language was not set
     */
    public String build() throws AutomaticLogoutException, InvalidParametersException, SDKNotInitializedException, PurchaseProcessException {
        if (AutomaticLogout.checkAutomaticLogout(context))
            throw new AutomaticLogoutException();
        StringBuilder builder = new StringBuilder();
        // One timestamp is read and reused for both the Timestamp parameter and the hash input, so
        // the two always agree.
        long currentTime = new Date(ServerTime.currentTime(0)).getTime();
        builder.append(baseUrl);

        // Zero counts as an unset user ID, since the field defaults to zero.
        if (userId == 0) {
            throw new InvalidParametersException();
        } else {
            builder.append("?");
            String userParam = "UserID=%PH%";
            builder.append(userParam.replace("%PH%", Long.toString(userId)));
        }
        if (sessionId != null) {
            builder.append("&");
            builder.append("SessionID=%PH%"
                    .replace("%PH%", sessionId));
        } else {
            throw new PurchaseProcessException("GUID Exception");
        }
        builder.append("&");
        builder.append("Timestamp=%PH%".replace("%PH%", Long.toString(currentTime)));
        if (lang != null) {
            builder.append("&");
            builder.append("Lang=%PH%".replace("%PH%", lang));
        } else {
            throw new PurchaseProcessException("Lang Exception");
        }
        builder.append("&");
        // Hash is appended last, after every value it covers has been checked as non-null.
        builder.append("Hash=%PH%"
                .replace("%PH%",
                        computeHash(Long.toString(userId),
                                sessionId,
                                Long.toString(currentTime),
                                lang)));
        Logger.log("generated session ID " + sessionId + ", " + builder.toString());
        return builder.toString();
    }

    public PurchaseUrlBuilder setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public PurchaseUrlBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public PurchaseUrlBuilder setLang(String lang) {
        this.lang = lang;
        return this;
    }

}
