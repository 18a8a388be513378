/*
 * Keeps one group's member list in the local Realm database in step with the server through
 * incremental pulls. The constructor reads a stored pull time for joins and one for quits, and
 * `loadGMembers` first hands the cached rows to the listener. It then starts two paging chains,
 * one for joined members and one for quit members. Each chain repeats its request with the cursor
 * from the previous page until the server reports no next page or a request fails, then stores the
 * cursor, writes or deletes what it gathered and pushes the refreshed list. Call `setOwnerId`
 * before loading to get the owner first, and call `destroy` last to close both databases and
 * cancel pending pages.
 */
package com.cyroza.im.dao;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddedMembersBody;
import com.cyroza.im.business.group.bean.ExitedMembersBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.GroupMemberByIdReq;
import com.cyroza.im.business.group.bean.GroupMemberReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.UserExtra;
import com.cyroza.im.dao.realm.GMemberExitPullTimeRealm;
import com.cyroza.im.dao.realm.GMemberPullTimeRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.plugin.videochat.ImModel;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.brivotra.model.bean.AddOrDeleteGroupMember;
import com.mx.ixtero.MApi;

import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 超级群成员加载任务，成员增量拉取 The type G member task.
 */
public class GMemberTask {

    /**
     * IM database holding member rows and both pull-time rows, opened in the constructor and
     * closed in destroy.
     */
    private Realm mRealm;
    /**
     * Common database that receives one `UserRealm` per joined member in `saveToRealm` and serves
     * `translateToUser`.
     */
    private Realm mCommonRealm;
    /**
     * Pages gathered by the join and quit chains, held until a chain finishes and writes or
     * deletes them in one pass.
     */
    private List<GroupMember> mAddMembers;
    private List<GroupMember> mExitMembers;
    /**
     * Pull cursors that start from the stored value, or 0 when no row exists. Each good page
     * replaces them and they are sent as lastPullTime on the next request.
     */
    private long mAddLastPullTime;
    private long mExitLastPullTime;
    /**
     * Start true so the first call sends a request. The last page, a rejected response or an error
     * clears them, and the next call to the loader then takes its finishing branch. Neither flag
     * is set back to true here, so a later `loadGMembers` on the same instance only repeats the
     * finishing step.
     */
    private boolean mAddHasNextPage = true;
    private boolean mExitHasNextPage = true;
    private String mGroupId;
    private Context mContext;
    /**
     * Zero means no owner is known. A positive value puts the owner's row first in lists, and
     * `getGroupOwnerInfo` uses it in place of the userId it is passed.
     */
    private long mOwnerId;
    /**
     * Kept so destroy can cancel a page request that is still in flight.
     */
    private Call<IMBaseRep<AddedMembersBody>> mAddCall;
    private Call<IMBaseRep<ExitedMembersBody>> mExitCall;

    /**
     * 超级群成员任务管理器
     * Instantiates a new G member task.
     *
     * @param context the context
     * @param groupId the group id
     */
    public GMemberTask(@Nullable Context context, @NonNull String groupId) {
        mContext = context;
        mGroupId = groupId;
        // Both Realm instances are opened here and belong to this object until destroy closes
        // them.
        mRealm = IMDBHelper.getIMRealmInstance();
        mCommonRealm = CommonRealmProvider.getRealm();
        mAddMembers = new ArrayList<>();
        mExitMembers = new ArrayList<>();
        // Each pull-time row is looked up by groupId alone, so every group keeps its own cursors.
        GMemberPullTimeRealm pullTimeRealm = mRealm.where(GMemberPullTimeRealm.class)
                .equalTo("groupId", mGroupId).findFirst();
        mAddLastPullTime = pullTimeRealm == null ? 0 : pullTimeRealm.getLastPullTime();
        GMemberExitPullTimeRealm exitPullTimeRealm = mRealm.where(GMemberExitPullTimeRealm.class)
                .equalTo("groupId", mGroupId).findFirst();
        mExitLastPullTime = exitPullTimeRealm == null ? 0 : exitPullTimeRealm.getLastPullTime();
    }

    /**
     * Sets owner id.
     *
     * @param ownerId the owner id
     */
    public void setOwnerId(long ownerId) {
        mOwnerId = ownerId;
    }

    /**
     * 首屏优先拉取群主
     * Load g members.
     *
     * @param listener the listener
     */
    public void loadGMembers(final OnUpdateUIListener2<GroupMemberRealm> listener) {
        ArrayList<GroupMemberRealm> gMemberTemp;
        if (mOwnerId > 0) {
            // The member key is groupId, '#', then the id, the same form `saveToRealm` writes.
            // Example: group "g1" with owner 42 gives "g1#42".
            String ownerKey = mGroupId + "#" + mOwnerId;
            gMemberTemp = addFirst(ownerKey);
        } else {
            // Without an owner, all of the group's rows are sorted by joinTime from earliest and
            // detached with `copyFromRealm`.
            RealmResults<GroupMemberRealm> all = mRealm
                    .where(GroupMemberRealm.class).equalTo("groupId", mGroupId).findAll();
            all = all.sort("joinTime", Sort.ASCENDING);
            gMemberTemp = (ArrayList<GroupMemberRealm>) mRealm.copyFromRealm(all);
        }
        // An empty cache skips localData, so the UI's first callback may come only from a chain.
        if (!ListUtils.isEmpty(gMemberTemp)) {
            listener.localData(gMemberTemp);
        }
        // Both chains start one after the other and run independently, each calling the listener
        // on its own, so the order of their updates is not fixed.
        loadAddGMembers(listener);
        loadExitGMembers(listener);
    }

    /**
     * 加载新增数据
     *
     * @param listener
     */
    private void loadAddGMembers(final OnUpdateUIListener2<GroupMemberRealm> listener) {
        // Each callback sets the flag and calls this method again, so the same method sends every
        // request and also does the finishing step. Example: pages with hasNextPage true, true,
        // false send three requests, and the fourth call stores all gathered members in one batch
        // and calls updateData once. If the chain gathered nothing, only the cursor is saved and
        // the listener hears nothing.
        if (!mAddHasNextPage) {
            saveAddPullTime();
            if (!ListUtils.isEmpty(mAddMembers)) {
                // Members are written before the list is rebuilt, so the list handed to the UI
                // includes them. Like the first screen, it puts the owner first when one is set.
                saveToRealm(mAddMembers);
                ArrayList<GroupMemberRealm> gMemberTemp;
                if (mOwnerId > 0) {
                    String ownerKey = mGroupId + "#" + mOwnerId;
                    gMemberTemp = addFirst(ownerKey);
                } else {
                    RealmResults<GroupMemberRealm> all = mRealm.where(GroupMemberRealm.class).equalTo("groupId", mGroupId).findAll();
                    all = all.sort("joinTime", Sort.ASCENDING);
                    gMemberTemp = (ArrayList<GroupMemberRealm>) mRealm.copyFromRealm(all);
                }
                // noUpdate is reached only if the rebuild comes back empty after the save.
                if (ListUtils.isEmpty(gMemberTemp)) {
                    listener.noUpdate();
                } else {
                    listener.updateData(gMemberTemp);
                }
            }
            return;
        }
        GroupMemberReq req = new GroupMemberReq();
        req.setGroupId(mGroupId);
        req.setAppId(IMApi.IMParam.AppId.getValue());
        // The cursor from the previous page lets the server return only changes after it.
        req.setLastPullTime(mAddLastPullTime);
        req.setTraceId(Long.valueOf(IMApi.IMParam.TraceId.getValue()));
        mAddCall = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .getJoinedMemberList(req);
        mAddCall.enqueue(new CallbackV2<IMBaseRep<AddedMembersBody>>() {

            @Override
            protected void onSuccess(Response<IMBaseRep<AddedMembersBody>> response, Retrofit retrofit) {
                // A page counts only with a body, code 0 and data. The else branch ends the chain,
                // but pages already gathered and the cursor from the last good page are still
                // saved.
                if (response.body() != null && response.body().getCode() == 0
                        && response.body().data != null) {
                    mAddLastPullTime = response.body().data.lastPullTime;
                    mAddHasNextPage = response.body().data.hasNextPage;
                    List<GroupMember> members = response.body().data.groupMemberList;
                    if (!ListUtils.isEmpty(members)) {
                        mAddMembers.addAll(members);
                    }
                } else {
                    mAddHasNextPage = false;
                }
                loadAddGMembers(listener);
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                // onError clears the flag and ends paging. The pull time and any gathered
                // members are saved by the call to loadAddGMembers.
                mAddHasNextPage = false;
                loadAddGMembers(listener);
            }
        });
    }

    /**
     * 加载退群数据
     *
     * @param listener
     */
    private void loadExitGMembers(final OnUpdateUIListener2<GroupMemberRealm> listener) {
        // Same loop as the join chain. It finishes by deleting the gathered quit members from the
        // local table and reporting the remaining rows.
        if (!mExitHasNextPage) {
            saveExitPullTime();
            if (!ListUtils.isEmpty(mExitMembers)) {
                delFromGMembersDB(mExitMembers);
                // Unlike the join chain, this hands the listener live Realm results rather than
                // detached copies, sorted only by joinTime and without putting the owner first.
                RealmResults<GroupMemberRealm> results0 = mRealm.where(GroupMemberRealm.class)
                        .equalTo("groupId", mGroupId).findAll();
                results0 = results0.sort("joinTime", Sort.ASCENDING);
                if (!ListUtils.isEmpty(results0)) {
                    listener.updateData(results0);
                } else {
                    listener.noUpdate();
                }
            }
            return;
        }
        // Same request shape as the join chain, sent to the quit-list endpoint with the quit
        // cursor.
        GroupMemberReq req = new GroupMemberReq();
        req.setGroupId(mGroupId);
        req.setAppId(IMApi.IMParam.AppId.getValue());
        req.setLastPullTime(mExitLastPullTime);
        req.setTraceId(Long.valueOf(IMApi.IMParam.TraceId.getValue()));
        mExitCall = MApi.instance().getService(IMApi.class,
                IMApi.IMParam.BaseUrl.getValue()).getQuitGroupMemberList(req);
        mExitCall.enqueue(new CallbackV2<IMBaseRep<ExitedMembersBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<ExitedMembersBody>> response, Retrofit retrofit) {
                // The same acceptance rule as the join chain: a body, code 0 and data, or the
                // chain ends.
                if (response.body() != null && response.body().getCode() == 0 && response.body().data != null) {
                    mExitLastPullTime = response.body().data.lastPullTime;
                    mExitHasNextPage = response.body().data.hasNextPage;
                    List<GroupMember> exitMembers = response.body().data.groupQuitMemberList;
                    if (!ListUtils.isEmpty(exitMembers)) {
                        mExitMembers.addAll(exitMembers);
                    }
                } else {
                    mExitHasNextPage = false;
                }
                loadExitGMembers(listener);
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                // onError clears the flag and ends paging. The saving and deleting run on the
                // call to loadExitGMembers.
                mExitHasNextPage = false;
                loadExitGMembers(listener);
            }
        });
    }

    /**
     * 从数据库中删除本地数据
     */
    private void delFromGMembersDB(List<GroupMember> groupMembers) {
        // Rows are matched by groupId, '#' and imUserId, the key `saveToRealm` writes. Members
        // with no local row are skipped, and each match is deleted in its own transaction.
        for (GroupMember member : groupMembers) {
            GroupMemberRealm realm = mRealm.where(GroupMemberRealm.class)
                    .equalTo("groupIdWithUserId", member.getGroupId() + "#" + member.getImUserId())
                    .findFirst();
            if (realm != null) {
                mRealm.beginTransaction();
                // The row is checked again inside the transaction before deleting it.
                if (realm.isValid()) {
                    realm.deleteFromRealm();
                }
                mRealm.commitTransaction();
            }
        }
    }

    /**
     * Del g members.
     */
    public void delGMembers() {
        // Removes every row of this group in one transaction, then resets only the join cursor to
        // 0 so the next load pulls the full member list. The quit cursor is left as it was.
        final RealmResults<GroupMemberRealm> results = mRealm
                .where(GroupMemberRealm.class).equalTo("groupId", mGroupId).findAll();
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmInstance) {
                Iterator<GroupMemberRealm> iterator = results.iterator();
                while (iterator.hasNext()) {
                    iterator.next().deleteFromRealm();
                }
            }
        });
        resetPullTime();
    }

    /**
     * 重置上次拉取时间
     */
    private void resetPullTime() {
        // The zero is written to the database as well as to the field, so a new instance also
        // starts from 0.
        mAddLastPullTime = 0;
        saveAddPullTime();
    }

    private void saveAddPullTime() {
        // When mRealm is null the cursor is not written, and the next instance reads the older
        // value.
        if (mRealm != null) {
            mRealm.beginTransaction();
            // A new object is written with `copyToRealmOrUpdate`, so a stored object with the same
            // primary key is replaced rather than duplicated.
            GMemberPullTimeRealm timeRealm = new GMemberPullTimeRealm();
            timeRealm.setGroupId(mGroupId);
            timeRealm.setLastPullTime(mAddLastPullTime);
            mRealm.copyToRealmOrUpdate(timeRealm);
            mRealm.commitTransaction();
        }
    }

    private void saveExitPullTime() {
        if (mRealm != null) {
            mRealm.beginTransaction();
            GMemberExitPullTimeRealm timeRealm = new GMemberExitPullTimeRealm();
            timeRealm.setGroupId(mGroupId);
            timeRealm.setLastPullTime(mExitLastPullTime);
            mRealm.copyToRealmOrUpdate(timeRealm);
            mRealm.commitTransaction();
        }
    }

    /**
     * 获取超级群群昵称
     *
     * @param groupIdWithUserId 超级群ID#用户ID
     * @return String
     */
    public String getGroupNickName(String groupIdWithUserId) {
        // Looks up the composite key first. If nothing matches, the text is split at '#' and the
        // query runs on the separate userId and groupId fields. Example: "g1#42" becomes
        // ["g1","42"], which matches userId "42" in group "g1". The result is "" when there is no
        // database, no match or no '#'.
        if (mRealm == null) {
            return "";
        }
        GroupMemberRealm realm = mRealm.where(GroupMemberRealm.class)
                .equalTo("groupIdWithUserId", groupIdWithUserId)
                .findFirst();
        if (realm != null) {
            return realm.getGroupNickname();
        } else {
            String[] temp = groupIdWithUserId.split("#");
            if (temp.length >= 2) {
                return getGroupNickName(temp[0], temp[1]);
            }
        }
        return "";
    }

    /**
     * Gets group nick name.
     *
     * @param groupId 群id
     * @param userId  用户id
     * @return 群id和用户id 返回群备注
     */
    public String getGroupNickName(String groupId, String userId) {
        if (mRealm == null) {
            return "";
        }
        GroupMemberRealm realm = mRealm.where(GroupMemberRealm.class)
                .equalTo("userId", userId).equalTo("groupId", groupId)
                .findFirst();
        // A missing row gives "". A stored nickname is returned as it is.
        return realm == null ? "" : realm.getGroupNickname();
    }

    /**
     * Gets a group member by group id and user id.
     *
     * @param groupId the group id
     * @param userId  the user id
     * @return the group member, or null
     */
    public GroupMemberRealm getGroupMemberByID(String groupId, String userId) {
        // Tries the groupId#userId key first, then the separate userId and groupId fields, because
        // the key is built from imUserId while the fallback matches userId. The row returned is
        // the live managed object, not a copy.
        if (mRealm == null) {
            return null;
        }
        GroupMemberRealm realm = mRealm.where(GroupMemberRealm.class)
                .equalTo("groupIdWithUserId", groupId + "#" + userId)
                .findFirst();
        if (realm != null) {
            return realm;
        }
        realm = mRealm.where(GroupMemberRealm.class)
                .equalTo("userId", userId).equalTo("groupId", groupId)
                .findFirst();
        return realm;
    }

    /**
     * 先保存到联系人　保存群成员 保存到数据
     * 批量保存数据
     *
     * @param addMembers 要保存的内容
     */
    private void saveToRealm(List<GroupMember> addMembers) {
        // Builds two lists side by side: user rows for the common database and member rows for the
        // IM database.
        if (ListUtils.isEmpty(addMembers)) {
            return;
        }
        final List<UserRealm> users = new ArrayList<>();
        final List<GroupMemberRealm> realms = new ArrayList<>();
        for (GroupMember member : addMembers) {
            UserRealm userRealm = new UserRealm();
            userRealm.setEmail(member.getEmail());
            userRealm.setNickname(member.getNickname());
            userRealm.setPhonenum(member.getPhonenum());
            userRealm.setUserId(member.getUserId());
            userRealm.setUserPic(member.getAvatar());
            userRealm.setUsertType(member.getUserType());
            users.add(userRealm);

            GroupMemberRealm memberRealm = new GroupMemberRealm();
            // The primary key uses imUserId, while userId is stored in its own field for the
            // userId-based lookups above.
            memberRealm.setGroupIdWithUserId(member.getGroupId() + "#" + member.getImUserId());
            memberRealm.setGroupMemberType(member.getGroupIdentity());
            memberRealm.setGroupNickname(member.getGroupNickname());
            memberRealm.setJoinTime(member.getJoinTime());
            memberRealm.setGroupId(member.getGroupId());
            memberRealm.setUserId(member.getUserId());
            memberRealm.setImUserId(member.getImUserId());
            memberRealm.setUserPic(member.getAvatar());
            memberRealm.setUserType(member.getUserType());
            memberRealm.setNickname(member.getNickname());
            // A missing userExtra leaves the staff fields as empty strings rather than null.
            UserExtra userExtra = member.getUserExtra();
            memberRealm.setWorkType(userExtra != null ? userExtra.workType : "");
            memberRealm.setStaffRank(userExtra != null ? userExtra.staffRank : "");
            memberRealm.setStoreId(userExtra != null ? userExtra.storeId : "");
            memberRealm.setStaffHead(userExtra != null ? userExtra.staffHead : "");
            memberRealm.setStaffNick(userExtra != null ? userExtra.staffNick : "");
            realms.add(memberRealm);
        }
        // Users and members are written in two separate transactions on two databases, each
        // committed on its own, users first.
        mCommonRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmInstance) {
                realmInstance.copyToRealmOrUpdate(users);
            }
        });
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmInstance) {
                realmInstance.copyToRealmOrUpdate(realms);
            }
        });
    }

    /**
     * 从公共库中按用户ID查询用户
     *
     * @param Id 用户ID
     * @return realm
     */
    public UserRealm translateToUser(String Id) {
        // Reads the common database and returns the managed row, or null when no user has this id.
        return mCommonRealm.where(UserRealm.class).equalTo("userId", Id).findFirst();
    }

    /**
     * 将群主置顶
     *
     * @param ownerKey 群主的key
     * @return ArrayList
     */
    public ArrayList<GroupMemberRealm> addFirst(String ownerKey) {
        // Queries every row except the owner's, sorts it by joinTime and detaches it, then inserts
        // the owner at index 0. Example: A joined at 3, the owner at 1 and B at 2 gives [owner, B,
        // A]. Without an owner row only the others are returned, and with no database the result
        // is null.
        if (mRealm != null) {
            RealmResults<GroupMemberRealm> results0 = mRealm.where(GroupMemberRealm.class)
                    .equalTo("groupId", mGroupId)
                    .and()
                    .notEqualTo("groupIdWithUserId", ownerKey)
                    .findAll();
            ArrayList<GroupMemberRealm> gMemberTemp;
            if (!ListUtils.isEmpty(results0)) {
                results0 = results0.sort("joinTime", Sort.ASCENDING);
                gMemberTemp = (ArrayList<GroupMemberRealm>) mRealm.copyFromRealm(results0);
            } else {
                gMemberTemp = new ArrayList<>();
            }
            GroupMemberRealm gMember0 = mRealm.where(GroupMemberRealm.class).equalTo("groupIdWithUserId", ownerKey).findFirst();
            if (gMember0 != null) {
                gMemberTemp.add(0, mRealm.copyFromRealm(gMember0));
            }
            return gMemberTemp;
        }
        return null;
    }


    /**
     * 获取群主信息使用mOwnerId
     * 不能保证一定可以拿到数据
     * @param ownerId the owner id
     * @return g member owner info
     */
    public GroupMemberRealm getGroupOwnerInfo(long ownerId) {
        // Delegates to the two-argument form with this task's group.
        return getGroupOwnerInfo(mGroupId, ownerId);
    }

    /**
     * 返回群成员信息
     *
     * @param groupId 群ID
     * @param userId  用户id
     * @return realm
     */
    public GroupMemberRealm getGroupOwnerInfo(String groupId, long userId) {
        // A set mOwnerId overrides the userId argument in the key. Example: mOwnerId 42 and userId
        // 7 look up "g1#42".
        GroupMemberRealm realm = mRealm.where(GroupMemberRealm.class)
                .equalTo("groupIdWithUserId", groupId + "#" + (mOwnerId == 0 ? userId : mOwnerId))
                .findFirst();
        // On a miss this returns null at once and starts a network fetch with no callback. If it
        // succeeds, saveGroupMember stores the row for later calls. The fetch uses userId, not
        // mOwnerId.
        if (realm == null) {
            loadGroupMemberInfoFromNet(groupId, userId, null);
        }
        return realm;
    }

    /**
     * 加载群成员信息
     *
     * @param groupId          群ID
     * @param userId           用户id
     * @param subscriberResult 成功任务的回调
     */
    public void loadGroupMemberInfo(String groupId, long userId, ResultSubscriber<GroupMemberRealm> subscriberResult) {
        // A local hit calls onSuccess right away with the managed row, so subscriberResult must
        // not be null on that path. The network path accepts null.
        GroupMemberRealm realm = mRealm.where(GroupMemberRealm.class)
                .equalTo("groupIdWithUserId", groupId + "#" + userId).findFirst();
        if (realm != null) {
            subscriberResult.onSuccess(realm);
        } else {
            loadGroupMemberInfoFromNet(groupId, userId, subscriberResult);
        }
    }

    /**
     * 从网络中加载
     *
     * @param groupId          群id
     * @param userId           用户id
     * @param subscriberResult 成功任务的回调
     */
    public void loadGroupMemberInfoFromNet(final String groupId, final long userId, final ResultSubscriber<GroupMemberRealm> subscriberResult){
        // Fetches one member by group and user id. A usable reply is stored through
        // saveGroupMember, and the result goes to the subscriber if one is given.
        final GroupMemberByIdReq req = new GroupMemberByIdReq();
        req.groupId = groupId;
        req.userId = userId;
        IMApi api = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue());
        Call<IMBaseRep<GroupMember>> call = api.getJoinedMemberById(req);
        call.enqueue(new CallbackV2<IMBaseRep<GroupMember>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<GroupMember>> response, Retrofit retrofit) {
                // A missing response or body counts as a failure with no throwable.
                if (response == null || response.body() == null) {
                    if (subscriberResult != null) {
                        subscriberResult.onFailure(null);
                    }
                    return;
                } else if (response.body().getCode() == 0 && response.body().data != null) {
                    GroupMember member = response.body().data;
                    // A non-empty imUserId is required because it forms the stored key.
                    if (member != null && !TextUtils.isEmpty(member.getImUserId())) {
                        GroupMemberRealm memberRealm = saveGroupMember(member);
                        if (subscriberResult != null) {
                            subscriberResult.onSuccess(memberRealm);
                        }
                        return;
                    }
                }
                // Also reached when the code is 0 but the data is missing or has no imUserId, so
                // onError can carry code 0.
                if (subscriberResult != null) {
                    subscriberResult.onError(response.body().getCode(), response.body().getMessage());
                }
            }

            // Both onFailure overloads first run the base handler, then forward the throwable.
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (subscriberResult != null) {
                    subscriberResult.onFailure(throwable);
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit retrofit) {
                if (subscriberResult != null) {
                    subscriberResult.onError(errorCode, msg);
                }
            }

            @Override
            public void onFailure(Call<IMBaseRep<GroupMember>> call, Throwable throwable) {
                super.onFailure(call, throwable);
                if (subscriberResult != null) {
                    subscriberResult.onFailure(throwable);
                }
            }
        });
    }

    /**
     * persist group member into database.
     */
    public GroupMemberRealm saveGroupMember(GroupMember member) {
        // Writes a single member row. Unlike `saveToRealm`, it also stores email and phone, sets
        // no user type and adds no row to the common database.
        final GroupMemberRealm groupMemberRealm = new GroupMemberRealm();
        groupMemberRealm.setGroupIdWithUserId(member.getGroupId() + "#" + member.getImUserId());
        groupMemberRealm.setGroupMemberType(member.getGroupIdentity());
        groupMemberRealm.setGroupNickname(member.getGroupNickname());
        groupMemberRealm.setJoinTime(member.getJoinTime());
        groupMemberRealm.setGroupId(member.getGroupId());
        groupMemberRealm.setEmail(member.getEmail());
        groupMemberRealm.setNickname(member.getNickname());
        groupMemberRealm.setPhonenum(member.getPhonenum());
        groupMemberRealm.setUserId(member.getUserId());
        groupMemberRealm.setImUserId(member.getImUserId());
        groupMemberRealm.setUserPic(member.getAvatar());
        UserExtra userExtra = member.getUserExtra();
        groupMemberRealm.setWorkType(userExtra != null ? userExtra.workType : "");
        groupMemberRealm.setStaffRank(userExtra != null ? userExtra.staffRank : "");
        groupMemberRealm.setStoreId(userExtra != null ? userExtra.storeId : "");
        groupMemberRealm.setStaffHead(userExtra != null ? userExtra.staffHead : "");
        groupMemberRealm.setStaffNick(userExtra != null ? userExtra.staffNick : "");
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmInstance) {
                realmInstance.copyToRealmOrUpdate(groupMemberRealm);
            }
        });
        // Returns the unmanaged object built here, not the copy stored in the database.
        return groupMemberRealm;
    }

    /**
     * 销毁当前对象
     */
    public void destroy() {
        // Closes both databases and cancels any page request still pending. The two Realm fields
        // are not set to null, so the null checks in other methods do not catch use after this
        // call.
        if (mRealm != null) {
            mRealm.close();
        }
        if (mCommonRealm != null) {
            mCommonRealm.close();
        }
        if (mAddCall != null) {
            mAddCall.cancel();
        }
        if (mExitCall != null) {
            mExitCall.cancel();
        }
        mAddCall = null;
        mExitCall = null;
    }

    /**
     * Get group members list.
     *
     * @return the list
     */
    public ArrayList<GroupMemberRealm> getGroupMembers() {
        // All of the group's rows as detached copies in the order Realm returns them, unsorted.
        RealmResults<GroupMemberRealm> results = mRealm.where(GroupMemberRealm.class).equalTo("groupId", mGroupId).findAll();
        return (ArrayList<GroupMemberRealm>) mRealm.copyFromRealm(results);
    }

    /**
     * Get other members list.
     *
     * @param realms the realms
     * @return the list
     */
    public List<ImModel.UserInfo> getOtherMembers(ArrayList<GroupMemberRealm> realms) {
        // Skips the signed-in user. The id comes from imUserId through `Long.parseLong`, which
        // throws `NumberFormatException` for a null or non-numeric value. staffRank is placed in
        // workTypeDesc.
        List<ImModel.UserInfo> userInfos = new ArrayList<>();
        for (GroupMemberRealm realm : realms) {
            if (CommonConfig.isCurrentUser(realm.getUserId())) {
                continue;
            }
            ImModel.UserInfo target = new ImModel.UserInfo();
            target.userId = Long.parseLong(realm.getImUserId());
            target.userName = realm.getNickname();
            target.workTypeDesc = realm.getStaffRank();
            target.workType = realm.getWorkType();
            target.userAvatar = realm.getUserPic();
            userInfos.add(target);
        }
        return userInfos;
    }

    /**
     * Get inside members list.
     *
     * @param addOrDeleteGroupMember the add or delete group member
     * @return the list
     */
    public List<ImModel.UserInfo> getInsideMembers(AddOrDeleteGroupMember addOrDeleteGroupMember) {
        List<ImModel.UserInfo> userInfos = new ArrayList<>();
        // A null argument, a null member list or an empty one gives an empty list.
        if (addOrDeleteGroupMember == null || addOrDeleteGroupMember.members == null || addOrDeleteGroupMember.members.isEmpty()) {
            return userInfos;
        }
        for (AddOrDeleteGroupMember.InviteMember member : addOrDeleteGroupMember.members) {
            if (CommonConfig.isCurrentUser(member.userId)) {
                continue;
            }
            ImModel.UserInfo target = new ImModel.UserInfo();
            // Unlike getOtherMembers, the id is parsed from the invite's userId field, with the
            // same exception on a non-numeric value.
            target.userId = Long.parseLong(member.userId);
            target.userName = member.nickname;
            target.workTypeDesc = member.staffRank;
            target.workType = member.workType;
            target.userAvatar = member.userPic;
            userInfos.add(target);
        }
        return userInfos;
    }

    /**
     * 加载超级群成员的监听器
     *
     * @param <T> the type parameter
     */
    public interface OnUpdateUIListener2<T> {
        /**
         * 刷新本地的数据.
         *
         * @param data the data
         */
        void localData(List<T> data);

        /** No update. */
        void noUpdate();

        /**
         * 全部加载完成,需要更新UI
         *
         * @param data the data
         */
        void updateData(List<T> data);
    }
}
