/*
 * Reply type of UpdateCookieTask: the shared base response plus public string fields for region
 * names and ids, address id and name, organizationId, stId, coordinates and their source.
 */
package com.cyroza.ecmall.core.util.location.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class UpdateCookieResponse extends BaseResponse{
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    public String townId;
    public String townName;
    public String addr_name;
    public String addr_id;
    public String organizationId;
    public String stId;
    public String longitude;
    public String latitude;
    public String coordinateSource;
}
