/*
 * Event for a room's SKU with a status; constructor order is status, room ID, SKU.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class GoodsGuideEvent {
    public String liveRoomId;
    public String skuNo;
    public int status;//1为秒杀状态，2为砍价状态

    public GoodsGuideEvent(int status, String liveRoomId, String skuNo) {
        this.status = status;
        this.liveRoomId = liveRoomId;
        this.skuNo = skuNo;
    }

}
