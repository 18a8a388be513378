package com.cyroza.ecmall.frame.common.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus: subscribers register while they are shown, and posted events reach each
 * registered subscriber's @Subscribe method for that event type.
 */
public class EventUtils {
    private EventUtils() {
    }

    public static void register(Object subscriber) {
        register(subscriber, true);
    }

    /** Registers when needed, and at most once. */
    public static void register(Object subscriber, boolean needed) {
        if (needed && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        unregister(subscriber, true);
    }

    public static void unregister(Object subscriber, boolean needed) {
        if (needed && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
