/*
 * Stores barcode scan results in the gome_barcode_history table through HistoryOpenHelper and
 * reads back the newest 20. Each public method builds its own helper, opens the database and
 * closes it in a finally through closeQuietly, so no connection is held between calls. saveResult
 * first deletes rows with the same text and then inserts one stamped with the current time.
 * trimHistory keeps the newest 2000 rows, and clearAll deletes rows one id at a time. Product
 * search fields are filled only for type 2 results; every other type stores empty strings.
 */
package com.cyroza.photo.scan.handler.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.photo.scan.data.bean.BarcodeResult;
import com.cyroza.photo.scan.data.bean.BarcodeSearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides access to a history of barcode scans stored in a database.
 */
public final class HistoryDao {

    private static final String TAG = "b";

    /**
     * Order matters because loadHistory reads by index: 0 to 3 are text, display, format and
     * timestamp, index 4 (details) is skipped, and 5 to 11 hold the type and product fields.
     */
    private static final String[] CONTENTS_PROJECTION = {
            "text", "display", "format", "timestamp", "details", "barcodeType", "searchSuccess", "goodsNo", "skuId", "goodsName", "img", "price"
    };
    private static final String[] COUNT_PROJECTION = {
            "COUNT(1)"
    };
    private static final String[] ID_COL_PROJECTION = {
            "id"
    };
    private static final String[] ID_DETAIL_COL_PROJECTION = {
            "id", "details"
    };
    /**
     * Largest number of rows that loadHistory returns.
     */
    private static final int HISTORY_LIMIT = 20;
    /**
     * Number of newest rows that trimHistory keeps.
     */
    private static final int MAX_ITEMS = 2000;

    private final Context context;

    public HistoryDao(Context context) {
        this.context = context;
    }

    public List<BarcodeResult> loadHistory() {
        Cursor cursor = null;
        SQLiteOpenHelper helper = new HistoryOpenHelper(context);
        List<BarcodeResult> history = new ArrayList<>();
        SQLiteDatabase database = null;
        try {
            database = helper.getReadableDatabase();
            // The LIMIT clause is appended to the ORDER BY string, so the query returns at most 20
            // rows, newest first. SQLite errors are not caught here; they reach the caller after
            // the finally closes the cursor and the database.
            cursor = database.query("gome_barcode_history",
                    CONTENTS_PROJECTION,
                    null,
                    null,
                    null,
                    null,
                    "timestamp DESC limit " + HISTORY_LIMIT);
            while (cursor.moveToNext()) {
                String text = cursor.getString(0);
                String display = cursor.getString(1);
                String format = cursor.getString(2);
                long timestamp = cursor.getLong(3);
                int type = cursor.getInt(5);
                BarcodeSearchResult barcodeSearchResult = null;
                // Only type 2 rows carry product fields; every other type gets a null search
                // result.
                if(type == 2){
                    barcodeSearchResult = new BarcodeSearchResult();
                    barcodeSearchResult.searchSuccess = cursor.getString(6);
                    barcodeSearchResult.goodsNo = cursor.getString(7);
                    barcodeSearchResult.skuId = cursor.getString(8);
                    barcodeSearchResult.goodsName = cursor.getString(9);
                    barcodeSearchResult.img = cursor.getString(10);
                    barcodeSearchResult.price = cursor.getString(11);
                }
                // The constructor takes text, format, display in that order, which differs from
                // the projection order.
                BarcodeResult barcodeResult = new BarcodeResult(text, format, display, timestamp, type,
                        barcodeSearchResult);
                history.add(barcodeResult);
            }
        } finally {
            closeQuietly(cursor, database);
        }
        return history;
    }

    /**
     * Maps both null and empty to an empty string, so the product columns are never stored as
     * NULL.
     */
    private String orEmpty(String str){
        return !TextUtils.isEmpty(str) ? str : "";
    }

    public void saveResult(BarcodeResult barcodeResult) {
        if(barcodeResult == null){
            return;
        }
        // Deleting earlier rows with the same text keeps one row per text, so a repeated scan
        // replaces the old entry and moves to the top of the history.
        removeByText(barcodeResult.text);
        String text = barcodeResult.text;
        ContentValues values = new ContentValues();
        values.put("barcodeType", barcodeResult.type);
        values.put("text", text);
        values.put("format", barcodeResult.format);
        values.put("display", barcodeResult.display);
        // The current time is stored, not barcodeResult.timestamp, and this value orders both
        // loadHistory and trimHistory.
        values.put("timestamp", System.currentTimeMillis());
        // A type 2 result with no search result falls to the else branch and stores empty strings
        // like any other type.
        if(barcodeResult.type == 2 && barcodeResult.barcodeSearchResult != null){
            values.put("searchSuccess", orEmpty(barcodeResult.barcodeSearchResult.searchSuccess));
            values.put("goodsNo", orEmpty(barcodeResult.barcodeSearchResult.goodsNo));
            values.put("skuId", orEmpty(barcodeResult.barcodeSearchResult.skuId));
            values.put("goodsName", orEmpty(barcodeResult.barcodeSearchResult.goodsName));
            values.put("img", orEmpty(barcodeResult.barcodeSearchResult.img));
            values.put("price", orEmpty(barcodeResult.barcodeSearchResult.price));
        } else {
            values.put("searchSuccess", "");
            values.put("goodsNo", "");
            values.put("skuId", "");
            values.put("goodsName", "");
            values.put("img", "");
            values.put("price", "");
        }
        SQLiteOpenHelper helper = new HistoryOpenHelper(context);
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            // Insert the new entry into the DB.
            database.insert("gome_barcode_history", "timestamp", values);
        } finally {
            closeQuietly(null, database);
        }
    }

    private void removeByText(String text){
        SQLiteOpenHelper helper = new HistoryOpenHelper(context);
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            // Removes every row whose text equals the given string exactly, using a bound
            // argument.
            database.delete("gome_barcode_history", "text=?", new String[]{text});
        } finally {
            closeQuietly(null, database);
        }
    }

    public void clearAll(){
        SQLiteOpenHelper helper = new HistoryOpenHelper(context);
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            // Deletes row by row using the ids from the cursor. A SQLiteException stops the loop
            // and is logged, and rows not yet reached stay in the table.
            cursor = database.query("gome_barcode_history", ID_COL_PROJECTION, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                Log.i(TAG, "Deleting scan history ID " + id);
                database.delete("gome_barcode_history", "id=" + id, null);
            }
        }catch (SQLiteException e) {
            Log.w(TAG, e);
        } finally {
            closeQuietly(cursor, database);
        }
    }

    public void trimHistory() {
        SQLiteOpenHelper helper = new HistoryOpenHelper(context);
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
            // Newest first, so the rows after position MAX_ITEMS are the oldest.
            cursor = database.query("gome_barcode_history", ID_COL_PROJECTION, null, null, null, null, "timestamp DESC");
            // Keep the newest entries and delete the rest
            cursor.move(MAX_ITEMS);
            // move(2000) from before the first row lands on the 2000th row, so the loop starts at
            // the 2001st. With 2005 rows the 5 oldest are deleted; with 2000 or fewer, moveToNext
            // finds no row and nothing is deleted.
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                Log.i(TAG, "Deleting scan history ID " + id);
                database.delete("gome_barcode_history", "id=" + id, null);
            }
        } catch (SQLiteException sqle) {
            Log.w(TAG, sqle);
        } finally {
            closeQuietly(cursor, database);
        }
    }

    /**
     * The cursor is closed before its database; either one is null if opening or the query failed
     * first.
     */
    private static void closeQuietly(Cursor cursor, SQLiteDatabase database) {
        if (cursor != null) {
            cursor.close();
        }
        if (database != null) {
            database.close();
        }
    }

}
