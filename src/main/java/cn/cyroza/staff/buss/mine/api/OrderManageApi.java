/*
 * Declares Retrofit calls for order management: a form-encoded POST for the order list and another
 * for order counts, each returning its own typed response.
 */
package cn.cyroza.staff.buss.mine.api;

import cn.cyroza.staff.buss.mine.bean.response.orderList.OrderManagerListResponse;
import cn.cyroza.staff.buss.mine.bean.response.ordercount.OrderManagerCountResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.POST;

public interface OrderManageApi {

    @FormUrlEncoded
    @POST("/staffmobile/order/forward/orderManageList")
    Call<OrderManagerListResponse> fetchOrderList(@Field("") String s);

    @FormUrlEncoded
    @POST("/staffmobile/order/forward/orderManageCount")
    Call<OrderManagerCountResponse> fetchOrderCount(@GField("dectorRoleQueryExtent") String roleQueryExtent, @Field("storeId") String storeId);

}
