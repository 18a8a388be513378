/*
 * Keeps the signed-in user's friend list and friend remarks in the local Realm database and in an
 * in-memory remark map, filling both from the friends service. loadFriends pages through the
 * service and hands each page to saveFriends, which writes it in an asynchronous Realm
 * transaction. Each page's maxUpdateTime is stored so a later load asks only for changes after it.
 * Remark reads try remarkCache, then Realm, then the network, and remark writes update both Realm
 * and the map. getFriendByUserId and getAllFriends return detached copies, while searchFriends and
 * the load callback return managed Realm objects.
 */
package com.cyroza.im.business.friend;

import android.text.TextUtils;
import android.util.Log;

import cn.com.cyroza.dalmevan.utils.PinYinUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.PullTimeRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.ixtero.MCallback;
import com.mx.pelrivio.friends.FriendsService;
import com.mx.pelrivio.remark.bean.RemarkListBean;
import com.mx.pelrivio.remark.bean.RemarkSingleBean;
import com.mx.pelrivio.request.FriendsApi;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FriendRepository {
    private static FriendRepository instance;

    /**
     * Lazily creates the single shared instance, taking the class lock only while it is still
     * null.
     */
    public static FriendRepository getInstance() {
        if (instance == null) {
            synchronized (FriendRepository.class) {
                if (instance == null) {
                    instance = new FriendRepository();
                }
            }
        }
        return instance;
    }

    private FriendsService friendsService;

    private FriendRepository() {
        if (friendsService == null) {
            friendsService = FriendsApi.getFriendsService();
        }
    }

    /**
     * When clearCache is true, the list is requested from update time 0, which is a full download.
     * Otherwise the request starts after the stored pull time for type friendList, or from 0 if
     * none is stored.
     */
    public void loadFriends(boolean clearCache, final ResultSubscriber<List<FriendInfoRealm>> subscriber) {
        // CommonConfig.getUserId must be numeric here, or Long.parseLong throws before any request
        // is sent.
        long userId = Long.parseLong(CommonConfig.getUserId());
        long maxUpdateTime = 0;
        if (!clearCache) {
            Realm realm1 = CommonRealmProvider.getRealm();
            PullTimeRealm pullTimeRealm = realm1.where(PullTimeRealm.class).equalTo("type", "friendList").findFirst();
            if (pullTimeRealm != null) {
                maxUpdateTime = pullTimeRealm.getLastPullTime();
            }
        }
        // The first request uses query type 0; later pages reuse the same arguments with a new
        // update time.
        fetchFriendPage(subscriber, maxUpdateTime, userId, CommonConfig.getIntConfig(), 0);
    }

    /**
     * Requests one page, hands it to saveFriends, and then requests the next page with that page's
     * maxUpdateTime while hasNextPage is true. Pages are fetched one after another, and any
     * failure ends the chain with onFailure(null).
     */
    private void fetchFriendPage(final ResultSubscriber<List<FriendInfoRealm>> subscriber, final long maxUpdateTime, final long userId, final int type, final int queryFriendType) {
        friendsService.getMoreFriends(maxUpdateTime, userId, type, queryFriendType).enqueue(new MCallback<FriendListResponse>() {

            @Override
            public void onFailure(Call<FriendListResponse> call, Throwable t) {
                if (subscriber != null) {
                    subscriber.onFailure(null);
                }
            }

            @Override
            protected void onSuccess(Response<FriendListResponse> response, Call<FriendListResponse> call) {
                // A body without data or without a friendships list counts as a failure and stops
                // paging.
                if (response.body().data != null && response.body().data.friendships != null) {
                    for (FriendListResponse.Friend friend : response.body().data.friendships) {
                        Log.d("FriendListResponse", friend.toString());
                    }
                    // Saving is asynchronous, so the next page may be requested before this one is
                    // written. The subscriber gets onSuccess once per saved page, each time with
                    // the whole friend table.
                    saveFriends(response.body().data, subscriber);
                    if (response.body().data.hasNextPage) {
                        fetchFriendPage(subscriber, response.body().data.maxUpdateTime, userId, type, queryFriendType);
                    }
                } else if (subscriber != null) {
                    subscriber.onFailure(null);
                }
            }

            @Override
            protected void onError(int statusCode, String message, Call<FriendListResponse> call) {
                if (subscriber != null) {
                    subscriber.onFailure(null);
                }
            }
        });
    }

    /**
     * Upserts one page of friends, their user records and the new pull time in one background
     * Realm transaction, then hands the subscriber every stored friend. An empty page writes
     * nothing, does not advance the pull time and sends no callback.
     */
    private void saveFriends(final FriendListResponse.FriendList friendList, final ResultSubscriber<List<FriendInfoRealm>> subscriber) {
        final List<FriendListResponse.Friend> friends = friendList.friendships;
        final int size = friends.size();
        if (size > 0) {
            final Realm realm = CommonRealmProvider.getRealm();
            realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm database) {
                            List<FriendInfoRealm> deleteFriendInfoRealms, changeFriendInfoRealms;
                            List<UserRealm> userRealmList = new ArrayList<>(size);
                            deleteFriendInfoRealms = new ArrayList<>(size);
                            changeFriendInfoRealms = new ArrayList<>(size);
                            for (int i = 0; i < size; ++i) {
                                FriendListResponse.Friend friend = friends.get(i);
                                // Existing records are found by the friend's id as a string, so a
                                // repeated id updates the same record instead of adding a second
                                // one.
                                FriendInfoRealm friendInfoRealm = database.where(FriendInfoRealm.class).equalTo("userId", "" + friend.userId).findFirst();
                                if (friendInfoRealm == null) {
                                    friendInfoRealm = new FriendInfoRealm();
                                }

                                friendInfoRealm.setUserId("" + friend.userId);

                                // The raw status is kept, and only status 0 marks the entry as a
                                // friend.
                                friendInfoRealm.setAmFriend(friend.status);
                                friendInfoRealm.setFriend(friend.status == 0);
                                if (friend.gomeEmployeeVo != null) {
                                    friendInfoRealm.setServiceLevelDsc(friend.gomeEmployeeVo.serviceLevelDsc);
                                }
                                // The name used for the first letter starts empty and becomes the
                                // nickname when there is one. A non-empty remark replaces it, so
                                // for nickname Li and remark Boss the first letter comes from
                                // Boss.
                                String name = "";
                                if (friend.user != null) {
                                    UserRealm userRealm = new UserRealm();
                                    if (!TextUtils.isEmpty(friend.user.nickname)) {
                                        name = friend.user.nickname;
                                        userRealm.setNickname(friend.user.nickname);
                                    }
                                    userRealm.setUserId("" + friend.user.id);
                                    userRealm.setUserPic(friend.user.facePicUrl);
                                    userRealm.setUsertType(friend.userType);
                                    userRealmList.add(userRealm);
                                }
                                if (friend.remark != null && !TextUtils.isEmpty(friend.remark.name)) {
                                    friendInfoRealm.setRemark(friend.remark.name);
                                    name = friend.remark.name;
                                    // The remark map is filled from the transaction's background
                                    // thread, which is why it is a synchronized map.
                                    remarkCache.put("" + friend.userId, friend.remark.name);
                                }

                                friendInfoRealm.setFirstLetter(PinYinUtils.getFirstLetter(name));
                                // An isDelete value of 1 marks the entry for removal; any other
                                // value keeps or updates it.
                                if (friend.isDelete == 1) {
                                    deleteFriendInfoRealms.add(friendInfoRealm);
                                } else {
                                    changeFriendInfoRealms.add(friendInfoRealm);
                                }
                            }

                            // New and changed friends are written before deletions. A user record
                            // is written for every friend that has a user object, including
                            // friends being deleted.
                            database.copyToRealmOrUpdate(changeFriendInfoRealms);
                            database.copyToRealmOrUpdate(userRealmList);
                            // Deletion re-queries by id, so a deleted friend that was never stored
                            // is skipped.
                            for (FriendInfoRealm deleted : deleteFriendInfoRealms) {
                                FriendInfoRealm stored = database.where(FriendInfoRealm.class).equalTo("userId", deleted.getUserId()).findFirst();
                                if (stored != null) {
                                    stored.deleteFromRealm();
                                }
                            }
                            // The pull time for this page is written even when every entry was a
                            // deletion, so the next incremental load starts after it.
                            PullTimeRealm pullTimeRealm = new PullTimeRealm();
                            pullTimeRealm.setUserId(CommonConfig.getUserId());
                            pullTimeRealm.setLastPullTime(friendList.maxUpdateTime);
                            pullTimeRealm.setType("friendList");
                            database.copyToRealmOrUpdate(pullTimeRealm);
                        }
                    }
                    , new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            if (subscriber != null) {
                                // Runs on the thread that started the transaction and returns live
                                // results over all friends, not just this page.
                                RealmResults<FriendInfoRealm> realms = realm.where(FriendInfoRealm.class).findAll();
                                subscriber.onSuccess(realms);
                            }
                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable e) {
                            // A failed write only prints the stack trace; the subscriber gets no
                            // callback.
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Writes a new remark for a friend already stored locally and refreshes the remark map and the
     * first letter. It does nothing when the friend is missing or the remark is unchanged, and any
     * error is printed and swallowed.
     */
    public void updateRemark(String userId, String remark) {
        try {
            FriendInfoRealm friendInfoRealm = getFriendByUserId(userId);
            if (friendInfoRealm == null) {
                return;
            }
            if (TextUtils.equals(friendInfoRealm.getRemark(), remark)) {
                return;
            }
            Realm realm = CommonRealmProvider.getRealm();
            realm.beginTransaction();
            // getFriendByUserId returns a detached copy, so this change reaches the database only
            // through copyToRealmOrUpdate below.
            friendInfoRealm.setRemark(remark);
            // Clearing the remark caches an empty string and takes the first letter from the
            // stored nickname instead. From here on, the remark variable holds that nickname,
            // after the new value has already been set.
            if (TextUtils.isEmpty(remark)) {
                UserRealm userRealm = realm.where(UserRealm.class)
                        .equalTo("userId", userId)
                        .findFirst();
                if (userRealm != null) {
                    remark = userRealm.getNickname();
                }
                remarkCache.put(userId, "");
            } else {
                remarkCache.put(userId, remark);
            }
            // With no remark and no nickname, the earlier first letter is left unchanged.
            if (!TextUtils.isEmpty(remark)) {
                friendInfoRealm.setFirstLetter(PinYinUtils.getFirstLetter(remark.trim()));
            }

            realm.copyToRealmOrUpdate(friendInfoRealm);

            realm.commitTransaction();
            realm.close();
        } catch(Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Copies every stored friend out of Realm so the list stays usable after the Realm is closed.
     */
    public List<FriendInfoRealm> getAllFriends() {
        Realm realm = CommonRealmProvider.getRealm();
        List<FriendInfoRealm> friends = realm.copyFromRealm(
                realm.where(FriendInfoRealm.class)
                        .findAll());
        realm.close();
        return friends;
    }

    /**
     * Returns friends marked as friends whose remark contains the text, followed by any other
     * stored friends whose user nickname contains it. An empty search returns every friend. Each
     * friend appears at most once, and the results are managed objects tied to the Realm opened
     * here.
     */
    public List<FriendInfoRealm> searchFriends(String search) {
        if (TextUtils.isEmpty(search)) {
            return getAllFriends();
        }
        Realm realm = CommonRealmProvider.getRealm();
        List<FriendInfoRealm> searchFriends = new ArrayList<>();
        List<FriendInfoRealm> friends = realm.where(FriendInfoRealm.class).findAll();
        List<FriendInfoRealm> friends1 = realm
                .where(FriendInfoRealm.class)
                .equalTo("isFriend", true)
                .contains("remark", search)
                .findAll();
        searchFriends.addAll(friends1);
        List<UserRealm> userList = realm.where(UserRealm.class)
                .contains("nickname", search)
                .findAll();
        int len0 = friends1.size();
        int len1 = userList.size();
        int len2 = friends.size();
        // Each stored friend is skipped if the remark query already matched it. Otherwise it is
        // added when its id is among the users whose nickname matched. With n friends, this costs
        // n times the sum of the two match counts in comparisons.
        for (int i = 0; i < len2; i++) {
            boolean flag = false;
            for (int j = 0; j < len0; j++) {
                if (friends.get(i).getUserId()
                        .equals(friends1.get(j).getUserId())) {
                    flag = true;
                    break;
                }
            }
            // already added through the remark match
            if (flag) {
                continue;

            }
            // Unlike the remark query, the nickname path does not check isFriend.
            for (int k = 0; k < len1; k++) {
                if (friends.get(i).getUserId()
                        .equals(userList.get(k).getUserId())) {
                    searchFriends.add(friends.get(i));
                    break;
                }
            }
        }
        return searchFriends;
    }

    /**
     * Removes the local record if present. The remark map entry is dropped either way, so the next
     * read goes back to Realm.
     */
    public void deleteFriend(String userId) {
        Realm realm = CommonRealmProvider.getRealm();
        FriendInfoRealm findInfo = realm.where(FriendInfoRealm.class)
                .equalTo("userId", userId)
                .findFirst();
        if (findInfo != null) {
            realm.beginTransaction();
            findInfo.deleteFromRealm();
            realm.commitTransaction();
            realm.close();
        }
        remarkCache.remove(userId);
    }

    /**
     * Holds the result of the transaction in getFriendByUserId, because the anonymous Transaction
     * cannot assign a local variable. getFriendByUserId is synchronized because of this shared
     * field.
     */
    private FriendInfoRealm cachedFriend;

    public synchronized FriendInfoRealm getFriendByUserId(final String userId) {
        // Reset first, so a missing friend or a thrown error returns null rather than an earlier
        // result.
        cachedFriend = null;
        Realm realm = null;
        try {
            realm = CommonRealmProvider.getRealm();
            realm.executeTransaction(
                    new Realm.Transaction() {
                        @Override
                        public void execute(Realm database) {
                            FriendInfoRealm friend = database.where(FriendInfoRealm.class).equalTo("userId", "" + userId).findFirst();
                            if (friend != null) {
                                // copyFromRealm detaches the object so it remains readable after
                                // the Realm is closed below.
                                cachedFriend = database.copyFromRealm(friend);
                            }
                        }
                    }
            );
            if (realm != null) {
                realm.close();
            }
        } catch(Throwable e){
        }

        return cachedFriend;
    }

    /**
     * Maps user id to remark. An empty string records that no remark or no friend is known, so
     * later reads skip Realm until clearRemarks or a remark update.
     */
    private Map<String, String> remarkCache = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Reads the map first, then the local friend record, and caches what it finds. A stored
     * friend's remark is cached as stored. A missing friend is cached and returned as an empty
     * string and is never requested from the service.
     */
    public String getRemark(String userId) {
        if (remarkCache.containsKey(userId)) {
            return remarkCache.get(userId);
        }
        FriendInfoRealm friend = getFriendByUserId(userId);
        if (friend != null) {
            remarkCache.put(userId, friend.getRemark());
            return friend.getRemark();
        }
        remarkCache.put(userId, "");
        return "";
    }

    /**
     * Uses the same lookup order as getRemark, but a friend missing from Realm is fetched from the
     * service instead, and the answer comes through the subscriber. A null subscriber ends the
     * call at once.
     */
    public void fetchRemark(final String userId, final ResultSubscriber<String> subscriber) {
        if (subscriber == null) return;
        if (remarkCache.containsKey(userId)) {
            subscriber.onSuccess(remarkCache.get(userId));
        } else {
            FriendInfoRealm friendInfoRealm = getFriendByUserId(userId);
            if (friendInfoRealm != null) {
                remarkCache.put(userId, friendInfoRealm.getRemark());
                subscriber.onSuccess(friendInfoRealm.getRemark());
            } else {
                requestRemark(userId, subscriber);
            }
        }
    }

    /**
     * Asks the service for one remark; both ids must be numeric strings, or parsing throws before
     * the request. A returned remark goes through updateRemark, which changes Realm and the map
     * only when the friend is already stored, and its name is then passed to the subscriber.
     */
    public void requestRemark(String userId, final ResultSubscriber<String> subscriber) {
        final long currentUserId = Long.parseLong(CommonConfig.getUserId());
        final int type = CommonConfig.getIntConfig();
        final long friendId = Long.parseLong(userId);

        friendsService.getRemark(currentUserId, friendId, type, 0).enqueue(new MCallback<RemarkSingleBean>() {
            @Override
            public void onFailure(Call<RemarkSingleBean> call, Throwable t) {
                if (subscriber != null) {
                    subscriber.onFailure(null);
                }
            }

            @Override
            protected void onSuccess(Response<RemarkSingleBean> response, Call<RemarkSingleBean> call) {
                if (response != null) {
                    if (response.body() != null && response.body().data != null) {
                        RemarkListBean.RemarkBean remark = response.body().data;
                        if (remark != null) {
                            FriendRepository.getInstance().updateRemark(remark.userId + "", remark.name);
                            if (subscriber != null) {
                                subscriber.onSuccess(remark.name);
                            }
                        } else {
                            if (subscriber != null) {
                                subscriber.onFailure(null);
                            }
                        }
                    }
                }

            }

            @Override
            protected void onError(int statusCode, String message, Call<RemarkSingleBean> call) {
                if (subscriber != null) {
                    subscriber.onFailure(null);
                }
            }
        });
    }

    /**
     * Empties the remark map, including empty-string entries, so every next lookup goes back to
     * Realm.
     */
    public void clearRemarks() {
        remarkCache.clear();
    }
}
