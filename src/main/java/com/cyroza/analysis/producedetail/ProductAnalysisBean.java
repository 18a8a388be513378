/*
 * Plain data holder of public, mutable fields describing one product for analytics: its SKUs,
 * price, shop, group, link, region down to street, and a room id. It has no logic; callers read
 * and write the fields directly.
 */
package com.cyroza.analysis.producedetail;

public class ProductAnalysisBean {

    /**
     * 商品sku
     */
    public String skuId;
    /**
     * 超市商品sku
     */
    public String skuNo;
    /**
     * 商品类型
     */
    public boolean isGoods;
    public String intcmp;
    /**
     * 商品price
     */
    public String price;

    /**
     * 门店id
     */
    public String shopId;

    /**
     * 商品分组id
     */
    public String groupId;

    /**
     * 商品url
     */
    public String scheme;
    /**
     * 省
     */
    public String provinces;
    /**
     * 市
     */
    public String city;
    /**
     * 区
     */
    public String area;
    /**
     * 街道
     */
    public String street;

    /**
     * 直播间id
     */
    public String zbzx_roomid;

}
