/*
 * Creates order messages with type code 94 and maps an OrderParam into an OrderExtra.
 * createOrderMessage leaves the extra unset, so attaching the order data is up to the caller.
 * buildOrderExtra and buildOrderExtraCopy perform the same field-for-field mapping.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.im.customerservice.chat.bean.extra.OrderExtra;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.common.config.CommonConfig;

/**
 * @Description: OrderMessageBuilder
 */
public class OrderMessageBuilder {
    /**
     * The body is the fixed "[订单]", and groupChatType is set alongside groupType.
     */
    public static XMessage createOrderMessage(String groupId, int groupType, int groupChatType) {
        XMessage newTextMsg = XMessage.createSendMessage(94);
        newTextMsg.setGroupId(groupId);
        newTextMsg.setGroupType(groupType);
        newTextMsg.setGroupChatType(groupChatType);
        newTextMsg.setSenderName(CommonConfig.getToken());
        newTextMsg.setMsgBody("[订单]");

        return newTextMsg;
    }

    /**
     * Copies twelve fields one by one; object fields are shared by reference, not cloned. A null
     * orderParam throws a NullPointerException.
     */
    public static OrderExtra buildOrderExtra(OrderParam orderParam) {
        OrderExtra om = new OrderExtra();
        om.orderId = orderParam.orderId;
        om.shippinggroupId = orderParam.shippinggroupId;
        om.goodsDodt = orderParam.goodsDodt;
        om.goodsPrice = orderParam.goodsPrice;
        om.orderStatus = orderParam.orderStatus;
        om.ordersrc = orderParam.ordersrc;

        om.title = orderParam.title;
        om.content = orderParam.content;
        om.cardType = orderParam.cardType;
        om.schemeUrl = orderParam.schemeUrl;
        om.imageUrl = orderParam.imageUrl;

        om.tag = orderParam.tag;
        return om;
    }

    /**
     * Performs the same twelve assignments as buildOrderExtra, so a change to one mapping must be
     * repeated here to keep both results equal.
     */
    public static OrderExtra buildOrderExtraCopy(OrderParam orderParam) {
        OrderExtra od = new OrderExtra();
        od.orderId = orderParam.orderId;
        od.shippinggroupId = orderParam.shippinggroupId;
        od.goodsDodt = orderParam.goodsDodt;
        od.goodsPrice = orderParam.goodsPrice;
        od.orderStatus = orderParam.orderStatus;
        od.ordersrc = orderParam.ordersrc;

        od.title = orderParam.title;
        od.content = orderParam.content;
        od.cardType = orderParam.cardType;
        od.schemeUrl = orderParam.schemeUrl;
        od.imageUrl = orderParam.imageUrl;

        od.tag = orderParam.tag;

        return od;
    }
}
