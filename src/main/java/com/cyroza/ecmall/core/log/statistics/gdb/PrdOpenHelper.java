/*
 * Opens the log database through greenDAO's generated OpenHelper and supplies the schema-upgrade
 * step; GDHelper builds it with a null cursor factory.
 */
package com.cyroza.ecmall.core.log.statistics.gdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cyroza.ecmall.core.log.statistics.gdb.dao.DaoMaster;
import com.cyroza.ecmall.core.log.statistics.gdb.dao.LogEntityDao;

public class PrdOpenHelper extends DaoMaster.OpenHelper{

	public PrdOpenHelper(Context context, String name) {
		super(context, name);
	}

	public PrdOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	/**
	 * SQLiteOpenHelper calls this when the stored schema version is older than the current one;
	 * the LogEntity table is handed to MigrationHelper rather than rebuilt here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		MigrationHelper.migrate(db, LogEntityDao.class);
	}
}
