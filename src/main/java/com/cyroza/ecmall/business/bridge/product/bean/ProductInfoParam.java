/*
 * Serializable carrier of public string fields for a product request: SKU and goods numbers,
 * address flag, reserve id, invoke source, and caller values such as user number, token and
 * signature.
 */
package com.cyroza.ecmall.business.bridge.product.bean;

import java.io.Serializable;

/**
 * 原始参数桥梁对象
 */
public class ProductInfoParam implements Serializable {
    public String skuID;
    public String addressFlag;
    public String goodsNo;
    public String reserveId;
    public String invokeSource;

    public String stid;
    public String aId;
    public String operatorNumber;
    public String userNo;
    public String token;
    public String signature;

}
