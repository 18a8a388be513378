/*
 * Holds the page number, page size, request id and model sent when asking for recommendations,
 * with boxID preset to a fixed default.
 */
package com.cyroza.ecmall.business.product.searchlist.bean.request;

import retrofit2.BaseRequest;

/**
 * 猜你喜欢请求参数
 */
public class SearchRecommendRequest extends BaseRequest {
    public String boxID="grec2064100";
    public String pageNum;//当前页数
    public String pageSize;//每页条数
    public String requestId;//通过搜索接口获得的请求ID
    public String model;//当前请求模型，每一页的模型都是搜索席位返回的
}
