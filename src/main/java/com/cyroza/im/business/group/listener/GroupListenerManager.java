/*
 * Process-wide registry of GroupStatusCallback listeners that passes group events on to each
 * registered callback in registration order. Callers register with addListener;
 * notifyGroupInfoLoad and notifyGroupStatus then call every callback synchronously on the calling
 * thread.
 */
package com.cyroza.im.business.group.listener;

import com.cyroza.im.business.group.callback.GroupStatusCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupListenerManager {
    private List<GroupStatusCallback> listeners = new ArrayList<>();
    private static volatile GroupListenerManager instance;

    private GroupListenerManager() {
    }

    /**
     * Double-checked locking: init runs on a local object before it is assigned to the volatile
     * field, so no thread sees an instance whose init has not finished.
     */
    public static GroupListenerManager getInstance() {
        if (instance == null) {
            synchronized (GroupListenerManager.class) {
                if (instance == null) {
                    GroupListenerManager manager = new GroupListenerManager();
                    manager.init();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public void notifyGroupInfoLoad(String groupUserId) {
        // Callbacks must not add or remove listeners during this loop, or the ArrayList iterator
        // throws ConcurrentModificationException.
        for (GroupStatusCallback callback : listeners) {
            callback.loadGroupInfo(groupUserId);
        }
    }

    public void notifyGroupStatus(boolean isQuit) {
        for (GroupStatusCallback callback : listeners) {
            callback.checkGroupStatus(isQuit);
        }
    }

    public void init() {
    }

    public void addListener(GroupStatusCallback callback) {
        // contains uses equals, so registering the same callback twice keeps a single entry.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public boolean removeListener(GroupStatusCallback callback) {
        // Returns false when the callback was not registered.
        return listeners.remove(callback);
    }
}
