/*
 * Process-wide registry that passes login and logout events to registered LoginStateListener
 * objects, in the order they were added. The singleton is created lazily with double-checked
 * locking. The listener list is a plain ArrayList with no locking, so adding, removing and
 * notifying are expected to run on one thread.
 */
package com.cyroza.ecmall.business.login;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 登录状态观察者管理
 */
public class LoginStatusManager {

    /**
     * volatile ensures other threads see the fully built manager once the reference is set.
     */
    private static volatile LoginStatusManager instance;

    private List<LoginStateListener> listeners = new ArrayList<>();

    public static LoginStatusManager getInstance() {
        if (instance == null) {
            synchronized (LoginStatusManager.class) {
                if (instance == null) {
                    LoginStatusManager manager = new LoginStatusManager();
                    manager.init();
                    // The reference is published only after init has run, so no thread gets a
                    // manager that is not yet initialised.
                    instance = manager;
                }
            }
        }
        return instance;
    }

    private LoginStatusManager() {

    }

    public void init() {

    }

    public void notifyLoginIn() {
        if (listeners != null && listeners.size() > 0) {
            // If a callback adds or removes a listener during this loop, the ArrayList iterator
            // throws ConcurrentModificationException.
            for (LoginStateListener listener : listeners) {
                listener.onLoginIn();
            }
        }
    }

    public void notifyLoginOut(boolean isHandLogout) {
        if (listeners != null && listeners.size() > 0) {
            for (LoginStateListener listener : listeners) {
                listener.onLoginOut(isHandLogout);
            }
        }
    }

    public void addListener(LoginStateListener listener) {
        // Duplicates are checked with equals, so the same listener added twice is notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean removeListener(LoginStateListener listener) {
        // Returns false when the listener was not registered.
        return listeners.remove(listener);
    }



}
