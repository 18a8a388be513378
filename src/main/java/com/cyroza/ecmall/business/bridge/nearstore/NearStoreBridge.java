/*
 * Holds JumpParams, one Serializable object for store fields: name, address, latitude and
 * longitude as strings, city name and activitytitl.
 */
package com.cyroza.ecmall.business.bridge.nearstore;

import java.io.Serializable;

public class NearStoreBridge {
    public static class JumpParams implements Serializable {
        public String storename;    // 门店名称
        public String storeaddress; //门店地址
        public String latitude;     //纬度
        public String longitude;    //经度
        public String cityname;
        public String activitytitl; //活动信息
    }
}
