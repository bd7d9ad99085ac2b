package app.device.security;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.TicketDatabase;

import exceptions.IncorrectDeviceIDException;
import exceptions.SDKNotInitializedException;

import server.ServerTime;

/**
 * Handles the DeviceId validation and creation.
 * The DeviceId is a SHA1 hash of the ANDROID_ID setting concatenated with an extra value (the
 *   SHA-256 hash of the time when it was first created). Both are stored in the database, and to
 *   check the DeviceId the hash is created again from the ANDROID_ID setting and the stored extra
 *   value and compared with the stored one.
 */
public class DeviceIdManager {

    /**
     * The device id is an unique identifier given to this application and that is sent in the
     *   header of each request.
     *
     * @param context needed to access the database.
     * @return the device id
     * @throws IncorrectDeviceIDException if the id cannot be extracted from the local database.
     */
    public static String getDeviceId(Context context) {

        // Throws IncorrectDeviceIDException when the table has no row. sneakyThrow rethrows it
        // unchanged, even though this method declares no checked exceptions.
        try {
            TicketDatabase db = TicketDatabase.getInstance(context);

            Cursor c = db.queryTable("DeviceID");
            if (c != null && c.moveToFirst()) {
                String devId = c.getString(c.getColumnIndex("DeviceID_CustomDeviceID"));
                c.close();
                return devId;
            }

            if (c != null) {
                c.close();
            }
            throw new IncorrectDeviceIDException();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean matchesStoredDeviceId(Context context, TicketDatabase db) {

        Cursor c = db.queryTable("DeviceID");
        if (c != null && c.moveToFirst()) {
            String extra = c.getString(c.getColumnIndex("DeviceID_Extra"));
            String devId = c.getString(c.getColumnIndex("DeviceID_CustomDeviceID"));
            c.close();

            // The id is valid only if hashing ANDROID_ID with the stored extra gives it again, so
            // a changed ANDROID_ID makes this false.
            return RequestSecurityUtils.getDeviceHash(context, extra).equals(devId);
        }

        c.close();
        return false;
    }

    private static void insertDeviceId(Context context, TicketDatabase db) {

        // The table is created here, so this must only be called after tableExists has returned
        // false.
        String createSql = "CREATE TABLE DeviceID (DeviceID_CustomDeviceID TEXT PRIMARY KEY, DeviceID_Extra TEXT UNIQUE );";
        db.execSql(createSql);

        ContentValues values = new ContentValues();

        // The extra is the SHA-256 hex of the current server time, giving each install its own
        // salt.
        String extra = RequestSecurityUtils.sha256Hex(Long.toString(ServerTime.currentTime(1)));
        String androidId = RequestSecurityUtils.getDeviceHash(context, extra);

        values.put("DeviceID_CustomDeviceID", androidId);
        values.put("DeviceID_Extra", extra);

        db.insert("DeviceID", values);
    }

    /**
     * Makes sure that a device id exists in the database.
     * <p>
     * If this is the first time the device id is being asked, it creates the device id table and
     *   inserts the hash based on the ANDROID_ID setting and the extra value. Otherwise it checks
     *   that the hash for the stored extra value matches the stored device id.
     * </p>
     *
     * @param context needed to access the database.
     * @return always true, otherwise an exception is thrown.
     * @throws IncorrectDeviceIDException if the stored device id doesn't match.
     */
    public static boolean ensureDeviceId(Context context) throws IncorrectDeviceIDException, SDKNotInitializedException {

        TicketDatabase db = TicketDatabase.getInstance(context);

        // The existence check, table creation and insert share one transaction, so a table created
        // here is committed together with its row.
        db.beginTransaction();
        if (!db.tableExists("DeviceID")) {

            insertDeviceId(context, db);

            db.setTransactionSuccessful();
            db.endTransaction();

            return true;
        } else {
            boolean check = matchesStoredDeviceId(context, db);

            // The transaction ends without setTransactionSuccessful because this path only reads.
            db.endTransaction();

            if (!check) {
                throw new IncorrectDeviceIDException();
            }
            return true;
        }
    }

    // Rethrows the given throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as it is; the
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}
