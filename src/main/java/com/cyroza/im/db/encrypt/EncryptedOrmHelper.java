package com.cyroza.im.db.encrypt;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.sql.SQLException;

/**
 * An ORMLite helper over a SQLCipher database opened with the given password ("" leaves it
 * unencrypted). Subclasses create and upgrade their tables through the ConnectionSource handed
 * to onCreate and onUpgrade.
 */
public abstract class EncryptedOrmHelper extends SQLiteOpenHelper {

    private final String password;
    private final SqlCipherConnectionSource connectionSource;

    public EncryptedOrmHelper(Context context, String databaseName, String password,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
        this.password = password;
        this.connectionSource = new SqlCipherConnectionSource(this);
    }

    SQLiteDatabase openDatabase() {
        return getWritableDatabase(password);
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    /** The database is being opened: its tables are made through a source bound to it. */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        onCreate(database, new SqlCipherConnectionSource(database));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        onUpgrade(database, new SqlCipherConnectionSource(database), oldVersion, newVersion);
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(connectionSource, clazz);
    }
}
