/*
 * Keeps one CusConversation row per group, keyed by groupId, through a lazily created singleton.
 * Its sequence columns are named cinitseqid, creceiveseqid and creadseqid. Whole-row changes load
 * the stored row with queryConversation and write it back with updateConversation, which matches
 * on the primary key. Column updates only ever raise a sequence value. Failures are logged and
 * become null, an empty list, -1 or a no-op.
 */
package com.cyroza.im.db.dao.conversation;

import android.text.TextUtils;

import com.cyroza.im.db.ImDatabaseHelper;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.CusConversation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class CusConversationDaoImpl implements ConversationDaoWrapper<CusConversation> {
    private static final String TAG = CusConversationDaoImpl.class.getSimpleName();
    /**
     * Volatile, so the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile CusConversationDaoImpl mInstance;

    private CusConversationDaoImpl() {
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from creating two
     * instances.
     */
    public static CusConversationDaoImpl getInstance() {
        if (mInstance == null) {
            synchronized (CusConversationDaoImpl.class) {
                if (mInstance == null) {
                    mInstance = new CusConversationDaoImpl();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null when the helper throws, so callers fail inside their own catch blocks.
     */
    private Dao<CusConversation, Long> getDao() {
        try {
            return ImDatabaseHelper.getInstance().getDao(CusConversation.class);

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the first row for gId, or null when none exists or the query fails. That null drives
     * the insert-or-update and early-return choices below.
     */
    @Override
    public CusConversation queryConversation(String gId) {
        CusConversation localGroupInfo = null;
        try {
            final Dao dao = getDao();
            QueryBuilder screenTargetAdBuilder = dao.queryBuilder();
            Where where = screenTargetAdBuilder.where();
            where.eq("groupId", gId);
            PreparedQuery preparedQuery = screenTargetAdBuilder.prepare();
            localGroupInfo = (CusConversation) dao.queryForFirst(preparedQuery);

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return localGroupInfo;
    }

    /**
     * Returns an empty list, not null, when the query fails.
     */
    @Override
    public List<CusConversation> queryAll() {
        List<CusConversation> ret = new ArrayList<>();
        try {
            final Dao dao = getDao();
            final List<CusConversation> queryRet = dao.queryForAll();
            ret = queryRet;
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return ret;
    }

    /**
     * Returns create's row count, or -1 on failure.
     */
    @Override
    public int insertConversation(CusConversation groupInfo) {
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
     * Matches on the object's primary key. Returns the number of rows changed, or -1 on failure.
     */
    @Override
    public int updateConversation(CusConversation groupInfo) {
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
     * When no row exists, the object is inserted whole. Otherwise only isQuit is copied onto the
     * stored row, and the shield flag and sort order are left as stored.
     */
    @Override
    public void updateConversationQuit(CusConversation newGroupInfo) {
        try {
            CusConversation oldGroupInfo = queryConversation(newGroupInfo.getGroupId());
            if (oldGroupInfo == null) {
                insertConversation(newGroupInfo);
            } else {
                if (oldGroupInfo.getIsQuit() == newGroupInfo.getIsQuit()) {
                    // 状态未发生变化，不处理
                } else {
                    oldGroupInfo.setIsQuit(newGroupInfo.getIsQuit());
                    updateConversation(oldGroupInfo);
                }
            }
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
    }

    /**
     * Sets groupChatType on every listed group in one statement. The changed-row count is
     * discarded.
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
     * Raises cinitseqid only: with 30 stored, 25 changes nothing and returns 0, while 35 writes
     * 35. -1 means the update threw.
     */
    @Override
    public int updateGroupInitSeqId(CusConversation groupInfo) {
        try {
            final UpdateBuilder dao = getDao().updateBuilder();
            dao.updateColumnValue("cinitseqid", groupInfo.getInitseqid());
            dao.where().eq("groupId", groupInfo.getGroupId()).and().lt("cinitseqid", groupInfo.getInitseqid());
            return dao.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    /**
     * Applies the same upward-only rule to creceiveseqid.
     */
    @Override
    public int updateGroupReceiveSeqId(CusConversation groupInfo) {
        try {
            final UpdateBuilder dao = getDao().updateBuilder();
            dao.updateColumnValue("creceiveseqid", groupInfo.getReceiveseqid());
            dao.where().eq("groupId", groupInfo.getGroupId()).and().lt("creceiveseqid", groupInfo.getReceiveseqid());
            return dao.update();

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    /**
     * Only creadseqid is raised here, and no other column changes with it.
     */
    @Override
    public int updateGroupReadSeqId(CusConversation groupInfo) {
        try {
            final UpdateBuilder dao = getDao().updateBuilder();
            dao.updateColumnValue("creadseqid", groupInfo.getReadseqid());

            dao.where().eq("groupId", groupInfo.getGroupId()).and().lt("creadseqid", groupInfo.getReadseqid());
            return dao.update();

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            return -1;
        }
    }

    @Override
    public void saveOrUpdateGroup(CusConversation newGroup) {
        CusConversation oldGroup = queryConversation(newGroup.getGroupId());
        if (oldGroup == null) {
            insertConversation(newGroup);
        } else {
            // Copying the stored primary key makes the final update overwrite the existing row. An
            // empty incoming name keeps the stored name.
            newGroup.setPK(oldGroup.getPK());
            if (TextUtils.isEmpty(newGroup.getGroupName())) {
                newGroup.setGroupName(oldGroup.getGroupName());
            }
            // 本地序列号大于服务器序列号，设置为本地序列号，避免多端未相互影响。
            newGroup.setInitseqid(oldGroup.getInitseqid() >= newGroup.getInitseqid() ? oldGroup.getInitseqid() : newGroup.getInitseqid());
            // Each sequence keeps the larger of the stored and incoming values. For example,
            // stored readseqid 120 with incoming 100 writes 120.
            newGroup.setReadseqid(oldGroup.getReadseqid() >= newGroup.getReadseqid() ? oldGroup.getReadseqid() : newGroup.getReadseqid());
            // Logs the merged readseqid next to the stored one at error level, before the row is
            // written.
            ImLogger.logError("cusconversation saveOrUpdateGroup set readseqid:" + newGroup.getReadseqid() + " g readseqid:" + oldGroup.getReadseqid());
            updateConversation(newGroup);
        }
    }

    /**
     * Copies both sequence ids without comparing them, so they can go down. Returns 0 when the
     * group has no row.
     */
    @Override
    public int updateGroupSeqID(CusConversation groupInfo) {
        int result = 0;
        CusConversation globalGroupInfo = queryConversation(groupInfo.getGroupId());
        if (globalGroupInfo == null) {
            return result;
        }

        globalGroupInfo.setInitseqid(groupInfo.getInitseqid());
        globalGroupInfo.setReadseqid(groupInfo.getReadseqid());
        globalGroupInfo.setSortOrder(groupInfo.getSortOrder());
        globalGroupInfo.setIsShield(groupInfo.getIsShield());
        result = updateConversation(globalGroupInfo);
        return result;
    }

    /**
     * 会话免打扰
     * <p>
     *
     * @return CusConversation
     */
    @Override
    public CusConversation updateConversationShieldStatus(String groupId, int isShield) {
        // Returns null when no row exists. Otherwise it writes isShield only when the value
        // changes, and returns the stored row whatever updateConversation reports.
        CusConversation globalGroupInfo = queryConversation(groupId);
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
     * @return CusConversation
     */
    @Override
    public CusConversation updateConversationTop(String groupId, long sortOrder) {
        // Follows the same pattern as the shield update, applied to sortOrder.
        CusConversation globalGroupInfo = queryConversation(groupId);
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
     * Puts the stored primary key on the caller's object and writes all of its fields over the
     * stored row. Returns 0 when no row exists.
     */
    @Override
    public int clearConversationOrIsDel(CusConversation groupInfo) {
        int result = 0;
        CusConversation globalGroupInfo = queryConversation(groupInfo.getGroupId());
        if (globalGroupInfo == null) {
            return result;
        }
        groupInfo.setPK(globalGroupInfo.getPK());
        result = updateConversation(groupInfo);
        return result;
    }

    @Override
    public int clearGroupAltYou(String groupId) {
        return 0;
    }

}
