/*
 * Declares two form-encoded area endpoints: one turns GPS coordinates into a location, the other
 * fetches cascading area data; callers enqueue the returned Call.
 */
package cn.cyroza.staff.buss.areaddress.api;

import network.Call;
import network.annotation.Body;
import network.annotation.ApiPath;
import network.annotation.FormEncoded;

import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.request.LocationRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.bean.response.LevelFourLocation;

public interface AreaService {

    /**
     * AddressManager.requestGpsAddress calls this and reads province, city, district and town ids
     * and names from the reply.
     */
    @FormEncoded
    @ApiPath(value = "staffmobile/product/area/gpsArea")
    Call<LevelFourLocation> fetchGpsArea(@Body LocationRequest request);

    @FormEncoded
    @ApiPath(value = "staffmobile/product/area/getCascadeArea")
    Call<AreaResponse> fetchCascadeArea(@Body AreaRequest request);
}
