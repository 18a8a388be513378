/*
 * Saves per-thread download progress as XDownLoadInfo rows through ORMLite. A row is identified by
 * the threadId and url columns together and holds a compeleteSize position. Writers can replace
 * whole rows (insertOrUpdate, insertList) or change just the position (updateInfo). Readers can
 * check for or list every row for a url, and deleteByUrl removes them all. Each method logs and
 * prints any exception and returns a default value instead of throwing.
 */
package com.cyroza.im.db.dao;

import com.cyroza.im.db.ImDatabaseHelper;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.inner.XDownLoadInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;
import java.util.concurrent.Callable;

class XDownLoadInfoDao {
	private static final String TAG = "XDownLoadInfoDao";

	/**
	 * Returns null when the helper cannot supply the DAO, after logging and printing the
	 * exception.
	 */
	private static Dao<XDownLoadInfo, Long> getDao() {
		Dao<XDownLoadInfo, Long> dao = null;
        try {
            dao = ImDatabaseHelper.getInstance().getDao(
                    XDownLoadInfo.class);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
		return dao;
	}

	public static List<XDownLoadInfo> queryAll() {
		Dao<XDownLoadInfo, Long> dao = getDao();
        List<XDownLoadInfo> list = null;
        try {
            list = dao.queryForAll();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
		return list;
	}

	public static boolean insertList(final List<XDownLoadInfo> dataList) {
        try {
            final Dao<XDownLoadInfo, Long> dao = getDao();
            // Every item is written inside one transaction. createOrUpdate matches rows by primary
            // key, not by thread and url. Any exception rolls back the batch and makes the method
            // return false.
            boolean flag = TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (XDownLoadInfo xData : dataList) {
                        getDao().createOrUpdate(xData);
                    }
                    return true;
                }
            });
            return flag;
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
        return false;
	}

	/**
	 * An upsert keyed by threadId and url rather than by primary key. Null input returns 0 without
	 * touching the database, and -1 is returned when the lookup or the write throws.
	 */
	public static int insertOrUpdate(XDownLoadInfo info) {
		if(info==null){
			return 0;
		}
        int n = -1;
		Dao<XDownLoadInfo, Long> dao = getDao();
        try {
            XDownLoadInfo queryInfo = dao.queryBuilder().where().eq("threadId", info.getThreadId())
                    .and().eq("url", info.getUrl()).queryForFirst();

            if (queryInfo != null) {// 数据库保存过，进行更新
                // Copying the stored primary key onto the incoming object makes update, which
                // matches by id, rewrite the row already saved for this thread and url.
                info.setPK(queryInfo.getPK());
                n = dao.update(info);
            } else {
                n = dao.create(info);
            }
        } catch (final Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
		return n;
	}
	
	public static int updateInfo(int threadId, int pos, String url) {
		Dao<XDownLoadInfo, Long> dao = getDao();
		int n = 0;
        try {
            UpdateBuilder<XDownLoadInfo, Long> ub = dao.updateBuilder();
            // Only the compeleteSize column changes. For example, updateInfo(2, 4096, url) sets
            // 4096 on thread 2's row for that url and returns 1; it returns 0 when no row matches
            // or the update throws.
            ub.updateColumnValue("compeleteSize", pos);
            Where<XDownLoadInfo, Long> where = ub.where();
            where.eq("threadId", threadId).and().eq("url", url);
            n = ub.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
		return n;
	}

	public static boolean isHasInfos(String url) {
		Dao<XDownLoadInfo, Long> dao = getDao();
		boolean hasInfo = false;
        long count = 0;
        try {
            QueryBuilder<XDownLoadInfo, Long> qb = dao.queryBuilder();
            Where<XDownLoadInfo, Long> where = qb.where();
            where.eq("url", url);
            // Counts rows instead of loading them. An exception also yields false, the same as
            // having no rows.
            count = qb.countOf();
            hasInfo = count > 0;
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
		return hasInfo;
	}

	public static List<XDownLoadInfo> listDownLoadInfo(String url) {
		List<XDownLoadInfo> list = null;
		Dao<XDownLoadInfo, Long> dao = getDao();
        try {
            QueryBuilder<XDownLoadInfo, Long> queryBuilder = dao.queryBuilder();
            Where<XDownLoadInfo, Long> where = queryBuilder.where();
            where.eq("url", url);
            list = queryBuilder.query();
        } catch (final Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
		return list;
	}

	public static int deleteByUrl(String url) {
		Dao<XDownLoadInfo, Long> dao = getDao();
		// -1 marks a failed delete; otherwise d is the number of rows removed, which may be 0.
		int d = -1;
		try {
			DeleteBuilder<XDownLoadInfo, Long> db = dao.deleteBuilder();
			db.where().eq("url", url);
			d = db.delete();
		} catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
			e.printStackTrace();
		}
		return d;
	}
	

}
