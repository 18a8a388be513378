/*
 * Request to match a delivery address from a latitude, longitude, coordinate source and address
 * text, together with a business type.
 */
package com.cyroza.ecmall.business.addressManage.bean.request;

import retrofit2.BaseRequest;

/**
 * 根据经纬度获取收货地址
 */

public class LocationMatchReq extends BaseRequest {
    public String latitude;
    public String longitude;
    public String coordinateSource;
    public String address;
    public int businessType;//0电器业务, 10全球购业务
}
