/*
 * Builds one session's LogEntity DAO from the master's shared config and registers it, so the
 * session can find it by entity class.
 */
package com.cyroza.ecmall.core.log.statistics.gdb.dao;

import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * A session of the statistics log database, with its LogEntity DAO.
 */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig logEntityDaoConfig;
    private final LogEntityDao logEntityDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so the identity scope set next belongs to this session alone, not to the master's
        // shared config.
        logEntityDaoConfig = daoConfigMap.get(LogEntityDao.class).clone();
        logEntityDaoConfig.initIdentityScope(type);
        logEntityDao = new LogEntityDao(logEntityDaoConfig, this);
        // Lets generic session calls such as insert or load route LogEntity objects to this DAO.
        registerDao(LogEntity.class, logEntityDao);
    }
}
