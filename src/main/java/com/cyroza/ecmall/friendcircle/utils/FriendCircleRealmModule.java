package com.cyroza.ecmall.friendcircle.utils;

import io.realm.annotations.RealmModule;

/**
 * The Realm module of the friend circle's databases (dynamics, their users, praises, replies,
 * places, labels); Realm finds its schema in io.realm.FriendCircleRealmModuleMediator.
 */
@RealmModule
public class FriendCircleRealmModule {
}
