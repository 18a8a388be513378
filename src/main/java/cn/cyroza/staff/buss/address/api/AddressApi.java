/*
 * Declares two Retrofit form-encoded POST endpoints. One creates a delivery address and the other
 * checks whether a division is available for delivery. Each request object is passed through the
 * GObject annotation, and each method returns a Call of its response bean.
 */
package cn.cyroza.staff.buss.address.api;

import cn.cyroza.staff.buss.address.bean.request.AddressCheckAvaliableRequest;
import cn.cyroza.staff.buss.address.bean.request.AddressCreateNewRegionRequest;
import cn.cyroza.staff.buss.address.bean.response.AddressCheckAvaliableResponse;
import cn.cyroza.staff.buss.address.bean.response.AddressCreateNewRegionResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface AddressApi {

    /**
     *    创建收货地址
     * @param request 请求参数
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/openCard/addAddress")
    Call<AddressCreateNewRegionResponse> addAddress(@GObject AddressCreateNewRegionRequest request);

    /***
     * 校验地址可用
     * @param request 请求参数
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/openCard/checkAddress")
    Call<AddressCheckAvaliableResponse> checkAddress(@GObject AddressCheckAvaliableRequest request);
}
