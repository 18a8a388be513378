/*
 * Serializable shop identity, where shopType starts at -1 until a value is assigned.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import java.io.Serializable;

public class ShopInfo implements Serializable {

    public String bbcShopId;
    public String bbcShopName;
    public String bbcShopImgURL;
    public String fnShopUrl;
    public int shopType = -1;
}
