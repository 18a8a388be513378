package com.cyroza.im.dao;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.config.config.IMConfigManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.as;

import java.util.List;

public class IMDBHelper {

    /**
     * The configuration is rebuilt on every call. The file name "im_" plus the current user id
     * gives each user a separate database. Schema changes to models in ImModules need
     * schemaVersion raised from 16.
     */
    public synchronized static Realm getIMRealmInstance() {
        RealmConfiguration mXConfig = new RealmConfiguration.Builder(IMConfigManager
                .getInstance().getApplication()).schemaVersion(16L).a()
                .a("im_" + CommonConfig.getUserId())
                .modules(new ImModules(), new Object[0]).b();


        return Realm.getInstance(mXConfig);
    }


    /**
     * 保存单个Realm对象.
     */
    public static boolean save(as obj) {
        // Null input returns false without opening Realm.
        if (obj == null) {
            return false;
        }
        Realm imRealmInstance = getIMRealmInstance();
        try {
            imRealmInstance.d();
            imRealmInstance.b(obj);
            imRealmInstance.e();
            return true;
        } catch (IllegalArgumentException iae) {
            // Only IllegalArgumentException is turned into false; any other exception propagates.
            return false;
        }
    }

    /**
     * 保存一组Realm对象.
     */
    public static boolean save(List<as> objs) {
        if (objs == null) {
            return false;
        }
        Realm imRealmInstance = getIMRealmInstance();
        try {
            imRealmInstance.d();
            imRealmInstance.a(objs);
            imRealmInstance.e();
            return true;
        } catch (IllegalArgumentException iae) {
            return false;
        }
    }

    public static boolean save(as realmObject, List<as> objs) {
        // Only the list is checked for null. realmObject is passed through as given.
        if (objs == null) {
            return false;
        }
        Realm imRealmInstance = getIMRealmInstance();
        try {
            imRealmInstance.d();
            imRealmInstance.b(realmObject);
            imRealmInstance.a(objs);
            imRealmInstance.e();
            return true;
        } catch (IllegalArgumentException iae) {
            return false;
        }
    }
}
