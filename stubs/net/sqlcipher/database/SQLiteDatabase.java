// Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), whose native
// library only loads on Android devices: the same API over the platform's
// android.database.sqlite, which the host runs. Databases are NOT encrypted here; the password is
// accepted and not used.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

/** An open database: the calls the IM store makes, passed to the platform database. */
public class SQLiteDatabase {

    /** Makes cursors for queries; the platform's default cursors are used. */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** SQLCipher loads its native library here; the platform database needs nothing loaded. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        database.execSQL(sql, args);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return database.rawQuery(sql, args);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(database.compileStatement(sql));
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public boolean inTransaction() {
        return database.inTransaction();
    }

    public boolean isOpen() {
        return database.isOpen();
    }
}
