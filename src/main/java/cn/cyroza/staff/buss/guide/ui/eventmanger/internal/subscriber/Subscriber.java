/*
 * Single callback through which a subscriber receives each event as a plain Object.
 */
package cn.cyroza.staff.buss.guide.ui.eventmanger.internal.subscriber;

/**
 * <p>Description : 事件接收基类
 */
public interface Subscriber {
    void onMessageEvent(Object event);
}
