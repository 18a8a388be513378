/*
 * Keeps one shared list of lifecycle listeners and forwards resume and pause to each of them, in
 * registration order.
 */
package cn.cyroza.staff.buss.base.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class ListenerManager {

    private static ListenerManager instance;

    private List<LifecycleListener> listeners = new ArrayList<>();

    private ListenerManager(){}

    /**
     * Created lazily on the first call, with init run right after construction.
     */
    public static ListenerManager getInstance() {
        if(instance == null) {
            synchronized (ListenerManager.class) {
                instance = new ListenerManager();
                instance.init();
            }
        }
        return instance;
    }

    public void resumeAll() {
        for (LifecycleListener listener : listeners) {
            listener.onResume();
        }
    }

    public void pauseAll() {
        for (LifecycleListener listener : listeners) {
            listener.onPause();
        }
    }


    public void addListener(LifecycleListener listener) {
        // Duplicates by equals are skipped, so each listener is notified once per call.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public boolean removeListener(LifecycleListener listener) {
        // Returns false when the listener was not registered.
        return listeners.remove(listener);
    }


    public void init() {
    }
}
