/*
 * Migrates each listed greenDAO table in turn. TABLENAME and the static createTable(Database,
 * boolean) are read from each DAO class by reflection. A missing table is simply created. An
 * existing one is renamed to a _TEMP table, created again, filled from the columns both versions
 * share, and then the temp table is dropped. A reflection failure stops the loop with an
 * IllegalStateException.
 */
package com.cyroza.ecmall.db;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings each DAO's table to the current schema on an upgrade and keeps its rows: the old table is
 * renamed, the new one created, the columns that both have copied over, the old one dropped.
 */
public class MigrationHelper {
    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                String table = (String) daoClass.getField("TABLENAME").get(null);
                String temp = table + "_TEMP";
                if (columns(db, table).isEmpty()) {
                    daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
                    continue;
                }
                // A _TEMP table left over from an interrupted run is dropped first, or the rename
                // would collide with it.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
                List<String> common = columns(db, temp);
                // Keeps the old table's column order. For example, old (_id, NAME, AGE) and new
                // (_id, NAME, EMAIL) copy _id and NAME, and EMAIL takes its default.
                common.retainAll(columns(db, table));
                if (!common.isEmpty()) {
                    String list = "\"" + String.join("\",\"", common) + "\"";
                    db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
                }
                db.execSQL("DROP TABLE \"" + temp + "\"");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot migrate " + daoClass.getName(), e);
            }
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        // table_info returns one row per column, whose "name" field is the column name.
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
