/*
 * Keeps one CommonConversation row per group, found by its groupId column, behind a lazily created
 * singleton. Read-modify-write methods load the stored row with queryConversation, change some
 * fields, and write the whole row back with updateConversation, which matches on the primary key.
 * Sequence columns changed through UpdateBuilder can only go up, because each update is filtered
 * on the stored value being lower than the new one. Failures are logged and become null, an empty
 * list, -1 or a silent no-op instead of an exception.
 */
package com.cyroza.im.db.dao.conversation;

import android.text.TextUtils;

import com.cyroza.im.db.ImDatabaseHelper;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CommonConversation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class CommonConversationDaoImpl implements ConversationDaoWrapper<CommonConversation> {
    private static final String TAG = CommonConversationDaoImpl.class.getSimpleName();
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built instance once
     * another thread has assigned it.
     */
    private static volatile CommonConversationDaoImpl mInstance;

    private CommonConversationDaoImpl() {
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static CommonConversationDaoImpl getInstance() {
        if (mInstance == null) {
            synchronized (CommonConversationDaoImpl.class) {
                if (mInstance == null) {
                    mInstance = new CommonConversationDaoImpl();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the helper throws, and callers then fail inside their own try blocks. The
     * methods that have no try block reach the Dao only through queryConversation,
     * insertConversation and updateConversation, which catch the failure.
     */
    private Dao<CommonConversation, Long> getDao() {
        try {
            return ImDatabaseHelper.getInstance().getDao(CommonConversation.class);

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first row whose groupId equals gId, or null when there is none or the query
     * fails. The methods below use that null to choose between insert and update, or to return
     * early.
     */
    @Override
    public CommonConversation queryConversation(String gId) {
        CommonConversation localGroupInfo = null;
        try {
            final Dao dao = getDao();
            QueryBuilder screenTargetAdBuilder = dao.queryBuilder();
            Where where = screenTargetAdBuilder.where();
            where.eq("groupId", gId);
            PreparedQuery preparedQuery = screenTargetAdBuilder.prepare();
            localGroupInfo = (CommonConversation) dao.queryForFirst(preparedQuery);

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return localGroupInfo;
    }

    /**
     * Starts from an empty list, so a failed query returns an empty list instead of null.
     */
    @Override
    public List<CommonConversation> queryAll() {
        List<CommonConversation> ret = new ArrayList<>();
        try {
            final Dao dao = getDao();
            final List<CommonConversation> queryRet = dao.queryForAll();
            ret = queryRet;

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return ret;
    }

    /**
     * Returns create's row count, or -1 on failure, which keeps a failure apart from 0.
     */
    @Override
    public int insertConversation(CommonConversation groupInfo) {
        try {
            final Dao dao = getDao();
            final int count = dao.create(groupInfo);
            return count;

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    /**
     * Matches on the primary key carried by groupInfo, so the object must come from the database
     * or carry a PK copied from a stored row. Returns the number of rows changed, or -1 on
     * failure.
     */
    @Override
    public int updateConversation(CommonConversation groupInfo) {
        try {
            final Dao dao = getDao();
            final int ret = dao.update(groupInfo);
            return ret;

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    /**
     * When no row exists, newGroupInfo is inserted whole. Otherwise only the quit flag is copied
     * onto the stored row. A quit value of 1 also resets the shield flag and the sort order, so
     * every other field of newGroupInfo is ignored.
     */
    @Override
    public void updateConversationQuit(CommonConversation newGroupInfo) {
        try {
            CommonConversation oldGroupInfo = queryConversation(newGroupInfo.getGroupId());
            if (oldGroupInfo == null) {
                insertConversation(newGroupInfo);
            } else {
                if (newGroupInfo.getIsQuit() == oldGroupInfo.getIsQuit()) {
                    // 状态未发生变化，不处理
                } else {
                    oldGroupInfo.setIsQuit(newGroupInfo.getIsQuit());
                    // 如果是退群，将置顶标志和消息免打标识清空
                    if (newGroupInfo.getIsQuit() == 1) {
                        oldGroupInfo.setIsShield(0); // 会话免打扰
                        oldGroupInfo.setSortOrder(0); // 会话置顶
                    }
                    updateConversation(oldGroupInfo);
                }
            }

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
    }

    /**
     * Sets groupChatType on every row whose groupId is in the list, in one statement. The count of
     * changed rows is discarded and failures are only logged.
     */
    @Override
    public void batchUpdateGroupChatTypes(List<String> groupIds, int chatType) {
        try {
            final UpdateBuilder dao = getDao().updateBuilder();
            dao.updateColumnValue("groupChatType", chatType);
            dao.where().in("groupId", groupIds);
            dao.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
    }

    /**
     * The lt filter stops initSeq from going backwards. With 30 stored, 25 matches no row and
     * returns 0, while 35 updates the row and returns the number of rows changed. -1 means the
     * update threw.
     */
    @Override
    public int updateGroupInitSeqId(CommonConversation groupInfo) {
        try {

            final UpdateBuilder dao = getDao().updateBuilder();
            dao.updateColumnValue("initSeq", groupInfo.getInitSeq());
            dao.where().eq("groupId", groupInfo.getGroupId()).and().lt("initSeq", groupInfo.getInitSeq());
            return dao.update();

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    /**
     * Applies the same upward-only rule to receivedSeqId.
     */
    @Override
    public int updateGroupReceiveSeqId(CommonConversation groupInfo) {
        try {
            final UpdateBuilder dao = getDao().updateBuilder();
            dao.updateColumnValue("receivedSeqId", groupInfo.getReceivedSeqId());
            dao.where().eq("groupId", groupInfo.getGroupId()).and().lt("receivedSeqId", groupInfo.getReceivedSeqId());
            return dao.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    /**
     * 更新会话列表已读序列号
     */
    @Override
    public int updateGroupReadSeqId(CommonConversation groupInfo) {
        // altYou is written in the same filtered statement, so it changes only when readSeq rises.
        // With readSeq 80 stored, a call carrying 80 leaves both readSeq and altYou as they were.
        try {
            final UpdateBuilder dao = getDao().updateBuilder();
            dao.updateColumnValue("readSeq", groupInfo.getReadSeq());
            dao.updateColumnValue("altYou", groupInfo.getAltYou());
            dao.where().eq("groupId", groupInfo.getGroupId()).and().lt("readSeq", groupInfo.getReadSeq());
            return dao.update();

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    @Override
    public void saveOrUpdateGroup(CommonConversation newGroup) {
        CommonConversation oldGroup = queryConversation(newGroup.getGroupId());
        if (oldGroup == null) {
            insertConversation(newGroup);
        } else {
            // Copying the stored primary key makes updateConversation overwrite the existing row
            // with every field of newGroup instead of adding a row.
            newGroup.setPK(oldGroup.getPK());
            if (TextUtils.isEmpty(newGroup.getGroupName())) {
                newGroup.setGroupName(oldGroup.getGroupName());
            }
            // 本地序列号大于服务器序列号，设置为本地序列号，避免多端未相互影响。
            newGroup.setInitSeq(oldGroup.getInitSeq() >= newGroup.getInitSeq() ? oldGroup.getInitSeq() : newGroup.getInitSeq());
            // Each sequence keeps the larger of the stored and incoming values. For example,
            // stored readSeq 120 with incoming 100 writes 120, and incoming 150 writes 150.
            newGroup.setReadSeq(oldGroup.getReadSeq() >= newGroup.getReadSeq() ? oldGroup.getReadSeq() : newGroup.getReadSeq());
            updateConversation(newGroup);
        }
    }

    /**
     * Unlike saveOrUpdateGroup, this copies initSeq and readSeq without comparing them, so they
     * can go down. It also copies the sort order and shield flag. Returns 0 when no row exists.
     */
    @Override
    public int updateGroupSeqID(final CommonConversation groupInfo) {
        int result = 0;
        CommonConversation globalGroupInfo = queryConversation(groupInfo.getGroupId());
        if (globalGroupInfo == null) {
            return result;
        }

        globalGroupInfo.setInitSeq(groupInfo.getInitSeq());
        globalGroupInfo.setReadSeq(groupInfo.getReadSeq());
        globalGroupInfo.setSortOrder(groupInfo.getSortOrder());
        globalGroupInfo.setIsShield(groupInfo.getIsShield());
        result = updateConversation(globalGroupInfo);
        return result;
    }

    /**
     * Sets altYou to 0 on every row of the group. Returns the number of rows changed, or -1 on
     * failure.
     */
    @Override
    public int clearGroupAltYou(String groupId) {
        int count = 0;
        try {
            final UpdateBuilder dao = getDao().updateBuilder();
            dao.updateColumnValue("altYou", 0);
            dao.where().eq("groupId", groupId);
            count = dao.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
        return count;
    }

    /**
     * 会话免打扰
     * <p>
     *
     * @return CommonConversation
     */
    @Override
    public CommonConversation updateConversationShieldStatus(String groupId, int isShield) {
        // Returns null when the group has no row. Otherwise it writes isShield only when the value
        // differs, and returns the stored row with the new value whatever updateConversation
        // reports.
        CommonConversation globalGroupInfo = queryConversation(groupId);
        if (globalGroupInfo == null) {
            return null;
        }
        if (globalGroupInfo.getIsShield() == isShield) {
            // 状态未发生变化，不处理
        } else {
            globalGroupInfo.setIsShield(isShield);
            updateConversation(globalGroupInfo);
        }
        return globalGroupInfo;
    }

    /**
     * 会话置顶
     *
     * @return CommonConversation
     */
    @Override
    public CommonConversation updateConversationTop(String groupId, long sortOrder) {
        // Follows the same pattern as the shield update, applied to sortOrder.
        CommonConversation globalGroupInfo = queryConversation(groupId);
        if (globalGroupInfo == null) {
            return null;
        }
        if (globalGroupInfo.getSortOrder() == sortOrder) {
            // 状态未发生变化，不处理
        } else {
            globalGroupInfo.setSortOrder(sortOrder);
            updateConversation(globalGroupInfo);
        }
        return globalGroupInfo;
    }

    /**
     * Copies the stored primary key onto the caller's object and writes every field of that object
     * over the stored row. Returns 0 when no row exists.
     */
    @Override
    public int clearConversationOrIsDel(CommonConversation groupInfo) {
        int result = 0;
        CommonConversation globalGroupInfo = queryConversation(groupInfo.getGroupId());
        if (globalGroupInfo == null) {
            return result;
        }
        groupInfo.setPK(globalGroupInfo.getPK());
        result = updateConversation(groupInfo);
        return result;
    }

}
