/*
 * Carries the OrderExtra of the order picked to be sent as a message, set at construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;

/**
 * <p>
 * Description:发消息选择的订单
 * </p>
 */
public class SendOrderEvent {
    public OrderExtra orderExtra;
    public SendOrderEvent(OrderExtra orderExtra) {
        this.orderExtra = orderExtra;
    }
}
