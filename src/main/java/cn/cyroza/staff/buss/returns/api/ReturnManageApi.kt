/*
 * Retrofit declarations for managing return requests and for cancelled and rejected orders, each
 * returning an RxJava Observable of its response type. The three list calls share the paging
 * fields currentPage and pageSize, plus storeId, dectorRoleQueryExtent and orderType. Cancelled
 * and rejected orders mirror each other: the detail calls take orderId, shippingGroupId and
 * storeId and share ReturnCancleOrRejectDetailResponse, and the handle calls share
 * ReturnHandleCancleOrRejectResponse. Calls that submit a whole request object use GObject instead
 * of separate GField parameters.
 */
package cn.cyroza.staff.buss.returns.api

import cn.cyroza.staff.buss.returns.bean.request.ReturnRequestAgentDtoRequest
import cn.cyroza.staff.buss.returns.bean.request.ReturnShippingCancelHandleInfoRequest
import cn.cyroza.staff.buss.returns.bean.request.ReturnShippingRejectHandleInfoRequest
import cn.cyroza.staff.buss.returns.bean.response.ReturnAuditInitResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnCancelListResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnCancleOrRejectDetailResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnDealInitResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnHandleCancleOrRejectResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnManageResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnRejectListResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnSubmitAuditResponse

import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.Observable

import retrofit2.http.FormUrlEncoded
import retrofit2.http.GField
import retrofit2.http.GObject
import retrofit2.http.POST

/**
 * storeId is nullable on every method here, while ids such as returnRequestId, orderId and
 * shippingGroupId are non-null. In getReturnRequestList, returnRequestState is a required String,
 * unlike the other list calls. In submitReturnAudit, auditState is an Int and both coupon fields
 * may be null. In getreturnDealInit, Kotlin callers may leave out baseShippingIsReturn, which is
 * then passed as null.
 */
interface ReturnManageApi {

    /**
     * 退单列表
     *
     */


    @FormUrlEncoded
    @POST("/staffmobile/returns/returnRequestList")
    fun getReturnRequestList(
            @GField("currentPage") currentPage: Int,
            @GField("pageSize") pageSize: Int,
            @GField("returnRequestState") returnRequestState: String,
            @GField("storeId") storeId: String?,
            @GField("dectorRoleQueryExtent") dectorRoleQueryExtent: String?,
            @GField("orderType") orderType: Int?
    ): Observable<ReturnManageResponse>


    /**
     * 处理退单申请中的审核弹窗
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/submitReturnDeal")
    fun submitReturnDeal(
            @GObject returnRequestAgentDtoRequest: ReturnRequestAgentDtoRequest
    ): Observable<MResponse>


    /**
     * 当前订单-取消单列表
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/cancleStaffOrderList")
    fun getCancelOrderList(
            @GField("currentPage") currentPage: Int,
            @GField("pageSize") pageSize: Int,
            @GField("storeId") storeId: String?,
            @GField("dectorRoleQueryExtent") dectorRoleQueryExtent: String?,
            @GField("orderType") orderType: Int?
    ): Observable<ReturnCancelListResponse>


    /**
     *当前订单-取消单详情
     */

    @FormUrlEncoded
    @POST("/staffmobile/order/forward/cancleStaffOrderDetail")
    fun getCancelOrderDetail(
            @GField("orderId") orderId: String,
            @GField("shippingGroupId") shippingGroupId: String,
            @GField("storeId") storeId: String?
    ): Observable<ReturnCancleOrRejectDetailResponse>

    /**
     * 取消单处理接口
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/handleCancleStaffOrder")
    fun handleCancelOrder(
            @GObject returnShippingCancelHandleInfoRequest: ReturnShippingCancelHandleInfoRequest
    ): Observable<ReturnHandleCancleOrRejectResponse>


    /**
     * 当前订单-拒收单列表
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/rejectStaffOrderList")
    fun getRejectOrderList(
            @GField("currentPage") currentPage: Int,
            @GField("pageSize") pageSize: Int,
            @GField("storeId") storeId: String?,
            @GField("dectorRoleQueryExtent") dectorRoleQueryExtent: String?,
            @GField("orderType") orderType: Int?
    ): Observable<ReturnRejectListResponse>

    /**
     *当前订单-拒收单详情
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/rejectStaffOrderDetail")
    fun getRejectOrderDetail(
            @GField("orderId") orderId: String,
            @GField("shippingGroupId") shippingGroupId: String,
            @GField("storeId") storeId: String?
    ): Observable<ReturnCancleOrRejectDetailResponse>

    /**
     * 拒收单处理接口
     */
    @FormUrlEncoded
    @POST("/staffmobile/order/forward/handleRejectStaffOrder")
    fun handleRejectOrder(
            @GObject returnShippingRejectHandleInfoRequest: ReturnShippingRejectHandleInfoRequest
    ): Observable<ReturnHandleCancleOrRejectResponse>

    /**
     * 1. 提交审核
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/submitReturnAudit")
    fun submitReturnAudit(
            @GField("returnRequestId") returnRequestId: String,
            @GField("auditState") auditState: Int,
            @GField("auditReasonDesc") auditReasonDesc: String,
            @GField("storeId") storeId: String?,
            @GField("canDelayCoupon") canDelayCoupon: String?,
            @GField("delayOrNotCouponReason") delayOrNotCouponReason: String?
    ): Observable<ReturnSubmitAuditResponse>

    /**
     * Takes the return request id and an optional store id and yields a bare MResponse, as
     * submitReturnDeal does. ReturnSearchApi declares a cancelReturnRequest on the same path as
     * well.
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/cancelReturnRequest")
    fun cancelReturnRequest(
            @GField("returnRequestId") returnRequestId: String,
            @GField("storeId") storeId: String?): Observable<MResponse>

    /**
     * 退单处理初始化
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/returnDealInit")
    fun getreturnDealInit(@GField("returnRequestId") returnRequestId: String,
                          @GField("storeId") storeId: String?,
                          @GField("baseShippingIsReturn") baseShippingIsReturn: Boolean? = null
    ): Observable<ReturnDealInitResponse>

    /**
     * 审核单初始化
     */
    @FormUrlEncoded
    @POST("/staffmobile/returns/returnAuditInit")
    fun getReturnAuditInit(@GField("returnRequestId") returnRequestId: String, @GField("storeId") storeId: String?): Observable<ReturnAuditInitResponse>
}
