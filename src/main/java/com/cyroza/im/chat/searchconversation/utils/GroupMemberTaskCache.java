/*
 * Keeps one GMemberTask per signed-in user and group in a static map. The task is created on first
 * request, and its member load is started with a listener whose callbacks do nothing. Later
 * lookups, such as group nicknames, reuse that same task.
 */
package com.cyroza.im.chat.searchconversation.utils;

import androidx.annotation.NonNull;

import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.manager.ImManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理GMemberTask缓存的类
 */
public class GroupMemberTaskCache {

    /**
     * Keyed by buildTaskKey; nothing here removes entries, so a task stays cached once created.
     */
    private static Map<String, GMemberTask> taskCache = new HashMap<>();

    public static GMemberTask getGroupMemberTask(String groupId) {
        GMemberTask GMemberTask = taskCache.get(buildTaskKey(groupId));
        if (GMemberTask == null) {
            GMemberTask = new GMemberTask(null, groupId);
            GMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {
                @Override
                public void updateData(List<GroupMemberRealm> value) {

                }

                @Override
                public void noUpdate() {

                }

                @Override
                public void localData(List<GroupMemberRealm> value) {

                }
            });
            taskCache.put(buildTaskKey(groupId), GMemberTask);
        }
        return GMemberTask;
    }

    @NonNull
    private static String buildTaskKey(String groupId) {
        // The key combines self id and group id, so the same group under different accounts gets
        // separate entries; e.g. self 42 and group g1 give "42#g1".
        return String.valueOf(ImManager.getInstance().getSelfId()) + "#" + groupId;
    }
}
