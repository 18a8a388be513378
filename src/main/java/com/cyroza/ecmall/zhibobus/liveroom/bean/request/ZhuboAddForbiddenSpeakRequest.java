/*
 * Request body naming a live room and the list of user ids to mute in it.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import java.util.List;

import retrofit2.BaseRequest;

public class ZhuboAddForbiddenSpeakRequest extends BaseRequest {
    public String liveRoomId;
    public List<String> userIds;
}
