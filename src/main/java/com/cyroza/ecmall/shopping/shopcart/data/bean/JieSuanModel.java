/*
 * Holds an overseas flag, a buy count, a sum price, a tax price and a store name.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

public class JieSuanModel {
    public boolean isHaiWaigouFlag = false;
    public int buyCount = 0;
    public float sumPrice = 0;
    public float taxPrice = 0;
    public String storeName;
}
