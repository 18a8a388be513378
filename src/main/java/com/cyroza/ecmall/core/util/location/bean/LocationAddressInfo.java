/*
 * Plain holder for one address as public string fields: names and ids for province, city, district
 * and town, plus coordinates, their source and naming text.
 */
package com.cyroza.ecmall.core.util.location.bean;

public class LocationAddressInfo {

    public String addressSuffix;
    public String addressName;
    public String addressId;
    public String cityName;
    public String cityId;
    public String provinceName;
    public String provinceId;
    public String districtName;
    public String districtId;
    public String townName;
    public String townId;
    public String latitude;
    public String longitude;
    public String coordinateSource;
    public String addr_name;
}
