/*
 * Single shared BaseGDb for scan history, created on first getInstance call. It supplies the base
 * class's two hooks. creatHelper builds a ScanHistoryOpenHelper for a database named scan_history
 * at DaoMaster.SCHEMA_VERSION. createDaoSession wraps the helper's writable database in a new
 * DaoMaster and returns a session from it.
 */
package cn.cyroza.staff.buss.scan.dao.manager;

import android.content.Context;

import com.cyroza.ecmall.db.BaseGDb;
import com.cyroza.ecmall.db.GDbOpenHelper;
import org.greenrobot.greendao.AbstractDaoSession;

/**
 * 数据库的单例操作类，用于获取单例和根据需求创建数据库，操作数据库对象。
 * 
 * 使用的位置：在ScanHistoryManager中。
 */

public class ScanHistoryDb  extends BaseGDb {
	private static volatile ScanHistoryDb instance;
	/**
	 * 构造函数 传递String 给父类
	 */
	private ScanHistoryDb() {
		super("");
	}

	/**
	 * 创建帮助对象
	 */
	@Override
	public GDbOpenHelper creatHelper(Context context, String relyOn) {
		return new ScanHistoryOpenHelper(context, "scan_history", relyOn,
				DaoMaster.SCHEMA_VERSION);
	}

	public static ScanHistoryDb getInstance() {
		if (instance == null) {
			instance = new ScanHistoryDb();
		}
		return instance;
	}

	/**
	 * 创建会话，传入帮助实例，返回会话实例。
	 */
	@Override
	public AbstractDaoSession createDaoSession(GDbOpenHelper dbOpenHelper) {
		// The new DaoMaster registers ScanHistoryInfoDao, so the returned session can serve
		// ScanHistoryInfo queries.
		return new DaoMaster(dbOpenHelper.getWritableDb()).newSession();
	}

}
