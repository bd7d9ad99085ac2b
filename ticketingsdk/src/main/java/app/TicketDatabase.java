/*
 * An encrypted SQLite store on SQLCipher with one shared instance. A static passphrase field
 * supplies the key for every open. When RequestSecurityUtils asks for it, the constructor exports
 * a legacy file into the current file under a device key, opens it, and rekeys it to the regular
 * passphrase. Callers read and write through generic helpers that build "column = ?" selections
 * joined with AND. onUpgrade reuses the handle being upgraded to add a column and rebuild four
 * tables from their rows. Transactions run beginTransaction, setTransactionSuccessful,
 * endTransaction in that order on the stored handle.
 */
package app;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import exceptions.SDKNotInitializedException;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import app.device.security.RequestSecurityUtils;
import app.util.Logger;

public class TicketDatabase extends SQLiteOpenHelper {
    /**
     * Static so that the static encryptExistingDatabase can key the new file. It holds the device
     * key during the constructor's migration and the regular passphrase afterwards.
     */
    private static String passphrase;
    private Context context;
    /**
     * Set by onUpgrade, beginTransaction and refreshDatabase. While it is null, getDatabase opens
     * a handle on each call.
     */
    private SQLiteDatabase database;
    /**
     * Any change to this string makes the helper open a different file, leaving existing rows
     * under the old name.
     */
    private static final String databaseName = RequestSecurityUtils.sha1Hex("mticketingsdk-crypt4") + '4';
    private static final String legacyDatabaseName = RequestSecurityUtils.sha1Hex("mticketingsdk44");
    private static TicketDatabase instance = null;

    private TicketDatabase(Context context) throws SDKNotInitializedException {
        // Version 7 must match the version encryptExistingDatabase writes and the check in
        // onUpgrade.
        super(context, getDatabaseFileName(context), null, 7);
        this.context = context;
        AppPreferences preferences = AppPreferences.getInstance(context);
        if (RequestSecurityUtils.needsPassPhraseEncryption(preferences)) {
            Logger.log("DB Pass Phrase needs to be changed to an encrypted one. Changin DB Password ...");
            // Order matters. The static passphrase must hold the device key before the export keys
            // the new file and before refreshDatabase opens it, and the rekey needs that opened
            // handle.
            loadNewPassphrase(context);
            // SQLCipher's native libraries must be loaded before any database is opened.
            SQLiteDatabase.loadLibs(context);
            encryptExistingDatabase(context);
            refreshDatabase();
            // Rekeys the open file from the device key to the regular passphrase.
            changePassphrase(RequestSecurityUtils.getDbPassPhrase(preferences, context));
        }
        // Later opens use the regular passphrase, the key the file now carries.
        loadPassphrase(context);
    }

    private void deleteDatabaseFile(Context context) {
        context.getDatabasePath(getDatabaseFileName(context)).delete();
    }

    private boolean tableIsPresent(String tableName) {
        try {
            // A table with any number of rows, even zero, counts as present, unlike tableExists.
            getDatabase().rawQuery("SELECT * FROM " + tableName, null).close();
            return true;
        } catch (SQLiteException e) {
            return false;
        }
    }

    /**
     * Every existing table is rebuilt, including an empty one. The old table is renamed and
     * dropped only after its rows are copied, since a cursor reads past its first window by
     * running its query again.
     */
    private void migrateTable(String tableName, String createQuery) {
        if (!tableIsPresent(tableName)) {
            return;
        }
        beginTransaction();
        execSql("ALTER TABLE " + tableName + " RENAME TO " + tableName + "_old");
        Cursor table = queryTable(tableName + "_old");
        Logger.log("records in old table " + table.getCount());
        ContentValues contentValues = new ContentValues();
        // The new table takes the original name, so the inserts below use the fresh schema.
        execSql(createQuery);
        if (table != null && table.moveToFirst()) {
            do {
                contentValues.clear();
                // Each old column is put under the same name into the new table.
                for (int c = 0; c < table.getColumnCount(); c++) {
                    // Every other type, including NULL, is copied through getString.
                    if (table.getType(c) == Cursor.FIELD_TYPE_INTEGER) {
                        contentValues.put(table.getColumnName(c), Long.valueOf(table.getLong(c)));
                    } else if (table.getType(c) == Cursor.FIELD_TYPE_FLOAT) {
                        contentValues.put(table.getColumnName(c), Float.valueOf(table.getFloat(c)));
                    } else {
                        contentValues.put(table.getColumnName(c), table.getString(c));
                    }
                }
                // insert replaces on key conflict, so of any old rows sharing a key only the last
                // one copied remains.
                insert(tableName, contentValues);
            } while (table.moveToNext());
        }
        table.close();
        // Passes the stored handle, which beginTransaction set above.
        dropTable(getDatabase(), tableName + "_old");
        setTransactionSuccessful();
        endTransaction();
    }

    static void encryptExistingDatabase(Context context) {
        SQLiteDatabase.loadLibs(context);
        File newDbFile = context.getDatabasePath(getDatabaseFileName(context));
        File oldDbFile = context.getDatabasePath(getLegacyDatabaseFileName(context));
        // Runs only when the current file is missing and the legacy file exists. Deleting the
        // legacy file at the end makes later calls skip this block.
        if (!newDbFile.exists() && oldDbFile.exists()) {
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(oldDbFile, "", null);
            // ATTACH with KEY creates the new file encrypted under the static passphrase.
            // sqlcipher_export then copies schema and rows from the main database into it.
            database.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';", newDbFile.getAbsolutePath(), passphrase));
            database.rawExecSQL("SELECT sqlcipher_export('encrypted')");
            database.rawExecSQL("DETACH DATABASE encrypted;");
            database.close();
            SQLiteDatabase newDb = SQLiteDatabase.openOrCreateDatabase(newDbFile, passphrase, null);
            // Writing version 7 keeps the helper from calling onCreate or onUpgrade when it first
            // opens the exported file.
            newDb.setVersion(7);
            newDb.close();
            oldDbFile.delete();
        }
    }

    /**
     * Errors are logged and swallowed, so callers of execSql, such as migrateTable, carry on after
     * a failed statement.
     */
    private void execSafely(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLiteException e) {
            Logger.log("db error " + e.getMessage());
        }
    }

    private static String getDatabaseFileName(Context context) {
        return databaseName + ".db";
    }

    private void loadPassphrase(Context context) throws SDKNotInitializedException {
        passphrase = RequestSecurityUtils.getDbPassPhrase(AppPreferences.getInstance(context), context);
    }

    /**
     * Built once from the first non-null context. Every call, not only the first, also repeats the
     * legacy export check.
     */
    public static TicketDatabase getInstance(Context context) throws SDKNotInitializedException {
        if (context == null) {
            throw new SDKNotInitializedException();
        }
        if (instance == null) {
            instance = new TicketDatabase(context);
        }
        encryptExistingDatabase(context);
        return instance;
    }

    private void addTrainSingleRideColumn() {
        // tableExists is false for an empty table as well as a missing one, so the column is added
        // only when the table has rows. The schema in migrateTable includes the column in either
        // case.
        if (!tableExists("Offline_Activated_Tickets")) {
            return;
        }
        // Uses the field directly, which onUpgrade sets before calling here.
        this.database.execSQL("ALTER TABLE Offline_Activated_Tickets ADD COLUMN Offline_Activated_Tickets_TrainSingleRideActivationDate INTEGER");
    }

    private static String getLegacyDatabaseFileName(Context context) {
        return legacyDatabaseName + ".db";
    }

    /**
     * The handle it opens is not stored. setTransactionSuccessful uses the stored field, so
     * transactions must begin through beginTransaction.
     */
    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = this.database;
        return db == null ? openWritableDatabase() : db;
    }

    private void refreshDatabase() {
        this.database = getDatabase();
    }

    private void loadNewPassphrase(Context context) throws SDKNotInitializedException {
        passphrase = RequestSecurityUtils.getOrCreateDeviceKey(AppPreferences.getInstance(context), context);
    }

    public int insert(String table, ContentValues cv) {
        // 5 is the library's CONFLICT_REPLACE: a row clashing on a key or unique column replaces
        // the old one. The long row id is cast to int, and -1 means the insert failed.
        return (int) getDatabase().insertWithOnConflict(table, null, cv, 5);
    }

    public int update(String table, ContentValues cv, String[] args, String[] values) {
        return updateRows(getDatabase(), cv, table, args, values, null);
    }

    public int delete(String table, String[] args, String[] values, String[] operators) {
        return deleteRows(getDatabase(), table, args, values, operators);
    }

    public int updateRows(SQLiteDatabase database, ContentValues cv, String table, String[] args, String[] values, String[] operators) {
        // For example, args {"A","B"} with null operators gives "A = ? AND B = ?", and values must
        // then supply one entry per placeholder in that order. Operators such as " > ?" are
        // appended after their column exactly as given. Null args leave the selection empty, which
        // updates every row.
        String selection = "";
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                selection = operators == null ? selection + args[i] + " = ?" : selection + args[i] + operators[i];
                if (i + 1 != args.length) {
                    selection = selection + " AND ";
                }
            }
        }
        // Uses the same replace-on-conflict rule as insert.
        return database.updateWithOnConflict(table, cv, selection, values, 5);
    }

    public int deleteRows(SQLiteDatabase database, String table, String[] args, String[] values, String[] operators) {
        String sql = "";
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                sql = operators == null ? sql + args[i] + " = ?" : sql + args[i] + operators[i];
                if (i + 1 != args.length) {
                    sql = sql + " AND ";
                }
            }
        }
        // An empty selection deletes every row, which deleteFromTable relies on.
        return database.delete(table, sql, values);
    }

    public Cursor query(String columns, String tableFrom, String[] args, String[] values, String[] operators) {
        SQLiteDatabase database = getDatabase();
        // columns and tableFrom are written into the SQL text; only values are bound as
        // parameters.
        String sql = "SELECT " + columns + " FROM " + tableFrom;
        if (args != null) {
            // WHERE is added only when args is non-null, so null args read the whole table.
            sql = sql + " WHERE ";
            for (int i = 0; i < args.length; i++) {
                sql = operators == null ? sql + args[i] + " = ?" : sql + args[i] + operators[i];
                if (i + 1 != args.length) {
                    sql = sql + " AND ";
                }
            }
        }
        return database.rawQuery(sql, values);
    }

    public Cursor queryWhere(String tableFrom, String[] args, String[] values) {
        return query("*", tableFrom, args, values, null);
    }

    public SQLiteDatabase openWritableDatabase() {
        try {
            // Opens with whatever the static passphrase holds at the time of the call.
            return super.getWritableDatabase(passphrase);
        } catch (Exception e) {
            Logger.log("An error thrown while retrieving writable database. Deleting the database and trying again.");
            // Any exception removes the file and its rows. The second open then creates an empty
            // database, and any exception it raises propagates to the caller.
            deleteDatabaseFile(this.context);
            return super.getWritableDatabase(passphrase);
        }
    }

    public void changePassphrase(String newPassphrase) {
        SQLiteDatabase db = this.database;
        // With no stored handle, the old file is deleted and a new one is opened under the static
        // passphrase, not under newPassphrase.
        if (db == null) {
            deleteDatabaseFile(this.context);
            refreshDatabase();
        } else {
            db.execSQL(String.format("PRAGMA rekey = '%s';", newPassphrase));
        }
    }

    public void dropTable(SQLiteDatabase database, String table) {
        database.execSQL("DROP TABLE IF EXISTS " + table);
    }

    public Cursor queryWithOperators(String tableFrom, String[] args, String[] values, String[] operators) {
        return query("*", tableFrom, args, values, operators);
    }

    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    public void execSql(String sql) {
        execSafely(getDatabase(), sql);
    }

    public int deleteFromTable(String table) {
        return delete(table, null, null, null);
    }

    public void beginTransaction() {
        SQLiteDatabase database = getDatabase();
        this.database = database;
        database.beginTransaction();
    }

    public void endTransaction() {
        SQLiteDatabase database = this.database;
        // Without a stored handle there is no transaction to end, so the call does nothing.
        if (database != null) {
            database.endTransaction();
        }
    }

    public void dropTableByName(String tableName) {
        getDatabase().execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    public Cursor queryTable(String tableFrom) {
        return query("*", tableFrom, null, null, null);
    }

    public boolean tableExists(String tableName) {
        try {
            Cursor c = getDatabase().rawQuery("SELECT * FROM " + tableName, null);
            // True only when the table has at least one row; a missing table throws and gives
            // false.
            if (c.moveToFirst()) {
                c.close();
                return true;
            }
            c.close();
            return false;
        } catch (SQLiteException e) {
            return false;
        }
    }

    @Override // net.sqlcipher.database.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // No schema is created here, and migrateTable in onUpgrade rebuilds only tables that
        // already exist.
        Logger.log("on creating db");
    }

    @Override // net.sqlcipher.database.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored first so that getDatabase and addTrainSingleRideColumn work on this handle
        // instead of opening the database again mid-upgrade.
        this.database = db;
        Logger.log("upgrading database version from " + oldVersion + " to " + newVersion);
        // The helper passes the version given to super, 7, as newVersion.
        if (newVersion == 7) {
            addTrainSingleRideColumn();
        }
        // Every upgrade rebuilds all four tables with these schemas, whatever oldVersion is.
        migrateTable("Purchased_Tickets", "CREATE TABLE Purchased_Tickets (Purchased_Tickets_PurchasedTicketId INTEGER PRIMARY KEY, Purchased_Tickets_TicketState INTEGER NOT NULL,Purchased_Tickets_TicketTypeId INTEGER, Purchased_Tickets_ConcessionId INTEGER, Purchased_Tickets_ActivatedDate INTEGER, Purchased_Tickets_ConcessionName TEXT, Purchased_Tickets_Fields TEXT, Purchased_Tickets_ServerData TEXT, Purchased_Tickets_IsActive BOOLEAN, Purchased_Tickets_Price INTEGER, Purchased_Tickets_PurchasedDate INTEGER, Purchased_Tickets_RouteName TEXT, Purchased_Tickets_TicketTypeDescription TEXT, Purchased_Tickets_TicketTypeName TEXT, Purchased_Tickets_ZoneName TEXT, Purchased_Tickets_StartDateTime INTEGER, Purchased_Tickets_EndDateTime INTEGER, Purchased_Tickets_PeriodOfValidity INTEGER, Purchased_Tickets_TimeOfValidity INTEGER, Purchased_Tickets_ExpiredDate INTEGER, Purchased_Tickets_Currency TEXT, Purchased_Tickets_TicketToken TEXT, Purchased_Tickets_ExpirationDays INTEGER,Purchased_Tickets_IsPersonalized INTEGER,Purchased_Tickets_IsSingleRide INTEGER,Purchased_Tickets_SingleRideActivationDate INTEGER,Purchased_Tickets_IsTrainSingleRide INTEGER,Purchased_Tickets_TrainSingleRideActivationDate INTEGER,Purchased_Tickets_SaleId INTEGER,Purchased_Tickets_TransferStatus INTEGER);");
        migrateTable("Offline_Activated_Tickets", "CREATE TABLE Offline_Activated_Tickets (Offline_Activated_Tickets_PurchasedTicketId INTEGER PRIMARY KEY, Offline_Activated_Tickets_Latitude TEXT, Offline_Activated_Tickets_Longitude TEXT, Offline_Activated_Tickets_ExpiredDate INTEGER, Offline_Activated_Tickets_ActivatedDate INTEGER, Offline_Activated_Tickets_SingleRideActivationDate INTEGER, Offline_Activated_Tickets_TrainSingleRideActivationDate INTEGER);");
        migrateTable("FPAnimations", "CREATE TABLE FPAnimations (FPAnimations_Id INTEGER PRIMARY KEY, FPAnimations_ColorCode INTEGER, FPAnimations_ShapeCode INTEGER, FPAnimations_Date INTEGER UNIQUE );");
        migrateTable("PrivateKey", "CREATE TABLE PrivateKey (PrivateKey_ClientPrivateKey TEXT PRIMARY KEY, PrivateKey_KeyId INTEGER );");
    }
}
