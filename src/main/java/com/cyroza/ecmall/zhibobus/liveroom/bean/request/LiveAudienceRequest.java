/*
 * Paged audience request; the constructor takes page number, page size, user type and room ID in
 * that order, though it assigns them in another.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class LiveAudienceRequest extends BaseRequest {
    public int pageNum;
    public int pageSize;
    public int userType;
    public String liveRoomId;

    public LiveAudienceRequest(int pageNum, int pageSize, int userType, String liveRoomId) {
        this.userType = userType;
        this.liveRoomId = liveRoomId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }
}
