package com.cyroza.im.helper;

import com.cyroza.im.message.GroupInfoUpdateListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the screens that want to hear about group info changes.
 */
public class GroupChatHelper {

    private static GroupChatHelper instance;

    private final List<GroupInfoUpdateListener> groupInfoListeners = new CopyOnWriteArrayList<>();

    public static synchronized GroupChatHelper getInstance() {
        if (instance == null) {
            instance = new GroupChatHelper();
        }
        return instance;
    }

    public void addGroupInfoListener(GroupInfoUpdateListener listener) {
        if (listener != null && !groupInfoListeners.contains(listener)) {
            groupInfoListeners.add(listener);
        }
    }

    public void removeGroupInfoListener(GroupInfoUpdateListener listener) {
        groupInfoListeners.remove(listener);
    }

    /**
     * Tells the listeners that the group changed (e.g. members joined): each reloads what it shows.
     */
    public void refreshGroup(String groupId) {
        for (GroupInfoUpdateListener listener : groupInfoListeners) {
            listener.onGroupInfoUpdate(groupId);
        }
    }
}
