/*
 * Contract for attaching and detaching subscribers, plus registering a target object with a list
 * of classes.
 */
package cn.cyroza.staff.buss.guide.ui.eventmanger.internal.subscriber;

/**
 * <p>Description : 事件订阅器
 */

public interface EventBus {
    void subscribe(Subscriber subscriber);
    void registerTarget(Object target, Class<?>... clazz);
    void unsubscribe(Subscriber subscriber);
}
