package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.ViewConfirm
import cn.cyroza.staff.buss.returns.bean.request.ReturnRequestAgentDtoRequest
import cn.cyroza.staff.buss.returns.bean.response.ReturnDealInitResponse
import cn.cyroza.staff.buss.returns.presenter.RAEDetailContract
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

@IActivity("/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity : ReturnBaseActivity<RAEDetailContract.View, RAEDetailContract.Pre>(), RAEDetailContract.View {


    private var returnRequestId: String = ""

    /** 提交处理*/

    private var submitDealRequest = ReturnRequestAgentDtoRequest()

    /**
     * Null until the init response is stored; the submit fields read from it.
     */
    private var returnDealInitResponse: ReturnDealInitResponse? = null


    /**
     * 金额明细
     */
    private fun showConfirmRefundDialog(viewConfirm: ViewConfirm, detailType: Int) {
        // Inflated with no parent and not attached, because the dialog builder takes the view
        // afterwards.
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.re_dialog_return_detail, null, false)

        val tv_morney = dialogView.findViewById<TextView>(R.id.tv_dialog_real_refund)
        tv_morney.text = viewConfirm.refundTotalDesc

        // Each optional row is made visible only when its text is non-null. A null leaves the row
        // as the layout declares it.
        if (viewConfirm.refundDepositDesc != null) {
            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_return_deposit)
            layout.visibility = View.VISIBLE
            val tv_deposit = dialogView.findViewById<TextView>(R.id.tv_dialog_return_deposit)
            tv_deposit.text = viewConfirm.refundDepositDesc
        }
        if (viewConfirm.refundBeanDesc != null) {
            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_dialog_refund_gome)
            layout.visibility = View.VISIBLE
            val tv_refund_gomey = dialogView.findViewById<TextView>(R.id.tv_dialog_refund_gome)
            tv_refund_gomey.text = viewConfirm.refundBeanDesc
        }
        if (viewConfirm.chargeBeanDesc != null) {
            // The same divider comes before all three charge rows, so it shows if any of them has
            // text. Setting it visible more than once has no further effect.
            val divider = dialogView.findViewById<View>(R.id.view_dialog_divider)
            divider.visibility = View.VISIBLE

            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_dialog_change_gome)
            layout.visibility = View.VISIBLE
            val tv_charge_gomey = dialogView.findViewById<TextView>(R.id.tv_dialog_change_gome)
            tv_charge_gomey.text = viewConfirm.chargeBeanDesc
        }

        if (viewConfirm.chargeDeductDesc != null) {
            val divider = dialogView.findViewById<View>(R.id.view_dialog_divider)
            divider.visibility = View.VISIBLE

            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_dialog_gome_money)
            layout.visibility = View.VISIBLE
            val tv_charge_money = dialogView.findViewById<TextView>(R.id.tv_dialog_gome_money)
            tv_charge_money.text = viewConfirm.chargeDeductDesc
        }

        if (viewConfirm.chargeGiftShareDesc != null) {
            val divider = dialogView.findViewById<View>(R.id.view_dialog_divider)
            divider.visibility = View.VISIBLE
            val layout = dialogView.findViewById<RelativeLayout>(R.id.layout_dialog_gift_money)
            layout.visibility = View.VISIBLE

            val tv_charge_gift_money = dialogView.findViewById<TextView>(R.id.tv_dialog_gift_money)
            tv_charge_gift_money.text = viewConfirm.chargeGiftShareDesc
        }

        val tv_right = getString(R.string.re_return_apply_form_money_cancel)
        val tv_lift = getString(R.string.re_return_apply_form_money_ok)
        CommonDialogBuilder(this)
                .a(dialogView)
                .c(tv_lift)
                .d(tv_right)
                .a(DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->

                    // 101: submit the deal, 102: cancel, 103: reject
                    when (detailType) {
                        101 -> {
                            // Order matters: the request fields are filled first, then submitted.
                            getSubmitDealParams()
                            submitReturnDeal()
                        }
                        102 -> {
                            handleCancle()
                        }
                        103 -> {
                            handleReject()
                        }
                    }

                    // Runs after whichever branch was taken, and also when detailType matches none
                    // of them.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                })
                .b()
                .show()
    }


    /**
     * Fills submitDealRequest from the stored init response. It must run before submitReturnDeal,
     * which sends that object. If returnDealInitResponse or its businessObj is null, every copied
     * field below becomes null.
     */
    private fun getSubmitDealParams() {
        submitDealRequest.returnRequestAgentDto.returnRequestId = returnRequestId
        // Both flags are always sent as false from this dialog.
        submitDealRequest.returnRequestAgentDto.hasInspectionReport = false
        submitDealRequest.returnRequestAgentDto.hasUninstallProof = false
        submitDealRequest.returnRequestAgentDto.repeatCommitStr = returnDealInitResponse?.businessObj?.md5str
        submitDealRequest.returnRequestAgentDto.orderId = returnDealInitResponse?.businessObj?.orderId
        submitDealRequest.returnRequestAgentDto.commerceItemId = returnDealInitResponse?.businessObj?.commerceItemId


        submitDealRequest.returnRequestAgentDto.returnRefundAgentDto = returnDealInitResponse?.businessObj?.returnRefundAgentDto
        submitDealRequest.returnRequestAgentDto.itemDetailId = returnDealInitResponse?.businessObj?.itemDetailId
        submitDealRequest.returnRequestAgentDto.returnType = returnDealInitResponse?.businessObj?.returnType
        submitDealRequest.returnRequestAgentDto.shippingGroupId = returnDealInitResponse?.businessObj?.shippingGroupId
        // The replacement shipping codes come from addressInfoDto, so they are all null when it is
        // absent.
        submitDealRequest.returnRequestAgentDto.mailToMasLocCode = returnDealInitResponse?.businessObj?.addressInfoDto?.mailToMasLocCode
        submitDealRequest.returnRequestAgentDto.replShipState = returnDealInitResponse?.businessObj?.addressInfoDto?.stateCode
        submitDealRequest.returnRequestAgentDto.replShipCity = returnDealInitResponse?.businessObj?.addressInfoDto?.cityCode
        submitDealRequest.returnRequestAgentDto.replShipCounty = returnDealInitResponse?.businessObj?.addressInfoDto?.countyCode
        submitDealRequest.returnRequestAgentDto.replShipTown = returnDealInitResponse?.businessObj?.addressInfoDto?.townCode
    }





}
