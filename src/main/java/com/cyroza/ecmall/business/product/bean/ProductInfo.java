package com.cyroza.ecmall.business.product.bean;

import java.io.Serializable;

/**
 * A product's base info (the cart's goods beans ProductBasicInfo.itemInfo); the files in the build
 * read none of its fields yet: add the members their callers read.
 */
public class ProductInfo implements Serializable {
    public String goodsNo;
    public String skuPriceDesc;
    /** Y when in stock; stockStateDesc is its text, stockNum the count */
    public String stockState;
    public String stockStateDesc;
    public String stockNum;
}
