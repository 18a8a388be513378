/*
 * Holds one location result as plain mutable fields with chained setters, so a backend such as
 * AMapLocator can build it in a single expression and hand it to a LocationListener2. A result is
 * either a success, with error code 0 and position, address and time filled in, or a failure
 * carrying only the error code and, when available, error info and detail. Fields never set keep
 * Java defaults, so a failed result reports latitude and longitude 0 rather than no value.
 */
package com.cyroza.mobile.frame.lbs.model;

/**
 * 封装定位结果
 */
public class Location2 {

    /**
     * Check this before reading position fields: AMapLocator sets them only when it is 0, and uses
     * 6 when the AMap callback delivered no location at all.
     */
    private int mErrorCode;
    private String mErrorInfo;
    /**
     * Filled from the AMap location detail text on both success and failure.
     */
    private String mErrorDetail;

    /**
     * 定位类型
     */
    private int mLocationType = 0;
    /**
     * 纬度
     */
    private double mLatitude = 0;
    /**
     * 经度
     */
    private double mLongitude = 0;
    /**
     * 精度
     */
    private float mAccuracy;

    /**
     * 定位来源
     */
    private String mProvider;
    /**
     * 国家
     */
    private String mCountry;
    /**
     * 省份
     */
    private String mProvince = "";
    /**
     * 城市
     */
    private String mCity;

    /**
     * City code, district, area code, address and POI name are copied from AMap only on success
     * and stay null otherwise; province alone starts as an empty string instead of null when
     * unset.
     */
    private String mCityCode;
    /**
     * 区县
     */
    private String mDistrict;

    private String mAdCode;

    /**
     * 地址
     */
    private String mAddress;

    private String mPoiName;

    /**
     * 定位时间
     */
    private String mLocationTime;


    /**
     * Empty constructor; all values come through the chained setters.
     */
    public Location2() {

    }

    public int getLocationType() {
        return mLocationType;
    }

    /**
     * Each setter assigns one field and returns this, which is what lets AMapLocator chain them.
     */
    public Location2 setLocationType(int locationType) {
        mLocationType = locationType;
        return this;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public Location2 setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public String getProvider() {
        return mProvider;
    }

    public Location2 setProvider(String provider) {
        mProvider = provider;
        return this;
    }

    public String getCountry() {
        return mCountry;
    }

    public Location2 setCountry(String country) {
        mCountry = country;
        return this;
    }

    public Location2 setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
        return this;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getProvince() {
        return mProvince;
    }

    public Location2 setProvince(String province) {
        mProvince = province;
        return this;
    }

    public String getCity() {
        return mCity;
    }

    public Location2 setCity(String city) {
        mCity = city;
        return this;
    }

    public double getLatitude() {
        return mLatitude;
    }

    /**
     * No range check: any double is stored as given.
     */
    public Location2 setLatitude(double latitude) {
        mLatitude = latitude;
        return this;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public Location2 setLongitude(double longitude) {
        mLongitude = longitude;
        return this;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public Location2 setAccuracy(float accuracy) {
        mAccuracy = accuracy;
        return this;
    }

    public Location2 setErrorDetail(String errorDetail) {
        mErrorDetail = errorDetail;
        return this;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public Location2 setCityCode(String cityCode) {
        mCityCode = cityCode;
        return this;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public Location2 setDistrict(String district) {
        mDistrict = district;
        return this;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public Location2 setAdCode(String adCode) {
        mAdCode = adCode;
        return this;
    }

    public String getAddress() {
        return mAddress;
    }

    public Location2 setAddress(String address) {
        mAddress = address;
        return this;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public Location2 setPoiName(String poiName) {
        mPoiName = poiName;
        return this;
    }

    /**
     * Takes already formatted text, not a timestamp; AMapLocator passes a yyyy-MM-dd HH:mm:ss
     * string from DateFormatter.
     */
    public Location2 setLocationTime(String locationTime) {
        mLocationTime = locationTime;
        return this;
    }

    /**
     * Lists every field, including error detail and location time, quoting strings; unset strings
     * print as null, except province, which prints empty.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Location{");
        sb.append("mErrorCode=").append(mErrorCode);
        sb.append(", mErrorInfo='").append(mErrorInfo).append('\'');
        sb.append(", mErrorDetail='").append(mErrorDetail).append('\'');
        sb.append(", mLocationType=").append(mLocationType);
        sb.append(", mLatitude=").append(mLatitude);
        sb.append(", mLongitude=").append(mLongitude);
        sb.append(", mAccuracy=").append(mAccuracy);
        sb.append(", mProvider='").append(mProvider).append('\'');
        sb.append(", mCountry='").append(mCountry).append('\'');
        sb.append(", mProvince='").append(mProvince).append('\'');
        sb.append(", mCity='").append(mCity).append('\'');
        sb.append(", mCityCode='").append(mCityCode).append('\'');
        sb.append(", mDistrict='").append(mDistrict).append('\'');
        sb.append(", mAdCode='").append(mAdCode).append('\'');
        sb.append(", mAddress='").append(mAddress).append('\'');
        sb.append(", mPoiName='").append(mPoiName).append('\'');
        sb.append(", mLocationTime='").append(mLocationTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
