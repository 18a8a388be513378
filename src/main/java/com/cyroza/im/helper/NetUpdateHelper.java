package com.cyroza.im.helper;

import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.message.NetUpdateListener;
import com.cyroza.im.model.inner.XResult;
import com.cyroza.im.model.listener.OnMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns the IM service's connection results (message type 3) into NetStatus ordinals for the
 * registered listeners.
 */
public class NetUpdateHelper {

    private static NetUpdateHelper instance;

    private final List<NetUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public enum NetStatus {
        CONNECT_LOST,
        CONNECTING,
        CONNECTED,
        CONNECT_FAIL,
        CONNECT_FETCH
    }

    private final OnMessageListener messageListener = new OnMessageListener() {
        @Override
        public void onMessage(int type, Object msg) {
            int state = ((XResult) msg).state;
            int status = NetStatus.CONNECT_LOST.ordinal();
            if (state == ConnectState.CONNECT_SUCCESS.ordinal()) {
                status = NetStatus.CONNECTED.ordinal();
            } else if (state == ConnectState.CONNECT_FAILED.ordinal()) {
                status = NetStatus.CONNECT_FAIL.ordinal();
            } else if (state == ConnectState.CONNECT_INING.ordinal()) {
                status = NetStatus.CONNECTING.ordinal();
            } else if (state == ConnectState.CONNECT_FETCH.ordinal()) {
                status = NetStatus.CONNECT_FETCH.ordinal();
            }
            for (NetUpdateListener listener : listeners) {
                listener.onNetChanged(status);
            }
        }
    };

    public static synchronized NetUpdateHelper getInstance() {
        if (instance == null) {
            instance = new NetUpdateHelper();
            ImManager.getInstance().addMessageListener(instance.messageListener, 3);
        }
        return instance;
    }

    public void addNetUpdateListener(NetUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNetUpdateListener(NetUpdateListener listener) {
        listeners.remove(listener);
    }
}
