package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface
import android.text.TextUtils
import cn.cyroza.staff.buss.base.app.UserSessionManager
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.ReturnDetailImageAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.bean.ViewConfirm
import cn.cyroza.staff.buss.returns.bean.request.ReturnRequestAgentDtoRequest
import cn.cyroza.staff.buss.returns.bean.request.ReturnShippingCancelHandleInfoRequest
import cn.cyroza.staff.buss.returns.bean.request.ReturnShippingRejectHandleInfoRequest
import cn.cyroza.staff.buss.returns.bean.response.ReturnCancleOrRejectDetailResponse
import cn.cyroza.staff.buss.returns.bean.response.ReturnDealInitResponse
import cn.cyroza.staff.buss.returns.bean.viewbean.ShippingCancelHandleInfo
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewCustomer
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewMoney
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnCoupon
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnFreight
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnPicture
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnProblem
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReason
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReasonInvoice
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReviewInfomation
import cn.cyroza.staff.buss.returns.presenter.DealPresenter
import cn.cyroza.staff.buss.returns.presenter.RAEDetailContract
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@IActivity(value = "/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity() : ReturnBaseActivity<RAEDetailContract.View?, RAEDetailContract.Pre?>(), RAEDetailContract.View {
    private lateinit var adapter: RecyclerViewAdapter<Any>
    lateinit var delivery: Delivery
    lateinit var formData: ArrayList<Any>
    private lateinit var pictureAdapter: ReturnDetailImageAdapter
    private var returnCancleOrRejectDetailResponse: ReturnCancleOrRejectDetailResponse? = null
    private var returnDealInitResponse: ReturnDealInitResponse? = null
    private lateinit var selectList: ArrayList<String>
    /**
     * 100 writes the audit fields and submits an audit. 101 fills submitDealRequest. 102 uses
     * cancelHandleInfoRequest and 103 uses rejectHandleInfoRequest.
     */
    private var currentDetailType = 100
    var orderId = ""
    var shippingGroupId = ""
    /**
     * -1 means no choice has been made yet in the review item.
     */
    private var mAuditState = -1
    private var auditReasonDesc = ""
    private var auditCanDelay = ""
    private var auditDelayReasonCode = ""
    private val submitDealRequest = ReturnRequestAgentDtoRequest()
    private val cancelHandleInfoRequest = ReturnShippingCancelHandleInfoRequest()
    private val rejectHandleInfoRequest = ReturnShippingRejectHandleInfoRequest()
    var storeId: String? = ""
    private var canSubmit = true

    /**
     * Validates the form items and fills the request for currentDetailType. If everything passes,
     * it shows the confirmation dialog for that type. Invalid input stops with a toast and sends
     * nothing.
     */
    private fun submitFormData() {
        // Without form data there is nothing to validate, so return silently.
        if (!this::formData.isInitialized) {
            return
        }

        var submitDes = ""


        // Each item adds its part to the shared request objects in list order. Any early return
        // leaves the fields already set in place, because the requests are reused between calls
        // rather than rebuilt.
        for (reviewdData in adapter.items) {
            if (reviewdData is ViewReviewInfomation) { //审核单据
                mAuditState = reviewdData.getAuditState()
                if (mAuditState == -1) {
                    ToastUtils.showLong(getString(R.string.re_edit_audit_agree_or_not))
                    return
                }
                if (TextUtils.isEmpty(reviewdData.getReviewReason())) {
                    ToastUtils.showLong(getString(R.string.re_edit_audit_reason))
                    return
                }
                // canSubmit takes whatever value was set last by a review item (true) or a picture
                // item. The order of these items in the list decides whether the final dialog
                // opens.
                canSubmit = true
                when (currentDetailType) {
                    100 -> auditReasonDesc =
                        reviewdData.getReviewReason()

                    101 -> {
                        submitDealRequest.getReturnRequestAgentDto()
                            .setAuditResult(if (reviewdData.getAuditState() == 2) "N" else "Y")
                        submitDealRequest.getReturnRequestAgentDto()
                            .setAuditResultReason(reviewdData.getReviewReason())
                    }
                }
            } else if (reviewdData is ViewReturnFreight) { //配送费问题
                // A null value means the agent made no choice. Only 1 counts as returning the
                // shipping fee.
                if (reviewdData.agree == null) {
                    ToastUtils.showText(getString(R.string.return_freight_agree_toast), 0)
                    return
                }
                submitDealRequest.getReturnRequestAgentDto()
                    .setBaseShippingIsReturn(reviewdData.agree != null && reviewdData.agree == 1)
            } else if (reviewdData is ViewReturnReasonInvoice) { //是否需要发票
                // A null certificate list skips this item without any check. Codes other than the
                // three below are ignored for the flags but still sent in the list.
                if (reviewdData.returnCertificate != null) {
                    for (dealData in reviewdData.returnCertificate!!) {
                        if ("hasInvoice" == dealData.code) {
                            submitDealRequest.getReturnRequestAgentDto()
                                .setHasInvoice("Y" == dealData.isSelected)
                        } else if ("hasInspectionReport" == dealData.code) {
                            submitDealRequest.getReturnRequestAgentDto()
                                .setHasInspectionReport("Y" == dealData.isSelected)
                        } else if ("hasAuditOA" == dealData.code) {
                            submitDealRequest.getReturnRequestAgentDto()
                                .setHasAuditOA("Y" == dealData.isSelected)
                        }
                    }
                    submitDealRequest.getReturnRequestAgentDto()
                        .setCertificateDto(reviewdData.returnCertificate)
                }
            } else if (reviewdData is ViewMoney) { //待补购国美币
                if (reviewdData.returnGomeBeanAgentDto != null
                    && reviewdData.returnGomeBeanAgentDto!!.getPendingBuyGomeBeanNumber() != null
                ) {
                    // A positive pending Gome bean count blocks submission behind the account
                    // dialog. In 102, handleMethod 0 on the last reason suppresses it. A null or
                    // other value shows it, and so does having no reason item at all.
                    if (reviewdData.returnGomeBeanAgentDto!!.getPendingBuyGomeBeanNumber()!! > 0) {
                        var needShowDialog = true
                        if (currentDetailType == 102) {
                            // 以最后一个取消原因的处理方式为准
                            for (formContent in formData) {
                                if (formContent is ViewReturnReason) {
                                    needShowDialog = formContent.handleMethod == null || formContent.handleMethod != 0
                                }
                            }
                        }
                        if (needShowDialog) {
                            showReturnAccountDialog(reviewdData.returnGomeBeanAgentDto?.getPendingBuyGomeBeanNumber())
                            return
                        }
                    }
                }
            } else if (reviewdData is ViewCustomer) { //顾客
                // The return method is stored before the name and phone checks, so it stays set
                // even if one of them fails.
                submitDealRequest.getReturnRequestAgentDto()
                    .setReturnMethod(reviewdData.returnMethod)
                if (TextUtils.isEmpty(reviewdData.name)) {
                    ToastUtils.showLong("请输入顾客姓名") //没有填写顾客姓名
                    return
                }
                // The same name and phone serve both the return pickup and the replacement
                // delivery.
                submitDealRequest.getReturnRequestAgentDto().setReturnProdConsignee(reviewdData.name)
                submitDealRequest.getReturnRequestAgentDto()
                    .setReplShipConsignee(reviewdData.name)

                if (TextUtils.isEmpty(reviewdData.phone)) {
                    ToastUtils.showLong("请输入联系电话")
                    return
                }
                submitDealRequest.getReturnRequestAgentDto().setReplShipPhone(reviewdData.phone)
                submitDealRequest.getReturnRequestAgentDto().setReturnProdPhone(reviewdData.phone)
                // Method 1 always needs a pickup address, plus a new delivery address when
                // returnType is 2. Method 2 needs only the delivery address, and only for
                // returnType 2. Other values need no address.
                when (reviewdData.returnMethod) {
                    1 -> {
                        if (TextUtils.isEmpty(reviewdData.waitModifyContactDetailAddress)) {
                            ToastUtils.showLong("请输入取件详细地址")
                            return
                        }
                        submitDealRequest.getReturnRequestAgentDto()
                            .setReturnProdDetailAddress(reviewdData.waitModifyContactDetailAddress)
                        if (reviewdData.returnType != null && reviewdData.returnType == 2) {
                            if (TextUtils.isEmpty(reviewdData.waitModifyReplShipDetailAddress)) {
                                ToastUtils.showLong("请输入新配送详细地址")
                                return
                            }
                            submitDealRequest.getReturnRequestAgentDto()
                                .setReplShipDetailAddress(reviewdData.waitModifyReplShipDetailAddress)
                        }
                    }

                    2 -> {
                        if (reviewdData.returnType != null && reviewdData.returnType == 2) {
                            if (TextUtils.isEmpty(reviewdData.waitModifyReplShipDetailAddress)) {
                                ToastUtils.showLong("请输入新货配送详细地址")
                                return
                            }
                            submitDealRequest.getReturnRequestAgentDto()
                                .setReplShipDetailAddress(reviewdData.waitModifyReplShipDetailAddress)
                        }
                    }
                }

                // 回调结果为false时不再继续提交
                var isResult = true
                (presenter as DealPresenter).submitDelivery(
                    reviewdData.showSelectPickupDateTimeFlag == "Y"
                ) { result, ability ->
                    isResult = result
                    submitDealRequest.getReturnRequestAgentDto()
                        .setReturnDeliveryAbility(ability)
                }
                // isResult is read straight after the call. It only reflects a result delivered
                // while submitDelivery runs; a callback that comes later leaves it true.
                if (!isResult) {
                    return
                }

                // Installation is requested unless returnType is 1 or supportInstallFlag is 0, and
                // null counts as needing it. For example, returnType 2 with a null flag gives
                // true, and returnType 1 gives false.
                val needInstall =
                    (reviewdData.returnType == null || reviewdData.returnType != 1) && (reviewdData.installInfo?.supportInstallFlag == null || reviewdData.installInfo?.supportInstallFlag != 0)
                (presenter as DealPresenter).submitInstall(
                    needInstall, delivery.town!!
                ) { result, ability ->
                    isResult = result
                    submitDealRequest.getReturnRequestAgentDto()
                        .setReturnInstallAbility(ability)
                }
                if (!isResult) {
                    return
                }
            } else if (reviewdData is ViewReturnPicture) {
                if (reviewdData.isVisibility) {
                    // Fewer finished entries than selected pictures means uploads are still
                    // running. For example, 3 selected and 2 in urlMap shows the waiting dialog,
                    // blocks the final confirmation and lets the loop go on.
                    val progressSize = pictureAdapter.urlMap.size

                    if (progressSize < selectList.size) {
                        canSubmit = false
                        showTranformPicDialog()
                    } else {
                        canSubmit = true
                    }

                    // Start from an empty string so a repeated submit does not append onto the
                    // previous list. Entries marked with errorTag are left out.
                    submitDealRequest.getReturnRequestAgentDto().setRoUploadImageUrls("")
                    for (progress in pictureAdapter.urlMap.entries) {
                        //uploadImageUrls:path,path
                        // 串起来是逗号
                        if (progress.value == pictureAdapter.errorTag) {
                            continue
                        }
                        submitDealRequest.getReturnRequestAgentDto()
                            .setRoUploadImageUrls(submitDealRequest.getReturnRequestAgentDto()
                                .getRoUploadImageUrls() + progress.value + ",")
                    }
                    // Drop the trailing comma, so "a,b," becomes "a,b". This is skipped when every
                    // entry failed and the string is still empty.
                    if (submitDealRequest.getReturnRequestAgentDto()
                            .getRoUploadImageUrls() != null && submitDealRequest.getReturnRequestAgentDto()
                            .getRoUploadImageUrls() != ""
                    ) {
                        // 去掉末尾的逗号
                        submitDealRequest.getReturnRequestAgentDto().setRoUploadImageUrls(
                            submitDealRequest.getReturnRequestAgentDto().getRoUploadImageUrls()!!
                                .substring(
                                    0,
                                    submitDealRequest.getReturnRequestAgentDto()
                                        .getRoUploadImageUrls()!!.length - 1
                                )
                        )
                    }
                }
            } else if (reviewdData is ViewReturnProblem) {
                if (reviewdData.content != "") {
                    submitDealRequest.getReturnRequestAgentDto()
                        .setProblemDesc(reviewdData.content)
                } else {
                    ToastUtils.showLong("请您描述详细问题")
                    return
                }
            } else if (reviewdData is ViewReturnReason) { //取消原因
                // A new info object is built for each reason item, so a later reason item takes
                // the place of an earlier one in the request.
                val vi = ShippingCancelHandleInfo()
                // Only the cancel flow (102) requires an agree or disagree choice.
                if (currentDetailType == 102 && reviewdData.handleMethod == null
                ) {
                    ToastUtils.showLong("请勾选是否同意取消按钮")
                    return
                }
                if (TextUtils.isEmpty(reviewdData.selectReason)) {
                    ToastUtils.showLong("请选择取消原因")
                    return
                }
                // selectReason is what gets validated, but selectCode is what gets sent.
                vi.setReasonCode(reviewdData.selectCode)

                vi.setStoreId(UserSessionManager.getInstance().user.storeId)
                vi.setOrderId(returnCancleOrRejectDetailResponse?.dataInfo?.order?.orderId)
                vi.setShippingGroupId(returnCancleOrRejectDetailResponse?.dataInfo?.order?.shippingGroupId)
                vi.setHandlerId(UserSessionManager.getInstance().user.userId)
                vi.setHandlerName(UserSessionManager.getInstance().user.userName)

                vi.setGiftGomeBean(returnCancleOrRejectDetailResponse?.dataInfo?.giftGomeBean)
                vi.setGiftCoupons(returnCancleOrRejectDetailResponse?.dataInfo?.giftCoupons)
                vi.setReturnRefundSummary(returnCancleOrRejectDetailResponse?.dataInfo?.returnRefundSummary)

                when (currentDetailType) {
                    102 -> {
                        // 0 means the cancellation is refused; any other value is treated as
                        // agreed.
                        if (reviewdData.handleMethod == 0) {
                            submitDes = getString(R.string.return_confirm_submit_cancel_no_agree)
                        } else {
                            submitDes = getString(R.string.return_confirm_submit_cancel_agree)
                        }
                        vi.setHandleMethod(reviewdData.handleMethod)
                        cancelHandleInfoRequest.setShippingCancelHandleInfo(vi)
                    }


                    103 -> rejectHandleInfoRequest.setShippingRejectHandleInfo(
                        vi
                    )
                }
            } else if (reviewdData is ViewReturnCoupon) { //优惠券延期
                // In 102 and 103 this writes onto the handle info the request holds at this
                // moment. A ViewReturnReason item must come earlier in the list for these values
                // to reach the info built in this pass.
                when (currentDetailType) {
                    100 -> {
                        // Only agreeDelay 1 gives "Y"; anything else gives an empty string.
                        auditCanDelay = if (reviewdData.agreeDelay == null || reviewdData.agreeDelay != 1) "" else "Y"
                        auditDelayReasonCode = reviewdData.selectCode ?: ""
                    }

                    102 -> {
                        cancelHandleInfoRequest.getShippingCancelHandleInfo()
                            .setCouponDelayFlag(reviewdData.agreeDelay)
                        cancelHandleInfoRequest.getShippingCancelHandleInfo()
                            .setCouponDelayReason(reviewdData.selectCode)
                    }

                    103 -> {
                        rejectHandleInfoRequest.getShippingRejectHandleInfo()
                            .setCouponDelayFlag(reviewdData.agreeDelay)
                        rejectHandleInfoRequest.getShippingRejectHandleInfo()
                            .setCouponDelayReason(reviewdData.selectCode)
                    }
                }
            }
        }

        // storeId is set even when canSubmit is false and no dialog opens.
        submitDealRequest.setStoreId(this.storeId)
        if (canSubmit) {
            when (currentDetailType) {
                100 -> CommonDialogBuilder(this).setContentText(
                    getString(R.string.return_confirm_submit_audit)
                ).setPositiveText(
                    getString(R.string.re_return_apply_form_money_ok)
                ).setNegativeText(
                    getString(R.string.re_return_apply_form_money_cancel)
                ).setPositiveListener(object : DialogInterface.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        submitReturnAudit()
                        SensorsDataAutoTrackHelper.trackDialog(
                            dialog,
                            which
                        )
                    }
                }).build().show()

                // The refund confirmation appears only for returnType 1 with the audit approved.
                // Otherwise the plain deal confirmation is shown.
                101 -> if (returnDealInitResponse?.businessObj != null && returnDealInitResponse?.businessObj!!.returnType.toInt() == 1 && "Y" == submitDealRequest.getReturnRequestAgentDto()
                        .getAuditResult()
                ) { // 审核通过时弹出退款确认
                    val returnRefundAgentDto =
                        if (returnDealInitResponse != null && returnDealInitResponse?.businessObj?.getReturnRefundAgentDto() != null) returnDealInitResponse?.businessObj?.getReturnRefundAgentDto() else null
                    val viewConfirm: ViewConfirm
                    if (returnRefundAgentDto != null) {
                        viewConfirm = ViewConfirm(
                            returnRefundAgentDto.suggestRefundAmountDesc,
                            returnRefundAgentDto.returnDepositAmountDesc,
                            returnRefundAgentDto.sharePayGomeBeanNumberDesc,
                            returnRefundAgentDto.totalGomeBeanDesc,
                            returnRefundAgentDto.allDeductAmountDesc,
                            returnRefundAgentDto.shareAmountDesc
                        )
                    } else {
                        // With no refund DTO, the confirmation is built from an empty amount.
                        viewConfirm = ViewConfirm("")
                    }
                    showConfirmRefundDialog(viewConfirm, currentDetailType)
                } else {
                    CommonDialogBuilder(this).setContentText(
                        getString(R.string.return_confirm_submit_deal)
                    ).setPositiveText(
                        getString(R.string.re_return_apply_form_money_ok)
                    ).setNegativeText(
                        getString(R.string.re_return_apply_form_money_cancel)
                    ).setPositiveListener(object : DialogInterface.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            getSubmitDealParams() //设置提交参数
                            submitReturnDeal()
                            SensorsDataAutoTrackHelper.trackDialog(
                                dialog,
                                which
                            )
                        }
                    }).build().show()
                }

                // handleMethod 1 (agree) leads to the refund confirmation. A null value or 0 falls
                // through to the plain dialog.
                102 -> if (cancelHandleInfoRequest.getShippingCancelHandleInfo()
                        .getHandleMethod() != null && cancelHandleInfoRequest.getShippingCancelHandleInfo()
                        .getHandleMethod() == 1
                ) {
                    val viewConfirm = returnCancleOrRejectDetailResponse?.dataInfo?.let {
                        val returnConfirmCancle = it.returnRefundSummary?.suggestRefundAmountDesc ?: ""
                        val useDepositAmountDesc = it.order?.useDepositAmountDesc
                        val gomeBeansUsed = it.order?.gomeBeansNumDesc
                        val returnGomeCoupon = it.giftGomeBean?.totalGomeBeanDesc
                        val couponsUsed = it.returnRefundSummary?.realDeductAmountDesc
                        ViewConfirm(
                            returnConfirmCancle,
                            useDepositAmountDesc,
                            gomeBeansUsed,
                            returnGomeCoupon,
                            couponsUsed
                        )
                    }
                    // When dataInfo is null, no dialog opens and nothing is submitted.
                    if (viewConfirm != null) {
                        showConfirmRefundDialog(viewConfirm, currentDetailType)
                    }
                } else {
                    // submitDes is set only by a reason item in 102. Without one, the dialog text
                    // is empty.
                    CommonDialogBuilder(this).setContentText(
                        submitDes
                    ).setPositiveText(
                        getString(R.string.re_return_apply_form_money_ok)
                    ).setNegativeText(
                        getString(R.string.re_return_apply_form_money_cancel)
                    ).setPositiveListener(object : DialogInterface.OnClickListener {
                        @SensorsDataInstrumented
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            handleCancle()
                            SensorsDataAutoTrackHelper.trackDialog(
                                dialog,
                                which
                            )
                        }
                    }).build().show()
                }

                // Rejection always goes through the refund confirmation. With null dataInfo
                // nothing is shown.
                103 -> {
                    val viewConfirm = returnCancleOrRejectDetailResponse?.dataInfo?.let {
                        val returnConfirmRejuct = it.returnRefundSummary?.suggestRefundAmountDesc ?: ""
                        val useDepositAmountDesc = it.order?.useDepositAmountDesc
                        val gomeBeansUsed = it.order?.gomeBeansNumDesc
                        val returnGomeCoupon = it.giftGomeBean?.totalGomeBeanDesc
                        val couponsUsed = it.returnRefundSummary?.realDeductAmountDesc
                        ViewConfirm(
                            returnConfirmRejuct,
                            useDepositAmountDesc,
                            gomeBeansUsed,
                            returnGomeCoupon,
                            couponsUsed
                        )
                    }
                    if (viewConfirm != null) {
                        showConfirmRefundDialog(viewConfirm, currentDetailType)
                    }
                }
            }
        }
    }
}
