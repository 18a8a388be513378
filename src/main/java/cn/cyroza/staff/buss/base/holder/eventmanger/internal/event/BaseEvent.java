package cn.cyroza.staff.buss.base.holder.eventmanger.internal.event;

/**
 * The base of the events that a BaseSubscriberActivity takes (posted on the app's EventBus).
 */
public class BaseEvent {
}
