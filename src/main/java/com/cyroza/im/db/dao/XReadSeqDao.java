/*
 * Stores and looks up XReportSeq rows through an ORMLite Dao, selecting them by the groupId and
 * type columns. Each call fetches the Dao again from the ImDatabaseHelper singleton, and the class
 * keeps no state of its own. Every method wraps its database work in a try/catch that logs the
 * throwable and falls back to 0, null or false, so no exception reaches the caller. insertList is
 * the only method that groups several writes into one transaction.
 */
package com.cyroza.im.db.dao;

import com.cyroza.im.db.ImDatabaseHelper;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.inner.XReportSeq;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;
import java.util.concurrent.Callable;

class XReadSeqDao {
    private final static String TAG = "XReadSeqDao";

    /**
     * Returns null when the helper throws. The caller's next call on it then throws
     * NullPointerException, which lands in that caller's own catch block.
     */
    private static Dao<XReportSeq, Long> getDao() {
        try {
            return ImDatabaseHelper.getInstance().getDao(XReportSeq.class);

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the row count from create, widened to long. 0 means the insert failed, including
     * when the Dao could not be obtained.
     */
    public static long insertReadSeq(XReportSeq msg) {
        int count = 0;
        try {
            count = getDao().create(msg);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    /**
     * Returns null rather than an empty list when the query fails, so callers must check for null.
     */
    public static List<XReportSeq> queryAll() {
        List<XReportSeq> list = null;
        try {
            list = getDao().queryForAll();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Runs createOrUpdate for each entity inside one transaction. If any entity fails, the whole
     * batch rolls back and the method returns false. An empty list commits nothing and returns
     * true.
     */
    public static boolean insertList(final List<XReportSeq> dataList) {
        boolean isOK = true;
        try {
            isOK = TransactionManager.callInTransaction(
                    getDao().getConnectionSource(),
                    new Callable<Boolean>() {
                        public Boolean call() throws Exception {
                            for (XReportSeq entity : dataList) {
                                getDao().createOrUpdate(entity);
                            }
                            return true;
                        }
                    });
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
            isOK = false;
        }
        return isOK;
    }

    /**
     * The update is keyed by the entity's id, so msg must carry the primary key of a stored row. 0
     * means no row matched or the update failed.
     */
    public static long updateReadSeq(XReportSeq msg) {
        int count = 0;
        try {
            count = getDao().update(msg);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    public static XReportSeq getReadSeq(String gId, int type) {
        XReportSeq message = null;
        try {
            QueryBuilder<XReportSeq, Long> queryBuilder = getDao().queryBuilder();
            Where<XReportSeq, Long> where = queryBuilder.where();

            where.eq("groupId", gId).and().eq("type", type);
            // Together with the where clause above, this selects rows that match both groupId and
            // type. queryForFirst gives the first hit, or null when nothing matches or the query
            // throws.
            PreparedQuery<XReportSeq> msgQuery = queryBuilder.prepare();

            message = getDao().queryForFirst(msgQuery);

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Deletes every row of the given type whose groupId is in the list. Returns how many rows were
     * removed, or 0 on failure.
     */
    public static long deleteReadSeqById(int type, List<String> groupIds) {
        int count = 0;
        try {
            DeleteBuilder<XReportSeq, Long> builder = getDao().deleteBuilder();
            builder.where().in("groupId", groupIds).and().eq("type", type);
            count = builder.delete();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    public static long deleteReadSeqById(int type, String groupId) {
        int count = 0;
        try {
            DeleteBuilder<XReportSeq, Long> builder = getDao().deleteBuilder();
            builder.where().eq("groupId", groupId).and().eq("type", type);
            count = builder.delete();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    /**
     * Removes all rows of one type, whatever their group.
     */
    public static long deleteReadSeq(int type) {
        int count = 0;
        try {
            DeleteBuilder<XReportSeq, Long> builder = getDao().deleteBuilder();
            builder.where().eq("type", type);
            count = builder.delete();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
            return 0;
        }
        return count;
    }

    /**
     * Like queryAll, returns null on failure instead of an empty list.
     */
    public static List<XReportSeq> getReadSeqList(int type) {
        List<XReportSeq> list = null;
        try {
            QueryBuilder<XReportSeq, Long> builder = getDao().queryBuilder();
            builder.where().eq("type", type);
            list = builder.query();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }
        return list;
    }
}
