/*
 * Process-wide ORMLite helper over an optionally encrypted SQLCipher database. getInstance lazily
 * opens a database named by the last changeDb call, falling back to a temporary name when none was
 * set. changeDb closes the current helper and opens another. Both paths share the static isEncrypt
 * and dbName fields, so changeDb has to run before getInstance for a user's own database to be
 * opened. onCreate builds every table at the current schema, and onUpgrade walks from the new
 * version down to the old one, adding the columns and tables each version introduced.
 */
package com.cyroza.im.db;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.im.db.encrypt.EncryptedOrmHelper;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CommonConversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.SubConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.inner.XData;
import com.cyroza.im.model.inner.XDownLoadInfo;
import com.cyroza.im.model.inner.XReportSeq;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库管理
 */
public class ImDatabaseHelper extends EncryptedOrmHelper{

    /**
     * changeDb closes and replaces this field. Code still holding an earlier reference is left
     * with a closed helper.
     */
    private static ImDatabaseHelper instance;

    /**
     * Read by getInstance and set by changeDb; it decides which key argument the constructor
     * passes.
     */
    private static boolean isEncrypt;

    /**
     * Holds whatever string changeDb last received, passed on as the database name. getInstance
     * replaces a null or empty value with user.db.
     */
    private static String dbName;

    /**
     * Synchronized on the class, so the first caller creates the helper. Later callers get the
     * same one until changeDb replaces it.
     */
    public static synchronized ImDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (ImDatabaseHelper.class) {
                if (instance == null) {
                    // Without an earlier changeDb, dbName is null or empty, so the helper opens
                    // user.db and logs an error. A later changeDb closes that helper and opens the
                    // real one.
                    if(TextUtils.isEmpty( dbName )) {
                        dbName = "user.db";
                        ImLogger.logError("db not init this is a temp db");
                    }
                    // Schema version 10 here and in changeDb must equal the highest case in
                    // onUpgrade. A new schema version needs both raised along with a matching
                    // case.
                    instance = new ImDatabaseHelper(ImManager.getInstance().getContext(),  dbName, isEncrypt, 10);
                }
            }
        }
        return instance;
    }

    /**
     * Stores the name and flag first so that later getInstance calls reuse them. It then closes
     * any open helper and always builds a new one, even when the name and flag are unchanged.
     */
    public static synchronized void changeDb(String userId, boolean isEncrypt) {
        ImDatabaseHelper.isEncrypt = isEncrypt;
        ImDatabaseHelper.dbName = userId;

        ImLogger.logDebug( "changeDb isEncrypt ：" + isEncrypt );

        if (instance != null) {
            instance.close();
        }

        instance = new ImDatabaseHelper(ImManager.getInstance().getContext(), ImDatabaseHelper.dbName, isEncrypt,10);
    }

    /**
     * userId is passed on as the database name. The key argument is a fixed string when isEncrypt
     * is true and empty otherwise.
     */
    private ImDatabaseHelper(Context context, String userId, boolean isEncrypt, int version) {
        super(context, userId, isEncrypt ? "password":"", null, version);
    }

    /**
     * Runs for a new database file and creates all seven tables at the current schema. They share
     * one try block, so a failure stops the remaining creations and is only logged, leaving some
     * tables missing.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        ImLogger.logDebug("tag  database onCreate");
        try {
            TableUtils.createTable(connectionSource, SubConversation.class);
            TableUtils.createTable(connectionSource, CommonConversation.class);
            TableUtils.createTable(connectionSource, XData.class);
            TableUtils.createTable(connectionSource, XReportSeq.class);
            TableUtils.createTable(connectionSource, XDownLoadInfo.class);
            TableUtils.createTable(connectionSource,XMessage.class);
            TableUtils.createTable(connectionSource, CusConversation.class);
        } catch (SQLException e) {
            ImLogger.logErrorWithThrowable("onCreate ",e);
            e.printStackTrace();
        }
    }


    /**
     *    升级，逐个版本补充表字段
     *
     * @param sqLiteDatabase
     * @param connectionSource
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        ImLogger.logDebug("tag database upgrade");
        // Steps run from newVersion down to oldVersion + 1. For example, upgrading from 7 to 10
        // runs case 10, then 9, then 8, and skips case 7 because that version is already in place.
        // No existing case relies on a column another case adds, so this descending order gives
        // the same schema as ascending would.
        if (newVersion > oldVersion) {
            for (int version = newVersion; version > oldVersion; version--) {
                switch (version) {
                    case 2:
                        // execSQL errors are not caught here, so a column that already exists ends
                        // the upgrade with an exception. Only the table creations in cases 8 and 9
                        // are wrapped.
                        sqLiteDatabase.execSQL("alter table x_message add column msgFuncTag integer default 0");//增加 msgFunctag字段
                        sqLiteDatabase.execSQL("alter table x_conversation add column msgFuncTag integer default 0");//增加 msgFunctag字段
                        // Resets draftTime to 0 for conversations whose draft time is positive but
                        // whose msgDraft is an empty string.
                        sqLiteDatabase.execSQL("update x_conversation set draftTime = 0 where draftTime > 0 and msgDraft is ''");//修复草稿时间
                        break;
                    case 3:
                        sqLiteDatabase.execSQL("alter table x_message add column pushstatus integer default 0");//增加pushstatus字段
                        sqLiteDatabase.execSQL("alter table x_message add column pushDataStr TEXT default ''");//增加pushDataStr字段
                        sqLiteDatabase.execSQL("alter table x_message add column redEnvelopesMsgStr TEXT default ''");//增加redEnvelopesMsgStr字段
                        sqLiteDatabase.execSQL("alter table x_message add column redEnvelNoticeMsgStr TEXT default ''");//增加redEnvelNoticeMsgStr字段
                        sqLiteDatabase.execSQL("alter table x_message add column msgProperty TEXT default ''");//增加msgProperty字段
                        sqLiteDatabase.execSQL("alter table x_message add column msgTempletType TEXT default ''");//增加msgTempletType字段
                        sqLiteDatabase.execSQL("alter table x_message add column errorMsgCode TEXT default ''");//增加errorMsgCode字段
                        sqLiteDatabase.execSQL("alter table x_message add column altStatus integer default 0");//增加altStatus字段
                        break;
                    case 4:
                        sqLiteDatabase.execSQL("alter table x_conversation add column msgProperty TEXT default ''");//增加msgProperty字段
                        sqLiteDatabase.execSQL("alter table x_conversation add column msgTempletType TEXT default ''");//增加msgTempletType字段
                        sqLiteDatabase.execSQL("alter table x_conversation add column errorMsgCode TEXT default ''");//增加errorMsgCode字段
                        break;
                    case 5:
                        sqLiteDatabase.execSQL("alter table x_message add column attachDescribe TEXT default ''");//增加attachDescribe字段
                        break;

                    case 6:

                        // receivedSeqId, groupChatType and pullType all default to 0, so existing
                        // rows read 0 right after the upgrade.
                        sqLiteDatabase.execSQL("alter table x_conversation add column receivedSeqId INTEGER default 0");
                        sqLiteDatabase.execSQL("alter table x_conversation add column groupChatType INTEGER default 0");

                        sqLiteDatabase.execSQL("alter table x_message add column groupChatType INTEGER default 0");

                        sqLiteDatabase.execSQL("alter table x_conversation add column pullType INTEGER default 0 ");
                        break;
                    case 7:
                        sqLiteDatabase.execSQL("alter table x_read_seq add column groupChatType INTEGER default 0");
                        sqLiteDatabase.execSQL("alter table x_read_seq add column firstExtraSeqId INTEGER default 0");
                        break;

                    case 8:
                        sqLiteDatabase.execSQL("alter table x_message add column sourceType INTEGER default 0");//消息来源（0：普通会话，1：订阅模块，2：反馈模块）
                        sqLiteDatabase.execSQL("alter table x_message add column pId INTEGER default 0");//订阅消息表的key id
                        sqLiteDatabase.execSQL("alter table x_conversation add column pId INTEGER default 0");//订阅消息表的key id
                        // onCreate already creates this table on new installs, so only upgraded
                        // databases need it here. A failure is logged and the loop goes on with
                        // the remaining versions.
                        try {
                            //订阅信息表 SubConversation
                            TableUtils.createTable(connectionSource, SubConversation.class);
                        } catch (SQLException e) {
                            ImLogger.logErrorWithThrowable("onUpgrade ", e);
                        }
                        break;
                    case 9:
                        sqLiteDatabase.execSQL("alter table x_message add column receiveUids TEXT default ''");
                        sqLiteDatabase.execSQL("alter table x_message add column channelid TEXT default ''");//客服业务通道Id
                        sqLiteDatabase.execSQL("alter table x_message add column platformid TEXT default ''");
                        sqLiteDatabase.execSQL("alter table x_message add column shopid TEXT default ''");
                        // Same pattern as case 8: the customer conversation table is created only
                        // for upgraded databases, and a failure is logged without stopping the
                        // loop.
                        try {
                            //客服会话表 CusConversation
                            TableUtils.createTable(connectionSource, CusConversation.class);
                        } catch (SQLException e) {
                            ImLogger.logErrorWithThrowable("onUpgrade ", e);
                        }

                        break;

                    case 10:

                        // This is the highest case, matching the version 10 passed by getInstance
                        // and changeDb.
                        sqLiteDatabase.execSQL("alter table x_message add column whetherNonCount INTEGER default 0");

                        break;
                }
            }
        }
    }

    /**
     * Synchronized on this helper, so concurrent DAO lookups run one at a time; the DAO itself
     * comes from the superclass.
     */
    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return super.getDao(clazz);
    }
}
