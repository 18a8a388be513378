package cn.cyroza.staff.buss.returns.ui.activity

import android.content.DialogInterface
import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.ReturnRefund
import cn.cyroza.staff.buss.returns.bean.response.ReturnApplyFormResponse
import cn.cyroza.staff.buss.returns.model.ReturnApplyFormModel
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder

@IActivity("/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>(),
    View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
        ApplyFormContract.View {

    lateinit var showModel: ReturnApplyFormResponse.BusinessObjBean.ShowModel

    lateinit var returnRefund: ReturnRefund

    /**
     * This stays null until set, and it is then shown in the insufficient-beans message.
     */
    private var pendingBuyGomeBeanNumber: Int? = null

    /**
     * The model is created on the first read of returnApplyFormModel.
     */
    private val returnApplyFormModelDelegate = lazy { ReturnApplyFormModel() }

    private val returnApplyFormModel: ReturnApplyFormModel get() = returnApplyFormModelDelegate.value

    /**
     * 设置EditText
     */
    private fun setEditText(etReason: EditText, tvLength: TextView) {

        // This sets the count from the current content, because the watcher only fires on later
        // edits. The "/150" is only display text and is not enforced here.
        tvLength.text = Html.fromHtml(
            "<font color='#262c32'>" + etReason.length()
                    + "</font><font color='#919599'>/150</font>"
        )
        // 输入时更新字数
        etReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as 0 characters.
                tvLength.text = Html.fromHtml(
                    "<font color='#262c32'>" + (s?.length ?: 0)
                            + "</font><font color='#919599'>/150</font>"
                )
            }
        })

    }

    /**
     * 美豆余额不足
     * 弹框显示
     */
    private fun showReturnAccountDialog() {

        val tv = TextView(this)
        tv.setTextColor(Color.parseColor("#262c32"))
        tv.textSize = 13f

        // The prefix here must stay identical to the one used for the span offsets below, or the
        // highlight will land on the wrong characters.
        val spannable = SpannableStringBuilder("目前账户美豆余额不足，需补够${pendingBuyGomeBeanNumber}美豆后，才可申请退货")

        // The red span starts right after the fixed prefix (14 characters) and covers only the
        // number's text, so for 30 beans it spans 14 to 16. If pendingBuyGomeBeanNumber is still
        // null, the message and the span both use the four characters "null".
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF4800")),
            "目前账户美豆余额不足，需补够".length,
            "目前账户美豆余额不足，需补够".length + pendingBuyGomeBeanNumber.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.text = spannable

        CommonDialogBuilder(this)
            .a("美豆不足")
            .a(tv)
            .b(true)
            .a(true)
            .c("我知道了")
            .a(DialogInterface.OnClickListener { _, _ ->
                getBeanTicketMoney()
            })
            .b().show()
    }

    /**
     * 图片提示，确认后校验美豆
     */
    private fun showTranformPicDialog() {

        CommonDialogBuilder(this)
            .b(getString(R.string.re_return_apply_form_pic_content))
            .b(true)
            .a(true)
            .c(getString(R.string.re_return_apply_form_pic_ok))
            .d(getString(R.string.re_return_apply_form_pic_cancel))
            .a(DialogInterface.OnClickListener { _, _ ->
                judgeReturnBean()
            })
            .b(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            .b().show()
    }

    /**
     * 金额显示
     */
    private fun showMoneyDialog() {
        // The dialog is skipped without any message if returnRefund was never assigned. Reading
        // the lateinit property unguarded would throw.
        if (!this::returnRefund.isInitialized) {
            return
        }
        val mContext = this@ReturnApplyFormActivity
        // The view is inflated without a parent because the dialog builder takes it as its
        // content.
        val customerView = LayoutInflater.from(mContext).inflate(R.layout.re_money_cunstom_view, null)

        val refundTotalDesc = customerView.findViewById<TextView>(R.id.re_confirm_amount)
        if (refundTotalDesc != null) {
            refundTotalDesc.text = returnRefund.viewConfirm.refundTotalDesc
        }

        //押金（如果有的话）
        val refundDepositDesc = returnRefund.viewConfirm.refundDepositDesc
        // Each optional row is shown only when its description is non-null. An empty string still
        // shows the row with a blank value.
        if (refundDepositDesc != null) {
            customerView.findViewById<TextView>(R.id.re_confirm_deposit_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_deposit).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_deposit).text = refundDepositDesc
        }

        //返还美豆
        val refundBeanDesc = returnRefund.viewConfirm.refundBeanDesc
        if (refundBeanDesc != null) {
            customerView.findViewById<TextView>(R.id.re_confirm_bean_back_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_back).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_back).text = refundBeanDesc
        }

        //抵扣美豆
        val chargeBeanDesc = returnRefund.viewConfirm.chargeBeanDesc
        if (chargeBeanDesc != null) {
            // Any of the three charge rows turns this divider on. Setting it visible more than
            // once has no further effect.
            customerView.findViewById<View>(R.id.re_confirm_divider).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_reduce_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_reduce).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_reduce).text = chargeBeanDesc
        }

        //抵扣金额
        val chargeDeductDesc = returnRefund.viewConfirm.chargeDeductDesc
        if (chargeDeductDesc != null) {
            customerView.findViewById<View>(R.id.re_confirm_divider).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_money_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_money).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_bean_money).text = chargeDeductDesc
        }

        //抵扣礼金（如果有的话）
        val chargeGiftShareDesc = returnRefund.viewConfirm.chargeGiftShareDesc
        if (chargeGiftShareDesc != null) {
            customerView.findViewById<View>(R.id.re_confirm_divider).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_share_money).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_share_money_label).visibility = VISIBLE
            customerView.findViewById<TextView>(R.id.re_confirm_share_money).text = chargeGiftShareDesc
        }


        CommonDialogBuilder(mContext)
            .a("退款明细")
            .b(true)
            .a(true)
            .c(getString(R.string.re_return_apply_form_money_ok))
            .d(getString(R.string.re_return_apply_form_money_cancel))
            .a(DialogInterface.OnClickListener { _, _ ->
                submit(getFormData())
            })
            .b(DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            .a(customerView)
            .b().show()
    }

    /**
     * 是否显示退货方式
     */
    private val isShowReturnMethod: Boolean get() = this::showModel.isInitialized && showModel.returnMode == 1

    /**
     * 是否显示客户相关信息 1:需要
     */
    private val isShowCustomer: Boolean get() = this::showModel.isInitialized && showModel.customerInfo == 1

    /**
     * 是否需要显示 返回新的收货地址 1：需要
     */
    private val isShowNewDeliveryAddress: Boolean get() = this::showModel.isInitialized && showModel.deliveryAddress == 1

    /**
     * 是否显示能力项 1:需要
     */
    private val isShowAbility: Boolean get() = this::showModel.isInitialized && showModel.abilityInfo == 1

}
