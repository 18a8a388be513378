/*
 * Sets up the greenDAO schema for scan history. The constructor registers ScanHistoryInfoDao under
 * SCHEMA_VERSION, and newSession builds DaoSession objects that share the registered
 * configurations. createAllTables and dropAllTables hand the table DDL to ScanHistoryInfoDao. The
 * nested open helpers open the database at SCHEMA_VERSION and create the tables when the database
 * is first opened. On upgrade, DevOpenHelper drops every table and recreates it, which throws away
 * stored rows. newDevSession chains these steps: it opens a writable database through
 * DevOpenHelper, wraps it in a DaoMaster and returns a session.
 */
package cn.cyroza.staff.buss.scan.dao.manager;

import android.content.Context;
import android.util.Log;

import cn.cyroza.staff.buss.scan.dao.dao.ScanHistoryInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库主控类：注册dao，创建开发模式的数据库，由帮助类在 onCreate 中建表、在 onUpgrade 中处理升级，
 * 并新创建数据库会话对象返回。
 */

public class DaoMaster extends AbstractDaoMaster {
	/**
	 * Both the master and the open helpers receive this number, so raising it sends an existing
	 * database at a lower version through onUpgrade the next time it is opened.
	 */
	public static final int SCHEMA_VERSION = 2;

	/**
	 * When ifNotExists is true, the IF NOT EXISTS guard is added to the CREATE statement; onCreate
	 * passes false because it only runs against a fresh database.
	 */
	public static void createAllTables(Database db, boolean ifNotExists) {
		ScanHistoryInfoDao.createTable(db, ifNotExists);
	}

	public static void dropAllTables(Database db, boolean ifExists) {
		ScanHistoryInfoDao.dropTable(db, ifExists);
	}

	/** 创建一个对sqlite数据库的开发模式。 */
	public static DaoSession newDevSession(Context context, String name) {
		Database db=new DevOpenHelper(context, name).getWritableDb();
		DaoMaster daoMaster=new DaoMaster(db);
		return daoMaster.newSession();
	}

	public DaoMaster(SQLiteDatabase db) {
		this(new StandardDatabase(db));
	}

	/**
	 * The DAO must be registered here so that daoConfigMap holds the ScanHistoryInfoDao config
	 * that every DaoSession clones.
	 */
	public DaoMaster(Database db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(ScanHistoryInfoDao.class);
	}

	@Override
	public DaoSession newSession() {
		// The default session uses a Session identity scope, so entities loaded through the same
		// session are cached per key.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	public static abstract class AbstractOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
		public AbstractOpenHelper(Context context, String name) {
			super(context, name, SCHEMA_VERSION);
		}

		public AbstractOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(Database db) {
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
			DaoMaster.createAllTables(db, false);
		}
	}

	public static class DevOpenHelper extends AbstractOpenHelper {
		public DevOpenHelper(Context context, String name) {
			super(context, name);
		}

		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		/**
		 * 升级数据库时丢弃所有表并创建新表
		 */
		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// ifExists is true so that a table missing from the old schema does not abort the
			// upgrade; onCreate then builds empty tables, so all old rows are lost.
			dropAllTables(db, true);
			onCreate(db);
		}
	}
}
