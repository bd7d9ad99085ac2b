/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteException (SQLCipher is native and not
 * served for the JVM): the platform's SQLite errors, re-thrown under SQLCipher's type.
 */
package net.sqlcipher.database;

public class SQLiteException extends android.database.SQLException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
