package com.cyroza.im.helper;

import com.cyroza.im.message.FriendPushListener;
import com.cyroza.im.message.ImStatusListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners when the IM logs in and when it is logged out.
 */
public class ImHelper {

    private static final ImHelper INSTANCE = new ImHelper();

    private final List<ImStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private FriendPushListener friendPushListener;

    public static ImHelper getInstance() {
        return INSTANCE;
    }

    public void addImStatusListener(ImStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeImStatusListener(ImStatusListener listener) {
        statusListeners.remove(listener);
    }

    public void onLoginSuccess() {
        for (ImStatusListener listener : statusListeners) {
            listener.login();
        }
    }

    public void notifyLoggedOut() {
        for (ImStatusListener listener : statusListeners) {
            listener.logout();
            listener.kickOut();
        }
    }

    public FriendPushListener getFriendPushListener() {
        return friendPushListener;
    }

    public void setFriendPushListener(FriendPushListener friendPushListener) {
        this.friendPushListener = friendPushListener;
    }

    /**
     * Drops the session's friend push listener on logout; status listeners belong to screens and
     * stay until they remove themselves.
     */
    public void clear() {
        friendPushListener = null;
    }
}
