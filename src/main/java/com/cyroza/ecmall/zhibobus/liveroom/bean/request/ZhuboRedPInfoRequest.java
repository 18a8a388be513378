/*
 * Request body that identifies one red packet by its id, its sender and the target user.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class ZhuboRedPInfoRequest extends BaseRequest {
    public String forUser;//用户forUser
    public String provideUserId;//发红包用户id
    public String packetId;//抖币红包id
}
