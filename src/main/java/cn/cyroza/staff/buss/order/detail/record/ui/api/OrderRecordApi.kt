/*
 * Declares the Retrofit endpoints for the order record flow: loading a customer's record, saving
 * it, translating the delivery way, querying install and appointment capacity, resolving a service
 * store from an administrative address, and checking whether installation applies. Every request
 * is form-encoded and posted to a path under staffmobile/order/forward. Each method only builds a
 * Call, which the caller still has to execute or enqueue. Parameters go out either field by field
 * through GField keys or as a whole request bean through GObject, and most response types are
 * declared nullable.
 */
package cn.cyroza.staff.buss.order.detail.record.ui.api

import cn.cyroza.staff.buss.order.detail.record.bean.request.OrderRecordCapacityBean
import cn.cyroza.staff.buss.order.detail.record.bean.request.OrderRecordSaveBean
import cn.cyroza.staff.buss.order.detail.record.bean.request.OrderRecordTypeBean
import cn.cyroza.staff.buss.order.detail.record.bean.response.AddressSellResult
import cn.cyroza.staff.buss.order.detail.record.bean.response.InstallInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.QueryRecordInfo
import cn.cyroza.staff.buss.order.detail.record.bean.response.TimeOption
import cn.cyroza.staff.buss.order.detail.record.bean.response.TranslateWaysInfo

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * The field key strings are what the server receives, so renaming a Kotlin parameter is harmless,
 * but editing a key string changes the request. The item id is sent as commerceItemId by getRecord
 * and queryAddressSellResult, and under the spelling commmerceItemId by getCapacityByFlag and
 * getCapacityType. getCapacity and getCapacityByFlag post to the same path. The first sends a
 * nullable OrderRecordCapacityBean, and the second sends explicit fields that include an integer
 * flag and a serviceStoreCode that may be null. saveRecord is typed with the base MResponse, so
 * only generic result data comes back.
 */
interface OrderRecordApi {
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

    /**
     * 无配送方式转译
     */
    @POST("staffmobile/order/forward/getRecordType")
    @FormUrlEncoded
    fun getRecordType(@GObject typeBean: OrderRecordTypeBean) : Call<TranslateWaysInfo>

    /**
     * 安装日期查询
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/getCapacity")
    fun getCapacity(@GObject capacityBean: OrderRecordCapacityBean?)
            : Call<TimeOption?>

    /**
     * 预约日期查询
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/getCapacity")
    fun getCapacityByFlag(@GField("orderId") orderId:String,
                         @GField ("commmerceItemId") commmerceItemId:String,
                         @GField ("townCode") townCode:String,
                         @GField ("flag") flag:Int,
                         @GField ("deliveryType") deliveryType:String,
                         @GField ("serviceStoreCode") serviceStoreCode:String?,
    )
            : Call<TimeOption?>

    /**
     * 服务门店根据当前行政地址
     */
    @FormUrlEncoded
    @POST(" staffmobile/order/forward/queryAddressSellResult")
    fun queryAddressSellResult(@GField("shippingGroupId") shippingGroupId: String,
                              @GField("commerceItemId") commerceItemId: String,
                              @GField("countyCode") countyCode: String,
                              @GField("townCode") townCode: String,
                              @GField("orderId") orderId: String): Call<AddressSellResult?>

    /**
     * 查询是否安装
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/getCapacityType")
    fun getCapacityType(@GField("orderId") orderId: String,
                               @GField("commmerceItemId") commmerceItemId: String,
                               @GField("shippingMethod") shippingMethod: String,
                               @GField("deliveryType") deliveryType: String,
                               @GField("installType") installType: String,
                               @GField("inventoryState") inventoryState: String,
                               @GField("deliveryTime") deliveryTime: String,
                               @GField("presellSellerDate") presellSellerDate: String,
                               @GField("shippingGroupId") shippingGroupId: String,
                               @GField("townCode") townCode: String): Call<InstallInfo?>
}
