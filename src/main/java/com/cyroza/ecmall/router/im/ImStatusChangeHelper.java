/*
 * Provides a lazily created, process-wide singleton that passes an int status to each registered
 * listener in the order they were added.
 */
package com.cyroza.ecmall.router.im;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 状态变化分发中心，把状态分发给所有监听者。
 */
public class ImStatusChangeHelper {

    public enum NetStatus {
        //已断开
        CONNECT_LOST,
        //连接中
        CONNECTING,
        //已连接
        CONNECTED,
        //连接失败
        CONNECT_FAIL,
        //拉取离线消息中
        CONNECT_FETCH
    }

    /**
     * The field is volatile, and the creation is checked again inside the lock, so concurrent
     * first calls still create a single instance.
     */
    private static volatile ImStatusChangeHelper instance;
    /**
     * This is a plain ArrayList walked with a for-each loop, so listeners must not add or remove
     * listeners while dispatchStatus is running.
     */
    private List<ImStatusListener> listeners = new ArrayList<>();

    private ImStatusChangeHelper() {
    }

    public static ImStatusChangeHelper getInstance() {
        if (instance == null) {
            synchronized (ImStatusChangeHelper.class) {
                if (instance == null) {
                    instance = new ImStatusChangeHelper();
                }
            }
        }
        return instance;
    }

    public void dispatchStatus(int msg) {
        for (ImStatusListener listener : listeners) {
            listener.onStatusChanged(msg);
        }
    }

    public void addListener(ImStatusListener listener) {
        // Null and duplicate listeners are ignored, so each listener receives a status at most
        // once per dispatch.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImStatusListener listener) {
        // Removing a listener that was never added has no effect.
        listeners.remove(listener);
    }

}
