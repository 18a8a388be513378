/*
 * Identifies a recorded clip by live room, goods and SKU, with a time message.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class ZhuboVideoRecordResponse {
    public String liveRoomId;   //	直播间ID
    public String goodsId;  //	商品ID
    public String skuNo;
    public String timeMessage;
}
