/*
 * Serializable entry for one product in a live room shopping bag: ids, name, price texts, app,
 * mini program and activity links, a type code, explanation video data, fold and explanation flags
 * and a corner label. All prices are kept as strings, so no arithmetic happens here.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class ShoppingbagBean implements Serializable {

    public int id;
    public String productId;
    public String skuId;
    public String skuNo;
    public String name;//商品名称
    public String minCD;
    public String maxCD;
    public String shopId;
    public String remark;//商品介绍
    public int sortNumber; //商品序号，从1开始
    public String pic; //商品封面图，可能为空，为占位图
    public String livePriceDesc; //商品的描述价格文字（如￥129起）
    public String appletLink; // 小程序Link
    public String appLink; //H5或者App跳转link
    public String activityLink; //营销活动Link
    public String priceDesc;    //详情价格
    public String mPriceD; //市场价
    public String priceType; //价格类型
    public int type; //商品类型， 1：普通商品；2：营销活动商品
    public GoodsExplainBean goodsExplain; //商品讲解
    /**
     * Starts false. isFold has no initializer, so it also starts false.
     */
    public boolean isOpenExplanation = false; // 是否展示视频讲解
    public boolean isFold;//是否收起商品，默认展示
    public ProductLabel goodsLabel; //商品角标

    @Override
    public String toString() {
        // Prints only some of the fields. id and type are ints but are quoted like the string
        // fields, so an id of 12 prints as id='12'.
        return "ShoppingbagBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", remark='" + remark + '\'' +
                ", pic='" + pic + '\'' +
                ", appletLink='" + appletLink + '\'' +
                ", appLink='" + appLink + '\'' +
                ", activityLink='" + activityLink + '\'' +
                ", priceDesc='" + priceDesc + '\'' +
                ", type='" + type + '\'' +
                ", skuId='" + skuId + '\'' +
                ", skuNo='" + skuNo + '\'' +
                ", minCD='" + minCD + '\'' +
                '}';
    }
}
