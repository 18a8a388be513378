/*
 * Retrofit interface with two form-encoded POST endpoints. One returns a page of bills as a
 * BillList, and the other deletes a bill and returns a bare MResponse. Each takes its request bean
 * through a @GObject parameter.
 */
package cn.cyroza.staff.buss.bill.request;

import cn.cyroza.staff.buss.bill.request.bean.BillDeleteRequest;
import cn.cyroza.staff.buss.bill.request.bean.BillList;
import cn.cyroza.staff.buss.bill.request.bean.BillListRequest;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface BillListService {

    @FormUrlEncoded
    @POST("mobile/expand/consumer/poster/list")
    Call<BillList> getBillListResponse(@GObject BillListRequest request);

    @FormUrlEncoded
    @POST("mobile/expand/consumer/poster/del")
    Call<MResponse> deleteBillFromList(@GObject BillDeleteRequest request);
}
