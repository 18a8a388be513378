package com.cyroza.im.manager.attach;

import com.cyroza.im.model.listener.HttpListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The upload progress listeners of attachments, by local file path, until the upload ends.
 */
public class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final Map<String, HttpListener> listeners = new ConcurrentHashMap<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(String path, HttpListener listener) {
        if (path != null && listener != null) {
            listeners.put(path, listener);
        }
    }

    public HttpListener getListener(String path) {
        return path == null ? null : listeners.get(path);
    }

    public void removeListener(String path) {
        if (path != null) {
            listeners.remove(path);
        }
    }
}
