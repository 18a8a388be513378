/*
 * Open helper that ScanHistoryDb uses. A new database gets its tables from
 * DaoMaster.createAllTables. On upgrade, the helper passes ScanHistoryInfoDao to
 * MigrationHelper.migrate instead of dropping the tables the way DevOpenHelper does.
 */
package cn.cyroza.staff.buss.scan.dao.manager;

import android.content.Context;

import cn.cyroza.staff.buss.scan.dao.dao.ScanHistoryInfoDao;

import com.cyroza.ecmall.db.GDbOpenHelper;
import com.cyroza.ecmall.db.MigrationHelper;
import org.greenrobot.greendao.database.Database;

public class ScanHistoryOpenHelper extends GDbOpenHelper {

	public ScanHistoryOpenHelper(Context context, String name, String relyOn, int version) {
		super(context, name, relyOn, version);
	}

	/**
	 * 创建数据库，主要用以完成数据库建表操作
	 */
	@Override
	public void onCreateDb(Database db) {
		DaoMaster.createAllTables(db, false);
	}
	
	/**
	 * 升级时迁移数据表
	 */
	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		MigrationHelper.migrate(db, ScanHistoryInfoDao.class);
	}

}
