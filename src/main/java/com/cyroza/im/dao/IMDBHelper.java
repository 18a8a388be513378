/*
 * Opens the signed-in user's IM Realm and saves Realm objects in single transactions. Every save
 * opens its own instance and closes it in finally. An IllegalArgumentException is rolled back and
 * turned into false; other exceptions propagate, and the instance is still closed.
 */
package com.cyroza.im.dao;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.config.config.IMConfigManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.util.List;

public class IMDBHelper {

    /**
     * Each call initialises Realm and builds a fresh configuration. The file is named "im_" plus
     * the current user id, so each user gets a separate database, and deleteRealmIfMigrationNeeded
     * means a schema change wipes the file rather than migrating it. The caller owns the returned
     * instance and must close it.
     */
    public synchronized static Realm getIMRealmInstance() {
        Realm.init(IMConfigManager.getInstance().getApplication());
        RealmConfiguration mXConfig = new RealmConfiguration.Builder().schemaVersion(16L).deleteRealmIfMigrationNeeded()
                .name("im_" + CommonConfig.getUserId())
                .modules(new ImModules(), new Object[0]).build();


        return Realm.getInstance(mXConfig);
    }


    /**
     * 保存单个Realm对象.
     */
    public static boolean save(RealmModel obj) {
        if (obj == null) {
            return false;
        }
        Realm imRealmInstance = getIMRealmInstance();
        try {
            imRealmInstance.beginTransaction();
            imRealmInstance.copyToRealmOrUpdate(obj);
            imRealmInstance.commitTransaction();
            return true;
        } catch (IllegalArgumentException iae) {
            if (imRealmInstance.isInTransaction()) {
                imRealmInstance.cancelTransaction();
            }
            return false;
        } finally {
            imRealmInstance.close();
        }
    }

    /**
     * 保存一组Realm对象.
     */
    public static boolean save(List<RealmModel> objs) {
        if (objs == null) {
            return false;
        }
        Realm imRealmInstance = getIMRealmInstance();
        try {
            imRealmInstance.beginTransaction();
            imRealmInstance.copyToRealmOrUpdate(objs);
            imRealmInstance.commitTransaction();
            return true;
        } catch (IllegalArgumentException iae) {
            if (imRealmInstance.isInTransaction()) {
                imRealmInstance.cancelTransaction();
            }
            return false;
        } finally {
            imRealmInstance.close();
        }
    }

    /**
     * Both arguments are written in one transaction, so either both are stored or neither is. Only
     * the list is null-checked.
     */
    public static boolean save(RealmModel realmObject, List<RealmModel> objs) {
        if (objs == null) {
            return false;
        }
        Realm imRealmInstance = getIMRealmInstance();
        try {
            imRealmInstance.beginTransaction();
            imRealmInstance.copyToRealmOrUpdate(realmObject);
            imRealmInstance.copyToRealmOrUpdate(objs);
            imRealmInstance.commitTransaction();
            return true;
        } catch (IllegalArgumentException iae) {
            if (imRealmInstance.isInTransaction()) {
                imRealmInstance.cancelTransaction();
            }
            return false;
        } finally {
            imRealmInstance.close();
        }
    }
}
