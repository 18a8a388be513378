package com.cyroza.social.circle.model.db;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The social part's own realm: the topic searches and labels that the user used last.
 */
public class SocialRealmHelper {

    public static Realm getSocialRealm() {
        return Realm.getInstance(new RealmConfiguration.Builder().name("social").build());
    }
}
