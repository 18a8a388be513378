package com.cyroza.ecmall.core.log.statistics.gdb;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Brings the log tables to the current schema on an upgrade: each DAO's table is dropped and made
 * again (the pending logs are statistics, so they are not kept across a schema change).
 */
public class MigrationHelper {
    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                daoClass.getMethod("dropTable", Database.class, boolean.class).invoke(null, database, true);
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, database, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot migrate " + daoClass.getName(), e);
            }
        }
    }
}
