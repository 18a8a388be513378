/*
 * Holds cart-level values from a response: stage name, predicted price, auto coupons and labels.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import java.util.List;

public class DictionaryBean {
    public String stageName;
    /**
     * 预计总价
     */
    public String predictPrice;
    public List<String> autoCoupon;
    public boolean crossBorderAuth;
    public String gomeStage;
    public String greenAllowanceLabel;
}
