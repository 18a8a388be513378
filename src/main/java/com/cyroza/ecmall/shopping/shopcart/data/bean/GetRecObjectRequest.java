/*
 * Request for recipient info by user id, business type and group id. Its nested ShopCartFloor is a
 * separate holder for link data.
 */
package com.cyroza.ecmall.shopping.shopcart.data.bean;

import retrofit2.BaseRequest;

public class GetRecObjectRequest extends BaseRequest {
    public String userId;
    /*0:自己   1:亲情*/
    public String bizType;
    public String groupId;//提交时需要

    public static class ShopCartFloor{
        public String scheme;      //关联视图名称
        public String remark;      //关联视图名称中文描述
        public String dataId;      //关联数据id(商品goodsNumber、内容id、视图名称)
        public String dataType;    //关联内容类型（goods(商品)、article（内容）、tpl（视图））
        public String schemeType;  //目标域名标志
    }
}
