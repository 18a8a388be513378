/*
 * Request naming another user and an int operation flag, both required by the constructor.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class LiveBlackUserRequest extends BaseRequest {
    public String otherUserId;
    public int operateFlag;

    public LiveBlackUserRequest(String otherUserId, int operateFlag) {
        this.otherUserId = otherUserId;
        this.operateFlag = operateFlag;
    }
}
