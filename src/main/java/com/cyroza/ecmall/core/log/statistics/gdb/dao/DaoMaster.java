/*
 * Declares the statistics log database schema for greenDAO and hands out sessions on it. The
 * constructor registers LogEntityDao, so its config sits in daoConfigMap, which each newSession
 * passes to DaoSession. OpenHelper builds the tables when the database is first created.
 */
package com.cyroza.ecmall.core.log.statistics.gdb.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The statistics log database's schema (version 1: the LogEntity table) and its sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to both the master and OpenHelper, so a database opened through OpenHelper matches
     * this schema.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        LogEntityDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must happen before any newSession, since DaoSession looks this DAO's config up in
        // daoConfigMap.
        registerDaoClass(LogEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: inside one session, loading the same row twice yields the same entity
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Makes the tables of a new database; upgrades are the subclass's. */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only for a new database that has no
            // tables yet.
            createAllTables(db, false);
        }
    }
}
