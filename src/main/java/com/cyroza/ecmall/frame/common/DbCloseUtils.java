/*
 * Closes a cursor or a database only when it is present and still open, so a null or already
 * closed one makes the call do nothing.
 */
package com.cyroza.ecmall.frame.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Closes what a DAO opened; null ones are skipped.
 */
public class DbCloseUtils {

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void close(SQLiteDatabase database) {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Closes the cursor first and then the database; either may be null.
     */
    public static void close(Cursor cursor, SQLiteDatabase database) {
        close(cursor);
        close(database);
    }
}
