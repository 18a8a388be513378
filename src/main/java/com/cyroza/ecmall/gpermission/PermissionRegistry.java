/*
 * Process-wide store that lets a permission activity find its callbacks and lets a later request
 * reach earlier activities. Three maps hold result listeners, settings listeners and soft activity
 * references, all keyed by the caller key built in PermissionRequest.start. getListener and
 * getSettingListener need the exact key, while hasListener and getActivities match any key
 * containing the given text. Removal splits the key and lets ExpiredKeyCollector choose the
 * entries to drop.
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

public class PermissionRegistry {

	/**
	 * Volatile so the double-checked creation in getInstance publishes a fully built registry to
	 * other threads.
	 */
	private volatile static PermissionRegistry instance;
	/**
	 * listener:permission application result callback
	 */
	private Map<String, GomePermissionListener> listeners;

	/**
	 * listener:permission setting callback
	 */
	private Map<String, GomePermissionSettingListener> settingListeners;

	/**
	 * Soft references, so an entry may read null once its activity is collected; callers check
	 * get().
	 */
	private Map<String, SoftReference<Activity>> activityRefs;

	private PermissionRegistry() {
		listeners = new HashMap<>();
		settingListeners = new HashMap<>();
		activityRefs = new HashMap<>();
	}

	public static PermissionRegistry getInstance() {
		// The first check avoids locking once the instance exists; the second, under the lock,
		// keeps two threads from both creating one.
		if (instance == null) {
			synchronized (PermissionRegistry.class) {
				if (instance == null) {
					instance = new PermissionRegistry();
				}
			}
		}
		return instance;
	}

	/**
	 * Put permission application result callback objects
	 */
	public void putListener(String key, GomePermissionListener listener) {
		// Replaces any listener already stored under the same key.
		listeners.put(key, listener);
	}

	public void removeListeners(String listenerKey) {
		removeListenersByKey(listenerKey);
	}

	public boolean hasListener(String listenerKey) {
		return containsListenerKey(listenerKey);
	}

	public GomePermissionListener getListener(String listenerKey) {
		return listeners.get(listenerKey);
	}

	/**
	 * Substring match, not equality: the class name com.x.MainActivity matches a key such as
	 * com.x.MainActivity@1b2c|123. Null keys are skipped.
	 */
	private boolean containsListenerKey(String listenerKey) {
		for (Map.Entry<String, GomePermissionListener> entry : listeners
				.entrySet()) {
			Object key = entry.getKey();
			if (key != null && key.toString().indexOf(listenerKey) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only keys of the form "name|millis" are processed; keys without "|" are ignored. A
	 * non-numeric time part throws NumberFormatException. ExpiredKeyCollector picks the entries, and they
	 * are removed after it returns, not while iterating.
	 */
	private void removeListenersByKey(String listenerKey) {
		if (TextUtils.isEmpty(listenerKey)) {
			return;
		}
		// Example: Foo@1a|123 splits into Foo@1a and 123, giving the prefix Foo@1a and the time
		// 123.
		String[] keys = listenerKey.split("\\|");
		if(keys == null || keys.length <= 1){
			return;
		}
		Long timestamp;
		List<String> unnecessaryKeys;
		listenerKey = keys[0];
		timestamp = Long.valueOf(keys[1]);
		unnecessaryKeys = ExpiredKeyCollector.collectExpiredCallbackKeys(listeners, listenerKey, timestamp);
		for (String key : unnecessaryKeys) {
			listeners.remove(key);
		}
	}

	public void putSettingListener(String key, GomePermissionSettingListener listener) {
		settingListeners.put(key, listener);
	}

	public void removeSettingListeners(String listenerKey) {
		removeSettingListenersByKey(listenerKey);
	}

	public GomePermissionSettingListener getSettingListener(String listenerKey) {
		return settingListeners.get(listenerKey);
	}

	/**
	 * Same key rules as removeListenersByKey, applied to the settings map.
	 */
	private void removeSettingListenersByKey(String listenerKey) {
		if (TextUtils.isEmpty(listenerKey)) {
			return;
		}
		String[] keys = listenerKey.split("\\|");
		if(keys == null || keys.length <= 1){
			return;
		}
		Long timestamp;
		List<String> unnecessaryKeys;
		listenerKey = keys[0];
		timestamp = Long.valueOf(keys[1]);
		unnecessaryKeys = ExpiredKeyCollector.collectExpiredSettingKeys(settingListeners, listenerKey, timestamp);
		for (String key : unnecessaryKeys) {
			settingListeners.remove(key);
		}
	}

	public void putActivity(String activityKey, SoftReference<Activity> value) {
		activityRefs.put(activityKey, value);
	}

	public void removeActivities(String activityKey) {
		removeActivitiesByKey(activityKey);
	}

	public List<SoftReference<Activity>> getActivities(String activityKey) {
		// Returns references whose target may already be cleared; the list is empty when no key
		// matches.
		List<SoftReference<Activity>> activities = new ArrayList<>();
		SoftReference<Activity> activity;
		for (String key : findActivityKeys(activityKey)) {
			activity = activityRefs.get(key);
			if (activity != null) {
				activities.add(activity);
			}
		}
		return activities;
	}

	private List<String> findActivityKeys(String activityKey) {
		List<String> keys = new ArrayList<>();
		for (Map.Entry<String, SoftReference<Activity>> entry : activityRefs
				.entrySet()) {
			Object key = entry.getKey();
			if (key != null) {
				String skey = key.toString();
				// Same substring match as containsListenerKey, over the activity map.
				if (skey.indexOf(activityKey) >= 0) {
					keys.add(skey);
				}
			}
		}
		return keys;
	}

	/**
	 * Same key rules as removeListenersByKey, applied to the activity map.
	 */
	private void removeActivitiesByKey(String acitivityKey) {
		if (TextUtils.isEmpty(acitivityKey)) {
			return;
		}
		String[] keys = acitivityKey.split("\\|");
		if(keys == null || keys.length <= 1){
			return;
		}
		Long timestamp;
		List<String> unnecessaryKeys;
		acitivityKey = keys[0];
		timestamp = Long.valueOf(keys[1]);
		unnecessaryKeys = ExpiredKeyCollector.collectExpiredActivityKeys(activityRefs, acitivityKey, timestamp);
		for (String key : unnecessaryKeys) {
			activityRefs.remove(key);
		}
	}
}
