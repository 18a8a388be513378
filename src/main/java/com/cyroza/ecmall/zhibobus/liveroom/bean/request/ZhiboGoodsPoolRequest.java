/*
 * Goods pool request; pageNum and pageSize are strings here, unlike the int paging fields of other
 * requests.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class ZhiboGoodsPoolRequest extends BaseRequest {
    
	/*入口类型*/
	public String invokeFrom;
	/*数据请求随机凭证*/
	public String taskNo;
	/*直播ID*/
	public String liveRoomId;
	/*游戏id*/
	public String gamesId;
	public String pageNum;
	public String pageSize;
}
