/*
 * Opens the Realm for the current user: the file name includes CommonConfig's user id, and the
 * schema is taken from MFriendModule.
 */
package com.cyroza.friend.realm;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.config.config.IMConfigManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * RealmProvider
 */
public class UserRealmProvider {

    public static synchronized Realm getUserRealm() {
        // A schema mismatch deletes the file instead of migrating it, so stored rows are dropped
        // whenever a migration would be needed.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(16L)
                .deleteRealmIfMigrationNeeded()
                .name("user_" + CommonConfig.getUserId())
                .modules(new MFriendModule())
                .build();

        return Realm.getInstance(config);
    }
}
