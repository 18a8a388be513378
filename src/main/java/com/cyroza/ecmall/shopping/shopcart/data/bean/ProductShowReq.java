package com.cyroza.ecmall.shopping.shopcart.data.bean;

/**
 * 商品信息请求类
 */
public class ProductShowReq {

    /**
     * A fresh request asks for shop info and appraisals ("Y") and for all goods (goumiFlag "0")
     * unless these are changed.
     */
    public String intcmp;
    /**
     * 显示店铺信息（Y/N）
     */
    public String isShopInfo = "Y";
    /**
     * 显示商品评价信息请求（Y/N）
     */
    public String isGoodAppraise = "Y";
    public String storeId;
    public String mid;
    /**
     * goods.jsp 存在 goodsNo
     */
    public String goodsNo;
    /**
     * sku.jsp 存在skuId
     */
    public String skuID;
    /**
     * 渠道标识
     */
    public String source;

    /**
     * 0：取全部商品 1：取普通商品且不包括功能性商品 2：功能性商品
     */
    public String goumiFlag = "0";
}
