package com.cyroza.photo.scan.data.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * The answer to taking over an order by its scanned code: the order and its shipping group.
 */
public class TransOrderResult extends BaseResponse {
    public String orderId;
    public String shippingGroupId;
}
