/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (SQLCipher is native and not
 * served for the JVM): the called members, handed on to the platform's SQLite. The platform has
 * no cipher, so passphrases are accepted and not applied.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteQuery;

import java.io.File;

public class SQLiteDatabase {
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** The platform's SQLite needs no native library to be loaded. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void rawExecSQL(String sql) {
        execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] args) {
        try {
            return db.rawQueryWithFactory(SQLiteCursor::new, sql, args, null);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** A query runs when its cursor first counts its rows (on the first move): its errors are SQLCipher's too. */
    private static class SQLiteCursor extends android.database.sqlite.SQLiteCursor {
        SQLiteCursor(android.database.sqlite.SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
            super(driver, editTable, query);
        }

        @Override
        public int getCount() {
            try {
                return super.getCount();
            } catch (android.database.sqlite.SQLiteException e) {
                throw new SQLiteException(e.getMessage(), e);
            }
        }
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public void close() {
        db.close();
    }
}
