/*
 * Stores and looks up XData records through the ORMLite DAO from ImDatabaseHelper, using the
 * string columns "key" and "type". Each static method fetches the DAO again and runs one create,
 * update, query or delete. Exceptions are logged at debug level and not rethrown, so a failure
 * shows only as the method's default result: 0, null, false or -1 depending on the method.
 * insertList is the only write that covers many rows, and it runs inside one transaction.
 */
package com.cyroza.im.db.dao;

import com.cyroza.im.db.ImDatabaseHelper;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.inner.XData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;
import java.util.concurrent.Callable;

class XDataDao {
	private static final String TAG = "XDataDao";

	/**
	 * Returns null when the helper cannot supply the DAO; the exception is only logged.
	 */
	private static Dao<XData, Long> getDao() {
		Dao<XData, Long> dao = null;
        try {
            dao = ImDatabaseHelper.getInstance().getDao(XData.class);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
		return dao;
	}
	
	public static long insertData(XData data) {
		Dao<XData, Long> dao = getDao();
		long id = 0;
		try {
			// ORMLite's create returns the number of rows inserted, so id becomes 1 on success and
			// stays 0 after an exception; it is not a generated key.
			id = dao.create(data);
		} catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
		}
		return id;
	}

	public static List<XData> queryAll() {
		Dao<XData, Long> dao = getDao();
        List<XData> list = null;
        try {
            list = dao.queryForAll();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
		return list;
	}

	public static boolean insertList(final List<XData> dataList) {
        try {
            final Dao<XData, Long> dao = getDao();
            // All rows go through one transaction on the DAO's connection source. createOrUpdate
            // inserts rows with new ids and updates rows with existing ones. An exception from any
            // row rolls back the whole batch, and the method then returns false.
            boolean flag = TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (XData xData : dataList) {
                        getDao().createOrUpdate(xData);
                    }
                    return true;
                }
            });
            return flag;
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return false;
	}

	public static long updateData(XData data) {
		Dao<XData, Long> dao = getDao();
		long result = 0;
        try {
            // Returns the number of updated rows; 0 means either no row had this id or the update
            // threw and was logged.
            result = dao.update(data);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
		return result;
	}
	
	public static List<XData> listXData(String type, List<String> ids) {
		List<XData> list = null;
		Dao<XData, Long> dao = getDao();
        try {
            QueryBuilder<XData, Long> queryBuilder = dao.queryBuilder();
            Where<XData, Long> where = queryBuilder.where();
            where.in("key", ids).and().eq("type", type);
            // Returns rows whose key is in ids and whose type equals type, in one query; null
            // after a logged failure.
            list = queryBuilder.query();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
		return list;
	}
	public static XData getData(String key, String type) {
		Dao<XData, Long> dao = getDao();
		XData list = null;
        try {
            QueryBuilder<XData, Long> queryBuilder = dao.queryBuilder();
            Where<XData, Long> where = queryBuilder.where();
            where.eq("key", key).and().eq("type", type);
            // queryForFirst gives null when nothing matches, which is the same value an exception
            // leaves, so callers cannot tell the two apart.
            list = queryBuilder.queryForFirst();
        }  catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
		return list;
	}

	public static List<XData> listXDataListByType(String type) {
		Dao<XData, Long> dao = getDao();
		List<XData> list = null;
        try {
            QueryBuilder<XData, Long> queryBuilder = dao.queryBuilder();
            Where<XData, Long> where = queryBuilder.where();
            where.eq("type", type);
            list = queryBuilder.query();
        } catch (Exception e){
            ImLogger.logDebugWithThrowable(TAG, e);
        }
		return list;
	}
	public static int deleteXDataListByType(String type) {
		Dao<XData, Long> dao = getDao();
        try {
			DeleteBuilder<XData, Long> db = dao.deleteBuilder();
            db.where().eq("type", type);
            // The number of deleted rows is thrown away. 0 means the statement ran, even if it
            // removed nothing, and -1 means it threw.
            db.delete();
            return 0;
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
		return -1;
	}
	public static int deleteXDataListByTypeAndKey(String type, String key) {
		Dao<XData, Long> dao = getDao();
        try {
			DeleteBuilder<XData, Long> db = dao.deleteBuilder();
            // Same contract as deleteXDataListByType, limited to one key within the type.
            db.where().eq("type", type).and().eq("key", key);
            db.delete();
            return 0;
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
		return -1;
	}
}
