/*
 * Request naming a live room and SKU; unlike GoodsGuideEvent it carries no status.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class GoodsGuideRequest extends BaseRequest {
    public String liveRoomId;
    public String skuNo;

    public GoodsGuideRequest(String liveRoomId, String skuNo) {
        this.liveRoomId = liveRoomId;
        this.skuNo = skuNo;
    }
}
