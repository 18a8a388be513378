/*
 * Anchor video request; pageSize defaults to 10 unless reassigned.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class ZBAnchorVideoReq extends BaseRequest {
	public String liveAccountId;
	public String videoId;
	public int pageSize = 10;

}
