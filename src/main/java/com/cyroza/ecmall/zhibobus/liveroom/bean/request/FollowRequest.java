/*
 * Follow request whose account, operation and way fields are all strings set directly.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class FollowRequest extends BaseRequest {
    public String liveAccountId;
    public String operationType;
    public String wayType;
    public String wayId;
}
