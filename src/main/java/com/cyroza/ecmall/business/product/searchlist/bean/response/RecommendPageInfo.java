package com.cyroza.ecmall.business.product.searchlist.bean.response;

/**
 * 点选推荐列表页信息
 */
public class RecommendPageInfo {
    //总页数
    public int pageTotal;
    //当前页码
    public int pageNum;
    //每页大小
    public int pageSize;
    //总条数
    public int totalCount;

}
