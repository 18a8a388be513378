/*
 * Request body for the recommendation service, turned into JSON by RecRequestTask.builder. Before
 * sending, the task also fills distinctId, imgSize and the town, county and city ids.
 */
package com.cyroza.ecmall.business.recommend.bean;

import com.cyroza.ecmall.core.app.AppState;

public class RecRequestParams {

	/**
	 * Defaults shopId to AppState.appName; callers may overwrite it.
	 */
	public RecRequestParams() {
		shopId = AppState.appName;
	}

	public String productId;
	public String boxid;
	public String requestId;
	public String imgSize;// 商品图片尺寸
	public String tonwId;// 镇ID
	public String countyId;// 县ID
	public String cityId;// 市ID
	public String shopId;
	public String orgId;
	public String pageSize;// 每页显示条数
	public String c2ids;//二级分类id，
	public String c3ids;//三级分类id，
	public String brids;//品牌id，
	public String currentPage;// 页数，
	public String keyword;// 关键词。
	public String distinctId;

	//----Mvi商品详情接口使用
	public String skuId ;

}
