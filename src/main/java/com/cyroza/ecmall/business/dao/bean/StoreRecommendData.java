/*
 * Serializable shop record with detail URL, id, name, type, county, image URL and request id, plus
 * a goodsList of item entries.
 */
package com.cyroza.ecmall.business.dao.bean;

import java.io.Serializable;
import java.util.List;

public class StoreRecommendData implements Serializable {
    public String bbcShopDetailUrl;
    public String bbcShopId;
    public String bbcShopName;
    public String bbcShopType;
    public String county;
    public String  bbcShopImgURL;

    public String requestId;

    /**
     * One listed item with product and sku ids, name, price as text, detail URL and image.
     */
    public static class GoodsListBean {
        public String productId;
        public String skuId;
        public String skuNo;
        public String goodsName;
        public String price;
        public String productDetailUrl;
        public String img;

    }

    public List<GoodsListBean> goodsList;
}
