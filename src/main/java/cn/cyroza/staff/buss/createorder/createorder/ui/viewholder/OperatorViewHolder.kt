/*
 * Shows an operator's finance name, supplier code and supplier company. When a gift card is
 * attached, it also shows the card name and amount and a bound-phone row. Tapping that row opens a
 * dialog whose view is inflated once in onViewInflated and whose Dialog is built on the first tap.
 * In the dialog the user enters a phone number and an SMS code, and both the get-code button and
 * the confirm button pass that input to the OrderFormCallback. Callers turn the dialog on with
 * setPhoneClickable(true) and close it with dismissDialog.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.coupon.filter.MaxLengthInputFilter
import cn.cyroza.staff.buss.createorder.createorder.bean.response.OperatorsInfoBean
import cn.cyroza.staff.buss.createorder.createorder.interfaces.OrderFormCallback
import cn.cyroza.staff.buss.createorder.createorder.utils.VerificationCodeTimer
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder
import com.cyroza.mobile.widget.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 运营商信息
 */
class OperatorViewHolder(refreshCreordDetail: OrderFormCallback) : BaseCreateOrderView<OperatorsInfoBean>() {

    /**
     * 手机号码文字
     */
    val phoneText get() = phoneNumText

    /**
     * 绑定手机号dialog视图
     */
    private var dialogView: View? = null
    /**
     * 绑定手机号dialog
     */
    private var dialog: Dialog? = null
    /**
     * 赠送卡外层容器
     */
    private var giftCardParent: RelativeLayout? = null
    /**
     * Read from outside only through phoneText; it points at the same view that onDataChanged
     * fills with the bound mobile or the fallback hint.
     */
    private var phoneNumText: TextView? = null
    var arrow: ImageView? = null
        private set
    /**
     * 点击弹出编辑手机框
     */
    private var phoneParent: RelativeLayout? = null
    /**
     * 验证码输入框
     */
    private var codeEdit: EditText? = null
    /**
     * 获取验证码
     */
    private var getCodeButton: TextView? = null
    /**
     * 手机号输入框
     */
    private var phoneEdit: EditText? = null
    /**
     * 赠送金额
     */
    private var giveAmountText: TextView? = null

    private var info: OperatorsInfoBean? = null

    /**
     * Comes straight from the non-null constructor argument, so the ?. calls below always reach
     * the callback.
     */
    val listener: OrderFormCallback? = refreshCreordDetail


    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_viewholder_operator)
    }

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        giftCardParent = view.findViewById<RelativeLayout>(R.id.creord_gift_card_parent_rl)
        // Inflated with a null parent and held detached until the dialog builder takes it, so
        // findDialogViews can look up the inputs before any Dialog exists.
        dialogView = inflater.inflate(R.layout.creord_phone_num_dialog, null)
        phoneNumText = view.findViewById<TextView>(R.id.creord_operator_phone_num_content)
        arrow = view.findViewById<ImageView>(R.id.iv_rightArrow)
        phoneParent = view.findViewById<RelativeLayout>(R.id.creord_phone_parent)
        // This order is required: dialogView must exist before findDialogViews, and the inputs
        // must be found before setupListeners, or the ?. calls skip the filter and the click
        // listener.
        findDialogViews()
        setupListeners()
    }

    private fun findDialogViews() {
        codeEdit = dialogView?.findViewById<EditText>(R.id.et_ac_verification_code_text)
        getCodeButton = dialogView?.findViewById<TextView>(R.id.tv_ac_get_verification_code)
        phoneEdit = dialogView?.findViewById<EditText>(R.id.et_ac_phonenum_text)
    }

    private fun setupListeners() {
        phoneEdit?.filters = arrayOf<InputFilter>(MaxLengthInputFilter(11))
        // An empty number only shows a toast; otherwise the SMS is requested for the typed number
        // and a new VerificationCodeTimer is started on the button for each such tap. The click is
        // tracked in both cases.
        getCodeButton?.setOnClickListener { view ->
            if (TextUtils.isEmpty(phoneEdit?.text)) {
                ToastUtils.showText("手机号不能为空")
            } else {
                listener?.sendSms(phoneEdit?.text.toString())
                val timer = VerificationCodeTimer(getCodeButton, 60000, 1000L)
                timer.start()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    override fun onDataChanged(t: OperatorsInfoBean) {
        super.onDataChanged(t)
        info = t
        val root = view
        root.findViewById<TextView>(R.id.creord_operator_finance_name).text = t.financeName
        root.findViewById<TextView>(R.id.creord_operator_supplier_code).text = t.supplier
        root.findViewById<TextView>(R.id.creord_operator_supplier_company).text = t.supplierName
        // A null cardInfo hides both the gift-card block and the phone row, so the bind-phone
        // dialog can't be reached without a card.
        if (t.cardInfo != null) {
            giftCardParent?.visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.creord_operator_give_card_content).text = t.cardInfo?.cardName
            giveAmountText = root.findViewById<TextView>(R.id.creord_operator_give_amount_money)
            giveAmountText?.text = t.cardInfo?.cardAmount
            phoneParent?.visibility = View.VISIBLE
        } else {
            giftCardParent?.visibility = View.GONE
            phoneParent?.visibility = View.GONE
        }
        // A null bindMobile falls back to the fixed hint text, and this text is set even when the
        // phone row is hidden.
        root.findViewById<TextView>(R.id.creord_operator_phone_num_content).text = t.bindMobile ?: "会员手机号即为赠送的客户卡号"

    }

    /**
     * Before onViewInflated, phoneParent is null and this does nothing; passing false removes the
     * listener, so taps no longer open the dialog.
     */
    fun setPhoneClickable(clickable: Boolean) {
        if (clickable) {
            phoneParent?.setOnClickListener { v ->
                showConfirmDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        } else {
            phoneParent?.setOnClickListener(null)
        }
    }

    private fun showConfirmDialog() {
        // The Dialog is built once and reused, so text typed into dialogView stays in the inputs
        // between openings.
        if (dialog == null) {
            dialog = CommonDialogBuilder(context).a(dialogView).b(true).c(true).a(true).i(R.string.creord_confirm).l(ContextCompat.getColor(context, R.color.creord_333333)).b(DialogInterface.OnClickListener { dialog, which ->
                if (TextUtils.isEmpty(phoneEdit?.text)) {
                    ToastUtils.showText("手机号不能为空")
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    return@OnClickListener
                }
                if (TextUtils.isEmpty(codeEdit?.text)) {
                    ToastUtils.showText("短信验证码不能为空")
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    return@OnClickListener
                }
                // The phone number is handed over through setBindPhoneNum before verifySMS is
                // called with the code and the number.
                listener?.setBindPhoneNum(phoneEdit?.text.toString())
                listener?.verifySMS(codeEdit?.text.toString(), phoneEdit?.text.toString())
                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
            }).setShowNegativeButton(false).b()
        }
        // Guards against calling show on a dialog that is already visible.
        if (dialog?.isShowing != true) {
            dialog?.show()
        }
    }

    /**
     * Before the first tap there is no Dialog yet, and this does nothing.
     */
    fun dismissDialog() {
        if (dialog != null) {
            dialog?.dismiss()
        }
    }

}
