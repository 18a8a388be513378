package com.cyroza.ecmall.business.cashierdesk.cms.bean.request;

import retrofit2.BaseRequest;

public class GuessLikeMoreRequest extends BaseRequest {
    public String from; // mapp打底固定值
    public String uid;
    public String mg;//设备ID
    public String uni;
    public String area; // 城市id
    public String sid;
    public String boxid;
    public String pid; // 当前spu
    public String cid;
    public String brid;
    public String shopid;//当前楼层的店铺id，该参数由智云返回，桥做透传（可空） 非必须
    public String c3id;//3级类目id,该参数由智云返回，桥做透传（可空） 非必须
    public String c1id;//1级类目id,该参数由智云返回，桥做透传（可空） 非必须
    public String tag;
    public String clid;//自定义分组id 非必须
    public String pagingid;
    /**
     * Paging values are strings; for the second page of 20, currentpage is "2" and pagesize is
     * "20".
     */
    public String currentpage;
    public String pagesize;//每页返回商品数量 非必须
    public String imagesize;
    /**
     * skuId is the current sku, and pid above is the current spu.
     */
    public String skuId;//当前skuId
    public String productid;//当前productid 非必须
}
