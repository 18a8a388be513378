// Stand-in for the FlutterBoost SDK, which no registry serves. There is no Flutter engine here:
// setup reports the engine as started at once, events sent to Flutter have no page to reach, and
// the listeners registered for events from Flutter hear only what sendEventToNative hands them (the
// part of a page's Dart code, which a walk's `flutter` step plays).
package com.idlefish.flutterboost;

import android.app.Application;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterBoost {

    public interface Callback {
        void onStart();
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final Map<String, List<EventListener>> listeners = new ConcurrentHashMap<>();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, Callback callback) {
        if (callback != null) {
            callback.onStart();
        }
    }

    public void sendEventToFlutter(String key, Map args) {
    }

    /** What a Flutter page sends to native over the channel: each listener of the key hears it. */
    public void sendEventToNative(String key, Map args) {
        List<EventListener> list = listeners.get(key);
        if (list != null) {
            for (EventListener listener : list) {
                listener.onEvent(key, args);
            }
        }
    }

    public ListenerRemover addEventListener(final String key, final EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(key, list);
        }
        list.add(listener);
        final List<EventListener> owner = list;
        return new ListenerRemover() {
            @Override
            public void remove() {
                owner.remove(listener);
            }
        };
    }
}
