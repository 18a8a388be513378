/*
 * Stores a user's profile JSON in the friend-circle Realm as a UserInfoRealm keyed by the given
 * user id. It logs the JSON and the outcome of the transaction.
 */
package com.cyroza.ecmall.friendcircle.homepage.util;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.friendcircle.homepage.bean.UserInfoRealm;
import com.cyroza.ecmall.friendcircle.utils.FriendCircleRealmProvider;

import io.realm.Realm;

public class UserInfoCacheUtil {
    public static void cacheUserInfo(final String json, final long userId) {
        // Null or empty JSON is ignored, so no record is written or cleared.
        if (!TextUtils.isEmpty(json)) {
            Log.d("UserHomePageActivity", json);
            FriendCircleRealmProvider.openFriendCircleRealm().executeTransaction(new Realm.Transaction() {
                public void execute(Realm realmInstance) {
                    UserInfoRealm userInfoRealm = new UserInfoRealm();
                    userInfoRealm.setUserId(userId);
                    userInfoRealm.setDataWitJsonStr(json);
                    // copyToRealmOrUpdate overwrites an existing object with the same primary key
                    // rather than adding a duplicate.
                    realmInstance.copyToRealmOrUpdate(userInfoRealm);
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {
                    Log.d("UserHomePageActivity", "缓存成功");
                }

                @Override
                public void onError(Exception e) {
                    Log.d("UserHomePageActivity", "缓存失败");
                    e.printStackTrace();
                }
            });
        }
    }
}
