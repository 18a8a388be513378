/*
 * Process-wide registry holding three HashMaps (permission callbacks, settings callbacks and soft
 * references to activities), each keyed by strings of the form "name|timestamp". Callers add
 * entries under such a key and later pass a key back to a remove method. That method hands the map
 * to ExpiredKeyCollector and deletes every key it returns, not only the one given. Lookups differ:
 * getCallback and getSettingCallback match a key exactly, while hasCallback and getActivities
 * match any stored key that contains the argument as a substring. All state lives in the one
 * instance returned by getInstance.
 */
package com.cyroza.ecmall.gpermission;

import android.app.Activity;
import android.text.TextUtils;

import com.cyroza.ecmall.gpermission.util.ExpiredKeyCollector;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class PermissionCallbackManager {

    private static volatile PermissionCallbackManager instance = null;

    private Map<String, PermissionCallback> callbacks;
    private Map<String, SettingCallback> settingCallbacks;
    private Map<String, SoftReference<Activity>> activities;

    private PermissionCallbackManager() {
        callbacks = new HashMap<String, PermissionCallback>();
        settingCallbacks = new HashMap<String, SettingCallback>();
        activities = new HashMap<String, SoftReference<Activity>>();
    }

    /**
     * Creates the instance on first use under the class lock; later calls return the same object
     * without locking.
     */
    public static PermissionCallbackManager getInstance() {
        if (null == instance) {
            synchronized (PermissionCallbackManager.class) {
                if (null == instance) {
                    synchronized (PermissionCallbackManager.class) {
                        instance = new PermissionCallbackManager();
                    }
                }
            }
        }
        return instance;
    }

    public void addCallback(String key, PermissionCallback callback) {
        callbacks.put(key, callback);
    }

    /**
     * Removal prunes rather than deletes exactly. A key without a pipe removes nothing, and when
     * several keys share the name only those older than the newest are dropped. For example, with
     * "Main|100" and "Main|200" stored, removeCallback("Main|200") deletes "Main|100" and keeps
     * "Main|200".
     */
    public void removeCallback(String key) {
        removeCallbacksMatching(key);
    }

    /**
     * True if any stored key contains key as a substring, so "Main" also matches "MainDetail|5".
     */
    public boolean hasCallback(String key) {
        return hasKeyContaining(key);
    }

    public PermissionCallback getCallback(String key) {
        return callbacks.get(key);
    }

    private boolean hasKeyContaining(String k) {
        for (Entry<String, PermissionCallback> entry : callbacks.entrySet()) {
            Object obj = entry.getKey();
            if (obj != null && obj.toString().indexOf(k) >= 0) {
                return true;
            }
        }
        return false;
    }

    private void removeCallbacksMatching(String k) {
        if (TextUtils.isEmpty(k)) {
            return;
        }

        // Splits on a literal pipe; the second part must parse as a long or Long.valueOf throws
        // NumberFormatException.
        String[] kArray = k.split("\\|");
        if (kArray != null && kArray.length > 1) {

            String classSimpleName = kArray[0];
            String timestamp = kArray[1];

            for (String item : ExpiredKeyCollector.collectExpiredCallbackKeys(callbacks, classSimpleName,
                    Long.valueOf(timestamp))) {
                callbacks.remove(item);
            }
        }
    }

    public void addSettingCallback(String key, SettingCallback settingCallback) {
        settingCallbacks.put(key, settingCallback);
    }

    public void removeSettingCallback(String key) {
        removeSettingCallbacksMatching(key);
    }

    public SettingCallback getSettingCallback(String key) {
        return settingCallbacks.get(key);
    }

    private void removeSettingCallbacksMatching(String k) {
        if (TextUtils.isEmpty(k)) {
            return;
        }

        String[] kArray = k.split("\\|");
        if (kArray != null && kArray.length > 1) {

            String classSimpleName = kArray[0];
            String timestamp = kArray[1];

            for (String item : ExpiredKeyCollector.collectExpiredSettingKeys(settingCallbacks, classSimpleName,
                    Long.valueOf(timestamp))) {
                settingCallbacks.remove(item);
            }
        }
    }

    /**
     * Only a SoftReference is kept, so the garbage collector may clear the activity; users of
     * getActivities must check get() for null.
     */
    public void addActivity(String key, SoftReference<Activity> activity) {
        activities.put(key, activity);
    }

    public void removeActivity(String key) {
        removeActivitiesMatching(key);
    }

    /**
     * Collects references for every stored key containing key and skips null values; with no match
     * it returns an empty list, not null.
     */
    public List<SoftReference<Activity>> getActivities(String key) {
        List<SoftReference<Activity>> list = new ArrayList<SoftReference<Activity>>();
        List<String> activityKeys = findActivityKeys(key);

        for (String activityKey : activityKeys) {
            SoftReference<Activity> sr = activities.get(activityKey);
            if (sr != null) {
                list.add(sr);
            }
        }

        return list;
    }

    /**
     * 查找包含指定key的Activity键
     * 
     */
    private List<String> findActivityKeys(String k) {
        List<String> list = new ArrayList<String>();

        for (Entry<String, SoftReference<Activity>> entry : activities.entrySet()) {
            Object obj = entry.getKey();
            if (obj != null && obj.toString().indexOf(k) >= 0) {
                list.add(obj.toString());
            }
        }

        return list;
    }

    private void removeActivitiesMatching(String k) {
        if (TextUtils.isEmpty(k)) {
            return;
        }

        String[] kArray = k.split("\\|");
        if (kArray != null && kArray.length > 1) {

            String classSimpleName = kArray[0];
            String timestamp = kArray[1];

            for (String item : ExpiredKeyCollector.collectExpiredActivityKeys(activities, classSimpleName,
                    Long.valueOf(timestamp))) {
                activities.remove(item);
            }
        }
    }

}
