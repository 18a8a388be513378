package cn.cyroza.staff.buss.returns.ui.activity

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import cn.cyroza.staff.buss.base.callback.ApiObserver
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.ReturnComponent
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.bean.Event
import cn.cyroza.staff.buss.returns.bean.ProductEx
import cn.cyroza.staff.buss.returns.bean.Reason
import cn.cyroza.staff.buss.returns.bean.ReturnCertificate
import cn.cyroza.staff.buss.returns.bean.ReturnRefund
import cn.cyroza.staff.buss.returns.bean.request.UploadReturnApplyFormRequest
import cn.cyroza.staff.buss.returns.bean.response.UploadReturnApplyFormResponse
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import cn.cyroza.staff.buss.returns.view.CountModifier
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

@IActivity(value = "/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, ApplyFormContract.View {

    private var canSubmit = false

    var orderId: String? = null
    var storeId: String? = null
    var md5str: String? = null
    val formData: MutableList<Any> = ArrayList()
    private val reasonList: MutableList<Reason> = ArrayList()
    lateinit var returnRefund: ReturnRefund
    lateinit var delivery: Delivery


    private fun submit(formData: List<Any>) {
        // submitServer uploads only while this flag is set.
        canSubmit = true
        val submitData by lazy { UploadReturnApplyFormRequest() }

        submitReturnType(submitData)
        submitReturnQuantity(submitData)
        submitReason(submitData)


        if (isShowReturnMethod()) {
            submitReturnMethodTypeData(submitData.returnRequestAgentDto!!)
        }
        submitInvoiceData(submitData.returnRequestAgentDto!!)
        if (isShowCustomer()) {
            submitCustomerAddress(submitData.returnRequestAgentDto!!)
        }
        submitProDesData(submitData.returnRequestAgentDto!!)
        submitPicData(submitData.returnRequestAgentDto!!)
        // Refund data is left out when returnRefund was never assigned; reading it then would
        // throw.
        if (this::returnRefund.isInitialized) {
            submitReturnRefund(submitData.returnRequestAgentDto!!, returnRefund)
        }

        // Delivery is checked only when the ability section is shown. A false result from either
        // check ends submit before any request is sent.
        if (isShowAbility() && !submitDelivery(submitData)) return

        if (!submitInstall(submitData)) return

        // Fields are overwritten per item. With several ProductEx entries the last one supplies
        // the ids, and a later ReturnCertificate replaces the earlier certificate list.
        for (item in formData) {
            //商品
            if (item is ProductEx) {
                //CommerceItemId itemDetailId  shippingGroupId orderId
                submitData.returnRequestAgentDto!!.commerceItemId = item.commerceItemId
                submitData.returnRequestAgentDto!!.itemDetailId = item.itemDetailId
                submitData.returnRequestAgentDto!!.shippingGroupId = item.shippingGroupId
                submitData.returnRequestAgentDto!!.orderId = orderId
            } else if (item is ReturnCertificate) {
                val certificateDtos: MutableList<UploadReturnApplyFormRequest.CertificateDto> = ArrayList()
                // Only the three known codes are mapped to their checkboxes; any other code is
                // left out of certificateDto.
                for (code in item.returnCertificate) {
                    if ("hasInvoice" == code.code) {
                        certificateDtos.add(
                            UploadReturnApplyFormRequest.CertificateDto(
                                code.code,
                                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_return).isChecked
                            )
                        )
                    } else if ("hasInspectionReport" == code.code) {
                        certificateDtos.add(
                            UploadReturnApplyFormRequest.CertificateDto(
                                code.code,
                                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_test).isChecked
                            )
                        )
                    } else if ("hasAuditOA" == code.code) {
                        certificateDtos.add(
                            UploadReturnApplyFormRequest.CertificateDto(
                                code.code,
                                findViewById<CheckBox>(R.id.cb_re_apply_form_reason_invoice_oa).isChecked
                            )
                        )
                    }
                }
                submitData.returnRequestAgentDto!!.certificateDto = certificateDtos
            }
        }
        //没有重复
        submitData.returnRequestAgentDto!!.repeatCommitStr = md5str
        submitData.storeId = storeId
        submitServer(submitData)
    }

    /**
     * Returns the validity the presenter's callback reports. Delivery counts as scheduled only
     * while the scheduled-time row is visible.
     */
    private fun submitDelivery(request: UploadReturnApplyFormRequest): Boolean {
        val reach = findViewById<View>(R.id.la_return_apply_form_scheduled_time).visibility == View.VISIBLE
        // Stays true unless the callback runs before the return below; a callback that runs later
        // cannot stop the submission.
        var result = true
        presenter.submitDelivery(reach) { valid, deliveryAgentDto ->
            result = valid
            request.deliveryAgentDto = deliveryAgentDto
        }
        return result
    }

    /**
     * Install is requested only while the new-install row is visible. The result follows the same
     * rule as submitDelivery.
     */
    private fun submitInstall(request: UploadReturnApplyFormRequest): Boolean {
        val install = findViewById<View>(R.id.la_return_apply_form_new_install).visibility == View.VISIBLE
        // Town falls back to an empty string when delivery was never assigned or its town is null,
        // so the presenter always receives a non-null value.
        val town = if (this::delivery.isInitialized) delivery.town ?: "" else ""
        var result = true
        presenter.submitInstall(install, town) { valid, installAgentDto ->
            result = valid
            request.installAgentDto = installAgentDto
        }
        return result
    }

    private fun submitServer(request: UploadReturnApplyFormRequest) {
        if (canSubmit) {
            showLoadingDialog()

            getReturnApplyFormModel()
                .uploadReturnApplyFormData(request, object : ApiObserver<UploadReturnApplyFormResponse>() {
                    override fun onSuccess(data: UploadReturnApplyFormResponse?) {
                        hideLoadingDialog()

                        // Without a returnRequestId the page stays open and no event is posted,
                        // though the loading dialog is already hidden.
                        data?.returnRequestId?.let { requestId ->
                            ReturnComponent.openReturnGoodsDetailsActivity(this@ReturnApplyFormActivity, requestId, "")
                            EventBus.a().d(Event(commerceItemId, "apply"))
                            finish()
                        }
                    }

                    override fun onFailure(throwable: Throwable?) {
                        super.onFailure(throwable)
                        hideLoadingDialog()
                    }

                    override fun onNetError() {
                        super.onNetError()
                        hideLoadingDialog()
                    }

                    // The loading dialog is hidden on every error path. A null response skips all
                    // messages, including the default handling.
                    override fun onError(errorCode: String?, errorMsg: String?, response: UploadReturnApplyFormResponse?) {
                        response?.let {
                            // For 510 and 511 the message is toasted and getBeanTicketMoney runs
                            // again. Codes without a branch fall through to the default handler.
                            if (it.code == "510" || it.code == "511") {
                                ToastUtils.showText(this@ReturnApplyFormActivity, it.msg)
                                getBeanTicketMoney()
                            } else if (it.code == "502") {
                                showReturnCardUsedDialog("运营商商品退货提示", it.msg)
                            }
                            else if (it.code == "RAP0010001") {
                                CommonDialogBuilder(mContext)
                                    .setMessage(it.msg)
                                    .setConfirmText("确定")
                                    .build().show()
                            } else {
                                super.onError(errorCode, errorMsg, it)
                            }
                        }
                        hideLoadingDialog()
                    }


                })
        }
    }

    private fun showReturnCardUsedDialog(title: String, tip: String) {
        CommonDialogBuilder(mContext)
            .setTitle(title)
            .setMessage(tip)
            .setConfirmText("我知道了")
            .build().show()
    }

    private fun submitReason(request: UploadReturnApplyFormRequest) {
        //退货理由
        val reasonText = findViewById<TextView>(R.id.tv_re_apply_form_reason).text
        // returnReason is set only when the displayed text equals a reason's desc. With no match
        // it stays unset, and with duplicate descs the last match wins.
        if (reasonText.isNotEmpty()) {
            reasonList.filter {
                it.desc == findViewById<TextView>(R.id.tv_re_apply_form_reason).text.toString()
            }.forEach {
                request.returnRequestAgentDto!!.returnReason = it.code
            }
        }
    }

    /**
     * If neither option is selected, returnType is left unset.
     */
    private fun submitReturnType(request: UploadReturnApplyFormRequest) {
        //退货类型
        if (findViewById<TextView>(R.id.tv_re_apply_form_return_goods).isSelected) {
            request.returnRequestAgentDto!!.returnType = 1
        } else if (findViewById<TextView>(R.id.tv_re_apply_form_exchange_goods).isSelected) {
            request.returnRequestAgentDto!!.returnType = 2
        }
    }

    /**
     * The count is sent only while the modifier is visible.
     */
    private fun submitReturnQuantity(request: UploadReturnApplyFormRequest) {
        //退货数量
        if (findViewById<CountModifier>(R.id.re_apply_form_count_modifier).visibility == View.VISIBLE) {
            request.returnRequestAgentDto.returnCount = findViewById<CountModifier>(R.id.re_apply_form_count_modifier).count()
        }
    }


    private fun submitReturnRefund(
        returnRequestAgentDto: UploadReturnApplyFormRequest.UploadObjBean,
        item: ReturnRefund) {
        //退款信息
        val uploadReturnRefund = UploadReturnApplyFormRequest.UploadReturnRefund()
        // The bean object is attached only when the source has one.
        item.returnGomeBeanAgentDto?.let {
            val beanAgentDto = it.accountAvailableGomeBeanNumber
            val bean = UploadReturnApplyFormRequest.ReturnGomeBeanAgentDto()
            bean.accountAvailableGomeBeanNumber = item.returnGomeBeanAgentDto?.accountAvailableGomeBeanNumber
            uploadReturnRefund.returnGomeBeanAgentDto = bean
        }
        // A null coupon list yields a null returnCoupons, not an empty one.
        uploadReturnRefund.returnCoupons = item.returnCoupons?.coupons?.map {

            val uploadCoupons = UploadReturnApplyFormRequest.ReturnCoupons()
            uploadCoupons.amount = it.amount
            uploadCoupons.couponId = it.couponId
            uploadCoupons.processType = it.processType
            uploadCoupons.state = it.state
            uploadCoupons.ticketNo = it.ticketNo
            uploadCoupons.type = it.type

            return@map uploadCoupons
        }
        uploadReturnRefund.deductCouponisuse = item.deductCouponisuse
        uploadReturnRefund.deductCouponGomeBeanNumber = item.deductCouponGomeBeanNumber
        uploadReturnRefund.finalDeductCouponAmount = item.finalDeductCouponAmount
        returnRequestAgentDto.returnRefundAgentDto = uploadReturnRefund
    }

}
