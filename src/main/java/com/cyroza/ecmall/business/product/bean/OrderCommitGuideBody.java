package com.cyroza.ecmall.business.product.bean;

/**
 * The booking of a guide's service: the store, the guide, the day chosen, the customer's mobile
 * and the goods it is for.
 */
public class OrderCommitGuideBody {
    public String storeId;
    public String guideNo;
    public String reserveDate;
    public String phoneNum;
    public String storeCode;
    public String brandCode;
    public String skuNo;
    public String threelevelcategoryId;
}
