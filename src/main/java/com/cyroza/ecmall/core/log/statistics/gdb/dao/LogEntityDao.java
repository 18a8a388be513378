/*
 * Maps LogEntity to the LOG_ENTITY table for greenDAO. createTable and dropTable issue the DDL,
 * and MigrationHelper calls them by reflection on an upgrade. The two bindValues methods write an
 * entity's fields into a statement, and readEntity fills an entity from a cursor row. Every one of
 * these steps depends on a single column order: Properties ordinal n is cursor column offset + n
 * and statement parameter n + 1. Keys are autoincremented rowids, which updateKeyAfterInsert
 * copies back into the entity.
 */
package com.cyroza.ecmall.core.log.statistics.gdb.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The LOG_ENTITY table: one row a statistics log step waiting to be uploaded.
 */
public class LogEntityDao extends AbstractDao<LogEntity, Long> {
    public static final String TABLENAME = "LOG_ENTITY";

    /** The columns, in the order of the row. */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored as _id. Each later ordinal must match its column's
         * position in createTable, its parameter in bindValues and its offset in readEntity.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public static final Property AppKey = new Property(2, String.class, "appKey", false, "APP_KEY");
        /**
         * The int properties map to NOT NULL columns because a primitive always has a value,
         * unlike the boxed Time.
         */
        public static final Property Type = new Property(3, int.class, "type", false, "TYPE");
        public static final Property SdkVersion = new Property(4, String.class, "sdkVersion", false, "SDK_VERSION");
        public static final Property Time = new Property(5, Long.class, "time", false, "TIME");
        public static final Property Action = new Property(6, String.class, "action", false, "ACTION");
        public static final Property Status = new Property(7, int.class, "status", false, "STATUS");
        public static final Property Level = new Property(8, int.class, "level", false, "LEVEL");
        public static final Property PlugId = new Property(9, String.class, "plugId", false, "PLUG_ID");
        public static final Property PlugVersion = new Property(10, String.class, "plugVersion", false, "PLUG_VERSION");
        public static final Property Url = new Property(11, String.class, "url", false, "URL");
        public static final Property Msg = new Property(12, String.class, "msg", false, "MSG");
    }

    public LogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the call does nothing when the table already exists; MigrationHelper
     * passes false, right after dropping the table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the rowid of a deleted row, so a new step never
        // gets the id of a step already removed.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_ENTITY\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"GROUP_ID\" TEXT,"
                + "\"APP_KEY\" TEXT,"
                + "\"TYPE\" INTEGER NOT NULL ,"
                + "\"SDK_VERSION\" TEXT,"
                + "\"TIME\" INTEGER,"
                + "\"ACTION\" TEXT,"
                + "\"STATUS\" INTEGER NOT NULL ,"
                + "\"LEVEL\" INTEGER NOT NULL ,"
                + "\"PLUG_ID\" TEXT,"
                + "\"PLUG_VERSION\" TEXT,"
                + "\"URL\" TEXT,"
                + "\"MSG\" TEXT);");
    }

    /**
     * With ifExists true, as MigrationHelper passes it, dropping a table that is not there still
     * succeeds.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogEntity entity) {
        // Cleared first because a prepared statement can be reused across entities. Any parameter
        // this entity leaves unbound is then NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid; a set id targets
        // that row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getGroupId());
        bindString(stmt, 3, entity.getAppKey());
        stmt.bindLong(4, entity.getType());
        bindString(stmt, 5, entity.getSdkVersion());
        // Only a non-null time is bound; otherwise parameter 6 stays NULL, which matches the null
        // check in readEntity.
        if (entity.getTime() != null) {
            stmt.bindLong(6, entity.getTime());
        }
        bindString(stmt, 7, entity.getAction());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getLevel());
        bindString(stmt, 10, entity.getPlugId());
        bindString(stmt, 11, entity.getPlugVersion());
        bindString(stmt, 12, entity.getUrl());
        bindString(stmt, 13, entity.getMsg());
    }

    /**
     * Makes the same bindings as the DatabaseStatement version, for a raw Android SQLiteStatement;
     * the two methods must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getGroupId());
        bindString(stmt, 3, entity.getAppKey());
        stmt.bindLong(4, entity.getType());
        bindString(stmt, 5, entity.getSdkVersion());
        if (entity.getTime() != null) {
            stmt.bindLong(6, entity.getTime());
        }
        bindString(stmt, 7, entity.getAction());
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getLevel());
        bindString(stmt, 10, entity.getPlugId());
        bindString(stmt, 11, entity.getPlugVersion());
        bindString(stmt, 12, entity.getUrl());
        bindString(stmt, 13, entity.getMsg());
    }

    /**
     * Skips null so that the cleared parameter stays NULL, because Android's bindString throws on
     * a null value.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a NULL _id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LogEntity readEntity(Cursor cursor, int offset) {
        LogEntity entity = new LogEntity();
        // Delegates so that both read paths share a single set of column offsets.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LogEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setGroupId(readString(cursor, offset + 1));
        entity.setAppKey(readString(cursor, offset + 2));
        // The NOT NULL columns need no null check. Each offset + n mirrors Properties ordinal n;
        // for example, with offset 0, LEVEL is read from column 8.
        entity.setType(cursor.getInt(offset + 3));
        entity.setSdkVersion(readString(cursor, offset + 4));
        // TIME may be NULL and getLong cannot return null, so the check keeps a missing time apart
        // from a time of 0.
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAction(readString(cursor, offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setLevel(cursor.getInt(offset + 8));
        entity.setPlugId(readString(cursor, offset + 9));
        entity.setPlugVersion(readString(cursor, offset + 10));
        entity.setUrl(readString(cursor, offset + 11));
        entity.setMsg(readString(cursor, offset + 12));
    }

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(LogEntity entity, long rowId) {
        // Writes the rowid that SQLite generated into the entity, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LogEntity entity) {
        // Gives null for a null entity or for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LogEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update calls rewrite the row that the entity's id names.
        return true;
    }
}
