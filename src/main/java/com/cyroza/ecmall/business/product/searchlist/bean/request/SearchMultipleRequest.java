package com.cyroza.ecmall.business.product.searchlist.bean.request;

import com.cyroza.ecmall.business.product.searchlist.bean.response.SelectFilterBean;

import java.util.List;

import retrofit2.BaseRequest;

public class SearchMultipleRequest extends BaseRequest {
    public String from;//搜索来源 app_plus,调页面不用传此参数调用接口统计使用
    public String currentPage;//分页使用,第几页 默认传1
    public String pageSize;//分页使用,每页多少条数据
    public String isYoung;//来源 老年关怀1，默认为0
    /**
     * Sort codes differ from SearchRequestParam.sortBy: sales is 8 here but 2 there.
     */
    public String sort;//排序规则 :  价格降序 3   推荐 1 价格升序 4  销量 8  好评 6;小说首页传1
    public String question;//商智需要的搜索词
    public List<SelectFilterBean> specialFilterConList;
    }
