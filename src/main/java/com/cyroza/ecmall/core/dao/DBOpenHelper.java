/*
 * Defines the SQLite file and its three tables. SQLiteOpenHelper opens the file on the first
 * getReadableDatabase or getWritableDatabase call and runs onCreate only when the file has no
 * schema yet.
 */
package com.cyroza.ecmall.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The mall's local database: the search history, the product favourites and the group-buy and
 * rush-buy reminders that the business DAOs read and write.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "mall_business.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A higher value sends an
     * existing file to onUpgrade instead of onCreate, so tables added to onCreate reach only new
     * files unless onUpgrade adds them too.
     */
    private static final int VERSION = 1;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run again on a file that already holds some of the
        // tables without failing. Each table gets an auto-incrementing _id key.
        db.execSQL("CREATE TABLE IF NOT EXISTS search_history(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " keywords TEXT, timestamp INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS product_favorite(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " goods_no TEXT, skuid TEXT, favorite_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS group_rush_remind(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " userId TEXT, activityId TEXT, startDate INTEGER, endDate INTEGER, itemId TEXT,"
                + " keyprom TEXT, jsonstr TEXT, ext TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
