/*
 * Keeps the user's friend labels, each with its friends, in the friend circle's Realm and rebuilds
 * them from the friends backend. syncLabels asks the server for the current user's labels, wipes
 * the stored ones, writes the new set through toLocal and hands the re-read list to an optional
 * callback. Reads (getAllLabels, getFriendLabels, queryAll) all return the same converted query.
 * save swaps a single label by deleting its id and inserting it again. Every write goes through
 * its own executeTransaction on a freshly opened friend circle Realm.
 */
package com.cyroza.ecmall.friendcircle.utils;

import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.CircleFriendLabelLocal;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.CircleFriendLocal;
import com.cyroza.ecmall.friendcircle.model.bean.response.FriendsLabelListResponse;
import com.mx.ixtero.MCallback;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.pelrivio.request.FriendsApi;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The user's friend labels kept on the device (the friend circle's realm), refreshed from the
 * friend backend.
 */
public class CircleFriendLabelDao {
    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static CircleFriendLabelDao instance;

    private CircleFriendLabelDao() {
    }

    /**
     * Synchronized so two threads asking at once still get one instance.
     */
    public static synchronized CircleFriendLabelDao getInstance() {
        if (instance == null) {
            instance = new CircleFriendLabelDao();
        }
        return instance;
    }

    /** The kept labels; null when none are kept. */
    public List<CircleFriendLabel> getAllLabels() {
        // Opens the friend circle Realm each call and converts the live results, so callers get
        // CircleFriendLabel objects rather than Realm rows.
        Realm realm = FriendCircleRealmProvider.openFriendCircleRealm();
        return CircleFriendLabelConverter.toCircleFriendLabels(realm.where(CircleFriendLabelLocal.class).findAll());
    }

    /**
     * Same list as getAllLabels; kept as a separate entry point for callers.
     */
    public List<CircleFriendLabel> getFriendLabels() {
        return getAllLabels();
    }

    /** The labels read again after syncLabels has kept the server's. */
    public void refreshFriendLabels(final OnRefreshCompleteCallback callback) {
        // The callback gets the refreshed list on success, null when the server sent no tags, or
        // onFailed on an error.
        syncLabels(callback);
    }

    /**
     * Starts the sync without anyone to tell, so neither success nor failure is reported.
     */
    public void syncLabels() {
        syncLabels(null);
    }

    /** Replaces the kept labels with the user's labels on the server, with their friends. */
    private void syncLabels(final OnRefreshCompleteCallback callback) {
        // Fetches the labels of the current user id from CommonConfig; the response is handled in
        // the callback below.
        FriendsApi.getService(FriendCircleService.class).getFriendsLabelList(CommonConfig.getUserId()).enqueue(new MCallback<FriendsLabelListResponse>() {
            @Override
            protected void onSuccess(Response<FriendsLabelListResponse> response, Call<FriendsLabelListResponse> call) {
                FriendsLabelListResponse body = response.body();
                // A missing body, data or tag list leaves the stored labels as they were and
                // reports null, which callers treat as a failed refresh.
                if (body == null || body.getData() == null || body.getData().getTags() == null) {
                    if (callback != null) {
                        callback.onComplete(null);
                    }
                    return;
                }
                // Deleting before inserting means labels removed on the server also leave the
                // device; each step runs in its own transaction.
                deleteAll();
                insertAll(body.getData().getTags());
                // the server's labels, none being an empty list (null is for a failed refresh)
                List<CircleFriendLabel> kept = getAllLabels();
                // For example, when the server returns an empty tag list, everything is deleted,
                // getAllLabels gives null and the callback receives an empty list.
                if (callback != null) {
                    callback.onComplete(kept == null ? new ArrayList<CircleFriendLabel>() : kept);
                }
            }

            @Override
            protected void onError(int code, String msg, Call<FriendsLabelListResponse> call) {
                if (callback != null) {
                    // A server-side error carries only its message onward; the code is dropped.
                    callback.onFailed(new IllegalStateException(msg));
                }
            }

            @Override
            public void onFailure(Call<FriendsLabelListResponse> call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailed(throwable);
                }
            }
        });
    }

    /** The kept labels, as the label list shows them; null when none are kept. */
    public List<CircleFriendLabel> queryAll() {
        return getAllLabels();
    }

    public void deleteAll() {
        FriendCircleRealmProvider.openFriendCircleRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every stored label row in one transaction.
                realm.where(CircleFriendLabelLocal.class).findAll().deleteAllFromRealm();
            }
        });
    }

    public void deleteLabel(final long id) {
        FriendCircleRealmProvider.openFriendCircleRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every row whose id matches, which is none when the label was never
                // stored.
                realm.where(CircleFriendLabelLocal.class).equalTo("id", id).findAll().deleteAllFromRealm();
            }
        });
    }

    public void insertAll(final List<CircleFriendLabel> labels) {
        FriendCircleRealmProvider.openFriendCircleRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // An empty list commits an empty transaction, and a null list throws inside it, so
                // Realm cancels the transaction.
                for (CircleFriendLabel label : labels) {
                    realm.copyToRealmOrUpdate(toLocal(label));
                }
            }
        });
    }

    /** Keeps the label in place of the kept one of its id, then tells the callback. */
    public void save(final CircleFriendLabel label, OnTransactionCompleteCallback callback) {
        // Two separate transactions, removing any old row with this id and then writing the label
        // fresh. The callback is called right after and must not be null.
        deleteLabel(label.getId());
        insertAll(java.util.Collections.singletonList(label));
        callback.onComplete();
    }

    /**
     * Builds an unmanaged Realm row from a label; copyToRealmOrUpdate in insertAll then stores it.
     */
    private static CircleFriendLabelLocal toLocal(CircleFriendLabel label) {
        CircleFriendLabelLocal local = new CircleFriendLabelLocal();
        local.setId(label.getId());
        local.setName(label.getName());
        // A label with a null friend list is stored with no friends.
        if (label.getFriends() != null) {
            for (FriendInfoBean friend : label.getFriends()) {
                CircleFriendLocal friendLocal = new CircleFriendLocal();
                friendLocal.setUserId(friend.getUserId());
                // The shown name is the remark when it is non-empty, else the nickname, so remark
                // "" with nick "Ann" stores "Ann".
                friendLocal.setName(TextUtils.isEmpty(friend.getRemark()) ? friend.getNick() : friend.getRemark());
                friendLocal.setStatus(friend.getStatus());
                local.getFriends().add(friendLocal);
            }
        }
        return local;
    }

    public interface OnTransactionCompleteCallback {
        void onComplete();
    }

    /**
     * Refresh outcome: onComplete with the list (empty when the server has none, null when it sent
     * no tags) or onFailed with the cause.
     */
    public interface OnRefreshCompleteCallback {
        void onComplete(List<CircleFriendLabel> circleFriendLabelList);

        void onFailed(Throwable e);
    }
}
