/*
 * Carries one page of recommended content items with their paging info, plus the request id and
 * module id from the reply.
 */
package com.cyroza.ecmall.business.product.searchlist.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

/**
 * 猜你喜欢返回参数
 */
public class SearchRecommendResponse extends BaseResponse {
    public String requestId;
    public RecommendPageInfo pageInfo;
    public List<SearchContentItem> datas;
    public String moduleId;
}
