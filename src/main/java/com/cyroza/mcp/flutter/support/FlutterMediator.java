package com.cyroza.mcp.flutter.support;

import android.app.Application;

import com.cyroza.mcp.flutter.plugin.PluginManager;
import com.cyroza.mcp.flutter.service.IDelegetFlutterPage;
import com.idlefish.flutterboost.EventListener;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.ListenerRemover;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's single door to Flutter: starts the engine with the app's plugins and carries events
 * between native code and the Flutter pages.
 */
public class FlutterMediator {

    /** The key under which native and Flutter exchange events. */
    public static final String EVENT_KEY = "NativeFlutterEvent";

    private static final FlutterMediator INSTANCE = new FlutterMediator();

    private final Map<EventListener, ListenerRemover> listeners = new HashMap<>();

    public static FlutterMediator getInstance() {
        return INSTANCE;
    }

    /**
     * @param debug whether the app is a debug build; the engine runs the same either way
     */
    public void init(Application application, final IDelegetFlutterPage delegate, boolean debug) {
        delegate.registerFlutterPath();
        delegate.registerPlugins(PluginManager.getInstance());
        FlutterBoost.instance().setup(application, new FlutterBoost.Callback() {
            @Override
            public void onStart() {
                delegate.onEngineCreated();
            }
        });
    }

    public void sendEvent(Map<Object, Object> event) {
        FlutterBoost.instance().sendEventToFlutter(EVENT_KEY, event);
    }

    /** Sends an event that carries only its uri. */
    public void sendBussEvent(String uri) {
        Map<Object, Object> event = new HashMap<>();
        event.put("uri", uri);
        sendEvent(event);
    }

    public synchronized void addEventListener(EventListener listener) {
        if (!listeners.containsKey(listener)) {
            listeners.put(listener, FlutterBoost.instance().addEventListener(EVENT_KEY, listener));
        }
    }

    public synchronized void removeEventListener(EventListener listener) {
        ListenerRemover remover = listeners.remove(listener);
        if (remover != null) {
            remover.remove();
        }
    }
}
