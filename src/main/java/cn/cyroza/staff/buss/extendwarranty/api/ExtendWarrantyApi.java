/*
 * Declares one Retrofit call that POSTs a form-encoded warranty cart query, built from a
 * QueryWarrantyCartRequest, and returns a QueryWarrantyCartResponse.
 */
package cn.cyroza.staff.buss.extendwarranty.api;

import cn.cyroza.staff.buss.extendwarranty.bean.request.QueryWarrantyCartRequest;
import cn.cyroza.staff.buss.extendwarranty.bean.response.QueryWarrantyCartResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ExtendWarrantyApi {
    @FormUrlEncoded
    @POST("staffmobile/cart/warranty/queryWarrantyCart")
    Call<QueryWarrantyCartResponse> queryWarrantyCart(@GObject QueryWarrantyCartRequest req);

}
