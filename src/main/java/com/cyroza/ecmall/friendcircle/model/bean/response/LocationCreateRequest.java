/*
 * The fields of a place the user adds, all public, with its point given as latitude and longitude
 * doubles.
 */
package com.cyroza.ecmall.friendcircle.model.bean.response;

/**
 * A place the user adds.
 */
public class LocationCreateRequest {
    public String title;
    public String addressDetail;
    public String tel;
    public String categoryId;
    public String categoryName;
    public String provinceName;
    public String city;
    public String cityCode;
    public String districtName;
    public double latitude;
    public double longitude;
}
