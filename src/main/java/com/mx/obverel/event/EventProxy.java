/*
 * Forwards posts, registrations and unregistrations to EventBus's default bus, so every caller of
 * getDefault shares that one bus.
 */
package com.mx.obverel.event;

import org.greenrobot.eventbus.EventBus;

/** The modules' event bus: subscribers mark their handlers with EventBus's @Subscribe. */
public class EventProxy {
    private static final EventProxy DEFAULT = new EventProxy();

    public static EventProxy getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void register(Object subscriber) {
        // EventBus rejects registering the same subscriber twice, so a subscriber that is already
        // registered is skipped.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
