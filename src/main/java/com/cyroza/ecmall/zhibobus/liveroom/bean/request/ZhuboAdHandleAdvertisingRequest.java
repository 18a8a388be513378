/*
 * Request naming a live room and a list of advertising strings, both assigned directly.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import java.util.List;

import retrofit2.BaseRequest;

public class ZhuboAdHandleAdvertisingRequest extends BaseRequest {
    public String liveRoomId;
    public List<String> advertisingList;
}
