/*
 * Three static methods with identical bodies. Given a map keyed "name|timestamp" plus a name and a
 * timestamp, each returns the keys to delete so that only the newest key for that name survives.
 * PermissionCallbackManager calls them for its callback, settings-callback and activity maps and
 * removes each returned key. Duplicates in the result do no harm, because removing an absent key
 * does nothing.
 */
package com.cyroza.ecmall.gpermission.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ExpiredKeyCollector {
    public static List<String> collectExpiredCallbackKeys(Map<String, ?> map,
            String classSimpleName, long timestamp) {
        List<String> list = new ArrayList<String>();

        // With exactly one entry, the request key itself is returned without checking that it is
        // stored. The caller's remove then empties the map if that key matches and otherwise
        // changes nothing. An empty map yields an empty list.
        if (map.size() == 1) {
            list.add(classSimpleName + "|" + timestamp);
        } else {
            for (Entry<String, ?> entry : map.entrySet()) {
                Object obj = entry.getKey();
                if (obj != null) {
                    String key = obj.toString();
                    // Substring match, so a name also selects keys whose names contain it.
                    if (key.indexOf(classSimpleName) >= 0) {
                        String[] kArray = key.split("\\|");
                        if (kArray != null && kArray.length > 1) {
                            // A non-numeric second part throws NumberFormatException out of the
                            // method.
                            long itemTimestamp = Long.valueOf(kArray[1]);
                            // The running timestamp only rises: older keys are marked, a newer key
                            // marks the current "name|timestamp" and becomes the new bar, and
                            // equal keys are kept. For example, requesting 200 over keys 100, 300,
                            // 200 in that order yields 100, 200, 200, leaving only 300.
                            if (itemTimestamp < timestamp) {
                                list.add(key);
                            } else if (itemTimestamp > timestamp) {
                                list.add(classSimpleName + "|" + timestamp);
                                timestamp = itemTimestamp;
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Same algorithm as collectExpiredCallbackKeys, applied to the settings-callback map.
     */
    public static List<String> collectExpiredSettingKeys(Map<String, ?> map,
            String classSimpleName, long timestamp) {
        List<String> list = new ArrayList<String>();

        if (map.size() == 1) {
            list.add(classSimpleName + "|" + timestamp);
        } else {
            for (Entry<String, ?> entry : map.entrySet()) {
                Object obj = entry.getKey();
                if (obj != null) {
                    String key = obj.toString();
                    if (key.indexOf(classSimpleName) >= 0) {
                        String[] kArray = key.split("\\|");
                        if (kArray != null && kArray.length > 1) {
                            long itemTimestamp = Long.valueOf(kArray[1]);
                            if (itemTimestamp < timestamp) {
                                list.add(key);
                            } else if (itemTimestamp > timestamp) {
                                list.add(classSimpleName + "|" + timestamp);
                                timestamp = itemTimestamp;
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * Same algorithm again, applied to the activity map.
     */
    public static List<String> collectExpiredActivityKeys(Map<String, ?> map,
            String classSimpleName, long timestamp) {
        List<String> list = new ArrayList<String>();

        if (map.size() == 1) {
            list.add(classSimpleName + "|" + timestamp);
        } else {
            for (Entry<String, ?> entry : map.entrySet()) {
                Object obj = entry.getKey();
                if (obj != null) {
                    String key = obj.toString();
                    if (key.indexOf(classSimpleName) >= 0) {
                        String[] kArray = key.split("\\|");
                        if (kArray != null && kArray.length > 1) {
                            long itemTimestamp = Long.valueOf(kArray[1]);
                            if (itemTimestamp < timestamp) {
                                list.add(key);
                            } else if (itemTimestamp > timestamp) {
                                list.add(classSimpleName + "|" + timestamp);
                                timestamp = itemTimestamp;
                            }
                        }
                    }
                }
            }
        }

        return list;
    }
}
