/*
 * Maps group chat records between the GroupInfoBody/GroupMember shapes and their Realm-stored
 * counterparts, and reads, writes and deletes them through the Realm returned by
 * IMDBHelper.getIMRealmInstance(). Writes either run synchronously on the caller's thread as
 * begin/commit pairs or go through executeTransactionAsync, which reports success through
 * OnTransactionCompleteCallback. Group rows are looked up by groupId. Member rows are looked up by
 * a composite string of group id, '#', and a user id, built the same way in save, query and
 * delete. When a group has no name, getGroupName joins member display names, and that result is
 * stored as the chat name.
 */
package com.cyroza.im.dao;

import android.text.TextUtils;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide helper with no state besides its log tag, so all persisted data lives in Realm.
 */
public class IMRealmHelper {

    /**
     * Resolved at runtime to the fully qualified class name.
     */
    private final String TAG = getClass().getName();

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static IMRealmHelper instance;

    /**
     * Field names passed to Realm equalTo queries for group rows.
     */
    private static final String GROUP_INFO_REALM_PRIMARY_KEY = "groupId";
    /**
     * Composite member key: group "g1" and user "42" give "g1#42".
     */
    private static final String GROUP_MEMBER_REALM_PRIMARY_KEY = "groupIdWithUserId";

    /**
     * Private, so instances only come from getInstance.
     */
    private IMRealmHelper() {
    }

    public static IMRealmHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (IMRealmHelper.class) {
                if (instance == null) {
                    instance = new IMRealmHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the write on Realm's background thread. A null group returns without invoking the
     * callback, and on error the exception is only printed and the callback is not invoked.
     */
    public void updateGroupInfoDB(final GroupInfoBody group, final OnTransactionCompleteCallback callback) {
        if (group == null) return;
        IMDBHelper.getIMRealmInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Upserts by primary key, so a stored group with the same id is replaced. This
                // mapping leaves isValidate, isDele and extra unset and always derives the chat
                // name from getGroupName.
                realm.copyToRealmOrUpdate(transferGroupInfoRealmFromGroupInfo(group));
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Logged at error level even though this is the success path.
                LogUtils.logError(TAG, "updateGroupInfoDB saved onSuccess");
                if (callback == null) return;
                callback.onComplete();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        });

    }

    /**
     * 存储群聊信息
     */
    public synchronized GroupInfoRealm saveGroupInfo(GroupInfoBody groupInfoBody) {
        // Synchronized on the helper, so only one call of this method runs at a time. Null input
        // returns null without touching the database.
        if (groupInfoBody == null) {
            return null;
        }
        GroupInfoRealm groupInfoRealm = new GroupInfoRealm();
        groupInfoRealm.setGroupId(groupInfoBody.groupId);
        groupInfoRealm.setGroupName(groupInfoBody.groupName);
        // A chat name sent with the body wins; otherwise a name built from members is used, and if
        // that is also empty the chat name stays unset.
        if (TextUtils.isEmpty(groupInfoBody.groupChatName)) {
            String groupName = getGroupName(groupInfoBody);
            if (!TextUtils.isEmpty(groupName)) {
                groupInfoRealm.setGroupChatName(groupName);
            }
        } else {
            groupInfoRealm.setGroupChatName(groupInfoBody.groupChatName);
        }
        groupInfoRealm.setGroupIcon(groupInfoBody.groupIcon);
        groupInfoRealm.setType(groupInfoBody.groupChatType);
        groupInfoRealm.setMemberStatus(groupInfoBody.memberType);
        groupInfoRealm.setMemberNum(groupInfoBody.memberQuantity);
        groupInfoRealm.setCreateTime(groupInfoBody.createTime);
        // Notice time is stored as a decimal string and parsed back with Long.valueOf in
        // transferGroupInfoFromRealm.
        groupInfoRealm.setGroupNoticeTime(String.valueOf(groupInfoBody.groupNoticeTime));
        groupInfoRealm.setMaxQuantity(groupInfoBody.maxUsers);
        groupInfoRealm.setIsValidate(groupInfoBody.isValidate);
        groupInfoRealm.setGroupOwnerId(String.valueOf(groupInfoBody.ownerId));
        groupInfoRealm.setUpdateGroupNameByMemberCount(groupInfoBody.updateGroupNameByMemberCount);
        // Notice fields are copied only when a notice is present; otherwise they keep the new
        // object's defaults.
        if (groupInfoBody.groupNotice != null) {
            groupInfoRealm.setGroupNoticeContent(groupInfoBody.groupNotice.noticeContent);
            groupInfoRealm.setGroupNoticeUpdaterId(groupInfoBody.groupNotice.updaterId);
            groupInfoRealm.setGroupNoticeUpdaterName(groupInfoBody.groupNotice.updaterName);
            groupInfoRealm.setGroupNoticeUpdaterAvatar(groupInfoBody.groupNotice.updaterAvatar);
            groupInfoRealm.setGroupNoticeUpdateTime(groupInfoBody.groupNotice.updateTime);
        }
        groupInfoRealm.setIsDele(groupInfoBody.isDele);
        groupInfoRealm.setExtra(groupInfoBody.getExtraString());
        // Synchronous write on the calling thread; the commit must follow the begin or the write
        // transaction stays open.
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(groupInfoRealm);
        realm.commitTransaction();
        // Returns the unmanaged object built above, not the managed copy that copyToRealmOrUpdate
        // produces.
        return groupInfoRealm;
    }


    /**
     * 存储多个群组信息
     */
    public void saveGroupInfoList(List<GroupInfoBody> groupInfoList) {
        // A null list returns at once; null entries inside the list are skipped.
        if (groupInfoList == null) {
            return;
        }
        Realm realm = IMDBHelper.getIMRealmInstance();
        // Without a Realm behind it, this RealmList acts as a plain in-memory list that collects
        // rows for one bulk upsert.
        List<GroupInfoRealm> groupInfoRealmList = new RealmList<>();
        realm.beginTransaction();
        for (GroupInfoBody groupInfoBody : groupInfoList) {
            if (groupInfoBody != null) {
                // The stored row is looked up inside the transaction so transferToGroupInfoRealm
                // can overwrite that managed row in place; unknown groups get a fresh object.
                GroupInfoRealm exist = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupInfoBody.groupId).findFirst();
                // For groups already stored, fields this mapping does not set (isValidate, isDele,
                // extra) keep their stored values.
                GroupInfoRealm groupInfoRealm = transferToGroupInfoRealm(groupInfoBody, exist);
                groupInfoRealmList.add(groupInfoRealm);
            }
        }
        // One upsert and one commit cover the whole list.
        realm.copyToRealmOrUpdate(groupInfoRealmList);
        realm.commitTransaction();
    }

    /**
     * 根据GroupId查询群聊信息
     */
    public GroupInfoBody queryGroup(final String groupId) {
        // A one-element array lets the anonymous Transaction hand its result back to this method.
        final GroupInfoBody[] group = {null};
        Realm realm = IMDBHelper.getIMRealmInstance();
        // executeTransaction runs synchronously on the calling thread, so group[0] is set before
        // the return below.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final GroupInfoRealm groupInfoRealm = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupId).findFirst();
                LogUtils.logError("GroupInfoRealm = ", "1");
                if (groupInfoRealm != null) {
                    LogUtils.logError("GroupInfoRealm = ", groupInfoRealm.getMemberStatus() + "  2");

                    // copyFromRealm detaches a copy, and the body is mapped from that copy rather
                    // than the managed row.
                    group[0] = transferGroupInfoFromRealm(realm.copyFromRealm(groupInfoRealm));
                }
            }

        });
        // Null when no row has this groupId.
        return group[0];
    }

    /**
     * Reads the group's ownerId, then the member row keyed "groupID#ownerId"; group "g1" with
     * owner 7 gives key "g1#7". Returns null if the group or that member row is not stored. The
     * returned object is a managed row.
     */
    public GroupMemberRealm getGroupOwnerInfo(String groupID) {
        final GroupInfoBody[] group = {null};
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final GroupInfoRealm groupInfoRealm = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupID).findFirst();
                if (groupInfoRealm != null) {
                    group[0] = transferGroupInfoFromRealm(realm.copyFromRealm(groupInfoRealm));
                }
            }
        });
        if (group[0] == null)
            return null;
        return realm.where(GroupMemberRealm.class).equalTo(GROUP_MEMBER_REALM_PRIMARY_KEY, groupID + "#" + group[0].ownerId).findFirst();
    }

    /**
     * 根据groupId获取群成员数量
     */
    public int getGroupSize(String groupId) {
        // Reads the stored member count outside any transaction. An unknown group yields 0, which
        // callers cannot tell apart from a stored count of 0.
        Realm realm = IMDBHelper.getIMRealmInstance();
        GroupInfoRealm groupInfoRealm = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupId).findFirst();
        if (groupInfoRealm != null) {
            return groupInfoRealm.getMemberNum();
        }
        return 0;

    }

    /**
     * No-op when the group is not stored. Only the group row is removed; member rows for this
     * group are deleted by removeAllGroupMember.
     */
    public void removeGroupInfoRealm(String groupId) {
        Realm realm = IMDBHelper.getIMRealmInstance();
        GroupInfoRealm groupInfoRealm = realm.where(GroupInfoRealm.class).equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupId).findFirst();

        if (groupInfoRealm == null) return;
        realm.beginTransaction();
        groupInfoRealm.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Null or empty ids return null. The result is the managed row itself, not a detached copy.
     */
    public GroupInfoRealm queryGroupRealm(final String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        final Realm realm = IMDBHelper.getIMRealmInstance();

        GroupInfoRealm groupInfoRealm = null;

        // Same one-element holder as in queryGroup, filled inside the synchronous transaction.
        GroupInfoRealm[] groupInfoRealms = new GroupInfoRealm[1];

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                GroupInfoRealm groupInfoRealm = realm.where(GroupInfoRealm.class)
                        .equalTo(GROUP_INFO_REALM_PRIMARY_KEY, groupId).findFirst();
                groupInfoRealms[0] = groupInfoRealm;

            }
        });

        groupInfoRealm = groupInfoRealms[0];

        return groupInfoRealm;
    }

    /**
     * Maps every stored group to a body; with no rows the list is empty.
     */
    public List<GroupInfoBody> queryAllGroupInfoList() {
        List<GroupInfoRealm> groupInfoRealms = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class).findAll();
        if (groupInfoRealms == null)
            return null;
        List<GroupInfoBody> groupInfoBodyList = new ArrayList<>();
        // Each row is mapped while still managed, without copyFromRealm.
        for (GroupInfoRealm groupInfoRealm : groupInfoRealms) {
            groupInfoBodyList.add(transferGroupInfoFromRealm(groupInfoRealm));
        }
        return groupInfoBodyList;
    }


    /**
     * Builds the unmanaged row that updateGroupInfoDB upserts. Null in gives null out.
     */
    private GroupInfoRealm transferGroupInfoRealmFromGroupInfo(GroupInfoBody bodyRealm) {
        if (bodyRealm == null) {
            return null;
        }
        GroupInfoRealm groupInfoRealm = new GroupInfoRealm();
        groupInfoRealm.setGroupId(bodyRealm.groupId);
        groupInfoRealm.setGroupName(bodyRealm.groupName);
        // Always derived: groupName when set, otherwise the joined member names.
        groupInfoRealm.setGroupChatName(getGroupName(bodyRealm));
        groupInfoRealm.setGroupIcon(bodyRealm.groupIcon);
        groupInfoRealm.setType(bodyRealm.groupChatType);
        groupInfoRealm.setMemberStatus(bodyRealm.memberType);
        groupInfoRealm.setMemberNum(bodyRealm.memberQuantity);
        groupInfoRealm.setCreateTime(bodyRealm.createTime);
        groupInfoRealm.setGroupNoticeTime(String.valueOf(bodyRealm.groupNoticeTime));
        groupInfoRealm.setMaxQuantity(bodyRealm.maxUsers);
        groupInfoRealm.setUpdateGroupNameByMemberCount(bodyRealm.updateGroupNameByMemberCount);
        groupInfoRealm.setGroupOwnerId(String.valueOf(bodyRealm.ownerId));
        if (null != bodyRealm.groupNotice) {
            groupInfoRealm.setGroupNoticeContent(bodyRealm.groupNotice.noticeContent);
            groupInfoRealm.setGroupNoticeUpdaterId(bodyRealm.groupNotice.updaterId);
            groupInfoRealm.setGroupNoticeUpdaterName(bodyRealm.groupNotice.updaterName);
            groupInfoRealm.setGroupNoticeUpdaterAvatar(bodyRealm.groupNotice.updaterAvatar);
            groupInfoRealm.setGroupNoticeUpdateTime(bodyRealm.groupNotice.updateTime);
        }
        return groupInfoRealm;
    }


    /**
     * 将GroupInfoRealm转换为GroupInfoBody
     */
    public GroupInfoBody transferGroupInfoFromRealm(GroupInfoRealm groupInfoRealm) {
        // The argument must be non-null; it is dereferenced at once.
        GroupInfoBody groupInfoBody = new GroupInfoBody();
        groupInfoBody.groupId = groupInfoRealm.getGroupId();
        groupInfoBody.groupName = groupInfoRealm.getGroupName();
        groupInfoBody.groupIcon = groupInfoRealm.getGroupIcon();
        groupInfoBody.groupChatName = groupInfoRealm.getGroupChatName();
        groupInfoBody.groupChatType = groupInfoRealm.getType();
        groupInfoBody.memberType = groupInfoRealm.getMemberStatus();
        // Reverses the String.valueOf done by the writers, so "1700" becomes 1700L.
        groupInfoBody.groupNoticeTime = Long.valueOf(groupInfoRealm.getGroupNoticeTime());
        groupInfoBody.isValidate = groupInfoRealm.getIsValidate();
        groupInfoBody.memberQuantity = groupInfoRealm.getMemberNum();
        groupInfoBody.maxUsers = groupInfoRealm.getMaxQuantity();
        groupInfoBody.createTime = groupInfoRealm.getCreateTime();
        groupInfoBody.updateGroupNameByMemberCount = groupInfoRealm.getUpdateGroupNameByMemberCount();
        // ownerId keeps its default when the stored owner id is empty.
        if (!TextUtils.isEmpty(groupInfoRealm.getGroupOwnerId())) {
            groupInfoBody.ownerId = Long.valueOf(groupInfoRealm.getGroupOwnerId());
        }
        // A notice object is always attached, even when every stored notice field is empty, so
        // callers always get a non-null groupNotice.
        GroupInfoBody.GroupNotice groupNotice = new GroupInfoBody.GroupNotice();
        groupNotice.noticeContent = groupInfoRealm.getGroupNoticeContent();
        groupNotice.updaterId = groupInfoRealm.getGroupNoticeUpdaterId();
        groupNotice.updaterName = groupInfoRealm.getGroupNoticeUpdaterName();
        groupNotice.updaterAvatar = groupInfoRealm.getGroupNoticeUpdaterAvatar();
        groupNotice.updateTime = groupInfoRealm.getGroupNoticeUpdateTime();
        groupInfoBody.groupNotice = groupNotice;
        // A null stored isDele is read back as 0.
        groupInfoBody.isDele = groupInfoRealm.getIsDele() == null ? 0 : groupInfoRealm.getIsDele();
        groupInfoBody.setExtraString(groupInfoRealm.getExtra());
        return groupInfoBody;
    }

    /**
     * When given a managed row, the setters write straight to the database, so the caller must
     * already hold a write transaction, as saveGroupInfoList does. A null row is replaced by a new
     * unmanaged object.
     */
    public GroupInfoRealm transferToGroupInfoRealm(GroupInfoBody groupInfoBody, GroupInfoRealm groupInfoRealm) {
        if (groupInfoRealm == null) {
            groupInfoRealm = new GroupInfoRealm();
        }
        groupInfoRealm.setGroupId(groupInfoBody.groupId);
        groupInfoRealm.setGroupName(groupInfoBody.groupName);
        groupInfoRealm.setGroupIcon(groupInfoBody.groupIcon);
        groupInfoRealm.setType(groupInfoBody.groupChatType);
        groupInfoRealm.setMemberStatus(groupInfoBody.memberType);
        groupInfoRealm.setMaxQuantity(groupInfoBody.maxUsers);
        groupInfoRealm.setMemberNum(groupInfoBody.memberQuantity);
        groupInfoRealm.setGroupNoticeTime(String.valueOf(groupInfoBody.groupNoticeTime));
        groupInfoRealm.setUpdateGroupNameByMemberCount(groupInfoBody.updateGroupNameByMemberCount);
        groupInfoRealm.setGroupOwnerId(String.valueOf(groupInfoBody.ownerId));
        groupInfoRealm.setCreateTime(groupInfoBody.createTime);
        if (null != groupInfoBody.groupNotice) {
            groupInfoRealm.setGroupNoticeContent(groupInfoBody.groupNotice.noticeContent);
            groupInfoRealm.setGroupNoticeUpdaterId(groupInfoBody.groupNotice.updaterId);
            groupInfoRealm.setGroupNoticeUpdaterName(groupInfoBody.groupNotice.updaterName);
            groupInfoRealm.setGroupNoticeUpdaterAvatar(groupInfoBody.groupNotice.updaterAvatar);
            groupInfoRealm.setGroupNoticeUpdateTime(groupInfoBody.groupNotice.updateTime);
        }
        // The chat name is set last, derived by getGroupName.
        groupInfoRealm.setGroupChatName(getGroupName(groupInfoBody));
        return groupInfoRealm;
    }

    /**
     * Returns groupName when non-empty; otherwise joins each member's display name with "、".
     * Members A with remark "Ann" and B with no remark but group nickname "Bo" give "Ann、Bo". No
     * members gives an empty string.
     */
    public String getGroupName(GroupInfoBody groupInfoBody) {
        String groupName = groupInfoBody.groupName;
        if (TextUtils.isEmpty(groupName)) {
            boolean isVideoGroup = groupInfoBody.groupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType();
            StringBuilder stringBuilder = new StringBuilder();
            if (groupInfoBody.groupMembers != null && !groupInfoBody.groupMembers.isEmpty()) {
                for (GroupMember groupMember : groupInfoBody.groupMembers) {
                    String memberName = "";
                    // Members without a user id are skipped, since the id is parsed as a long for
                    // the remark lookup.
                    if (TextUtils.isEmpty(groupMember.getUserId())) {
                        continue;
                    }
                    //这里需要根据id取消息里的备注名，取不到若表里没备注名再取昵称
                    String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(groupMember.getUserId()));
                    if (!TextUtils.isEmpty(remark)) {
                        memberName = remark;
                    } else {
                        if (TextUtils.isEmpty(groupMember.getGroupNickname())) {
                            memberName = groupMember.getNickname();
                        } else {
                            memberName = groupMember.getGroupNickname();
                        }
                        // In video-guide groups, a member whose extra has a non-empty workType and
                        // who has a nickname shows that nickname, overriding the group nickname; a
                        // remark still wins because this is inside the else branch.
                        if (isVideoGroup && groupMember.getUserExtra() != null
                                && !TextUtils.isEmpty(groupMember.getUserExtra().workType)
                                && !TextUtils.isEmpty(groupMember.getNickname())) {//小视频客流来显示用户的昵称(如果用户有工单则显示好友的昵称)
                            memberName = groupMember.getNickname();
                        }
                    }

                    // Every name, including an empty one, is followed by a separator.
                    stringBuilder.append(memberName + "、");
                }
                // "、" is a single char, so deleting the last char drops exactly the trailing
                // separator.
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            }
            groupName = stringBuilder.toString();
        }
        return groupName;
    }


    /**
     * Members without an IM user id are skipped because the key needs it. The row is keyed
     * "groupId#imUserId" and upserted, so saving the same pair again replaces the stored row.
     */
    public void saveGroupMember(GroupMember groupMember) {
        if (TextUtils.isEmpty(groupMember.getImUserId())) {
            return;
        }

        GroupMemberRealm groupMemberRealm = new GroupMemberRealm();
        groupMemberRealm.setGroupIdWithUserId(groupMember.getGroupId() + "#" + groupMember.getImUserId());
        groupMemberRealm.setGroupId(groupMember.getGroupId());
        groupMemberRealm.setImUserId(groupMember.getImUserId());
        groupMemberRealm.setUserId(groupMember.getUserId());
        groupMemberRealm.setGroupNickname(groupMember.getGroupNickname());
        groupMemberRealm.setGroupMemberType(groupMember.getGroupIdentity());
        groupMemberRealm.setJoinTime(groupMember.getJoinTime());
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(groupMemberRealm);
        realm.commitTransaction();
    }

    /**
     * Looks up by the same composite key and returns a GroupMember built field by field from the
     * row, or null when absent.
     */
    public GroupMember queryGroupMember(String groupId, String imUserId) {
        Realm realm = IMDBHelper.getIMRealmInstance();
        GroupMemberRealm groupMemberRealm = realm.where(GroupMemberRealm.class)
                .equalTo(GROUP_MEMBER_REALM_PRIMARY_KEY, groupId + "#" + imUserId).findFirst();

        if (groupMemberRealm == null) {
            return null;
        }

        GroupMember groupMember = new GroupMember();
        groupMember.setGroupId(groupMemberRealm.getGroupId());
        groupMember.setUserId(groupMemberRealm.getUserId());
        groupMember.setImUserId(groupMemberRealm.getImUserId());
        groupMember.setGroupNickname(groupMemberRealm.getGroupNickname());
        groupMember.setGroupIdentity(groupMemberRealm.getGroupMemberType());
        groupMember.setJoinTime(groupMemberRealm.getJoinTime());

        return groupMember;
    }

    /**
     * Synchronous delete on the calling thread; no-op when the row is absent.
     */
    public void removeGroupMember(String groupId, String imUserId) {
        Realm realm = IMDBHelper.getIMRealmInstance();
        GroupMemberRealm groupMemberRealm = realm.where(GroupMemberRealm.class)
                .equalTo(GROUP_MEMBER_REALM_PRIMARY_KEY, groupId + "#" + imUserId).findFirst();
        if (groupMemberRealm == null) return;
        realm.beginTransaction();
        groupMemberRealm.deleteFromRealm();
        realm.commitTransaction();
    }


    /**
     * Empty ids return without invoking the callback. The callback fires after commit even when no
     * matching row was found.
     */
    public void removeGroupMember(String groupId, String imUserId, final OnTransactionCompleteCallback callback) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(imUserId)) {
            return;
        }

        final Realm realm = IMDBHelper.getIMRealmInstance();
        // Looked up and deleted inside the transaction.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // This query must use the transaction's own Realm, which belongs to the background
                // thread; the outer instance only schedules the transaction.
                final GroupMemberRealm groupInfoRealm = realm.where(GroupMemberRealm.class)
                        .equalTo(GROUP_MEMBER_REALM_PRIMARY_KEY, groupId + "#" + imUserId).findFirst();
                if (groupInfoRealm == null) return;
                groupInfoRealm.deleteFromRealm();
            }

        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (null != callback) {
                    callback.onComplete();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Failure is only printed and logged; the callback is not invoked.
                error.printStackTrace();
                LogUtils.logError(TAG, "Realm发生了异常：" + error.getMessage());
            }
        });

    }


    /**
     * Matches on the plain groupId field rather than the composite key, so every member of the
     * group is removed.
     */
    public void removeAllGroupMember(String groupId) {
        Realm realm = IMDBHelper.getIMRealmInstance();
        List<GroupMemberRealm> groupMemberRealmList = realm.where(GroupMemberRealm.class)
                .equalTo("groupId", groupId)
                .findAll();
        if (groupMemberRealmList == null) return;
        for (GroupMemberRealm groupInfoRealm : groupMemberRealmList) {
            // Each row is deleted in its own begin/commit pair.
            realm.beginTransaction();
            groupInfoRealm.deleteFromRealm();
            realm.commitTransaction();
        }
    }


    /**
     * Invoked by the async writers only after their transaction succeeds.
     */
    public interface OnTransactionCompleteCallback {
        void onComplete();
    }


}
