/*
 * Carries the NeedTextExtra whose text is sent as a shipping reminder for an order.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;

/**
 * Description:发送订单催发货文本
 */
public class OrderReminderEvent{

    public OrderReminderEvent(NeedTextExtra extra) {
        this.extra = extra;
    }

    public NeedTextExtra extra;

}
