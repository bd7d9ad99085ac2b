/*
 * Builds the JSON body {"UserId": userId, "SessionId": sessionId}; a null session id leaves out
 * the key.
 */
package modules.AtacPurchaseModule.dataStructureModule.ticketToken;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketTokenRequestBody {
    public static JSONObject create(long userId, String sessionId) throws JSONException {
        return new JSONObject().put("UserId", userId).put("SessionId", sessionId);
    }
}
