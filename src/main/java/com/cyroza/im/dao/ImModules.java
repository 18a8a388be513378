/*
 * Realm module declared by annotation alone, with no members.
 */
package com.cyroza.im.dao;

import io.realm.annotations.RealmModule;

@RealmModule
public class ImModules {
}
