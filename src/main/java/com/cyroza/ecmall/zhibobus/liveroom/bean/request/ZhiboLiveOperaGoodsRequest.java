/*
 * Goods operation request for a live room; the constructor takes six strings in order room ID,
 * account ID, goods ID, shop ID, SKU and source type, so swapped arguments still compile.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class ZhiboLiveOperaGoodsRequest extends BaseRequest {
    public ZhiboLiveOperaGoodsRequest(String liveRoomId, String liveAccountId, String goodsId, String shopId, String skuNo, String sourceType) {
        this.liveRoomId = liveRoomId;
        this.liveAccountId = liveAccountId;
        this.goodsId = goodsId;
        this.shopId = shopId;
        this.skuNo = skuNo;
        this.sourceType = sourceType;
    }
    public String liveRoomId;
    public String liveAccountId;
    public String goodsId;
    public String shopId;
    public String skuNo;
    public String sourceType;
}
