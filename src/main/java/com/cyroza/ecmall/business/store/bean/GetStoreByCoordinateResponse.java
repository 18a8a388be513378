/*
 * Response of the store query by coordinates. On top of BaseResponse it carries a list of stores,
 * a single store entry and the resolved address. DataInfoBean repeats StoreInfoBean's store fields
 * but does not extend it, so values must be copied field by field to reuse them in StoreInfoBean
 * lists.
 */
package com.cyroza.ecmall.business.store.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

/**
 * 按坐标查询门店的响应
 */
public class GetStoreByCoordinateResponse extends BaseResponse {
    public List<DataInfoBean> dataInfos;
    public DataInfoBean dataInfo;
    public Address address;

    public static class DataInfoBean {
        public String storeId;
        public String storeName;
        public String showStoreName;
        public String showBrandName;
        public String storeAddress;
        public String storeLogo;
        /**
         * Distance is kept as text and must be parsed before any numeric comparison.
         */
        public String distance;
        public String storeType;
        public String storeTypeCode;
        public String provinceId;
        public String cityId;
        public String districtId;
        public String townId;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String townName;
        public String storeUrl;
    }

    public static class Address {
        public String provinceId;
        public String cityId;
        public String districtId;
        public String townId;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String townName;
        public String latitude;
        public String longitude;
        public String coordinateSource;
        /**
         * A primitive, so it reads false whenever it is never set.
         */
        public boolean defaultFlag;
    }

}
