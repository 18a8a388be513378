package com.cyroza.friend.realm;

import io.realm.annotations.RealmModule;

/**
 * realm 内容存储
 */
@RealmModule
public class MFriendModule {
}
