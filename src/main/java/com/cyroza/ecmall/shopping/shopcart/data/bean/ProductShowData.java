/*
 * Holds the data part of a product display response: the shop's details, the base item info, the
 * sales property list and the SKU list. Its nested ShopMessage adds seller, staff, score and
 * address fields on top of ShopInfo. Scores, counts and flags are all kept as strings, so callers
 * that need numbers or booleans must parse or compare the text.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import com.cyroza.ecmall.business.product.bean.SalesProperty;

import java.util.ArrayList;

public class ProductShowData {
    /**
     * 店铺信息
     */
    public ShopMessage bbcShopInfo;
    /**
     * 商品基础信息
     */
    public ProductShowInfo itemInfo;
    /**
     * 主属性
     */
    public ArrayList<SalesProperty> salesPropertyList;
    /**
     * 商品列表
     */
    public ArrayList<SkuProduct> skuList;
    /**
     * Extends ShopInfo, so it also carries every field declared there in addition to those listed
     * here.
     */
    public static class ShopMessage extends ShopInfo {
        public String userId; // 店铺用户id
        public String shopGoodsNum; // 商品数
        public String shopSkipUrl; // 店铺跳转的url地址
        public String shopLevel; // 店铺等级
        public String shopHeat; // 店铺热度
        public String ownerId; // 卖家id
        public String staffNo; // 员工号
        public String isOn;
        /**
         * Y = 是员工 N = 非员工
         */
        public String isStoreStaff; // 是否员工
        public String isGomeStaff;
        public String deliverySpeed; // 发货速度
        /**
         * 商品评分
         */
        public String productScore;
        /**
         * 服务评分
         */
        public String serviceScore;
        public String shopAddress;
        public String mShopLevelImg;
        /**
         * 供应商业务系统编
         */
        public String supplierNo;
    }
}
