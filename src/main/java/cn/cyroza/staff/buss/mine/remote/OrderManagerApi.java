/*
 * Retrofit interface for order management: a form-encoded POST for the order list and another for
 * order counts.
 */
package cn.cyroza.staff.buss.mine.remote;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.POST;

import cn.cyroza.staff.buss.mine.bean.response.orderList.OrderManagerListResponse;
import cn.cyroza.staff.buss.mine.bean.response.ordercount.OrderManagerCountResponse;

public interface OrderManagerApi {

    @FormUrlEncoded
    @POST("/staffmobile/order/forward/orderManageList")
    Call<OrderManagerListResponse> loadOrderList(@Field("") String requestData);

    /**
     * Mixes two annotations in one form body: role goes through GField under
     * dectorRoleQueryExtent, and storeId goes through the standard Field.
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/orderManageCount")
    Call<OrderManagerCountResponse> loadOrderCount(@GField("dectorRoleQueryExtent") String role, @Field("storeId") String storeId);
}
