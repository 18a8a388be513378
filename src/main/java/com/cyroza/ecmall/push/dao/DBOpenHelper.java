/*
 * Creates the SQLite database that records push message ids and their arrival times in one table.
 * Its upgrade path drops and rebuilds that table, so stored history is lost whenever VERSION rises
 * above the version on the device.
 */
package com.cyroza.ecmall.push.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    public static final String TABLE_PUSH_HISTORY = "push_history";
    public static final String PUSH_MESSAGE_ID = "push_message_id";
    public static final String PUSH_ARRIVED_TIME = "push_arrived_time";
    /**
     * Raising this number runs onUpgrade on existing installs.
     */
    public static final int VERSION = 31;
    public static final String DB_NAME = "gomePush.db";

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Lets a caller pick another database name or version; this helper's own constructor uses
     * DB_NAME and VERSION.
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both data columns are declared without types, which SQLite accepts, so they store values
        // with whatever type is inserted.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PUSH_HISTORY + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT"
                + "," + PUSH_MESSAGE_ID
                + "," + PUSH_ARRIVED_TIME
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discards all rows before recreating the empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUSH_HISTORY);
        onCreate(db);
    }
}
