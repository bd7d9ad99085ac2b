/*
 * Parses the ticket token response into the Bundle keys that TicketPurchaseRequest reads: the
 * token, the price, and an OrderedTicket built from the same JSON object. Returns 0 on success. On
 * any JSONException it stores a ParserException under "exception" and returns 2.
 */
package modules.AtacPurchaseModule.dataStructureModule.ticketToken;

import app.util.DateUtils;
import app.util.Logger;

import android.content.Context;
import android.os.Bundle;

import core.communication.DownloadUtils;

import exceptions.ParserException;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketTokenParser extends DownloadUtils.Parser {

    /**
     * Type, description, category, zone and price are required, and each throws JSONException if
     * absent. isNull is true for a missing key as well as for a JSON null, so in both cases the
     * optional date and validity fields become 0 and IsPersonalized becomes false.
     */
    private OrderedTicket parseOrderedTicket(JSONObject jsonObject) throws JSONException {
        OrderedTicket orderedTicket = new OrderedTicket();

        orderedTicket.setTicketTypeName(jsonObject.getString("TicketTypeName"));
        orderedTicket.setTicketTypeDesc(jsonObject.getString("TicketTypeDescription"));
        orderedTicket.setCategoryName(jsonObject.getString("CategoryName"));
        orderedTicket.setZoneName(jsonObject.getString("ZoneName"));
        orderedTicket.setPrice(jsonObject.getInt("Price"));

        orderedTicket.setStartDateTime(
                jsonObject.isNull("StartDateTime")?0:DateUtils.parse(jsonObject.getString("StartDateTime")));

        orderedTicket.setEndDateTime(
                jsonObject.isNull("EndDateTime")?0:DateUtils.parse(jsonObject.getString("EndDateTime")));

        orderedTicket.setPeriodOfValidity(
                jsonObject.isNull("PeriodOfValidity")?0:jsonObject.getInt("PeriodOfValidity"));

        orderedTicket.setTimeOfValidity(
                jsonObject.isNull("TimeOfValidity")?0:jsonObject.getInt("TimeOfValidity"));

        orderedTicket.setExpirationDays(
                jsonObject.isNull("ExpirationDays")?0:jsonObject.getInt("ExpirationDays"));

        orderedTicket.setPersonalized(jsonObject.isNull("IsPersonalized")?false:jsonObject.getBoolean("IsPersonalized"));

        return orderedTicket;
    }

    @Override
    public int parse(Context context, JSONObject jsonObject, Bundle bundle) {
        Logger.log(jsonObject.toString());

        try {
            String token = jsonObject.getString("TicketToken");
            // The top-level Price is read both here and again inside parseOrderedTicket, so the
            // bundle price and the ticket price hold the same number.
            int price = jsonObject.getInt("Price");
            bundle.putString("ticketToken", token);
            bundle.putInt("purchasedTicketPrice", price);
            bundle.putSerializable("orderedTicket",parseOrderedTicket(jsonObject));

            return 0;
        } catch (JSONException e) {
            bundle.putSerializable("exception", new ParserException(e.getMessage()));
            return 2;
        }
    }
}
