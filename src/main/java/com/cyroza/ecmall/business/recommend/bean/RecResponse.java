/*
 * Parsed reply of the recommendation request, with paging state (currentPage, hasNext), the module
 * and request ids, and the list of RecItemResponse entries.
 */
package com.cyroza.ecmall.business.recommend.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.ArrayList;

public class RecResponse extends BaseResponse {
	/**
	 * 推荐model ID
	 */
	public String moduleId;

	/**
	 * 推荐请求ID
	 */
	public String requestId;

	/**
	 * 当前页
	 */
	public String currentPage;

	/**
	 * 是否还有下一页
	 */
	public boolean hasNext;

	/**
	 * 商品列表
	 */
	public ArrayList<RecItemResponse> goodsList;

}
