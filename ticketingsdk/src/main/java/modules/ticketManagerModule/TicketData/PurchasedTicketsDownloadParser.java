/*
 * Saves each downloaded ticket into Purchased_Tickets unless its id is listed in
 * Offline_Activated_Tickets, then records in the bundle whether any such queued ids exist. The
 * parser returns 0 on success and 2 on any failure.
 */
package modules.ticketManagerModule.TicketData;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.TicketDatabase;
import app.ticket.CallbackDispatcher;

import core.communication.DownloadUtils;

import exceptions.ParserException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the user's tickets ("PurchasedTickets"). A ticket whose activation is still queued keeps
 * its local state. "response" tells whether queued activations wait for upload.
 */
public class PurchasedTicketsDownloadParser extends DownloadUtils.Parser {
    @Override
    public int parse(Context context, JSONObject jsonObject, Bundle bundle) {
        try {
            TicketDatabase db = TicketDatabase.getInstance(context);
            CallbackDispatcher.createTables(db);
            List<Long> queued = new ArrayList<>();
            Cursor cursor = db.queryTable("Offline_Activated_Tickets");
            while (cursor.moveToNext()) queued.add(cursor.getLong(0));
            cursor.close();

            JSONArray tickets = jsonObject.getJSONArray("PurchasedTickets");
            for (int i = 0; i < tickets.length(); i++) {
                PurchasedTicket ticket = PurchasedTicket.fromJson(tickets.getJSONObject(i));
                // A queued id skips the insert, so the stored row and its local activation stay
                // untouched.
                if (!queued.contains(ticket.getTicketId())) db.insert(PurchasedTicket.TABLE, ticket.toContentValues());
            }
            bundle.putBoolean("response", !queued.isEmpty());
            return 0;
        } catch (Exception e) {
            bundle.putSerializable("exception", new ParserException(e.getMessage()));
            // Any failure, JSON or database, is wrapped as a ParserException; tickets inserted
            // before it stay stored.
            return 2;
        }
    }
}
