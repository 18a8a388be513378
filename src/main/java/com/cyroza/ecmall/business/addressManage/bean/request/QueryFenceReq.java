/*
 * Request for map fences, with mapType defaulting to "3" and businessType to 0.
 */
package com.cyroza.ecmall.business.addressManage.bean.request;

import retrofit2.BaseRequest;

/**
 * 地图查询围栏
 */

public class QueryFenceReq extends BaseRequest {
    public String mapType = "3";
    public int businessType = 0;//0电器业务, 10全球购业务
}
