/*
 * Hands ORMLite a single SQLCipher connection, reused for both reads and writes. When built from
 * the helper, it opens the database through openDatabase the first time a connection is asked for,
 * and again after the previous connection reports closed. When built from a database, it always
 * wraps that one database. A connection saved through saveSpecial for a transaction is returned
 * before the cached one.
 */
package com.cyroza.im.db.encrypt;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.db.SqliteAndroidDatabaseType;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.support.BaseConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import net.sqlcipher.database.SQLiteDatabase;

import java.sql.SQLException;

/**
 * ORMLite connections over one SQLCipher database: the helper's (opened on first use) or the one
 * handed in while the helper creates or upgrades it.
 */
class SqlCipherConnectionSource extends BaseConnectionSource {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqlCipherConnectionSource.class);
    private static final DatabaseType DATABASE_TYPE = new SqliteAndroidDatabaseType();

    private final EncryptedOrmHelper helper;
    /**
     * Set only by the database-bound constructor; each constructor sets exactly one of helper and
     * fixedDatabase.
     */
    private final SQLiteDatabase fixedDatabase;
    private DatabaseConnection connection;

    SqlCipherConnectionSource(EncryptedOrmHelper helper) {
        this.helper = helper;
        this.fixedDatabase = null;
    }

    SqlCipherConnectionSource(SQLiteDatabase database) {
        this.helper = null;
        this.fixedDatabase = database;
    }

    @Override
    public DatabaseConnection getReadOnlyConnection(String tableName) throws SQLException {
        return getReadWriteConnection(tableName);
    }

    @Override
    public synchronized DatabaseConnection getReadWriteConnection(String tableName) throws SQLException {
        DatabaseConnection saved = getSavedConnection();
        if (saved != null) {
            return saved;
        }
        // A connection counts as closed once its database is no longer open, so a new wrapper is
        // made instead of reusing the stale one.
        if (connection == null || connection.isClosed()) {
            SQLiteDatabase database = fixedDatabase != null ? fixedDatabase : helper.openDatabase();
            connection = new SqlCipherDatabaseConnection(database);
        }
        return connection;
    }

    /**
     * Nothing is released here: the one connection stays cached for later requests.
     */
    @Override
    public void releaseConnection(DatabaseConnection connection) {
    }

    @Override
    public boolean saveSpecialConnection(DatabaseConnection connection) throws SQLException {
        return saveSpecial(connection);
    }

    @Override
    public void clearSpecialConnection(DatabaseConnection connection) {
        clearSpecial(connection, LOGGER);
    }

    @Override
    public void close() {
        // Only drops the cached wrapper and leaves the database open; the next request builds a
        // new connection.
        connection = null;
    }

    @Override
    public void closeQuietly() {
        close();
    }

    @Override
    public DatabaseType getDatabaseType() {
        return DATABASE_TYPE;
    }

    @Override
    public boolean isOpen(String tableName) {
        return true;
    }

    @Override
    public boolean isSingleConnection(String tableName) {
        return true;
    }
}
