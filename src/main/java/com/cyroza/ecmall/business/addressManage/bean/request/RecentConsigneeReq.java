package com.cyroza.ecmall.business.addressManage.bean.request;

import retrofit2.BaseRequest;

/**
 * 查询常用地址接口
 */

public class RecentConsigneeReq extends BaseRequest {

    /**
     * Int	查询类型; 1:返回购物车默认收货地址; 2:查询最近的收货地址
     */
    public int queryType;
    /**
     * queryType defaults to 0, which is neither listed value, so set it before sending.
     */
    public int businessType;//0电器业务, 10全球购业务
}
