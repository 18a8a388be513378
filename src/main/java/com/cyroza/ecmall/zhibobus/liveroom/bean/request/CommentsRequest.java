/*
 * Comments request for a room and type; startTime is not a constructor argument and stays 0 unless
 * assigned.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class CommentsRequest extends BaseRequest {
    public String liveRoomId;
    public int type;
    public int startTime;

    public CommentsRequest(String liveRoomId, int type) {
        this.liveRoomId = liveRoomId;
        this.type = type;
    }
}
