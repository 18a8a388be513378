/*
 * Keeps a map from event uri to the handlers registered for it. register scans an object for
 * methods annotated with RouteEvent or IRouteEvent and adds one EventHandler for each method.
 * unregister removes every handler whose receiver is that object. onEvent dispatches a Bundle to
 * each handler registered for a uri.
 */
package com.cyroza.mobile.frame.router;

import android.os.Bundle;

import com.cyroza.mobile.frame.router.annotation.IRouteEvent;
import com.cyroza.mobile.frame.router.annotation.RouteEvent;
import com.cyroza.mobile.frame.router.utils.ReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p/>
 * Description : 事件管理器
 */
class EventManager {
    private Map<String, Set<EventHandler>> handlerMap = new HashMap<>();

    public void register(Object o) {
        // Registering the same object twice adds nothing, because the new handlers equal the
        // stored ones by method, mode and receiver identity.
        Method[] methods = ReflectUtil.findDeclaredMethodsByAnnotation(o.getClass(), RouteEvent.class);
        for (Method m : methods) {
            RouteEvent e = m.getAnnotation(RouteEvent.class);
            Set<EventHandler> set = handlerMap.get(e.uri());
            if (set == null) {
                set = new HashSet<>();
            }
            set.add(new EventHandler(o, m, e.threadMode()));
            // The put stores a newly created set; for an existing set it just replaces the set
            // with itself.
            handlerMap.put(e.uri(), set);
        }

        // Methods carrying IRouteEvent are registered the same way, and a method with both
        // annotations gets an entry under each uri.
        methods = ReflectUtil.findDeclaredMethodsByAnnotation(o.getClass(), IRouteEvent.class);
        for (Method m : methods) {
            IRouteEvent e = m.getAnnotation(IRouteEvent.class);
            Set<EventHandler> set = handlerMap.get(e.uri());
            if (set == null) {
                set = new HashSet<>();
            }
            set.add(new EventHandler(o, m, e.threadMode()));
            handlerMap.put(e.uri(), set);
        }
    }

    public void unregister(Object o) {
        Set<Map.Entry<String, Set<EventHandler>>> allSet = handlerMap.entrySet();
        Iterator<Map.Entry<String, Set<EventHandler>>> iterator = allSet.iterator();
        while (iterator.hasNext()) {
            Set<EventHandler> set = iterator.next().getValue();
            Iterator<EventHandler> innerIterator = set.iterator();
            while (innerIterator.hasNext()) {
                // The receiver is matched by identity, and a uri whose set becomes empty is
                // removed from the map.
                if (innerIterator.next().getReceiver() == o) {
                    innerIterator.remove();
                }
            }
            if (set.isEmpty()) {
                iterator.remove();
            }
        }
    }

    public void onEvent(String uri, Bundle params) {
        // An unknown uri does nothing; for a known uri, handlers run in HashSet order, which is
        // unspecified.
        Set<EventHandler> set = handlerMap.get(uri);
        if (set != null) {
            for (EventHandler e : set) {
                e.handle(params);
            }
        }
    }
}
