/*
 * Builds the upload body {"UserId", "ActivatedTickets": [...]}, with one object per queue row. It
 * throws only when the queue table is missing; an empty table yields an empty array.
 */
package modules.ticketManagerModule.TicketData;

import android.database.Cursor;

import app.TicketDatabase;

import exceptions.NoTicketsToUploadException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queued activations (Offline_Activated_Tickets), dates as "/Date(ms)/".
 */
public class ActivatedTicketsRequest {
    /**
     * Must equal CallbackDispatcher's queue prefix, or getColumnIndex will not find the columns.
     */
    private static final String PREFIX = "Offline_Activated_Tickets_";
    private static final String[] COLUMNS = {"PurchasedTicketId", "Latitude", "Longitude", "ActivatedDate", "ExpiredDate",
            "SingleRideActivationDate", "TrainSingleRideActivationDate"};

    public static JSONObject build(long userId, TicketDatabase db) throws JSONException, NoTicketsToUploadException {
        if (!db.tableExists("Offline_Activated_Tickets")) throw new NoTicketsToUploadException();
        JSONArray tickets = new JSONArray();
        Cursor cursor = db.queryTable("Offline_Activated_Tickets");
        while (cursor.moveToNext()) {
            JSONObject ticket = new JSONObject();
            for (String column : COLUMNS) {
                int index = cursor.getColumnIndex(PREFIX + column);
                // Null columns are left out, for example the coordinates of a single ride start.
                if (cursor.isNull(index)) continue;
                // Date columns go out as "/Date(ms)/", so 1500 becomes "/Date(1500)/". The id goes
                // out as a long, and coordinates are parsed from stored text back to doubles.
                if (column.endsWith("Date")) ticket.put(column, "/Date(" + cursor.getLong(index) + ")/");
                else if (column.equals("PurchasedTicketId")) ticket.put(column, cursor.getLong(index));
                else ticket.put(column, Double.parseDouble(cursor.getString(index)));
            }
            tickets.put(ticket);
        }
        cursor.close();
        // Built only after the cursor is closed, and it holds every queued row.
        return new JSONObject().put("UserId", userId).put("ActivatedTickets", tickets);
    }
}
