/*
 * Wraps each request of the order-detail Retrofit interface so that callers receive results
 * through OrderDetailCallBack instead of ApiCallback. Every method builds a call from its
 * arguments, enqueues it, and forwards each of the three outcomes to the caller's callback. The
 * service proxy is created lazily on first use and reused by every later call on the same
 * instance. On error and failure the base ApiCallback handler runs first and the caller's runs
 * after it. The `in` variance on each callback parameter lets a callback declared for a supertype
 * of the response bean be passed.
 */
package cn.cyroza.staff.buss.order.detail.server

import cn.cyroza.staff.buss.base.callback.ApiCallback
import cn.cyroza.staff.buss.base.util.EnvironmentConfig
import cn.cyroza.staff.buss.order.detail.bean.response.AttributesDataInfo
import cn.cyroza.staff.buss.order.detail.bean.response.OrderDetailDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.OrderGiftShareDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.OrderRefundInfoDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.OrderSelfPickUpCodeDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.SendWarrantyAgreementDataBean
import cn.cyroza.staff.buss.order.detail.bean.response.ShippingAndInstallDataBean

import com.cyroza.mobile.frame.ghttp.HttpApi

/**
 * @desc : 订单详情相关API
 */
class OrderDetailModule {

    /**
     * The base URL is read once, at first access, so later changes to EnvironmentConfig do not
     * reach this instance's proxy; Kotlin's default lazy is synchronized, so concurrent first
     * calls still create a single proxy.
     */
    val api: OrderDetailApi by lazy {
        HttpApi.getInstance().create(OrderDetailApi::class.java, EnvironmentConfig.apiBaseUrl)
    }

    /**
     * 获取订单详情
     */
    fun getOrderDetail(orderId: String, shippingGroupId: String, storeId: String, callBack: OrderDetailCallBack<in OrderDetailDataBean>) {
        // Enqueue returns at once and the Call is neither kept nor returned, so the request cannot
        // be cancelled from here and its result arrives only through callBack.
        api.getOrderDetail(orderId, shippingGroupId, storeId).enqueue(object : ApiCallback<OrderDetailDataBean>() {
            override fun onSuccess(response: OrderDetailDataBean) {
                callBack.onSuccess(response)
            }

            // Calling super first keeps the shared error handling ahead of caller code; the
            // response body that ApiCallback supplies here is not forwarded, so callers see only
            // the code and message.
            override fun onError(errorCode: String?, errorMsg: String?, response: OrderDetailDataBean?) {
                super.onError(errorCode, errorMsg, response)
                callBack.onError(errorCode, errorMsg)
            }

            // The throwable may be null and is passed on as received.
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                callBack.onFailure(throwable)
            }
        })
    }

    /**
     * 获取配送/安装单信息
     */
    fun getOrderShippingAndInstall(orderId: String, shippingGroupId: String, queryType: String, callBack: OrderDetailCallBack<in ShippingAndInstallDataBean>) {
        // queryType goes into the form exactly as given; no check or default is applied here.
        api.getOrderShippingAndInstall(orderId, shippingGroupId, queryType).enqueue(object : ApiCallback<ShippingAndInstallDataBean>() {
            override fun onSuccess(response: ShippingAndInstallDataBean) {
                callBack.onSuccess(response)
            }

            // As above, the error body is dropped and only the code and message reach the caller.
            override fun onError(errorCode: String?, errorMsg: String?, response: ShippingAndInstallDataBean?) {
                super.onError(errorCode, errorMsg, response)
                callBack.onError(errorCode, errorMsg)
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                callBack.onFailure(throwable)
            }
        })
    }

    /**
     * 获取订单自提码
     */
    fun fetchSelfPickUpCode(orderId: String, shippingGroupId: String, callBack: OrderDetailCallBack<in OrderSelfPickUpCodeDataBean>) {
        // Same forwarding pattern: one enqueue, three outcomes mapped one-to-one onto callBack.
        api.fetchSelfPickUpCode(orderId, shippingGroupId).enqueue(object : ApiCallback<OrderSelfPickUpCodeDataBean>() {
            override fun onSuccess(response: OrderSelfPickUpCodeDataBean) {
                callBack.onSuccess(response)
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: OrderSelfPickUpCodeDataBean?) {
                super.onError(errorCode, errorMsg, response)
                callBack.onError(errorCode, errorMsg)
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                callBack.onFailure(throwable)
            }
        })
    }

    /**
     * 发送保修协议到邮箱
     */
    fun sendWarrantyAgreementEmail(orderId: String,
                           shippingGroupId: String,
                           commerceItemId: String,
                           skuName: String,
                           sendEmail: String,callBack: OrderDetailCallBack<in SendWarrantyAgreementDataBean>) {
        // All five strings, including the address in sendEmail, are sent without validation; the
        // caller's onSuccess fires for whatever ApiCallback routes to its own onSuccess.
        api.sendWarrantyAgreementEmail(orderId,shippingGroupId,commerceItemId,skuName,sendEmail).enqueue(object : ApiCallback<SendWarrantyAgreementDataBean>() {
            override fun onSuccess(response: SendWarrantyAgreementDataBean) {
                callBack.onSuccess(response)
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: SendWarrantyAgreementDataBean?) {
                super.onError(errorCode, errorMsg, response)
                callBack.onError(errorCode, errorMsg)
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                callBack.onFailure(throwable)
            }
        })
    }

    /**
     * 获取订单赠送信息
     */
    fun getGiftShareDetails(
            orderId: String,
            shippingGroupId: String,
            callBack: OrderDetailCallBack<in OrderGiftShareDataBean>) {
        // The order of the two ids matches the interface parameters, which both take String, so a
        // swap would compile but send the wrong fields.
        api.getGiftShareDetails(orderId,shippingGroupId).enqueue(object : ApiCallback<OrderGiftShareDataBean>() {
            override fun onSuccess(response: OrderGiftShareDataBean) {
                callBack.onSuccess(response)
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: OrderGiftShareDataBean?) {
                super.onError(errorCode, errorMsg, response)
                callBack.onError(errorCode, errorMsg)
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                callBack.onFailure(throwable)
            }
        })
    }

    /**
     *
     * 追单和被追单信息
     * */
    fun getChaseSplitList(
            orderId: String,
            shippingGroupId: String,
            callBack: OrderDetailCallBack<in OrderGiftShareDataBean>) {
        // Uses the same response bean as getGiftShareDetails, so one callback implementation can
        // serve both lists; only the endpoint differs.
        api.getChaseSplitList(orderId,shippingGroupId).enqueue(object : ApiCallback<OrderGiftShareDataBean>() {
            override fun onSuccess(response: OrderGiftShareDataBean) {
                callBack.onSuccess(response)
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: OrderGiftShareDataBean?) {
                super.onError(errorCode, errorMsg, response)
                callBack.onError(errorCode, errorMsg)
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                callBack.onFailure(throwable)
            }
        })
    }

    /**
     * 获取售后单信息
     */
    fun getRefundInfo(orderId: String, shippingGroupId: String?, callBack: OrderDetailCallBack<in OrderRefundInfoDataBean>) {
        // Unlike the other wrappers, shippingGroupId may be null and is handed to the request
        // untouched.
        api.getRefundInfo(orderId, shippingGroupId).enqueue(object : ApiCallback<OrderRefundInfoDataBean>() {
            override fun onSuccess(response: OrderRefundInfoDataBean) {
                callBack.onSuccess(response)
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: OrderRefundInfoDataBean?) {
                super.onError(errorCode, errorMsg, response)
                callBack.onError(errorCode, errorMsg)
            }

            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                callBack.onFailure(throwable)
            }
        })
    }

    /***
     * 获取商品属性数据
     * **/
    fun getItemAttributes(
            skuNo: String?,
            salesmanId: String?,
            storeCode: String?,
            brandCode: String?,
            brandName: String?,
            salesModel: String?,
            masLoc: String?,
            supplier: String?,
            imeiCode: String?,
            agreementNum: String?,
            masLocSourceType: String?,
            callBack: OrderDetailCallBack<in AttributesDataInfo>) {
        // The eleven nullable arguments are positional and must stay in the interface's order;
        // swapping two of them would still compile but send values under the wrong field names.
        api.getItemAttributes(skuNo,salesmanId,storeCode,brandCode,brandName,salesModel,masLoc,supplier,imeiCode,agreementNum,masLocSourceType).enqueue(object : ApiCallback<AttributesDataInfo>() {
            override fun onSuccess(response: AttributesDataInfo) {
                callBack.onSuccess(response)
            }

            override fun onError(errorCode: String?, errorMsg: String?, response: AttributesDataInfo?) {
                super.onError(errorCode, errorMsg, response)
                callBack.onError(errorCode, errorMsg)
            }

            // Base failure handling again runs before the caller is told.
            override fun onFailure(throwable: Throwable?) {
                super.onFailure(throwable)
                callBack.onFailure(throwable)
            }
        })
    }

}
