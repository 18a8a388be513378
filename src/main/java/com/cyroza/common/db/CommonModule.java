package com.cyroza.common.db;

import io.realm.annotations.RealmModule;

/**
 * The Realm module of the common database (friends, users, new-friend requests); Realm finds its
 * schema in io.realm.CommonModuleMediator.
 */
@RealmModule
public class CommonModule {
}
