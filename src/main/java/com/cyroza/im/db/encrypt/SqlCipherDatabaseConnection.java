/*
 * Carries out ORMLite's connection calls on one SQLCipher database. Inserts, updates and deletes
 * compile a statement, bind the arguments with bind and close the statement afterwards. Queries
 * run rawQuery with the arguments converted by toStrings. Transactions map onto the database's own
 * beginTransaction and endTransaction, either through setAutoCommit or through savepoints.
 * SQLCipher's android.database.SQLException is rethrown as java.sql.SQLException carrying the SQL.
 */
package com.cyroza.im.db.encrypt;

import android.database.Cursor;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.DatabaseResults;
import com.j256.ormlite.support.GeneratedKeyHolder;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import java.sql.SQLException;
import java.sql.Savepoint;

/**
 * One ORMLite connection on a SQLCipher database: statements, queries and transactions.
 */
class SqlCipherDatabaseConnection implements DatabaseConnection {

    private final SQLiteDatabase database;

    SqlCipherDatabaseConnection(SQLiteDatabase database) {
        this.database = database;
    }

    /** SQL arguments as text, the form rawQuery takes; booleans are 1 and 0 as SQLite keeps them. */
    static String[] toStrings(Object[] args) {
        // A null array gives an empty result, so a query without arguments still passes an array.
        String[] strings = new String[args == null ? 0 : args.length];
        for (int i = 0; i < strings.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                strings[i] = null;
            } else if (arg instanceof Boolean) {
                strings[i] = ((Boolean) arg) ? "1" : "0";
            } else {
                strings[i] = arg.toString();
            }
        }
        return strings;
    }

    /**
     * Binds args to the statement's 1-based parameters by Java type: byte arrays as blobs,
     * booleans as 1 or 0, Double and Float as doubles, other Numbers as longs, anything else as
     * its toString text, and null as NULL. Under this rule a BigDecimal 2.5 is bound as 2. A null
     * array binds nothing.
     */
    static void bind(SQLiteStatement statement, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                statement.bindNull(index);
            } else if (arg instanceof byte[]) {
                statement.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Boolean) {
                statement.bindLong(index, ((Boolean) arg) ? 1 : 0);
            } else if (arg instanceof Double || arg instanceof Float) {
                statement.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                statement.bindLong(index, ((Number) arg).longValue());
            } else {
                statement.bindString(index, arg.toString());
            }
        }
    }

    @Override
    public boolean isAutoCommitSupported() {
        return true;
    }

    @Override
    public boolean isAutoCommit() {
        // Auto-commit counts as on whenever no transaction is open.
        return !database.inTransaction();
    }

    @Override
    public void setAutoCommit(boolean autoCommit) {
        // Turning auto-commit on commits any open transaction. Turning it off opens a transaction
        // only if none is running, so repeated calls don't nest.
        if (autoCommit) {
            if (database.inTransaction()) {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        } else if (!database.inTransaction()) {
            database.beginTransaction();
        }
    }

    @Override
    public Savepoint setSavePoint(final String name) {
        // A savepoint is a nested transaction on the database; its id is always 0, and only its
        // name is kept.
        database.beginTransaction();
        return new Savepoint() {
            @Override
            public int getSavepointId() {
                return 0;
            }

            @Override
            public String getSavepointName() {
                return name;
            }
        };
    }

    @Override
    public void commit(Savepoint savepoint) {
        // Marks the innermost transaction successful and ends it. The savepoint argument is not
        // consulted, so commits close transactions in the reverse order they began.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    @Override
    public void rollback(Savepoint savepoint) {
        // Ending the transaction without setTransactionSuccessful rolls back the innermost one.
        database.endTransaction();
    }

    @Override
    public void releaseSavePoint(Savepoint savepoint) {
    }

    @Override
    public int executeStatement(String sql, int resultFlags) throws SQLException {
        try {
            database.execSQL(sql);
            return 0;
        } catch (android.database.SQLException e) {
            throw new SQLException(sql, e);
        }
    }

    @Override
    public CompiledStatement compileStatement(String sql, StatementBuilder.StatementType type,
                                              FieldType[] argFieldTypes, int resultFlags, boolean cacheStore) {
        return new SqlCipherCompiledStatement(sql, database, type, cacheStore);
    }

    @Override
    public int insert(String sql, Object[] args, FieldType[] argFieldTypes, GeneratedKeyHolder keyHolder) throws SQLException {
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                bind(statement, args);
                long rowId = statement.executeInsert();
                if (keyHolder != null) {
                    keyHolder.addKey(rowId);
                }
                // executeInsert gives -1 when no row went in, which is reported as 0 rows. The raw
                // row id, even -1, has already been handed to keyHolder.
                return rowId < 0 ? 0 : 1;
            } finally {
                statement.close();
            }
        } catch (android.database.SQLException e) {
            throw new SQLException(sql, e);
        }
    }

    private int updateOrDelete(String sql, Object[] args) throws SQLException {
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                bind(statement, args);
                return statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } catch (android.database.SQLException e) {
            throw new SQLException(sql, e);
        }
    }

    @Override
    public int update(String sql, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        return updateOrDelete(sql, args);
    }

    @Override
    public int delete(String sql, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        return updateOrDelete(sql, args);
    }

    @Override
    public <T> Object queryForOne(String sql, Object[] args, FieldType[] argFieldTypes,
                                  GenericRowMapper<T> rowMapper, ObjectCache objectCache) throws SQLException {
        Cursor cursor = database.rawQuery(sql, toStrings(args));
        try {
            DatabaseResults results = new AndroidDatabaseResults(cursor, objectCache, true);
            // Returns null for no rows, the mapped row for exactly one, and the MORE_THAN_ONE
            // marker when a second row follows. The cursor is closed in every case.
            if (!results.first()) {
                return null;
            }
            T first = rowMapper.mapRow(results);
            return results.next() ? MORE_THAN_ONE : first;
        } finally {
            cursor.close();
        }
    }

    @Override
    public long queryForLong(String sql) throws SQLException {
        return queryForLong(sql, null, null);
    }

    @Override
    public long queryForLong(String sql, Object[] args, FieldType[] argFieldTypes) throws SQLException {
        Cursor cursor = database.rawQuery(sql, toStrings(args));
        try {
            // Reads the first column of the first row, so "SELECT COUNT(*) ..." yields its count;
            // an empty result gives 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    /**
     * The database is not closed here; isClosed follows the database's own open state.
     */
    @Override
    public void close() {
    }

    @Override
    public void closeQuietly() {
    }

    @Override
    public boolean isClosed() {
        return !database.isOpen();
    }

    @Override
    public boolean isTableExists(String tableName) {
        // Looks the name up in sqlite_master; any matching row means the table exists.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
