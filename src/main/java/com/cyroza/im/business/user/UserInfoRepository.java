/*
 * Loads and caches user profiles. Lookups read a UserRealm, keyed by the user id as a string, from
 * the local Realm, and a miss or an explicit fetch calls the personal-info API asynchronously.
 * Successful responses pass through saveUserInfo, which builds a UserRealm, queues an asynchronous
 * Realm upsert and notifies UserInfoNotifier listeners before the caller's callback runs. Results
 * reach callers only through ResultSubscriber: onSuccess with data, onFailure for a missing user
 * or a transport failure, and onError with a code and message.
 */
package com.cyroza.im.business.user;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.im.business.user.notifier.UserInfoNotifier;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.user.api.UserInfoApi;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.im.user.bean.UserInfoEntity;
import com.cyroza.im.user.bean.UserInfoResponse;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.ixtero.MApi;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserInfoRepository {
    private UserInfoRepository() {
    }

    private static UserInfoRepository instance;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static UserInfoRepository getInstance() {
        if (instance == null) {
            synchronized (UserInfoRepository.class) {
                if (instance == null) {
                    instance = new UserInfoRepository();
                }
            }
        }
        return instance;
    }

    /**
     * A cache hit calls onSuccess synchronously, on the caller's thread, with the Realm-managed
     * object. A miss goes to fetchUserRealm, whose callback fires later. Callers must handle both
     * immediate and deferred delivery.
     */
    public void loadUserRealm(long userId, final ResultSubscriber<UserRealm> subscriberResult) {
        Realm realm = CommonRealmProvider.getRealm();
        // Ids are stored as strings, so the long is converted; userId 42 matches the record whose
        // userId is "42".
        final UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", String.valueOf(userId)).findFirst();
        if (userRealm != null) {
            subscriberResult.onSuccess(userRealm);
        } else {
            fetchUserRealm(userId, subscriberResult);
        }
    }

    /**
     * Reads the cache only and returns the managed record or null; it never touches the network.
     */
    public UserRealm getCachedUserRealm(long userId) {
        Realm realm = CommonRealmProvider.getRealm();
        return realm.where(UserRealm.class).equalTo("userId", String.valueOf(userId)).findFirst();
    }

    /**
     * Success needs both a 2xx response and an empty body message. A non-empty message is reported
     * through onError together with the HTTP code.
     */
    public void fetchUserRealm(long userId, final ResultSubscriber<UserRealm> subscriberResult) {
        UserInfoApi userInfoApi = MApi.instance().getServiceV2(UserInfoApi.class);
        Call<UserInfoResponse> call = userInfoApi.getPersonalInfo(userId);
        call.enqueue(new CallbackV2<UserInfoResponse>() {
            @Override
            protected void onSuccess(Response<UserInfoResponse> response, Retrofit retrofit) {
                if (response.isSuccessful() && TextUtils.isEmpty(response.body().getMessage())) {
                    UserInfoEntity userInfoEntity = response.body().getData();
                    // A successful response without a user is reported as onFailure(null), so
                    // onFailure handlers must accept a null throwable.
                    if (userInfoEntity.getUser() != null) {
                        // This returns the unmanaged object built in saveUserInfo, not the Realm
                        // copy, so it can be used before the async write finishes.
                        UserRealm userRealm = saveUserInfo(userInfoEntity);
                        subscriberResult.onSuccess(userRealm);
                    } else {
                        subscriberResult.onFailure(null);
                    }
                } else {
                    // Error responses usually have no body, hence the guard; the message is then
                    // null.
                    subscriberResult.onError(response.code(), response.body() != null ? response.body().getMessage() : null);
                }
            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                subscriberResult.onError(code, message);
            }

            @Override
            public void onFailure(Throwable e) {
                subscriberResult.onFailure(e);
            }
        });
    }

    /**
     * Uses the same request and success rules as fetchUserRealm but delivers the network
     * UserEntity. The user is still cached and listeners are still notified as a side effect.
     */
    public void fetchUserEntity(long userId, final ResultSubscriber<UserEntity> subscriberResult) {
        UserInfoApi userInfoApi = MApi.instance().getServiceV2(UserInfoApi.class);
        Call<UserInfoResponse> call = userInfoApi.getPersonalInfo(userId);
        call.enqueue(new CallbackV2<UserInfoResponse>() {
            @Override
            protected void onSuccess(Response<UserInfoResponse> response, Retrofit retrofit) {
                if (response.isSuccessful() && TextUtils.isEmpty(response.body().getMessage())) {
                    UserInfoEntity userInfoEntity = response.body().getData();
                    UserEntity userEntity = userInfoEntity.getUser();
                    if (userEntity != null) {
                        saveUserInfo(userInfoEntity);
                        subscriberResult.onSuccess(userEntity);
                    } else {
                        subscriberResult.onFailure(null);
                    }
                } else {
                    subscriberResult.onError(response.code(), response.body() != null ? response.body().getMessage() : null);
                }
            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                subscriberResult.onError(code, message);
            }

            @Override
            public void onFailure(Throwable e) {
                subscriberResult.onFailure(e);
            }
        });
    }


    /**
     * Builds an unmanaged UserRealm, storing a null face picture URL as an empty string. It
     * returns null when the info or its user is null, and in that case nothing is saved or
     * notified.
     */
    public UserRealm saveUserInfo(final UserInfoEntity userInfo) {
        if (userInfo != null && userInfo.getUser() != null) {
            UserEntity userEntity = userInfo.getUser();
            userInfo.getExpertInfo();
            final UserRealm user = new UserRealm();
            user.setUserId(String.valueOf(userEntity.getId()));
            user.setNickname(userEntity.getNickname());
            user.setUserPic(userEntity.getFacePicUrl() == null ? "" : userEntity.getFacePicUrl());
            if (user.getUserId() != null) {
                // The write runs as a background transaction, so the record may not be queryable
                // yet when this method returns. copyToRealmOrUpdate replaces any stored record
                // with the same key.
                CommonRealmProvider.getRealm().executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(user);
                    }
                });
            }
            // Listeners receive the unmanaged object at once, without waiting for the asynchronous
            // write.
            UserInfoNotifier.getInstance().notifyUserInfoUpdated(user);
            return user;
        } else {
            return null;
        }
    }
}
