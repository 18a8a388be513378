package cn.cyroza.staff.buss.returns.ui.activity

import android.app.Activity
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.ReturnComponent
import cn.cyroza.staff.buss.returns.bean.request.ReturnRequestAgentDtoRequest
import cn.cyroza.staff.buss.returns.bean.request.ReturnShippingCancelHandleInfoRequest
import cn.cyroza.staff.buss.returns.bean.request.ReturnShippingRejectHandleInfoRequest
import cn.cyroza.staff.buss.returns.bean.response.ReturnHandleCancleOrRejectResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnSubmitAuditResponse
import cn.cyroza.staff.buss.returns.model.ReturnManageModel
import cn.cyroza.staff.buss.returns.presenter.RAEDetailContract
import com.cyroza.mobile.frame.ghttp.callback.MResponse
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils

/**
 * 退换货业务详情页面
 */
@IActivity("/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity : ReturnBaseActivity<RAEDetailContract.View, RAEDetailContract.Pre>(), RAEDetailContract.View {

    /**
     * The model is created on first use and then shared by all four submit calls.
     */
    private val returnManageModel by lazy { ReturnManageModel() }
    //退换货申请单信息
    private var returnRequestId: String = ""   //退换货申请单号

    /***
     *  审核请求
     */
    private var mAuditState = -1   //审核状态
    /**
     * The audit fields are sent exactly as they stand, so any field not set before the audit goes
     * out with its default. storeId may be null.
     */
    private var auditReasonDesc = ""   //如果有备注信息传入
    private var auditCanDelay: String = ""  //是否可以延迟
    private var auditDelayReasonCode: String = ""   //延迟原因编码
    private var storeId: String? = ""   //门店id

    /**
     * Every callback hides the loading dialog, so the spinner never outlives the request. Success
     * returns RESULT_OK to the caller and closes the page.
     */
    private fun submitReturnAudit() {
        showLoadingDialog()
        returnManageModel.submitReturnAudit(returnRequestId, mAuditState, auditReasonDesc, storeId, auditCanDelay, auditDelayReasonCode,
            object : ApiObserver<ReturnSubmitAuditResponse>() {
                override fun onSuccess(response: ReturnSubmitAuditResponse?) {
                    hideLoadingDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                // The response code picks the follow-up. 501 opens the exchange booking dialog
                // instead of a toast. 510 and 511 show the message and reload the page data. Any
                // other code only shows the message.
                override fun onError(errorCode: String?, errorMsg: String?, response: ReturnSubmitAuditResponse?) {
                    hideLoadingDialog()
                    when (response?.code) {
                        "501" -> {//可以预约换货
                            showExchangeReserveDialog(response)
                        }
                        "510" -> {
                            ToastUtils.showLong(response?.msg)
                            initDataType(1)
                        }
                        "511" -> {
                            ToastUtils.showLong(response?.msg)
                            initDataType(1)
                        }
                        else -> {
                            ToastUtils.showLong(response?.msg)
                        }
                    }
                }

                // The base failure handling runs first, and then the loading dialog is hidden.
                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    hideLoadingDialog()
                }

                override fun onNetError() {
                    super.onNetError()
                    hideLoadingDialog()
                }
            })
    }

    /***
     * 提交审单请求
     */

    private var submitDealRequest: ReturnRequestAgentDtoRequest = ReturnRequestAgentDtoRequest()

    /**
     * Success returns RESULT_OK and closes the page. An error keeps the page open.
     */
    private fun submitReturnDeal() {
        showLoadingDialog()
        returnManageModel.submitReturnRequest(submitDealRequest,
            object : ApiObserver<MResponse>() {
                override fun onSuccess(response: MResponse?) {
                    hideLoadingDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    hideLoadingDialog()
                }

                override fun onNetError() {
                    super.onNetError()
                    hideLoadingDialog()
                }

                // For 510 and 511, the default error handling runs first and then the page data is
                // reloaded. RAP0010001 shows its message in a dialog that must be dismissed, not
                // through the default handling.
                override fun onError(errorCode: String?, errorMsg: String?, response: MResponse?) {
                    hideLoadingDialog()
                    when (response?.code) {
                        "510" -> {
                            super.onError(errorCode, errorMsg, response)
                            initDataType(1)
                        }
                        "511" -> {
                            super.onError(errorCode, errorMsg, response)
                            initDataType(1)
                        }
                        "RAP0010001" -> {
                            // This branch is reached only when response?.code matched, so response
                            // is not null here.
                            CommonDialogBuilder(mContext).setMessage(response!!.getMsg()).setPositiveText("确定").build().show()
                        }
                        else -> super.onError(errorCode, errorMsg, response)
                    }
                }
            }
        )
    }

    private var cancelHandleInfoRequest: ReturnShippingCancelHandleInfoRequest = ReturnShippingCancelHandleInfoRequest()

    private fun handleCancle() {
        showLoadingDialog()
        returnManageModel.handleCancleStaffOrder(cancelHandleInfoRequest,
            object : ApiObserver<ReturnHandleCancleOrRejectResponse>() {
                // The transport-level call can succeed while the cancel itself fails, so the
                // outcome is read from dataInfo. If dataInfo is null, nothing happens beyond
                // hiding the loading dialog.
                override fun onSuccess(response: ReturnHandleCancleOrRejectResponse?) {
                    hideLoadingDialog()
                    if (response?.dataInfo != null) {
                        if ("Y" == response?.dataInfo?.isCancleOrder) {//成功
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {//失败
                            // Error code 10 shows its message in a dialog.
                            // accountAvailableGomeBeanChange shows a toast and reloads the page
                            // data. Any other code shows a toast only when errMsg is not empty.
                            when (response.dataInfo?.errCode) {
                                "10" -> {
                                    CommonDialogBuilder(mContext).setMessage("${response?.dataInfo?.errMsg}").setPositiveText("确定").build().show()
                                }
                                "accountAvailableGomeBeanChange" -> {
                                    showToast("${response?.dataInfo?.errMsg}")
                                    initDataType(1)
                                }
                                else -> {
                                    if (!response?.dataInfo?.errMsg.isNullOrEmpty()) {
                                        showToast("${response?.dataInfo?.errMsg}")
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: ReturnHandleCancleOrRejectResponse?) {
                    hideLoadingDialog()
                    super.onError(errorCode, errorMsg, response)
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    hideLoadingDialog()
                }

                override fun onNetError() {
                    super.onNetError()
                    hideLoadingDialog()
                }
            }
        )
    }

    private var rejectHandleInfoRequest: ReturnShippingRejectHandleInfoRequest = ReturnShippingRejectHandleInfoRequest()

    private fun handleReject() {
        showLoadingDialog()
        returnManageModel.handleRejectStaffOrder(rejectHandleInfoRequest,
            object : ApiObserver<ReturnHandleCancleOrRejectResponse>() {
                // This mirrors handleCancle, but success is read from isRejectOrder instead of
                // isCancleOrder.
                override fun onSuccess(response: ReturnHandleCancleOrRejectResponse?) {
                    hideLoadingDialog()
                    if (response?.dataInfo != null) {
                        if ("Y" == response?.dataInfo?.isRejectOrder) {//成功
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            when (response.dataInfo?.errCode) {
                                "10" -> {
                                    CommonDialogBuilder(mContext).setMessage("${response?.dataInfo?.errMsg}").setPositiveText("确定").build().show()
                                }
                                "accountAvailableGomeBeanChange" -> {
                                    showToast("${response?.dataInfo?.errMsg}")
                                    initDataType(1)
                                }
                                else -> {
                                    if (!response?.dataInfo?.errMsg.isNullOrEmpty()) {
                                        showToast("${response?.dataInfo?.errMsg}")
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?, response: ReturnHandleCancleOrRejectResponse?) {
                    hideLoadingDialog()
                    super.onError(errorCode, errorMsg, response)
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    hideLoadingDialog()
                }

                override fun onNetError() {
                    super.onNetError()
                    hideLoadingDialog()
                }
            }
        )
    }

    /**
     * 审单提交同步返回的是：可以预约换货
     */
    private fun showExchangeReserveDialog(response: ReturnSubmitAuditResponse?) {
        // The dialog cannot be cancelled, so the only way out is the confirm button. Confirming
        // opens the goods details page, then returns RESULT_OK and closes this page.
        CommonDialogBuilder(this)
            .setTitle(response?.toastTitle)
            .setMessage(response?.toastContent)
            .setCancelable(false)
            .setPositiveText(getString(R.string.return_confirm_i_know))
            .setPositiveListener { dialog, which ->
                ReturnComponent.openReturnGoodsDetailsActivity(this, getReturnRequestId(), getStoreId())
                setResult(Activity.RESULT_OK)
                finish()
            }.build().show()
    }

    override fun setStatusBar(): Boolean {
        return false
    }

    /**
     * 提交申请前，转图片提示
     */
    private fun showTranformPicDialog() {
        // Confirming sets the submit flag before calling submitFormData. Cancelling only dismisses
        // the dialog and submits nothing.
        CommonDialogBuilder(this)
            .setMessage(getString(R.string.re_return_apply_form_pic_content)).setMessageCentered(true)
            .setCancelable(true)
            .setPositiveText(getString(R.string.re_return_apply_form_pic_ok))
            .setNegativeText(getString(R.string.re_return_apply_form_pic_cancel))
            .setPositiveListener { dialog, which ->
                setCanSubmit(true)
                submitFormData()
            }
            .setNegativeListener { dialog, _ -> dialog.dismiss() }
            .build().show()
    }


    private fun refreshReturnFreight(isHide: Boolean) {
    }

}
