/*
 * Builds the purchased-tickets request body, which holds only the user's id under UserId.
 */
package modules.ticketManagerModule.TicketData;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchasedTicketsRequest {
    public static JSONObject build(long userId) throws JSONException {
        return new JSONObject().put("UserId", userId);
    }
}
