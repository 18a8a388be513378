/*
 * Serializable holder of the order, shipment, SKU and item ids for a return form; quantity is kept
 * as a String.
 */
package com.cyroza.ecmall.business.bridge.greturn.bean;

import java.io.Serializable;

public class ReturnFormJumpBean implements Serializable {
    public int appleItemFlag;
    public int fromType;
    public String orderId;
    public String shipId;
    public String skuID;
    public String commerceItemId;

    public String quantity ;//添加数量
    public String  detailId;//订单详情id
    public String halfNumber;//单据编号 选填
}
