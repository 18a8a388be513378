/*
 * Wraps each return-management remote call in the same RxJava pipeline. Every method builds a
 * ReturnManageApi from the shared HttpApi instance and calls one endpoint on the io scheduler. The
 * result is delivered on the Android main thread to the ApiObserver the caller passes in. The
 * class keeps no fields, so its methods can be called in any order. Each method returns Unit, so
 * the observer is the caller's only channel for results and errors. Request beans and nullable
 * filters are forwarded to the API interface unchanged.
 */
package cn.cyroza.staff.buss.returns.model

import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.api.ReturnManageApi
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

import com.cyroza.mobile.frame.ghttp.HttpApi
import com.cyroza.mobile.frame.ghttp.callback.MResponse

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Has an empty constructor and no state, so one instance can be shared by several screens or a new
 * one made per call.
 */
class ReturnManageModel() {

    /**
     * 审核管理中全部列表，售后列表（全部）
     */
    fun getReturnManagesData(pageNum:Int, pageSize:Int, orderNo: String?, memberCode: String?, returnRequestState:String, categoryId: Int ? = null,
                             observer:ApiObserver<ReturnManageResponse>) {
        // A fresh API object is requested from HttpApi on every call, and nothing here caches it;
        // the other methods repeat this step.
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // Arguments are reordered here: returnRequestState moves ahead of orderNo and memberCode.
        // For example, a call with (1, 20, "A1", null, "0") sends page 1, size 20, state "0",
        // orderNo "A1", memberCode null and categoryId null, because categoryId defaults to null.
        // Keep these positions matched to ReturnManageApi if either signature changes.
        returnManageApi.getReturnRequestList(pageNum, pageSize, returnRequestState, orderNo, memberCode, categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 审核管理中取消列表
     */
    fun getCancelListData(pageNum:Int, pageSize:Int,  keyword: String?,orderNo: String?,categoryId: Int?,
                             observer:ApiObserver<ReturnCancelListResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // The keyword, orderNo and categoryId filters are nullable and passed straight through, in
        // the same order they are received.
        returnManageApi.getCancelOrderList(pageNum, pageSize, keyword,orderNo,categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 审核管理中拒绝列表
     */
    fun getRejectListData(pageNum:Int, pageSize:Int,  keyword: String?,orderNo: String?,categoryId: Int?,
                          observer:ApiObserver<ReturnRejectListResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // Mirrors the cancel list call with identical arguments, differing only in the endpoint
        // and the ReturnRejectListResponse type.
        returnManageApi.getRejectOrderList(pageNum, pageSize, keyword,orderNo,categoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }

    /**
     * 申请取消
     */
    fun requestCancelReturn(returnRequestId: String, cancelReason: String?, observer:ApiObserver<MResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // returnRequestId must be non-null by its Kotlin type, while cancelReason may be null and
        // is forwarded as is.
        returnManageApi.cancelReturnRequest(returnRequestId,cancelReason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }


    /**
     * 进入退款申请详情界面获取售后单详细信息
     */
    fun getReturnAuditInit(returnRequestId: String, salesOrderId: String?,
                              observer:ApiObserver<ReturnAuditInitResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // salesOrderId is optional; only returnRequestId is guaranteed to be present.
        returnManageApi.getReturnAuditInit(returnRequestId, salesOrderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }

    /**
     * 提交退款审核结果
     */
    fun submitReturnAudit(returnRequestId: String, passOrNo: Int,auditReasonDesc:String,locationLongitude:String?, locationLatitude:String?,staffId:String?,observer:ApiObserver<ReturnSubmitAuditResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // passOrNo is sent as a raw Int and is not checked here. Longitude, latitude and staffId
        // are nullable, so an audit without a location fix still reaches the endpoint.
        returnManageApi.submitReturnAudit(returnRequestId, passOrNo,auditReasonDesc,locationLongitude, locationLatitude,staffId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 进入退货申请详情界面获取售后单详细信息
     */
    fun getReturnDealInit(returnRequestId: String, salesOrderId: String?,sure:Boolean?,
                          observer:ApiObserver<ReturnDealInitResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // sure is a nullable Boolean, so true, false and null are three distinct values passed to
        // getreturnDealInit.
        returnManageApi.getreturnDealInit(returnRequestId, salesOrderId,sure)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }

    /**
     * 提交售后申请
     */
    fun submitReturnRequest(returnRequestAgentDto: ReturnRequestAgentDtoRequest, observer:ApiObserver<MResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // The whole request bean is handed over in one argument. The response is read only as a
        // plain MResponse, with no typed payload.
        returnManageApi.submitReturnDeal(returnRequestAgentDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 获取售后取消物流订单详情
     */
    fun getCancleStaffOrderDetail(orderId: String, shippingGroupId: String,userId: String?,
                                  observer:ApiObserver<ReturnCancleOrRejectDetailResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // Takes the same parameters as the reject-detail call below and yields the same response
        // type, so one observer implementation can serve both.
        returnManageApi.getCancelOrderDetail(orderId, shippingGroupId,userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }

    /**
     * 取消物流取消处理
     */
    fun handleCancleStaffOrder(shippingCancelHandleInfo: ReturnShippingCancelHandleInfoRequest,
                               observer:ApiObserver<ReturnHandleCancleOrRejectResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // Both handle calls return ReturnHandleCancleOrRejectResponse and differ only in the
        // request bean and the endpoint.
        returnManageApi.handleCancelOrder(shippingCancelHandleInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }

    /**
     * 获取售后拒绝物流订单详情
     */
    fun getRejectStaffOrderDetail(orderId: String, shippingGroupId: String,userId: String?,
                                  observer:ApiObserver<ReturnCancleOrRejectDetailResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // Uses the reject endpoint with the same orderId, shippingGroupId and optional userId as
        // the cancel-detail call.
        returnManageApi.getRejectOrderDetail(orderId, shippingGroupId,userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }

    /**
     * 拒绝物流取消处理
     */
    fun handleRejectStaffOrder(shippingRejectHandleInfo: ReturnShippingRejectHandleInfoRequest,
                               observer:ApiObserver<ReturnHandleCancleOrRejectResponse>) {
        val returnManageApi = HttpApi.getInstance().create(ReturnManageApi::class.java)
        // Shares its pipeline and observer type with handleCancleStaffOrder. Passing the wrong
        // request bean would not compile, since each endpoint takes its own request type.
        returnManageApi.handleRejectOrder(shippingRejectHandleInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

    }
}
