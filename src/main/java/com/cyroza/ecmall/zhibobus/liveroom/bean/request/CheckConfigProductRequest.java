/*
 * Request identifying a live room, task number and games ID, all three set by the constructor in
 * that order.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class CheckConfigProductRequest extends BaseRequest {
    public String liveRoomId;
    public String taskNo;
    public String gamesId;

    public CheckConfigProductRequest(String liveRoomId, String taskNo, String gamesId) {
        this.liveRoomId = liveRoomId;
        this.taskNo = taskNo;
        this.gamesId = gamesId;
    }
}
