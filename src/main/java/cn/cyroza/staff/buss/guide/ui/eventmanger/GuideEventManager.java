package cn.cyroza.staff.buss.guide.ui.eventmanger;

import android.content.Context;

import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.exception.EventException;
import cn.cyroza.staff.buss.guide.ui.eventmanger.internal.subscriber.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The guide screens' event bus. Screens, fragments and holders register under their host context;
 * an event sent from a context goes, at once and on the sender's thread, to the subscribers of
 * that context that are instances of the target class.
 */
public class GuideEventManager {
    private static final GuideEventManager INSTANCE = new GuideEventManager();
    private final Map<Context, List<Subscriber>> subscribers = new WeakHashMap<>();

    public static GuideEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, Subscriber subscriber) {
        if (context == null || subscriber == null) {
            throw new EventException("GuideEventManager: context or subscriber is null");
        }
        List<Subscriber> list = subscribers.get(context);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(context, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized void unregister(Context context, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(context);
        if (list != null) {
            list.remove(subscriber);
            if (list.isEmpty()) {
                subscribers.remove(context);
            }
        }
    }

    /** Hands event to each subscriber of context that is a targetClass. */
    public void sendEvent(Context context, Object event, Class<?> targetClass) {
        List<Subscriber> targets = new ArrayList<>();
        synchronized (this) {
            List<Subscriber> list = subscribers.get(context);
            if (list != null) {
                for (Subscriber s : list) {
                    if (targetClass == null || targetClass.isInstance(s)) {
                        targets.add(s);
                    }
                }
            }
        }
        for (Subscriber s : targets) {
            s.onMessageEvent(event);
        }
    }

    public void post(Context context, Object event, Class<?> targetClass) {
        sendEvent(context, event, targetClass);
    }

    public void postEvent(Context context, Object event, Class<?> targetClass) {
        sendEvent(context, event, targetClass);
    }

    public void dispatch(Context context, Object event, Class<?> targetClass) {
        sendEvent(context, event, targetClass);
    }
}
