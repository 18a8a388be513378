/*
 * Declares two form-encoded Retrofit POST endpoints. One turns a location request into a
 * LevelFourLocation, and the other returns the cascading area list for an AreaRequest. Each
 * returns a Call that the caller runs.
 */
package cn.cyroza.staff.buss.areaddress.api;

import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.request.LocationRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.bean.response.LevelFourLocation;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface AreaApi {

    /**
     * 获取当前坐标字典编码
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/product/area/gpsArea")
    Call<LevelFourLocation> getGpsArea(@GObject LocationRequest request);

    /**
     * 选择省市区街道
     * @param request
     * @return
     */
    @FormUrlEncoded
    @POST("staffmobile/product/area/getCascadeArea")
    Call<AreaResponse> getCascadeArea(@GObject AreaRequest request);

}
