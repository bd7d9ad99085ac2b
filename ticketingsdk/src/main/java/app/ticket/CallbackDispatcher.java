/*
 * Keeps purchased tickets and a queue of their activations in the ticket database. activateTicket
 * and startSingleRide update a ticket, write it back with db.insert, then add a row keyed by
 * ticket id to the Offline_Activated_Tickets queue. ActivatedTicketsRequest reads that queue for
 * upload, and markTicketsUploaded empties it. Activation and refreshTicketStates first check that
 * a user is logged in and that the account is not deferred past server time. dispatch drops both
 * tables, and after that getStoredTickets throws until createTables runs again.
 */
package app.ticket;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.AppPreferences;
import app.ConfigSettings;
import app.TicketDatabase;
import app.account.AutomaticLogout;
import app.account.UserSessionStore;

import exceptions.AccountDeferredException;
import exceptions.AutomaticLogoutException;
import exceptions.NoStoredTicketsException;
import exceptions.NoUserLoggedException;
import exceptions.OfflineActivationDisabledException;
import exceptions.TicketCanNotBeActivatedException;
import exceptions.TicketNotFoundException;

import java.util.ArrayList;
import java.util.List;

import modules.ticketManagerModule.TicketData.PurchasedTicket;

import sdk.APIProvider;
import server.ServerTime;

/**
 * The stored tickets: reading them, activating them on this device and queueing the activations
 * (Offline_Activated_Tickets) until they are uploaded.
 */
public class CallbackDispatcher {
    /**
     * Queue table name. ActivatedTicketsRequest repeats this literal and its "_" prefix, so the
     * two must change together.
     */
    static final String QUEUE = "Offline_Activated_Tickets";
    /**
     * Each queue column is named by this prefix plus the field, for example
     * Offline_Activated_Tickets_Latitude.
     */
    private static final String QUEUE_PREFIX = QUEUE + "_";

    /**
     * Creates each table only when it is missing, so repeated calls are harmless. An existing
     * table keeps its columns, so editing a CREATE statement does not change a table already on
     * the device.
     */
    public static void createTables(TicketDatabase db) {
        if (!db.tableExists(PurchasedTicket.TABLE)) {
            // The check uses PurchasedTicket.TABLE but the statement names Purchased_Tickets
            // literally, so both must refer to the same table.
            db.execSql("CREATE TABLE Purchased_Tickets (Purchased_Tickets_PurchasedTicketId INTEGER PRIMARY KEY, Purchased_Tickets_TicketState INTEGER NOT NULL,Purchased_Tickets_TicketTypeId INTEGER, Purchased_Tickets_ConcessionId INTEGER, Purchased_Tickets_ActivatedDate INTEGER, Purchased_Tickets_ConcessionName TEXT, Purchased_Tickets_Fields TEXT, Purchased_Tickets_ServerData TEXT, Purchased_Tickets_IsActive BOOLEAN, Purchased_Tickets_Price INTEGER, Purchased_Tickets_PurchasedDate INTEGER, Purchased_Tickets_RouteName TEXT, Purchased_Tickets_TicketTypeDescription TEXT, Purchased_Tickets_TicketTypeName TEXT, Purchased_Tickets_ZoneName TEXT, Purchased_Tickets_StartDateTime INTEGER, Purchased_Tickets_EndDateTime INTEGER, Purchased_Tickets_PeriodOfValidity INTEGER, Purchased_Tickets_TimeOfValidity INTEGER, Purchased_Tickets_ExpiredDate INTEGER, Purchased_Tickets_Currency TEXT, Purchased_Tickets_TicketToken TEXT, Purchased_Tickets_ExpirationDays INTEGER,Purchased_Tickets_IsPersonalized INTEGER,Purchased_Tickets_IsSingleRide INTEGER,Purchased_Tickets_SingleRideActivationDate INTEGER,Purchased_Tickets_IsTrainSingleRide INTEGER,Purchased_Tickets_TrainSingleRideActivationDate INTEGER,Purchased_Tickets_SaleId INTEGER,Purchased_Tickets_TransferStatus INTEGER);");
        }
        if (!db.tableExists(QUEUE)) {
            // The ticket id is the primary key, so the queue holds at most one row per ticket.
            db.execSql("CREATE TABLE Offline_Activated_Tickets (Offline_Activated_Tickets_PurchasedTicketId INTEGER PRIMARY KEY, Offline_Activated_Tickets_Latitude TEXT, Offline_Activated_Tickets_Longitude TEXT, Offline_Activated_Tickets_ExpiredDate INTEGER, Offline_Activated_Tickets_ActivatedDate INTEGER, Offline_Activated_Tickets_SingleRideActivationDate INTEGER, Offline_Activated_Tickets_TrainSingleRideActivationDate INTEGER);");
        }
    }

    /**
     * Throws only when the table is missing, either never created or dropped by dispatch. An
     * existing empty table returns an empty list.
     */
    public static List<PurchasedTicket> getStoredTickets(TicketDatabase db) throws NoStoredTicketsException {
        if (!db.tableExists(PurchasedTicket.TABLE)) throw new NoStoredTicketsException();
        List<PurchasedTicket> tickets = new ArrayList<>();
        Cursor cursor = db.queryTable(PurchasedTicket.TABLE);
        while (cursor.moveToNext()) tickets.add(PurchasedTicket.fromCursor(cursor));
        cursor.close();
        return tickets;
    }

    /**
     * Reads every stored ticket and returns the first whose id matches. An empty table or no match
     * throws TicketNotFoundException.
     */
    public static PurchasedTicket getTicket(TicketDatabase db, long ticketId) throws NoStoredTicketsException, TicketNotFoundException {
        for (PurchasedTicket ticket : getStoredTickets(db)) {
            if (ticket.getTicketId() == ticketId) return ticket;
        }
        throw new TicketNotFoundException();
    }

    /** The logged-in user's account must be usable: not deferred past now. */
    private static Context checkAccount() throws NoUserLoggedException, AccountDeferredException {
        Context context = APIProvider.getContext();
        AppPreferences preferences = AppPreferences.getInstance(context);
        if (!UserSessionStore.isLoggedIn(preferences)) throw new NoUserLoggedException();
        if (UserSessionStore.isAccountDeferred(preferences)) {
            // A deferral blocks only while its end is still ahead of server time. With until=1000
            // and now=1500 the call passes even though the deferred flag is set.
            long until = UserSessionStore.getAccountDeferredUntil(preferences);
            if (until > ServerTime.currentTime(0)) throw new AccountDeferredException(until);
        }
        return context;
    }

    /**
     * Activates an inactive ticket now, on the server's clock, and queues the activation for
     * upload. offline: the device can't upload now, which the configuration may forbid.
     */
    public static PurchasedTicket activateTicket(TicketDatabase db, long ticketId, double latitude, double longitude, boolean offline)
            throws NoStoredTicketsException, TicketNotFoundException, TicketCanNotBeActivatedException,
            OfflineActivationDisabledException, AccountDeferredException, NoUserLoggedException {
        // The account is checked before any lookup, so a logged-out or deferred user gets that
        // error even for an unknown ticket id.
        Context context = checkAccount();
        // Only offline activations consult the configuration; online ones skip this check.
        if (offline && !ConfigSettings.isOfflineActivation(context)) throw new OfflineActivationDisabledException();
        PurchasedTicket ticket = getTicket(db, ticketId);
        // Only INACTIVE tickets pass; any other state throws.
        if (ticket.getTicketState() != PurchasedTicket.TicketStateEnum.INACTIVE) throw new TicketCanNotBeActivatedException();

        // One timestamp is shared by the ticket row and the queue row, so the two records of the
        // activation agree.
        long now = ServerTime.currentTime(0);
        Integer period = ticket.getPeriodOfValidity();
        Integer validity = ticket.getTimeOfValidity();
        // A null period or time of validity counts as 0 when the expiry is computed from them and
        // the ticket's end date.
        long expiry = TicketUtils.computeExpiryTime(period == null ? 0 : period, validity == null ? 0 : validity, ticket.getEndDate());
        ticket.set("ActivatedDate", now);
        ticket.set("ExpiredDate", expiry);
        ticket.set("IsActive", 1L);
        // set takes long values, which is why the state id is cast and IsActive is written as 1L.
        ticket.set("TicketState", (long) PurchasedTicket.TicketStateEnum.ACTIVE.getStateId());
        if (ticket.isSingleMetroRide()) ticket.set("SingleRideActivationDate", now);
        // The ticket row is written before the queue row.
        db.insert(PurchasedTicket.TABLE, ticket.toContentValues());

        // Ensures the queue table exists before inserting into it.
        createTables(db);
        ContentValues queued = new ContentValues();
        queued.put(QUEUE_PREFIX + "PurchasedTicketId", ticketId);
        // Coordinates are stored as text, for example 41.9 as "41.9". ActivatedTicketsRequest
        // parses them back with Double.parseDouble.
        queued.put(QUEUE_PREFIX + "Latitude", String.valueOf(latitude));
        queued.put(QUEUE_PREFIX + "Longitude", String.valueOf(longitude));
        queued.put(QUEUE_PREFIX + "ActivatedDate", now);
        queued.put(QUEUE_PREFIX + "ExpiredDate", expiry);
        // For other tickets this column stays null, and the upload leaves out null columns.
        if (ticket.isSingleMetroRide()) queued.put(QUEUE_PREFIX + "SingleRideActivationDate", now);
        db.insert(QUEUE, queued);
        return ticket;
    }

    /** Starts the single metro ride of an active ticket now, queued for upload like an activation. */
    public static void startSingleRide(TicketDatabase db, PurchasedTicket ticket) {
        // Unlike activateTicket, this checks neither the account nor the ticket state.
        long now = ServerTime.currentTime(0);
        ticket.set("SingleRideActivationDate", now);
        db.insert(PurchasedTicket.TABLE, ticket.toContentValues());
        createTables(db);
        ContentValues queued = new ContentValues();
        // No coordinates are queued here, so the uploaded entry for a ride start carries none.
        queued.put(QUEUE_PREFIX + "PurchasedTicketId", ticket.getTicketId());
        // The activation time comes from the ticket's QR activation date in milliseconds, not from
        // now.
        queued.put(QUEUE_PREFIX + "ActivatedDate", ticket.getActivationTimeForQR().getTime());
        queued.put(QUEUE_PREFIX + "ExpiredDate", ticket.getExpiry());
        queued.put(QUEUE_PREFIX + "SingleRideActivationDate", now);
        db.insert(QUEUE, queued);
    }

    /** Active tickets whose validity has ended become expired. */
    public static void refreshTicketStates(TicketDatabase db) throws NoStoredTicketsException, AccountDeferredException,
            NoUserLoggedException, AutomaticLogoutException {
        // Automatic logout is tested before the account check, so it takes precedence.
        if (AutomaticLogout.checkAutomaticLogout(APIProvider.getContext())) throw new AutomaticLogoutException();
        checkAccount();
        for (PurchasedTicket ticket : getStoredTickets(db)) {
            // Only ACTIVE tickets with a known expiry are considered, and
            // TicketUtils.getStateForDate decides whether that expiry has passed.
            if (ticket.getTicketState() == PurchasedTicket.TicketStateEnum.ACTIVE && ticket.getExpiry() != null
                    && TicketUtils.getStateForDate(ticket.getExpiry()) == PurchasedTicket.TicketStateEnum.EXPIRED) {
                ticket.set("TicketState", (long) PurchasedTicket.TicketStateEnum.EXPIRED.getStateId());
                ticket.set("IsActive", 0L);
                // Only tickets whose state changed are written back.
                db.insert(PurchasedTicket.TABLE, ticket.toContentValues());
            }
        }
    }

    /** Empties the upload queue; returns how many activations it held. */
    public static int markTicketsUploaded(TicketDatabase db) {
        // Creating the tables first lets the delete run even when the queue was missing or
        // dropped. Its returned count is passed on.
        createTables(db);
        return db.deleteFromTable(QUEUE);
    }

    /** The session's tickets and queued activations go with the session. */
    public static void dispatch(TicketDatabase db) {
        // Both tables go, so later reads and activations throw NoStoredTicketsException until
        // createTables runs again.
        db.dropTableByName(PurchasedTicket.TABLE);
        db.dropTableByName(QUEUE);
    }
}
