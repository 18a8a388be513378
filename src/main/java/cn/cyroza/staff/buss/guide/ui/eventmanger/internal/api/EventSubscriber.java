package cn.cyroza.staff.buss.guide.ui.eventmanger.internal.api;

/**
 * 事件订阅者
 */
public interface EventSubscriber {

    /**
     * 接收事件，内部自行过滤想要的消息
     * @param event
     */
    void onMessageEvent(final Object event);
}
