package com.cyroza.ecmall.push.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the push messages already shown, kept in DBOpenHelper's push_history table, so that a
 * message that arrives again is not shown twice.
 */
public class PushHistoryDao {

    /** How many of the latest ids getPartPushHistory returns. */
    private static final int PART_SIZE = 100;

    private final DBOpenHelper helper;

    public PushHistoryDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    /** The latest message ids, newest first. */
    public List<String> getPartPushHistory() {
        List<String> ids = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(DBOpenHelper.TABLE_PUSH_HISTORY, new String[]{DBOpenHelper.PUSH_MESSAGE_ID},
                null, null, null, null, "_id DESC", String.valueOf(PART_SIZE));
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    public void addPushHistory(String messageId) {
        ContentValues values = new ContentValues();
        values.put(DBOpenHelper.PUSH_MESSAGE_ID, messageId);
        values.put(DBOpenHelper.PUSH_ARRIVED_TIME, System.currentTimeMillis());
        helper.getWritableDatabase().insert(DBOpenHelper.TABLE_PUSH_HISTORY, null, values);
    }
}
