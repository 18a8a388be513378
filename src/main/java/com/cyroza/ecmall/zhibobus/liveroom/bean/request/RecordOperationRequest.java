/*
 * Operation record for a room, SKU and goods; operationType is an int, defaulting to 0.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class RecordOperationRequest extends BaseRequest {

    public String liveRoomId;
    public String skuNo;
    public String goodsId;
    public int operationType;
}
