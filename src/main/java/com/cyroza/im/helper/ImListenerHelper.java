package com.cyroza.im.helper;

import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.listener.OnMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message listeners other modules hang on the IM; dropped all at once on logout.
 */
public class ImListenerHelper {

    private static final ImListenerHelper INSTANCE = new ImListenerHelper();

    private final List<OnMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static ImListenerHelper getInstance() {
        return INSTANCE;
    }

    public void clear() {
        for (OnMessageListener listener : listeners) {
            ImManager.getInstance().removeMessageListener(listener);
        }
        listeners.clear();
    }
}
