package com.cyroza.ecmall.shelveswidget.cms.bean.request;

import retrofit2.BaseRequest;

/**
 * Page number and page size are strings here, unlike the int paging fields in the response.
 */
public class GuessLikeMoreRequest extends BaseRequest {
    /**
     * 登录的用户uid
     */
    public String uid;
    /**
     * 当前商城的区域zipCode
     */
    public String area;
    public String pagingid;//pagingIds
    public String tag;//0:加车
    public String boxid;//模块id
    public String cid;//三级类目id
    public String currentpage;//当前页数
    public String mg;//社秀图地址
    public String pid;//商品的渠道号
    public String productid;//商品spuId
    public String shopid;//店铺id
    public String sid;//店铺id
    public String skuId;//商品skuId
    public String pagesize;//页面大小
    public String uni;//商品三级code
    /**
     * c1id (digit one) and clid (letter l) are separate fields: first-level and third-level
     * category ids.
     */
    public String c1id;//商品一级类目id
    public String clid;//商品三级类目id
    public String brid;//商品品牌id
    public String from;//请求来源 1:商品详情页，2:周边热卖
    public String imagesize;
    public String c3id;
}
