/*
 * Keeps one purchased ticket as a map from bare column names to Long or String values. The map is
 * filled from a database cursor (fromCursor) or from the server's JSON (fromJson), and
 * toContentValues writes it back as a prefixed database row. Every typed getter reads that one
 * map: flags are non-zero longs, and dates are server-clock milliseconds that local shifts onto
 * the device clock unless a ForQR getter returns them raw. getFields decodes the stored Fields
 * JSON text, and the signing methods pass those fields, ServerData and the ticket itself to the QR
 * encoder.
 */
package modules.ticketManagerModule.TicketData;

import android.content.ContentValues;
import android.database.Cursor;

import app.TicketDatabase;
import app.ticket.CallbackDispatcher;
import app.ticket.TicketQrEncoder;
import app.ticket.TicketUtils;
import app.util.DateUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.APIProvider;
import server.ServerTime;

/**
 * A purchased ticket: one row of Purchased_Tickets, whose columns are "Purchased_Tickets_" plus
 * the names in COLUMNS; the server sends a ticket with the same names. Dates are milliseconds on
 * the server's clock (the *ForQR getters); the other date getters give them on this device's clock.
 */
public class PurchasedTicket implements Serializable {
    /**
     * The stateId values are the integers kept in the TicketState column.
     */
    public enum TicketStateEnum {
        INACTIVE(0), ACTIVE(1), EXPIRED(2);

        private final int stateId;

        TicketStateEnum(int stateId) {
            this.stateId = stateId;
        }

        public int getStateId() {
            return stateId;
        }
    }

    /**
     * The stateId is what the TransferStatus column holds; an absent column is read as 0, which is
     * ORIGINAL's id.
     */
    public enum TransferStateEnum {
        ORIGINAL(0), CLONE(1);

        private final int stateId;

        TransferStateEnum(int stateId) {
            this.stateId = stateId;
        }

        public int getStateId() {
            return stateId;
        }
    }

    public static final String TABLE = "Purchased_Tickets";
    /**
     * Database names are this prefix plus a COLUMNS entry, e.g. Purchased_Tickets_Price, while the
     * map itself keeps the bare name.
     */
    public static final String PREFIX = TABLE + "_";
    /**
     * fromCursor and fromJson read only these names, so any other column is dropped from both
     * cursor and JSON input; fromJson treats every name ending in Date or DateTime as a date.
     */
    static final String[] COLUMNS = {"PurchasedTicketId", "TicketState", "TicketTypeId", "ConcessionId", "ActivatedDate",
            "ConcessionName", "Fields", "ServerData", "IsActive", "Price", "PurchasedDate", "RouteName",
            "TicketTypeDescription", "TicketTypeName", "ZoneName", "StartDateTime", "EndDateTime", "PeriodOfValidity",
            "TimeOfValidity", "ExpiredDate", "Currency", "TicketToken", "ExpirationDays", "IsPersonalized", "IsSingleRide",
            "SingleRideActivationDate", "IsTrainSingleRide", "TrainSingleRideActivationDate", "SaleId", "TransferStatus"};

    /**
     * Holds only Long and String values keyed by bare column name; it is transient and rebuilt in
     * readObject because writeObject serializes it by hand as a count followed by name and value
     * pairs.
     */
    private transient ContentValues values = new ContentValues();

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The count goes first so readObject knows how many pairs follow.
        out.writeInt(values.size());
        for (String column : values.keySet()) {
            out.writeObject(column);
            out.writeObject(values.get(column));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        values = new ContentValues();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            String column = (String) in.readObject();
            Object value = in.readObject();
            // Values come back with the same Long or String type they had, since the map only ever
            // holds those two.
            if (value instanceof Long) values.put(column, (Long) value);
            else values.put(column, (String) value);
        }
    }

    public static PurchasedTicket fromCursor(Cursor cursor) {
        PurchasedTicket ticket = new PurchasedTicket();
        for (String column : COLUMNS) {
            int index = cursor.getColumnIndex(PREFIX + column);
            // A column the cursor lacks (index -1) or that is SQL NULL leaves no key, so its
            // getter returns null or its default.
            if (index < 0 || cursor.isNull(index)) continue;
            // SQLite integers stay Long; text and any other type are read as String.
            if (cursor.getType(index) == Cursor.FIELD_TYPE_INTEGER) ticket.values.put(column, cursor.getLong(index));
            else ticket.values.put(column, cursor.getString(index));
        }
        return ticket;
    }

    public static PurchasedTicket fromJson(JSONObject object) throws JSONException {
        PurchasedTicket ticket = new PurchasedTicket();
        for (String column : COLUMNS) {
            // isNull is true both for a missing key and for JSON null, so either leaves the column
            // absent.
            if (object.isNull(column)) continue;
            Object value = object.get(column);
            // Date strings become milliseconds via DateUtils.parse; booleans become 1 or 0, other
            // numbers are cut to a long (2.9 gives 2), and anything else, arrays such as Fields
            // included, is kept as its JSON text.
            if (column.endsWith("Date") || column.endsWith("DateTime")) ticket.values.put(column, DateUtils.parse(value.toString()));
            else if (value instanceof Boolean) ticket.values.put(column, (Boolean) value ? 1L : 0L);
            else if (value instanceof Number) ticket.values.put(column, ((Number) value).longValue());
            else ticket.values.put(column, value.toString());
        }
        return ticket;
    }

    public ContentValues toContentValues() {
        ContentValues row = new ContentValues();
        // Only keys present in the map are written, so an absent column is left out of the row
        // rather than set to NULL.
        for (String column : values.keySet()) {
            Object value = values.get(column);
            if (value instanceof Long) row.put(PREFIX + column, (Long) value);
            else row.put(PREFIX + column, (String) value);
        }
        return row;
    }

    public void set(String column, Long value) {
        values.put(column, value);
    }

    private Long number(String column) {
        return values.getAsLong(column);
    }

    private Integer integer(String column) {
        return values.getAsInteger(column);
    }

    /**
     * A missing value counts as false, as does 0; 1 or any other non-zero long is true.
     */
    private boolean flag(String column) {
        Long value = number(column);
        return value != null && value != 0;
    }

    private static Date date(Long millis) {
        return millis == null ? null : new Date(millis);
    }

    /** The server-clock time on this device's clock. */
    private static Date local(Long millis) {
        // Adds currentTime(1) minus currentTime(0): if that difference is 5000, a stored 1000000
        // becomes 1005000; null stays null.
        return millis == null ? null : new Date(millis + ServerTime.currentTime(1) - ServerTime.currentTime(0));
    }

    public long getTicketId() {
        return number("PurchasedTicketId");
    }

    public TicketStateEnum getTicketState() {
        Long state = number("TicketState");
        // A missing state is looked up as id 0.
        return TicketUtils.findStateById(state == null ? 0 : state.intValue());
    }

    public TransferStateEnum getTransferState() {
        Long state = number("TransferStatus");
        return TicketUtils.findTransferStateById(state == null ? 0 : state.intValue());
    }

    public int getTicketTypeId() {
        Long id = number("TicketTypeId");
        return id == null ? 0 : id.intValue();
    }

    public String getTicketTypeName() {
        return values.getAsString("TicketTypeName");
    }

    public String getTicketTypeDescription() {
        return values.getAsString("TicketTypeDescription");
    }

    public Integer getConcessionID() {
        return integer("ConcessionId");
    }

    public String getConcessionName() {
        return values.getAsString("ConcessionName");
    }

    public String getRouteName() {
        return values.getAsString("RouteName");
    }

    public String getZoneName() {
        return values.getAsString("ZoneName");
    }

    public String getCurrency() {
        return values.getAsString("Currency");
    }

    public String getTicketToken() {
        return values.getAsString("TicketToken");
    }

    public String getServerData() {
        return values.getAsString("ServerData");
    }

    public Long getSaleId() {
        return number("SaleId");
    }

    /** In cents. */
    public double getPrice() {
        // A missing price reads as 0.
        Long price = number("Price");
        return price == null ? 0 : price;
    }

    public Double getTicketPriceDouble() {
        // Cents become units by double division: 1250 gives 12.5.
        return getPrice() / 100;
    }

    public Integer getPeriodOfValidity() {
        return integer("PeriodOfValidity");
    }

    public Integer getTimeOfValidity() {
        return integer("TimeOfValidity");
    }

    public Integer getExpirationDays() {
        return integer("ExpirationDays");
    }

    public boolean isActive() {
        return flag("IsActive");
    }

    public boolean isPersonalized() {
        return flag("IsPersonalized");
    }

    public boolean isSingleMetroRide() {
        return flag("IsSingleRide");
    }

    public boolean isSingleTrainRide() {
        return flag("IsTrainSingleRide");
    }

    public boolean isSingleRideActive() {
        // Counts as started only for a single metro ride that also has an activation date stored.
        return isSingleMetroRide() && number("SingleRideActivationDate") != null;
    }

    public boolean isTrainSingleRideActive() {
        return isSingleTrainRide() && number("TrainSingleRideActivationDate") != null;
    }

    public Date getPurchaseDate() {
        // The purchase and validity dates here are device-clock Dates via local, and are null when
        // the column is absent.
        return local(number("PurchasedDate"));
    }

    public Date getStartDate() {
        return local(number("StartDateTime"));
    }

    public Date getEndDate() {
        return local(number("EndDateTime"));
    }

    public Date getExpireDate() {
        return local(number("ExpiredDate"));
    }

    /** The end of validity on the server's clock. */
    public Long getExpiry() {
        // Raw server-clock milliseconds, comparable with getActivationTimeForQR().getTime()
        // without any clock shift.
        return number("ExpiredDate");
    }

    public Date getActivationTime() {
        return local(number("ActivatedDate"));
    }

    public Date getActivationTimeForQR() {
        // Unshifted server-clock time for the QR payload; getActivationTime gives the same instant
        // moved onto the device clock.
        return date(number("ActivatedDate"));
    }

    public Date getSingleRideActivationDate() {
        return local(number("SingleRideActivationDate"));
    }

    public Date getSingleRideActivationDateForQR() {
        return date(number("SingleRideActivationDate"));
    }

    public Date getTrainSingleRideActivationDate() {
        return local(number("TrainSingleRideActivationDate"));
    }

    public Date getTrainSingleRideActivationDateForQR() {
        return date(number("TrainSingleRideActivationDate"));
    }

    /** The ticket's own QR fields, as the server sent them: [{"Id":..,"Value":..}]. */
    public List<Field> getFields() throws JSONException {
        List<Field> fields = new ArrayList<>();
        // With no Fields key the array is empty and so is the list. Example:
        // [{"Id":3,"Value":7},{"Id":4,"Value":"A1"}] gives a long field 3 and a string field 4.
        JSONArray array = new JSONArray(values.containsKey("Fields") ? values.getAsString("Fields") : "[]");
        for (int i = 0; i < array.length(); i++) {
            JSONObject field = array.getJSONObject(i);
            // A numeric Value becomes a long with any fraction dropped, and anything else becomes
            // its string form; a missing Id or Value throws JSONException.
            Object value = field.get("Value");
            fields.add(value instanceof Number ? new Field(field.getInt("Id"), ((Number) value).longValue())
                    : new Field(field.getInt("Id"), value.toString()));
        }
        return fields;
    }

    /** The signed QR payload (Base64) of the activated ticket. */
    public String getSignedTicketData() throws JSONException, IOException {
        // The fields are parsed afresh on each call, so bad Fields text fails here with
        // JSONException.
        return TicketQrEncoder.buildQrCode(getFields(), getServerData(), this, APIProvider.getContext());
    }

    /** As getSignedTicketData, for a metro ride: the ticket's single metro ride starts now if it hasn't. */
    public String getSignedTicketDataForSingleRide() throws JSONException, IOException {
        // The ride is started only for a single metro ride whose activation date is still absent;
        // otherwise this just signs.
        if (isSingleMetroRide() && !isSingleRideActive()) {
            CallbackDispatcher.startSingleRide(TicketDatabase.getInstance(APIProvider.getContext()), this);
        }
        return getSignedTicketData();
    }
}
