/*
 * Plain holder for one product in a batch cart add; every field is a String, so even number and
 * goodsCount travel as text, and it carries both skuID and skuId.
 */
package com.cyroza.ecmall.business.shoppingcart.bean;

/**
 * Description: 添加到购物车的商品
 */

public class ShopCartProductItem {

    public String skuID;
    public String shopNo;
    public String skuThumbImgUrl;
    public String skuName;
    public String originalPrice;
    public String number;
    public String goodsCount;
    public String staffId;
    public String schemeUrl;

    public String skuNo;
    public String skuId;

}
