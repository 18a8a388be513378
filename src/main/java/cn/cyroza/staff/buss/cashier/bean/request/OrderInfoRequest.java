/*
 * Form fields for getOrderInfo: the order ID plus orderFlag, videoEnd and source, all sent as
 * strings.
 */
package cn.cyroza.staff.buss.cashier.bean.request;

import retrofit2.BaseRequest;

public class OrderInfoRequest extends BaseRequest {
    /**
     * 订单ID
     */
    public String orderId;

    public String orderFlag;

    public String videoEnd;

    /**
     * 来源
     */
    public String source;
}
