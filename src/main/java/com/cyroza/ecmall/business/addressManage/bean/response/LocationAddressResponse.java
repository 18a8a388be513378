/*
 * Maps a coordinate lookup reply onto one address record. The record carries names and ids for
 * each administrative level, from province down to town, plus the coordinates, all kept as
 * strings.
 */
package com.cyroza.ecmall.business.addressManage.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class LocationAddressResponse extends BaseResponse {

    public AddressInfoBean addressInfo;

    public static class AddressInfoBean {

        public String address;
        public String cityId;
        public String cityName;
        public String districtId;
        public String districtName;
        public String latitude;
        public String longitude;
        public String provinceId;
        public String provinceName;
        public String townName;
        public String townId;
    }
}
