/*
 * Reads the stored client private key and its key id from the "PrivateKey" table of the ticket
 * database. Each method runs its own query and uses only the first row. Both throw
 * NoPrivateKeyException when the query returns no cursor or no rows, closing any cursor first.
 */
package app.ticket;

import android.database.Cursor;

import app.TicketDatabase;

import exceptions.NoPrivateKeyException;

/**
 * Class for reading client private key from database and key id
 */
public class PrivateKeyReader {
    protected static String readClientPrivateKey(TicketDatabase database) throws NoPrivateKeyException {
        Cursor cursor = database.queryTable("PrivateKey");
        // moveToFirst returns false for an empty result, so an empty table is handled the same way
        // as a query that returned no cursor.
        if (cursor == null || !cursor.moveToFirst()){
            if (cursor != null) {
                cursor.close();
            }
            throw new NoPrivateKeyException();
        }
        String key = cursor.getString(cursor.getColumnIndex("PrivateKey_ClientPrivateKey"));
        cursor.close();
        return key;
    }

    protected static int readKeyId(TicketDatabase database) throws NoPrivateKeyException {
        Cursor cursor = database.queryTable("PrivateKey");
        if (cursor == null || !cursor.moveToFirst()){
            if (cursor != null) {
                cursor.close();
            }
            throw new NoPrivateKeyException();
        }
        int keyId = cursor.getInt(cursor.getColumnIndex("PrivateKey_KeyId"));
        cursor.close();
        return keyId;
    }
}
