package cn.cyroza.staff.buss.guide.ui.eventmanger.internal.api;

/**
 * EventBus注册器
 */

public interface EventBusRegistry {
    /**
     * 注册订阅者
     *
     * @param subscriber
     */
    void register(EventSubscriber subscriber);

    /**
     * 订阅模式
     *
     * @param subscriber
     * @param eventTypes
     */
    void subscribe(Object subscriber, Class<?>... eventTypes);

    /**
     * 取消单独注册
     *
     * @param subscriber
     */
    void unregister(EventSubscriber subscriber);
}
