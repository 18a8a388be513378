package com.cyroza.ecmall.friendcircle.utils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.config.config.IMConfigManager;

import io.realm.am;
import io.realm.ap;

public class FriendCircleRealmProvider {

    /**
     * Each open builds a config whose name is a fixed prefix plus the current user id, so
     * different users get different names; for example, user 42 gives "friendCircle_42".
     */
    public static synchronized am openFriendCircleRealm() {
        ap config = new ap.a(IMConfigManager.getInstance().getApplication())
                .a(16L)
                .a("friendCircle_" + CommonConfig.getUserId())
                .a(new FriendCircleRealmModule(), new Object[0])
                .a()
                .b();

        am realm = am.b(config);
        return realm;
    }

    /**
     * The "friendCircle_user" prefix keeps this name apart from the one above; user 42 gives
     * "friendCircle_user42". Both methods lock on the class, so they never run concurrently.
     */
    public static synchronized am openFriendCircleUserRealm() {
        ap config = new ap.a(IMConfigManager.getInstance().getApplication())
                .a(16L)
                .a("friendCircle_user" + CommonConfig.getUserId())
                .a(new FriendCircleRealmModule(), new Object[0])
                .a()
                .b();

        am realm = am.b(config);
        return realm;
    }
}
