/*
 * Keeps a list of UserInfoListener objects and passes each updated UserRealm to every one of them,
 * in registration order. In the code shown, UserInfoRepository.saveUserInfo is the caller. The
 * notifier is a lazily created singleton, and getInstance runs its init hook once, right after
 * construction.
 */
package com.cyroza.im.business.user.notifier;

import com.cyroza.im.business.user.listener.UserInfoListener;
import com.cyroza.im.dao.realm.UserRealm;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息更新监听器
 */

public class UserInfoNotifier {

    private UserInfoNotifier() {
    }

    private static UserInfoNotifier instance;

    public static UserInfoNotifier getInstance() {
        if (instance == null) {
            synchronized (UserInfoNotifier.class) {
                if (instance == null) {
                    instance = new UserInfoNotifier();
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * Registration order is kept, and addListener keeps out duplicates as judged by equals.
     */
    private List<UserInfoListener> listeners = new ArrayList<>();

    /**
     * 通知用户信息更新
     */
    public void notifyUserInfoUpdated(final UserRealm userRealm) {
        // Listeners run synchronously on the notifying thread. They must not add or remove
        // listeners inside updateUserInfo, because changing the ArrayList during this for-each
        // loop throws ConcurrentModificationException.
        for (UserInfoListener userInfoListener : listeners) {
            userInfoListener.updateUserInfo(userRealm);
        }
    }

    /**
     * 注册监听器
     */
    public void addListener(UserInfoListener userInfoListener) {
        if (!listeners.contains(userInfoListener)) {
            listeners.add(userInfoListener);
        }
    }

    /**
     * 注销监听器
     */
    public boolean removeListener(UserInfoListener userInfoListener) {
        // Returns true only if the listener was registered. Because addListener forbids
        // duplicates, removing one entry fully unregisters it.
        return listeners.remove(userInfoListener);
    }


    /**
     * An empty hook that getInstance calls once, right after construction.
     */
    public void init() {

    }
}
