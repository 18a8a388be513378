package com.cyroza.ecmall.business.store.bean;

import retrofit2.BaseRequest;

/**
 * 按坐标查询门店的请求参数
 * <p>
 * longitude 经度，latitude 纬度，coordinateSource 坐标来源，size 查询门店的数量
 */
public class GetStoreByCoordinateRequest extends BaseRequest {

    public String coordinateSource;

    public String longitude;

    public String latitude;

    /**
     * The store count is sent as a string, like the coordinates.
     */
    public String size;
}
