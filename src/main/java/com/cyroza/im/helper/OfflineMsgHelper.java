package com.cyroza.im.helper;

import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IMOfflineMsgListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the open chats that want the offline messages pulled after a login; MessageDispatch hands
 * each pulled batch on to them.
 */
public class OfflineMsgHelper {

    private static OfflineMsgHelper instance;

    private final List<IMOfflineMsgListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized OfflineMsgHelper getInstance() {
        if (instance == null) {
            instance = new OfflineMsgHelper();
        }
        return instance;
    }

    public void addOfflineMsgListener(IMOfflineMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOfflineMsgListener(IMOfflineMsgListener listener) {
        listeners.remove(listener);
    }

    public void onOfflineMsgLoadSuccess(List<XMessage> messages, int code) {
        for (IMOfflineMsgListener listener : listeners) {
            listener.onOfflineMsgLoadSuccess(messages, code);
        }
    }
}
