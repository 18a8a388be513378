/*
 * Base open helper that stores a database file in a caller-given directory and hands table
 * creation to subclasses through onCreateDb.
 */
package com.cyroza.ecmall.db;

import android.content.Context;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public abstract class GDbOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
    private String mDbName;

    public GDbOpenHelper(Context context, String name, String dirName, int version) {
        this(context, name, dirName, null, version);
    }

    public GDbOpenHelper(Context context, String name,
                         String dirName, SQLiteDatabase.CursorFactory factory, int version) {
        // dirName must end with a separator, as BaseGDb's path does; the name check follows super
        // because that call must come first.
        super(context, dirName + name, factory, version);
        if (name == null || name.contains(File.separator)) {
            throw new IllegalArgumentException("db name is not null or contains" + File.separator);
        } else {
            mDbName = name;
        }
    }

    public String getDbName() {
        return mDbName;
    }

    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
        onCreateDb(db);
    }

    public abstract void onCreateDb(org.greenrobot.greendao.database.Database db);
}
