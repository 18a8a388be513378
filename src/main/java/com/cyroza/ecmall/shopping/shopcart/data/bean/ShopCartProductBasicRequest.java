/*
 * Two-field request payload naming one SKU by skuID and stid.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

public class ShopCartProductBasicRequest {
    public String skuID;
    public String stid;
}
