/*
 * Owns the SQLite file that holds scan history. It creates a single table at version 10 and
 * rebuilds that table from scratch when the version changes upward.
 */
package com.cyroza.photo.scan.handler.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and updates the database for storing barcode scan history.
 */
final class HistoryOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "gome_barcode_scanner_history.db";
    private static final int DATABASE_VERSION = 10;

    HistoryOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts that leave out id get one
        // assigned.
        sqLiteDatabase.execSQL("CREATE TABLE gome_barcode_history ("
                + "id INTEGER PRIMARY KEY, "
                + "text TEXT, "
                + "format TEXT, "
                + "display TEXT, "
                + "timestamp INTEGER, "
                + "details TEXT, "
                + "barcodeType INTEGER, "
                + "searchSuccess TEXT, "
                + "goodsNo TEXT, "
                + "skuId TEXT, "
                + "goodsName TEXT, "
                + "img TEXT, "
                + "price TEXT);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Upgrading from any older version drops the table, so all saved history is lost before
        // the table is created again.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS gome_barcode_history");
        onCreate(sqLiteDatabase);
    }

}
