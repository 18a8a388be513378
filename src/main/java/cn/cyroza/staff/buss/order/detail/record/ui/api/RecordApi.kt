/*
 * Declares a smaller Retrofit interface with just two form-encoded calls. getRecord posts the
 * order, item and shipping group ids and returns a QueryRecordInfo, and saveRecord posts an
 * OrderRecordSaveBean. Both use the same paths and keys as the matching methods in OrderRecordApi.
 */
package cn.cyroza.staff.buss.order.detail.record.ui.api

import cn.cyroza.staff.buss.order.detail.record.bean.request.OrderRecordSaveBean
import cn.cyroza.staff.buss.order.detail.record.bean.response.QueryRecordInfo

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

interface RecordApi {

    /**
     * 客户地址查询
     */
    @POST("staffmobile/order/forward/getRecord")
    @FormUrlEncoded
    fun getRecord(@GField("orderId") orderId:String,
                  @GField ("commerceItemId") commerceItemId:String,
                  @GField ("shippingGroupId") shippingGroupId:String,): Call<QueryRecordInfo>

    /**
     * 日程预约建档保存记入
     */
    @POST("staffmobile/order/forward/saveRecord")
    @FormUrlEncoded
    fun saveRecord(@GObject saveBean: OrderRecordSaveBean): Call<MResponse?>

}
