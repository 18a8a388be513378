package com.cyroza.common.db;

import com.cyroza.common.config.CommonConfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmQuery;

/**
 * The signed-in user's common database: one Realm file per user, with the CommonModule schema.
 */
public class CommonRealmProvider {
    private static final long SCHEMA_VERSION = 1L;
    private static final CommonRealmProvider INSTANCE = new CommonRealmProvider();

    private CommonRealmProvider() {
    }

    public static CommonRealmProvider getInstance() {
        return INSTANCE;
    }

    public static synchronized Realm getRealm() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("common_" + CommonConfig.getUserId() + ".realm")
                .schemaVersion(SCHEMA_VERSION)
                .deleteRealmIfMigrationNeeded()
                .modules(new CommonModule())
                .build();
        return Realm.getInstance(config);
    }

    /** A query over the user's stored objects of this type. */
    public <E extends RealmModel> RealmQuery<E> query(Class<E> type) {
        return getRealm().where(type);
    }
}
