/*
 * Stores group-buy and flash-sale reminders per user in the group_rush_remind table of the
 * database opened through DBOpenHelper. Every method gets its own database handle and closes it,
 * together with any cursor, in finally, so nothing stays open between calls. insertRemind adds a
 * row only when no row for the same user with the same item or activity exists. The delete methods
 * remove rows by activity, expiry time or item. The query methods return whole rows, one of them
 * in pages with an optional total kept in mDataCount. Caught failures are logged and turned into
 * false or an empty list.
 */
package com.cyroza.ecmall.business.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyroza.ecmall.business.dao.bean.GroupRushRemindBean;
import com.cyroza.ecmall.core.dao.DBOpenHelper;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.common.DbCloseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购拼团提醒Dao
 */

public class GroupRushRemindDao {

    public static final String TAG = "GroupRushRemindDao";
    /**
     * Opens the database on each call through getWritableDatabase or getReadableDatabase.
     */
    private DBOpenHelper helper;
    /**
     * Total row count for the user from the last paged queryRemind call made with bQueryCount
     * true; set to 0 when that call had a null user.
     */
    private int mDataCount;

    public GroupRushRemindDao(Context context) {
        helper = new DBOpenHelper(context);
    }

    /**
     * 添加提醒记录
     */
    public boolean insertRemind(GroupRushRemindBean historyBean) {
        // Only logged in finally; the method's return value does not say whether a row was
        // inserted.
        boolean ExistRecord = false;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = helper.getWritableDatabase();
            // Builds the duplicate check from whichever ids are non-empty. For example, itemId "A"
            // and activityId "B" give " where itemId =? and userId =? or activityId=? and userId
            // =? " with four arguments. Because AND binds tighter than OR, this matches rows with
            // (item A and this user) or (activity B and this user).
            String sql = "";
            String[] values = null;
            if (!TextUtils.isEmpty(historyBean.itemId)) {
                sql = " where itemId =?  and userId =? ";
                values = new String[]{historyBean.itemId, historyBean.userId};
            }
            if (!TextUtils.isEmpty(historyBean.activityId)) {
                if (TextUtils.isEmpty(sql)) {
                    sql = sql + " where activityId=?  and userId =? ";
                    values = new String[]{historyBean.activityId, historyBean.userId};
                } else {
                    sql = sql + " or activityId=?  and userId =? ";
                    values = new String[]{historyBean.itemId, historyBean.userId, historyBean.activityId, historyBean.userId};
                }
            }
            // With neither id set there is nothing to check duplicates against, so false is
            // returned without inserting; finally still closes the database.
            if (values == null) {
                LogUtils.logDebug(TAG, "insert data error!");
                return false;
            }
            sql = "SELECT * FROM group_rush_remind" + sql;
            LogUtils.logDebug(TAG, "sql:" + sql);
            cursor = database.rawQuery(sql, values);
            // One matching row is enough to treat the reminder as already stored, and the insert
            // is skipped.
            if (database.isOpen() && cursor.moveToNext()) {
                ExistRecord = true;
            }
            if (!ExistRecord) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("userId", historyBean.userId);
                initialValues.put("activityId", historyBean.activityId);
                // endDate is compared with System.currentTimeMillis() in delRemindExpire, so it is
                // expected in epoch milliseconds.
                initialValues.put("startDate", historyBean.startDate);
                initialValues.put("endDate", historyBean.endDate);
                initialValues.put("itemId", historyBean.itemId);
                initialValues.put("keyprom", historyBean.keyprom);
                initialValues.put("jsonstr", historyBean.jsonstr);
                initialValues.put("ext", historyBean.ext);
                database.insert("group_rush_remind", null, initialValues);
            }
        } catch (SQLException localSQLException) {
            LogUtils.print(TAG, "insertRemind() ERROR:" + localSQLException.getMessage());
        } finally {
            DbCloseUtils.close(cursor);
            DbCloseUtils.close(database);
            LogUtils.logDebug(TAG, "ExistRecord:" +   ExistRecord);
        }
        // true is returned whether the row was inserted, already existed, or an SQLException was
        // caught; only the case with no item id and no activity id gives false.
        return  true;
    }

    /**
     * 根据活动id删除提醒
     */
    public boolean delRemindByActivityId(String activityId,String userId) {
        // An empty activity id returns false before the database is opened.
        if (TextUtils.isEmpty(activityId)) {
            return false;
        }
        SQLiteDatabase localSQLiteDatabase = null;
        try {
            localSQLiteDatabase = helper.getWritableDatabase();
            // Both activity and user must match, so another user's reminder for the same activity
            // is kept.
            int count = localSQLiteDatabase.delete("group_rush_remind", "activityId = ?  and userId = ? ",
                    new String[]{activityId,userId});
            // true only when at least one row was removed; a caught exception falls through to
            // false.
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException localSQLException) {
            LogUtils.print(TAG, "deleteRemind: " + "ERROR:" + localSQLException.getMessage());
        } finally {
            DbCloseUtils.close(localSQLiteDatabase);
        }
        return false;
    }

    /**
     * 根据过期时间删除多余提醒
     */
    public boolean delRemindExpire(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        SQLiteDatabase localSQLiteDatabase = null;
        try {
            localSQLiteDatabase = helper.getWritableDatabase();
            // Removes the user's rows whose endDate is at or before the current time. The
            // timestamp is inserted into the clause as a literal number. For example, an endDate
            // of 1000 against a current time of 5000 is deleted, while an endDate of 9000 is kept.
            int count = localSQLiteDatabase.delete("group_rush_remind", "userId = ?  and endDate <= "
                    + System.currentTimeMillis(), new String[]{userId});
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException localSQLException) {
            LogUtils.print(TAG, "deleteRemind: " + "ERROR:" + localSQLException.getMessage());
        } finally {
            DbCloseUtils.close(localSQLiteDatabase);
        }
        return false;
    }

    /**
     * 根据itemId删除提醒
     */
    public boolean delRemindByItemId(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return false;
        }
        SQLiteDatabase localSQLiteDatabase = null;
        try {
            localSQLiteDatabase = helper.getWritableDatabase();
            // Matches on itemId alone, so the reminder is removed for every user who has it.
            int count = localSQLiteDatabase.delete("group_rush_remind", "itemId = ? ", new String[]{itemId});
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        } catch (SQLException localSQLException) {
            LogUtils.print(TAG, "deleteRemind: " + "ERROR:" + localSQLException.getMessage());
        } finally {
            DbCloseUtils.close(localSQLiteDatabase);
        }
        return false;
    }

    /**
     * 查询
     */
    public List<GroupRushRemindBean> queryRemind(String userId) {
        // Returns all of the user's rows in database order; the list is empty when there are none
        // or when an SQLException is caught.
        List<GroupRushRemindBean> arrayList = new ArrayList<GroupRushRemindBean>();
        final String sql = "SELECT * FROM group_rush_remind" + " where userId = " + "?";
        LogUtils.logDebug(TAG, "sql:" + sql);
        Cursor cursor = null;
        SQLiteDatabase localSQLiteDatabase = null;
        try {
            localSQLiteDatabase = helper.getReadableDatabase();
            cursor = localSQLiteDatabase.rawQuery(sql, new String[]{userId});
            LogUtils.logDebug(TAG, "cursor size=" + cursor.getCount());

            // Column indices are looked up once before the loop instead of for each row.
            int nameKey1 = cursor.getColumnIndex("userId");
            int nameKey2 = cursor.getColumnIndex("activityId");
            int nameKey3 = cursor.getColumnIndex("itemId");
            int nameKey8 = cursor.getColumnIndex("keyprom");
            int nameKey4 = cursor.getColumnIndex("startDate");
            int nameKey5 = cursor.getColumnIndex("endDate");
            int nameKey11 = cursor.getColumnIndex("jsonstr");
            int nameKey12 = cursor.getColumnIndex("ext");
            while (cursor.moveToNext()) {
                GroupRushRemindBean bean = new GroupRushRemindBean();
                bean.userId = cursor.getString(nameKey1);
                bean.activityId = cursor.getString(nameKey2);
                bean.itemId = cursor.getString(nameKey3);
                bean.keyprom = cursor.getString(nameKey8);
                // startDate and endDate are read as longs, matching the millisecond values written
                // by insertRemind.
                bean.startDate = cursor.getLong(nameKey4);
                bean.endDate = cursor.getLong(nameKey5);
                bean.jsonstr = cursor.getString(nameKey11);
                bean.ext = cursor.getString(nameKey12);
                arrayList.add(bean);
            }
        } catch (SQLException localSQLException) {
            LogUtils.print(TAG, "getSearchHistoryList() ERROR:" + localSQLException.getMessage());
        } finally {
            DbCloseUtils.close(cursor, localSQLiteDatabase);
        }
        return arrayList;
    }

    /**
     * 分页查询，bQueryCount为true时先统计总数
     */
    public List<GroupRushRemindBean> queryRemind(String userId, int recCount,
                                                 int pageIndex, boolean bQueryCount) {
        List<GroupRushRemindBean> arrayList = new ArrayList<GroupRushRemindBean>();
        final String sql = "SELECT * FROM group_rush_remind" + " where userId =?";
        // pageIndex counts from zero. For example, recCount 20 and pageIndex 2 give "limit 20
        // offset 40", which returns the user's rows 41 to 60.
        final String pageSql = "SELECT * FROM group_rush_remind" + " where userId =?"
                + " limit " + recCount + " offset " + pageIndex*recCount;
        LogUtils.logDebug(TAG, "sql:" + pageSql);
        if (userId == null) {
            // a null user id matches no record
            if (bQueryCount) {
                // mDataCount is reset only when a count was requested; otherwise it keeps the
                // total from an earlier call.
                mDataCount = 0;
            }
            return arrayList;
        }
        String[] selectionArgs = new String[]{userId};
        Cursor cursor = null;
        Cursor pageCursor = null;
        SQLiteDatabase localSQLiteDatabase = null;

        try {
            localSQLiteDatabase = helper.getReadableDatabase();
            // Runs the unpaged query only to take its row count, which gives the total across all
            // pages. When bQueryCount is false, this query is skipped and mDataCount keeps its
            // earlier value.
            if (bQueryCount) {
                cursor = localSQLiteDatabase.rawQuery(sql, selectionArgs);
                mDataCount = cursor.getCount();
            }
            // Uses the same user argument as the count query; only the limit and offset differ.
            pageCursor = localSQLiteDatabase.rawQuery(pageSql, selectionArgs);
            LogUtils.logDebug(TAG, "cursor size=" + pageCursor.getCount());

            int nameKey1 = pageCursor.getColumnIndex("userId");
            int nameKey2 = pageCursor.getColumnIndex("activityId");
            int nameKey3 = pageCursor.getColumnIndex("itemId");
            int nameKey8 = pageCursor.getColumnIndex("keyprom");
            int nameKey4 = pageCursor.getColumnIndex("startDate");
            int nameKey5 = pageCursor.getColumnIndex("endDate");
            int nameKey11 = pageCursor.getColumnIndex("jsonstr");
            int nameKey12 = pageCursor.getColumnIndex("ext");

            while (pageCursor.moveToNext()) {
                GroupRushRemindBean bean = new GroupRushRemindBean();
                bean.userId = pageCursor.getString(nameKey1);
                bean.activityId = pageCursor.getString(nameKey2);
                bean.itemId = pageCursor.getString(nameKey3);
                bean.keyprom = pageCursor.getString(nameKey8);
                bean.startDate = pageCursor.getLong(nameKey4);
                bean.endDate = pageCursor.getLong(nameKey5);
                bean.jsonstr = pageCursor.getString(nameKey11);
                bean.ext = pageCursor.getString(nameKey12);
                arrayList.add(bean);
            }
        } catch (SQLException localSQLException) {
            LogUtils.print(TAG, "getSearchHistoryList() ERROR:" + localSQLException.getMessage());
        } finally {
            // The count cursor is closed on its own, and then the page cursor is closed together
            // with the database.
            DbCloseUtils.close(cursor);
            DbCloseUtils.close(pageCursor, localSQLiteDatabase);
        }
        return arrayList;
    }

    /**
     * Returns true when at least one reminder row exists for this user and activity. Any
     * exception, not only SQLException, is caught and gives false.
     */
    public boolean queryRemindByActivityId(String userId,String activityId) {
        boolean bRes = false;
        final String sql = "SELECT * FROM group_rush_remind"
                + " where userId = ? and activityId = ?";
        LogUtils.logDebug(TAG, "sql:" + sql);
        SQLiteDatabase localSQLiteDatabase = null;
        Cursor cursor = null;
        try {
            localSQLiteDatabase = helper.getReadableDatabase();
            cursor = localSQLiteDatabase.rawQuery(sql, new String[]{userId,activityId});
            int count = cursor.getCount();
            if(count>0){
                bRes = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbCloseUtils.close(cursor, localSQLiteDatabase);
        }
        return bRes;
    }
}
