/*
 * Stores and updates group conversation rows (SubConversation) through an ORMLite DAO fetched from
 * ImDatabaseHelper on every call, reached through a single shared instance. Most methods find a
 * row by its groupId column, then either write the whole entity or run column-level UPDATE
 * statements. The sequence-id methods only move stored values forward, either with a "less than"
 * condition in SQL or by keeping the larger of the stored and incoming values. Database errors are
 * logged and turned into a default result (null, -1 or an empty list) rather than thrown.
 */
package com.cyroza.im.db.dao.conversation;

import android.text.TextUtils;

import com.cyroza.im.db.ImDatabaseHelper;
import com.cyroza.im.manager.mutils.ImLogger;
import com.cyroza.im.model.entity.SubConversation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

public class SubConversationDaoImpl implements ConversationDaoWrapper<SubConversation> {

    private static final String TAG = "SubConversationDaoImpl";
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile SubConversationDaoImpl mInstance;

    private SubConversationDaoImpl() {
    }

    public static SubConversationDaoImpl getInstance() {
        if (mInstance == null) {
            synchronized (SubConversationDaoImpl.class) {
                if (mInstance == null) {
                    mInstance = new SubConversationDaoImpl();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null if the helper throws; callers then throw inside their own try blocks and fall
     * back to their default result.
     */
    private Dao<SubConversation, Long> getDao() {
        try {
            return ImDatabaseHelper.getInstance().getDao(SubConversation.class);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据groupID来查询
     */
    @Override
    public SubConversation queryConversation(String groupId) {
        SubConversation queryResult = null;
        try {
            // Uses queryForFirst, so if several rows share a groupId only one is returned; null
            // when none match or on any error.
            queryResult = getDao().queryBuilder().where().eq("groupId", groupId).queryForFirst();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return queryResult;
    }

    /**
     * 获取所有的
     */
    @Override
    public List<SubConversation> queryAll() {
        List<SubConversation> queryResult = new ArrayList<>();
        try {
            // On failure the pre-built empty list is returned, so callers get an empty list rather
            // than null for an error.
            queryResult = getDao().queryForAll();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return queryResult;
    }

    @Override
    public int insertConversation(SubConversation conversation) {
        int result = -1;
        try {
            // The result is the row count from create, or -1 if the insert threw.
            result = getDao().create(conversation);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return result;
    }

    @Override
    public int updateConversation(SubConversation conversation) {
        int result = -1;
        try {
            // ORMLite's update writes every field of the entity to the row matching its id, so the
            // object's PK must already be set to the stored row's key.
            result = getDao().update(conversation);
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return result;
    }

    /**
     * 更新会话的退出状态
     */
    @Override
    public void updateConversationQuit(SubConversation conversation) {
        try {
            // The incoming object is inserted as-is only when the group is unknown; otherwise only
            // the stored copy is changed and saved.
            SubConversation queryObject = queryConversation(conversation.getGroupId());
            if (queryObject == null) {
                //本地数据库没有， 则插入一条
                insertConversation(conversation);
            } else {
                //老的和新的一样不进行操作
                if (queryObject.getIsQuit() == conversation.getIsQuit()) {
                    return;
                }
                queryObject.setIsQuit(conversation.getIsQuit());
                //退出了就取消免打扰和置顶
                if (conversation.getIsQuit() == 1) {
                    queryObject.setIsShield(0);
                    queryObject.setSortOrder(0L);
                }
                updateConversation(queryObject);
            }

        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
    }

    /**
     * 批量更新群的聊天类型
     */
    @Override
    public void batchUpdateGroupChatTypes(List<String> listGroupId, int intChatType) {
        try {
            UpdateBuilder<SubConversation, Long> updateBuilder = getDao().updateBuilder();
            updateBuilder.updateColumnValue("groupChatType", intChatType);
            // One UPDATE statement covers every listed group.
            updateBuilder.where().in("groupId", listGroupId);
            updateBuilder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
    }

    @Override
    public int updateGroupInitSeqId(SubConversation conversation) {
        int result = 0;
        try {
            UpdateBuilder<SubConversation, Long> updateBuilder = getDao().updateBuilder();
            // 更新群消息初始Seq
            updateBuilder.updateColumnValue("initArtSeqId", conversation.getInitArtSeqId());
            // The "less than" condition keeps the stored value from going down: stored 5 with
            // incoming 7 is updated, stored 10 with incoming 8 is left alone.
            updateBuilder.where().eq("groupId", conversation.getGroupId())
                    .and().lt("initArtSeqId", conversation.getInitArtSeqId());
            // The two columns are updated by separate statements, so the result counts changed
            // rows across both (0 to 2 for a single matching row). If the second statement throws,
            // the first has already been applied and -1 is returned.
            result = updateBuilder.update();

            updateBuilder = getDao().updateBuilder();
            updateBuilder.updateColumnValue("initMsgSeqId", conversation.getInitMsgSeqId());
            updateBuilder.where().eq("groupId", conversation.getGroupId())
                    .and().lt("initMsgSeqId", conversation.getInitMsgSeqId());
            result += updateBuilder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            result = -1;
        }
        return result;
    }

    @Override
    public int updateGroupReceiveSeqId(SubConversation conversation) {
        //更新接收的sequence id
        int result = 0;
        try {
            UpdateBuilder<SubConversation, Long> updateBuilder = getDao().updateBuilder();
            // Same forward-only rule as the init ids, applied to the received sequence ids.
            updateBuilder.updateColumnValue("receivedArtSeqId", conversation.getReceivedArtSeqId());
            updateBuilder.where().eq("groupId", conversation.getGroupId())
                    .and().lt("receivedArtSeqId", conversation.getReceivedArtSeqId());
            result = updateBuilder.update();

            updateBuilder = getDao().updateBuilder();
            updateBuilder.updateColumnValue("receivedMsgSeqId", conversation.getReceivedMsgSeqId());
            updateBuilder.where().eq("groupId", conversation.getGroupId())
                    .and().lt("receivedMsgSeqId", conversation.getReceivedMsgSeqId());
            result += updateBuilder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            result = -1;
        }
        return result;
    }

    @Override
    public int updateGroupReadSeqId(SubConversation conversation) {
        int result = 0;
        try {
            UpdateBuilder<SubConversation, Long> updateBuilder = getDao().updateBuilder();
            // altYou is written in the same statement as readArtSeqId, so it only changes when the
            // stored readArtSeqId is lower than the incoming one.
            updateBuilder.updateColumnValue("altYou", conversation.getAltYou());
            updateBuilder.updateColumnValue("readArtSeqId", conversation.getReadArtSeqId());
            updateBuilder.where().eq("groupId", conversation.getGroupId())
                    .and().lt("readArtSeqId", conversation.getReadArtSeqId());
            result = updateBuilder.update();

            updateBuilder = getDao().updateBuilder();
            // readMsgSeqId is checked on its own, so it can advance even when readArtSeqId did
            // not.
            updateBuilder.updateColumnValue("readMsgSeqId", conversation.getReadMsgSeqId());
            updateBuilder.where().eq("groupId", conversation.getGroupId())
                    .and().lt("readMsgSeqId", conversation.getReadMsgSeqId());
            result += updateBuilder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
            result = -1;
        }
        return result;
    }

    @Override
    public void saveOrUpdateGroup(SubConversation conversation) {
        SubConversation queryGroup = queryConversation(conversation.getGroupId());
        if (queryGroup == null) {
            insertConversation(conversation);
        } else {
            // Copying the stored PK makes the later full-row update hit the existing row. The
            // incoming object is modified in place.
            conversation.setPK(queryGroup.getPK());
            // An empty incoming name keeps the stored one instead of blanking it.
            if (TextUtils.isEmpty(conversation.getGroupName())) {
                conversation.setGroupName(queryGroup.getGroupName());
            }
            //更新最大的序列号
            conversation.setInitMsgSeqId((queryGroup.getInitMsgSeqId() >= conversation.getInitMsgSeqId()) ?
                    queryGroup.getInitMsgSeqId() : conversation.getInitMsgSeqId());
            conversation.setInitArtSeqId((queryGroup.getInitArtSeqId() >= conversation.getInitArtSeqId()) ?
                    queryGroup.getInitArtSeqId() : conversation.getInitArtSeqId());
            conversation.setReadMsgSeqId((queryGroup.getReadMsgSeqId() >= conversation.getReadMsgSeqId()) ?
                    queryGroup.getReadMsgSeqId() : conversation.getReadMsgSeqId());
            conversation.setReadArtSeqId((queryGroup.getReadArtSeqId() >= conversation.getReadArtSeqId()) ?
                    queryGroup.getReadArtSeqId() : conversation.getReadArtSeqId());
            // Any error here is swallowed by insertConversation or updateConversation, so this
            // method reports nothing back.
            updateConversation(conversation);
        }
    }

    @Override
    public int updateGroupSeqID(SubConversation conversation) {
        int index = 0;
        SubConversation queryObject = queryConversation(conversation.getGroupId());
        if (queryObject == null) {
            //该群不存在
            return index;
        }
        // Unlike saveOrUpdateGroup, these values overwrite the stored ones even when they are
        // lower.
        queryObject.setInitArtSeqId(conversation.getInitArtSeqId());
        queryObject.setInitMsgSeqId(conversation.getInitMsgSeqId());
        queryObject.setReadArtSeqId(conversation.getReadArtSeqId());
        queryObject.setReadMsgSeqId(conversation.getReadMsgSeqId());
        queryObject.setSortOrder(conversation.getSortOrder());
        queryObject.setIsShield(conversation.getIsShield());
        // Returns the update's row count, -1 on error, or 0 when the group has no row.
        index = updateConversation(queryObject);
        return index;
    }

    @Override
    public int clearGroupAltYou(String strGroupId) {
        int result = -1;
        try {
            UpdateBuilder<SubConversation, Long> updateBuilder = getDao().updateBuilder();
            // Unlike the read-id update, this clears altYou with no condition on sequence ids.
            updateBuilder.updateColumnValue("altYou", 0);
            updateBuilder.where().eq("groupId", strGroupId);
            result = updateBuilder.update();
        } catch (Exception e) {
            ImLogger.logDebugWithThrowable(TAG, e);
        }
        return result;
    }

    @Override
    public SubConversation updateConversationShieldStatus(String conversationId, int newShieldStatus) {

        SubConversation conversation = queryConversation(conversationId);
        if (conversation == null) {
            return null;
        }
        // The row is written only when the status actually changes. The returned object carries
        // the new status even if that write failed.
        if (conversation.getIsShield() != newShieldStatus) {
            conversation.setIsShield(newShieldStatus);
            updateConversation(conversation);
        }
        return conversation;
    }

    @Override
    public SubConversation updateConversationTop(String conversationId, long newTopValue) {
        SubConversation conversation = queryConversation(conversationId);
        if (conversation == null) {
            return null;
        }
        // Same change-only write as the shield status, applied to sortOrder.
        if (conversation.getSortOrder() != newTopValue) {
            conversation.setSortOrder(newTopValue);
            updateConversation(conversation);
        }
        return conversation;
    }

    @Override
    public int clearConversationOrIsDel(SubConversation conversation) {
        SubConversation oldConversation = queryConversation(conversation.getGroupId());
        if (oldConversation == null) {
            return 0;
        }
        // The whole incoming entity replaces the stored row under the stored PK; 0 means no row
        // exists for the group.
        conversation.setPK(oldConversation.getPK());
        return updateConversation(conversation);
    }

}
