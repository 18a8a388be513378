/*
 * Holds one session's own copy of the ScanHistoryInfoDao configuration and the DAO built on it.
 * The constructor clones the shared config from DaoMaster's map and gives it an identity scope of
 * the requested type. It then registers the DAO so that session-level operations on
 * ScanHistoryInfo go to it. clear empties only that cached scope.
 */
package cn.cyroza.staff.buss.scan.dao.manager;

import cn.cyroza.staff.buss.scan.dao.dao.ScanHistoryInfoDao;
import cn.cyroza.staff.buss.scan.dao.entity.ScanHistoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
	private final DaoConfig scanHistoryInfoDaoConfig;
	private final ScanHistoryInfoDao scanHistoryInfoDao;

	public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps identity caches separate between sessions; if the DAO class was never
		// registered, get returns null and this line throws.
		scanHistoryInfoDaoConfig = daoConfigMap.get(ScanHistoryInfoDao.class).clone();
		scanHistoryInfoDaoConfig.initIdentityScope(type);
		scanHistoryInfoDao = new ScanHistoryInfoDao(scanHistoryInfoDaoConfig, this);

		registerDao(ScanHistoryInfo.class, scanHistoryInfoDao);
	}

	public void clear() {
		scanHistoryInfoDaoConfig.clearIdentityScope();
	}
	
	public ScanHistoryInfoDao getScanHistoryInfoDao(){
		return scanHistoryInfoDao;
	}
}
