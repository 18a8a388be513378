/*
 * Request for an order's bill information, keyed by order id and shipping group id.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import retrofit2.BaseRequest;

public class OrderBillInfoRequest extends BaseRequest {

    public String orderId;
    public String shippingGroupId;
}
