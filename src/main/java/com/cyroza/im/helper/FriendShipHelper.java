package com.cyroza.im.helper;

import com.cyroza.im.message.FriendPushListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the friend pushes (deleted, agreed, requested) on to the screens that listen: the
 * conversation list and the open chat. FriendsManager passes each push here.
 */
public class FriendShipHelper implements FriendPushListener {

    private static FriendShipHelper instance;

    private final List<FriendPushListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized FriendShipHelper getInstance() {
        if (instance == null) {
            instance = new FriendShipHelper();
        }
        return instance;
    }

    public void addListener(FriendPushListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FriendPushListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void deleteFriend(String message) {
        for (FriendPushListener listener : listeners) {
            listener.deleteFriend(message);
        }
    }

    @Override
    public void agreeFriend(String message) {
        for (FriendPushListener listener : listeners) {
            listener.agreeFriend(message);
        }
    }

    @Override
    public void requestFriend(String message) {
        for (FriendPushListener listener : listeners) {
            listener.requestFriend(message);
        }
    }
}
