/*
 * Declares the fill-order screen's server calls as Retrofit POST endpoints, each returning an
 * RxJava Observable of its parsed response. Product and operator lookups are keyed by SKU and
 * store. The cart calls (count, price, remark, SMS check, mobile binding, detail, submit) name the
 * cart by customer id, business type and customer type. Member, customer, virtual service, time
 * slot and store address calls send one request bean instead of single fields. Calls that only
 * change state return the shared MResponse wrapper, not a typed body.
 */
package cn.cyroza.staff.buss.createorder.createorder.api

import cn.cyroza.staff.buss.createorder.createorder.bean.request.CreordAddCartBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceListRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.GetServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.SaveServiceProductTimeCapabilityRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.StoreAddressListRequest
import cn.cyroza.staff.buss.createorder.createorder.bean.request.UseOrCancelMemberRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.request.UseOrCancelServiceRequestBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordFillorderDetail
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsCommit
import cn.cyroza.staff.buss.createorder.createorder.bean.response.CreordGoodsPre
import cn.cyroza.staff.buss.createorder.createorder.bean.response.OperatorsInfoBean
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceListResponse
import cn.cyroza.staff.buss.createorder.createorder.bean.response.ServiceProductTimeCapabilityResponse
import cn.cyroza.staff.buss.createorder.createorder.bean.response.StoreAddressListResponse
import cn.cyroza.staff.buss.createorder.createorder.bean.response.UseOrCancelMemberResponseBean

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * 填充订单api
 */
interface CartFillOrderApi {

    /**
     * The productId argument is sent as field "skuNo" and storeId as "storeCode". source is the
     * only nullable parameter in this interface.
     */
    @POST("staffmobile/product/search/getProductInfo")
    @FormUrlEncoded
    fun getProductInfo(
            @GField("skuNo") productId: String,
            @GField("storeCode") storeId: String,
            @GField("source") source: String?): Observable<CreordGoodsPre>

    /**
     * The same SKU is sent as "skuNo", but the store id here goes out as "orgNo", not "storeCode"
     * as in getProductInfo.
     */
    @POST("staffmobile/product/search/getOperatorInfo")
    @FormUrlEncoded
    fun getOperatorInfo(
            @GField("skuNo") productId: String,
            @GField("orgNo") storeId: String): Observable<OperatorsInfoBean>

    /**
     * The new quantity goes as a string, so callers must format it themselves. Only an MResponse
     * comes back, so the caller has to fetch fillOrderDetail again to see updated totals.
     */
    @POST("staffmobile/cart/fillorder/updateCount")
    @FormUrlEncoded
    fun updateCount(@GField("customerId") customerId: String,
                    @GField("count") count: String,
                    @GField("businessType") type: String,
                    @GField("customerType") customType: String): Observable<MResponse>


    /**
     * Of the cart calls, only this one and saveRemark also take sellerBillId. operationType is
     * sent with it.
     */
    @POST("staffmobile/cart/fillorder/fillOrderDetail")
    @FormUrlEncoded
    fun fillOrderDetail(
            @GField("customerId") customerId: String,
            @GField("source") source: String,
            @GField("businessType") type: String,
            @GField("customerType") customerType: String,
            @GField("sellerBillId") sellerBillId: String,
            @GField("operationType") operationType: String): Observable<CreordFillorderDetail>

    /**
     * storeId is sent under the field name "entranceNo". videoUserId and intermediaryId are
     * non-null Strings, so a caller with no value must still pass a string.
     */
    @POST("staffmobile/cart/fillorder/saveRemark")
    @FormUrlEncoded
    fun saveRemark(@GField("customerId") customerId: String,
                   @GField("entranceNo") storeId: String,
                   @GField("remark") remark: String,
                   @GField("businessType") type: String,
                   @GField("customerType") customType: String,
                   @GField("sellerBillId") sellerBillId: String,
                   @GField("videoUserId") videoUserId: String,
                   @GField("intermediaryId") intermediaryId: String): Observable<MResponse>

    /**
     * Sends only the three cart-identifying fields. The returned CreordGoodsCommit is the only
     * result of the submit step.
     */
    @POST("staffmobile/cart/fillorder/submitOrder")
    @FormUrlEncoded
    fun submitOrder(
            @GField("customerId") customerId: String,
            @GField("businessType") type: String,
            @GField("customerType") customType: String):
            Observable<CreordGoodsCommit>

    /**
     * The price argument goes out under the lowercase field "newprice", as a string the caller
     * formats.
     */
    @POST("staffmobile/cart/fillorder/updatePrice")
    @FormUrlEncoded
    fun updatePrice(@GField("customerId") customerId: String,
                    @GField("newprice") price: String,
                    @GField("businessType") type: String,
                    @GField("customerType") customType: String): Observable<MResponse>

    /**
     * Sends to the given mobile, tagged with smsSource and cardType. The matching validMsg sends
     * the same mobile and smsSource fields but no cardType.
     */
    @POST("staffmobile/cart/fillorder/sendMsg")
    @FormUrlEncoded
    fun sendMsg(@GField("customerType") customType: String,
                @GField("mobile") mobile: String,
                @GField("customerId") customerId: String,
                @GField("smsSource") smsSource: String,
                @GField("businessType") type: String,
                @GField("cardType") cardType: String): Observable<MResponse>

    /**
     * msg carries the code the user typed. The server checks it against the mobile and smsSource
     * sent here.
     */
    @POST("staffmobile/cart/fillorder/validMsg")
    @FormUrlEncoded
    fun validMsg(@GField("customerType") customType: String,
                 @GField("msg") msg: String,
                 @GField("customerId") customerId: String,
                 @GField("smsSource") smsSource: String,
                 @GField("businessType") type: String,
                 @GField("mobile") mobile: String): Observable<MResponse>

    /**
     * invokeFrom and source are sent next to the usual cart fields.
     */
    @POST("staffmobile/cart/fillorder/bindMobile")
    @FormUrlEncoded
    fun bindMobile(@GField("source") source: String,
                   @GField("customerType") customType: String,
                   @GField("customerId") customerId: String,
                   @GField("mobile") mobile: String,
                   @GField("businessType") type: String,
                   @GField("invokeFrom") invokeFrom: String): Observable<MResponse>

    /**
     * Like the other bean-based calls below, this sends the whole request object through the
     * "body" GObject parameter instead of separate GField values.
     */
    @POST("staffmobile/cart/fillorder/selectVip")
    @FormUrlEncoded
    fun selectVip(@GObject("body") bean: UseOrCancelMemberRequestBean): Observable<UseOrCancelMemberResponseBean>

    /**
     * The customer is picked through the same CreordAddCartBean type as adding to the cart, and
     * only an MResponse comes back.
     */
    @POST("staffmobile/cart/fillorder/selectCustomer")
    @FormUrlEncoded
    fun selectCustomer(@GObject("body") bean: CreordAddCartBean): Observable<MResponse>

    @POST("staffmobile/cart/fillorder/queryVirtualService")
    @FormUrlEncoded
    fun queryVirtualService(@GObject("body") bean: GetServiceListRequestBean): Observable<ServiceListResponse>

    @POST("staffmobile/cart/fillorder/useVirtualService")
    @FormUrlEncoded
    fun useVirtualService(@GObject("body") bean: UseOrCancelServiceRequestBean): Observable<MResponse>

    /**
     * queryServicePrdCapability returns the time-slot capability, and saveServicePrdCapability
     * writes the chosen slot back with its own request bean.
     */
    @POST("staffmobile/cart/fillorder/queryServicePrdCapability")
    @FormUrlEncoded
    fun queryServicePrdCapability(@GObject("body") bean: GetServiceProductTimeCapabilityRequest): Observable<ServiceProductTimeCapabilityResponse>

    @POST("staffmobile/cart/fillorder/saveServicePrdCapability")
    @FormUrlEncoded
    fun saveServicePrdCapability(@GObject("body") bean: SaveServiceProductTimeCapabilityRequest): Observable<MResponse>

    /**
     * The store list is looked up through a StoreAddressListRequest bean.
     */
    @POST("staffmobile/cart/fillorder/getGuanJiaStoreServiceListByCoordinate")
    @FormUrlEncoded
    fun getGuanJiaStoreServiceListByCoordinate(@GObject("body") bean: StoreAddressListRequest): Observable<StoreAddressListResponse>
}
