/*
 * Declares the HTTP calls used while filling in an order. They query delivery and installation
 * info, selectable time slots, install time and a sale number, and they save delivery time,
 * address and consignee details. Every method is a form-encoded POST under
 * staffmobile/cart/fillorder and returns a Retrofit Call, so nothing is sent until the caller
 * executes or enqueues it. Results are MResponse or typed beans such as BuildFileResponse, which
 * extends MResponse with address, transport and install info.
 */
package cn.cyroza.staff.buss.createorder.createrecord.api

import cn.cyroza.staff.buss.createorder.createrecord.bean.BuildFileResponse
import cn.cyroza.staff.buss.createorder.createrecord.bean.InstallInfo
import cn.cyroza.staff.buss.createorder.createrecord.bean.ModifyAddressRequestBean
import cn.cyroza.staff.buss.createorder.createrecord.bean.QueryCanSelectSlotsParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.QueryCanSelectSlotsRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.QueryInstallTimeParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveAddressRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.SaveDeliveryRequestParams
import cn.cyroza.staff.buss.createorder.createrecord.bean.TimeOption
import cn.cyroza.staff.buss.createorder.createrecord.bean.UpdateConsigneeInfoRequestParams

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * queryDeliverTime sends each value as its own form field, and source and sellerBillId may be
 * null. The other methods pass a whole bean through GObject, most under the name body. The two
 * queryCanSelectSlots overloads post to the same path and differ only in bean type and in whether
 * GObject is named. The compiler picks one by the argument's type, so changing either bean's type
 * can redirect existing calls.
 */
interface OrderApi {

    //查询送货安装信息
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/queryDeliverTime")
    fun queryDeliverTime(@GField("customerId") customerId: String,
                         @GField("itemId") goodsId: String,
                         @GField("businessType") businessType: String,
                         @GField("customerType") customerType: String,
                         @GField("source") source: String?,
                         @GField("sellerBillId") sellerBillId: String?): Call<BuildFileResponse>

    //查询可选时间段
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/queryCanSelectSlots")
    fun queryCanSelectSlots(@GObject params: QueryCanSelectSlotsParams): Call<TimeOption>

    //修改收件人信息
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/updateConsigneeInfo")
    fun updateConsigneeInfo(@GObject("body") params: UpdateConsigneeInfoRequestParams): Call<MResponse>

    //保存配送信息
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/saveDeliverTime")
    fun saveDeliverTime(@GObject("body") params: SaveDeliveryRequestParams): Call<MResponse>

    //保存地址信息
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/saveAddress")
    fun saveAddress(@GObject("body") params: SaveAddressRequestParams): Call<MResponse>

    //查询可选时间段
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/queryCanSelectSlots")
    fun queryCanSelectSlots(@GObject("body") params: QueryCanSelectSlotsRequestParams): Call<TimeOption>

    //查询安装时间
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/queryInsallTime")
    fun queryInstallTime(@GObject("body") params: QueryInstallTimeParams): Call<InstallInfo>

    //查询销售编号
    @FormUrlEncoded
    @POST("staffmobile/cart/fillorder/querySaleNumber")
    fun querySaleNumber(@GObject("body") params: ModifyAddressRequestBean): Call<MResponse>

}
