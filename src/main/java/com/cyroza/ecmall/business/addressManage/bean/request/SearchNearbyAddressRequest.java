/*
 * Request for addresses near a point, carrying the latitude, longitude, coordinate source and
 * current-location value that the constructor sets.
 */
package com.cyroza.ecmall.business.addressManage.bean.request;

import retrofit2.BaseRequest;

/**
 * 新增或编辑中服务区搜索 添加查询半径参数
 */

public class SearchNearbyAddressRequest extends BaseRequest {

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 坐标系
     * 1 腾讯
     * 0 百度
     */
    private String coordinateSource;

    /**
     * 当前码
     */
    private String currentLocation;

    /**
     * 范围半径
     */
    private String distanceRange = "3000";

    /**
     * All fields are private and have no setters, so their values are fixed at construction.
     * distanceRange keeps its default "3000" because the constructor does not take it.
     */
    public SearchNearbyAddressRequest(String latitude, String longitude, String coordinateSource, String currentLocation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordinateSource = coordinateSource;
        this.currentLocation = currentLocation;
    }
}
