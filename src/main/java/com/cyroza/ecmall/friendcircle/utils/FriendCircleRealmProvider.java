/*
 * Opens the per-user friend-circle Realm databases, one for circle data and one for user data.
 * Both use the same module, schema version 16 and a policy of deleting the file when a migration
 * would be needed. Each call builds a fresh configuration from the IM application and the current
 * user id, so a change of user opens different files.
 */
package com.cyroza.ecmall.friendcircle.utils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.config.config.IMConfigManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class FriendCircleRealmProvider {

    /**
     * Realm instances from getInstance are reference-counted and must be closed by the caller.
     */
    public static synchronized Realm openFriendCircleRealm() {
        // deleteRealmIfMigrationNeeded means any schema change discards the cached data instead of
        // migrating it.
        RealmConfiguration config = new RealmConfiguration.Builder(IMConfigManager.getInstance().getApplication())
                .schemaVersion(16L)
                .name("friendCircle_" + CommonConfig.getUserId())
                .modules(new FriendCircleRealmModule(), new Object[0])
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm realm = Realm.getInstance(config);
        return realm;
    }

    /**
     * The file name differs from the other database only by "user" in place of "_", e.g. user id
     * 42 gives "friendCircle_user42" here and "friendCircle_42" there.
     */
    public static synchronized Realm openFriendCircleUserRealm() {
        RealmConfiguration config = new RealmConfiguration.Builder(IMConfigManager.getInstance().getApplication())
                .schemaVersion(16L)
                .name("friendCircle_user" + CommonConfig.getUserId())
                .modules(new FriendCircleRealmModule(), new Object[0])
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm realm = Realm.getInstance(config);
        return realm;
    }
}
