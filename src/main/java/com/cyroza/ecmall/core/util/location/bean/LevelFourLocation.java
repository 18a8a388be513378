package com.cyroza.ecmall.core.util.location.bean;

import com.alibaba.fastjson.JSON;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to "which area is at this longitude and latitude": the four levels' ids and
 * names, the coordinates asked for and an address there.
 */
public class LevelFourLocation extends BaseResponse {
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String townId;
    public String townName;
    public String gpsLongitude;
    public String gpsLatitude;
    public String coordinateSource;
    public String recommendedAddress;

    /** The answer read from its JSON, or null when the text is not one. */
    public static LevelFourLocation parser(String json) {
        try {
            return JSON.parseObject(json, LevelFourLocation.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The request: the coordinates and, when given, where they come from (GPS, network...). */
    public static String createRequestLevelFourLocationJson(String gpsLongitude, String gpsLatitude, String coordinateSource) {
        JSONObject json = new JSONObject();
        try {
            json.put("gpsLongitude", gpsLongitude);
            json.put("gpsLatitude", gpsLatitude);
            if (coordinateSource != null && !coordinateSource.isEmpty()) {
                json.put("coordinateSource", coordinateSource);
            }
        } catch (JSONException e) {
            // the keys are non-null
        }
        return json.toString();
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public String getCoordinateSource() {
        return coordinateSource;
    }

    public String getRecommendedAddress() {
        return recommendedAddress;
    }
}
