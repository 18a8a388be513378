/*
 * Form fields for preOrder: the same order fields as OrderInfoRequest, plus sdkVersion.
 */
package cn.cyroza.staff.buss.cashier.bean.request;

import retrofit2.BaseRequest;

public class PreOrderRequest extends BaseRequest {

    public String orderId;

    public String orderFlag;

    /**
     * 来源
     */
    public String source;


    public String sdkVersion;
}
