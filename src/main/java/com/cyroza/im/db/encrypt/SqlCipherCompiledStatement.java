/*
 * Wraps one SQL string from ORMLite as a CompiledStatement on a SQLCipher database. setObject
 * collects the arguments by index into a list. runUpdate compiles the SQL and binds them through
 * SqlCipherDatabaseConnection.bind, and runExecute passes them to execSQL. Queries and column
 * lookups share one cursor, opened on first use with the arguments turned into text by toStrings.
 * The arguments and maxRows must be set before the first getColumnCount, getColumnName or
 * runQuery, because that cursor is made once and reused until close.
 */
package com.cyroza.im.db.encrypt;

import android.database.Cursor;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseResults;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A prepared ORMLite statement on a SQLCipher database; its arguments are bound when it runs.
 */
class SqlCipherCompiledStatement implements CompiledStatement {

    private final String sql;
    private final SQLiteDatabase database;
    private final StatementBuilder.StatementType type;
    private final boolean cacheStore;
    private final List<Object> args = new ArrayList<>();
    private Integer maxRows;
    private Cursor cursor;

    SqlCipherCompiledStatement(String sql, SQLiteDatabase database, StatementBuilder.StatementType type, boolean cacheStore) {
        this.sql = sql;
        this.database = database;
        this.type = type;
        this.cacheStore = cacheStore;
    }

    /**
     * Opens the cursor on the first call only and moves it to the first row; later calls return
     * the same cursor. For example, with maxRows 10 and sql "SELECT * FROM t", the query run is
     * "SELECT * FROM t LIMIT 10".
     */
    private Cursor getCursor() {
        if (cursor == null) {
            String finalSql = maxRows == null ? sql : sql + " LIMIT " + maxRows;
            cursor = database.rawQuery(finalSql, SqlCipherDatabaseConnection.toStrings(args.toArray()));
            cursor.moveToFirst();
        }
        return cursor;
    }

    @Override
    public int getColumnCount() {
        return getCursor().getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return getCursor().getColumnName(column);
    }

    @Override
    public int runUpdate() throws SQLException {
        if (!type.isOkForUpdate()) {
            throw new IllegalArgumentException("Cannot call update on a " + type + " statement");
        }
        try {
            SQLiteStatement statement = database.compileStatement(sql);
            try {
                SqlCipherDatabaseConnection.bind(statement, args.toArray());
                return statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } catch (android.database.SQLException e) {
            throw new SQLException(sql, e);
        }
    }

    @Override
    public DatabaseResults runQuery(ObjectCache objectCache) {
        if (!type.isOkForQuery()) {
            throw new IllegalArgumentException("Cannot call query on a " + type + " statement");
        }
        // The results read from the shared cursor, so closing this statement also closes the
        // cursor those results use.
        return new AndroidDatabaseResults(getCursor(), objectCache, cacheStore);
    }

    @Override
    public int runExecute() throws SQLException {
        if (!type.isOkForExecute()) {
            throw new IllegalArgumentException("Cannot call execute on a " + type + " statement");
        }
        try {
            // execSQL returns no row count, so 0 is reported.
            database.execSQL(sql, args.toArray());
            return 0;
        } catch (android.database.SQLException e) {
            throw new SQLException(sql, e);
        }
    }

    @Override
    public void close() {
        if (cursor != null) {
            // Cleared so that a later query opens a new cursor with the current arguments.
            cursor.close();
            cursor = null;
        }
    }

    @Override
    public void closeQuietly() {
        close();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void setObject(int parameterIndex, Object obj, SqlType sqlType) {
        // Pads the list with nulls so that indexes can be set in any order; setting index 2 on an
        // empty list gives [null, null, obj]. Index 0 is bound later as SQL parameter 1.
        while (args.size() <= parameterIndex) {
            args.add(null);
        }
        args.set(parameterIndex, obj);
    }

    @Override
    public void setMaxRows(int max) {
        maxRows = max;
    }

    @Override
    public void setQueryTimeout(long millis) {
    }
}
