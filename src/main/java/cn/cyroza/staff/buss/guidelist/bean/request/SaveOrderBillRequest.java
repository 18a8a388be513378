/*
 * Request that adds or modifies an order's invoice head; flag tells which, and the head type is an
 * int rather than a string.
 */
package cn.cyroza.staff.buss.guidelist.bean.request;

import retrofit2.BaseRequest;

public class SaveOrderBillRequest extends BaseRequest {

    // 需要修改的话 existFlag 值为0，保存的话 existFlag 不用传

    public String orderId;
    public String shippingGroupId;
    public String flag;// 1：修改提交，0：添加提交
    public int invoiceHead;// 0个人；1单位
    public String invoiceHeadContent;
    public String taxpayerNo;
    public String invoicePhone;
    public String invoiceEmail;
    public String existFlag;
}
