/*
 * Result of creating a live room, adding the new room id to the fields inherited from
 * DataBaseResponse.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

public class CreateLiveRoomResult extends DataBaseResponse{
	public String liveRoomId; //直播间id
}
