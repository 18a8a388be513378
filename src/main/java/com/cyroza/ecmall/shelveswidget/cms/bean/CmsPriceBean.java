/*
 * Collects the price and sale state of one SKU: ordinary, original, rush-buy, group-buy and
 * patch-group prices with their descriptions, purchase limits, stock counts and timing values.
 * Prices stay strings, counts are ints and times are longs, apart from the boxed boughtNum.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import java.io.Serializable;

public class CmsPriceBean implements Serializable {
    public String skuPrice;
    public String skuPriceType;
    public String skuOriginalPrice;
    public String skuPriceDesc;
    public String discountRate;

    public int limitBuyNum;

    public String goodsNo;
    public String skuId;
    public int saleNum;
    public String comparePcPrice;

    public String shoppingFlow; // 购物流程标记
    public String skuSalePrice;

    public int limitNum;
    /**
     * Unlike the int counts around it, this boxed Integer can hold null, so code that unboxes it
     * must check for null first.
     */
    public Integer boughtNum;
    public int remainNum;
    public int totalNum;
    public String remainNumDesc;

    /**
     * A separate field from skuId above; the two names differ only in letter case and are set
     * independently.
     */
    public String skuID; // 商品sku ID
    public String skuOriginalPriceDesc; // 商品展示原价描述
    public long delayTime; // 单位为毫秒,即ms
    public long delayEndTime;
    public String rushBuyState;
    public String rushBuyStateDesc;
    public String skuRushBuyPrice;
    public String skuRushBuyPriceDesc;

    public long startDate;
    public long endDate;
    public String rushBuyItemId;
    public String skuGrouponBuyPrice; // 商品团购价格
    public String skuGrouponBuyPriceDesc; // 商品团购价格描述
    public String groupPrice;
    public String groupPriceDesc;

    public CmsPatchGroupInfo patchGroupInfo;
}
