/*
 * Loads a chat's display info cache-first, using Realm and then the IM HTTP API. loadUserInfo
 * reports any detached copy found by queryUserInfo at once, then always calls fetchUserInfo.
 * fetchUserInfo posts a UserInfoReq and, on result code 0, writes the reply into Realm through
 * saveUserInfo and reports that record. A subscriber can therefore get onSuccess twice, the cached
 * value first and the server value second. One lazily created instance is shared through
 * getInstance.
 */
package com.cyroza.im.business.single.helper;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.single.bean.SingleUserInfoRealm;
import com.cyroza.im.business.single.bean.UserInfoBody;
import com.cyroza.im.business.single.bean.UserInfoReq;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.ixtero.MApi;

import io.realm.Realm;

import retrofit2.Response;
import retrofit2.Retrofit;

public class SingleUserInfoHelper {
    private SingleUserInfoHelper(){

    }

    private static SingleUserInfoHelper instance;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static SingleUserInfoHelper getInstance() {
        if(instance == null) {
            synchronized (SingleUserInfoHelper.class) {
                if(instance == null) {
                    instance = new SingleUserInfoHelper();
                }
            }
        }
        return instance;
    }




    /**
     * groupId is the session key built by ChatUnreadHelper.toGroupKey; queryUserInfo parses it
     * back to the numeric account id.
     */
    public void loadUserInfo(String groupId, int groupChatType, ResultSubscriber<SingleUserInfoRealm> subscriber) {

        SingleUserInfoRealm realm = queryUserInfo(groupId);
        if(realm != null) {
            subscriber.onSuccess(realm);
            fetchUserInfo(groupId, groupChatType, subscriber);
        } else {
            fetchUserInfo(groupId, groupChatType, subscriber);
        }
    }

    public void fetchUserInfo(String groupId, int groupChatType, ResultSubscriber<SingleUserInfoRealm> subscriberResult) {
        UserInfoReq infoReq = new UserInfoReq();
        infoReq.groupId = groupId;
        infoReq.groupChatType = groupChatType;

        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .getSingleChatInfo(infoReq)
                .enqueue( new CallbackV2<IMBaseRep<UserInfoBody>>() {
                    @Override
                    protected void onError(int statusCode, String errorMessage, Retrofit retrofit) {
                        subscriberResult.onError(statusCode, errorMessage);
                    }

                    @Override
                    protected void onSuccess(Response<IMBaseRep<UserInfoBody>> response, Retrofit retrofit) {
                        if(response.isSuccessful()) {
                            // Only code 0 counts as success. A non-zero code, a failed HTTP status
                            // or a missing singleChat all end in onFailure(null), with no code or
                            // message passed on.
                            if(response.body().getCode() == 0) {
                                UserInfoBody.UserInfo info = response.body().data.singleChat;
                                if(info != null) {
                                    // The record is written before the subscriber is told, so a
                                    // later loadUserInfo finds it in the cache.
                                    SingleUserInfoRealm realm = saveUserInfo(info);
                                    subscriberResult.onSuccess(realm);
                                } else {
                                    subscriberResult.onFailure(null);
                                }
                            } else {
                                subscriberResult.onFailure(null);
                            }
                        } else {
                            subscriberResult.onFailure(null);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        subscriberResult.onFailure(t);
                    }
                });

    }

    public SingleUserInfoRealm saveUserInfo(UserInfoBody.UserInfo info) {
        if(info == null) {
            return null;
        }
        SingleUserInfoRealm realm = new SingleUserInfoRealm();
        // Appending "" turns a null accountId into the text "null" rather than a null key.
        realm.setAccountId(info.accountId+"");
        realm.setIconUrl(info.iconUrl);
        realm.setSettingScheme(info.settingScheme);
        realm.setGroupChatType(info.groupChatType);
        realm.setPageType(info.pageType);
        realm.setPageScheme(info.pageScheme);
        realm.setAccountName(info.accountName);

        // copyToRealmOrUpdate inserts or overwrites by the accountId primary key. The object
        // returned below is the unmanaged one built here, not the managed copy.
        Realm instance = IMDBHelper.getIMRealmInstance();
        instance.beginTransaction();
        instance.copyToRealmOrUpdate(realm);
        instance.commitTransaction();
        return realm;
    }

    public SingleUserInfoRealm queryUserInfo(final String groupId) {

        // A one-element array lets the anonymous transaction hand out its result; it stays null
        // when no row matches.
        final SingleUserInfoRealm[] systemInfo = new SingleUserInfoRealm[]{null};
        Realm instance = IMDBHelper.getIMRealmInstance();
        instance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realmInstance) {
                // Turns the session key back into the numeric account id and compares it as a
                // string, since accountId is stored as text.
                long userId = ChatUnreadHelper.getInstance().parseGroupKey(groupId);
                SingleUserInfoRealm realm = realmInstance.where(SingleUserInfoRealm.class).equalTo("accountId", String.valueOf(userId)).findFirst();
                if(realm != null) {
                    // copyFromRealm detaches the row, so callers can keep and read it outside the
                    // transaction.
                    systemInfo[0] = realmInstance.copyFromRealm(realm);
                }
            }
        });
        return systemInfo[0];
    }
}
