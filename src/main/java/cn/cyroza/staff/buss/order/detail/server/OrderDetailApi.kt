package cn.cyroza.staff.buss.order.detail.server

import cn.cyroza.staff.buss.order.detail.bean.response.AttributesDataInfo
import cn.cyroza.staff.buss.order.detail.bean.response.OrderDetailDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.OrderGiftShareDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.OrderRefundInfoDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.OrderSelfPickUpCodeDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.SendWarrantyAgreementDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.ShippingAndInstallDataBean

import retrofit2.Call
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.POST

/**
 * @desc : 订单详情相关请求
 */
interface OrderDetailApi {

    /**
     * 获取订单详情
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/staffOrderDetail")
    fun getOrderDetail(@GField("orderId") orderId: String, @GField("shippingGroupId") shippingGroupId: String,
                       @GField("storeId") storeId: String): Call<OrderDetailDataBean>

    /**
     * 获取配送/安装单信息
     */
    @FormUrlEncoded
    @POST("staffmobile/order/forward/staffOrderHistory")
    fun getOrderShippingAndInstall(@GField("orderId") orderId: String,
                                   @GField("shippingGroupId") shippingGroupId: String,
                                   @GField("queryType") queryType: String): Call<ShippingAndInstallDataBean>

    /**
     * 获取订单自提码
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/selfPickUpCode")
    fun fetchSelfPickUpCode(@GField("orderId") orderId: String,
                            @GField("shippingGroupId") shippingGroupId: String): Call<OrderSelfPickUpCodeDataBean>

    /**
     * 发送保修协议到邮箱
     */
    @FormUrlEncoded
    @POST(" /staffmobile/order/forward/sendWarrantyAgreementEmail")
    fun sendWarrantyAgreementEmail(@GField("orderId") orderId: String,
                            @GField("shippingGroupId") shippingGroupId: String,
                            @GField("commerceItemId") commerceItemId: String,
                            @GField("skuName") skuName: String,
                            @GField("sendEmail") sendEmail: String): Call<SendWarrantyAgreementDataBean>

    /**
     * 赠送与获赠列表
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/giftSplitList")
    fun getGiftShareDetails(@GField("orderId") orderId: String,
                       @GField("shippingGroupId") shippingGroupId: String): Call<OrderGiftShareDataBean>

    /**
     * 追单与被追单
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/repurchaseSplitList")
    fun getChaseSplitList(@GField("orderId") orderId: String,
                            @GField("shippingGroupId") shippingGroupId: String): Call<OrderGiftShareDataBean>

    /**
     * 获取售后信息
     */
    @FormUrlEncoded
    @POST(" /staffmobile/order/forward/getRefundInfo")
    fun getRefundInfo(@GField("orderId") orderId: String,
                          @GField("shippingGroupId") shippingGroupId: String?): Call<OrderRefundInfoDataBean>

    /***
     * 获取商品属性数据
     * **/
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/getItemAttributes")
    fun getItemAttributes(
        @GField("skuNo") skuNo: String?,
        @GField("salesmanId") salesmanId: String?,
        @GField("storeCode") storeCode: String?,
        @GField("brandCode") brandCode: String?,
        @GField("brandName") brandName: String?,
        @GField("salesModel") salesModel: String?,
        @GField("masLoc") masLoc: String?,
        @GField("supplier") supplier: String?,
        @GField("imeiCode") imeiCode: String?,
        @GField("agreementNum") agreementNum: String?,
        @GField("masLocSourceType") masLocSourceType: String?
    ): Call<AttributesDataInfo>
}
