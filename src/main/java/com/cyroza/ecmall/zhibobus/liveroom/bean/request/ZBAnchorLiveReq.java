/*
 * Paged request for an anchor's live rooms; pageSize defaults to 10, and lastLiveRoomId may be
 * null.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class ZBAnchorLiveReq extends BaseRequest {
	public String liveAccountId;
	public Integer lastLiveRoomId;
	public int pageNum;
	public int pageSize = 10;
	public String lastLiveRoomScore;//直播间分数

}
