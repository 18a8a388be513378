/*
 * Shows a dialog that collects an email address and sends a warranty agreement for one order item
 * to it. The init block inflates the layout and prefills the email from
 * SendWarrantyAgreementParams. It then wires focus and touch handling, builds mDialog with this
 * view as content, and trims the padding of the containers that hold it. Tapping the positive
 * button reads the field and calls OrderDetailModule; the dialog closes only when the response
 * reports the email as sent.
 */
package cn.cyroza.staff.buss.order.detail.widget

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import cn.cyroza.staff.buss.order.detail.util.dpToPx
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.activity.OrderDetailActivity
import cn.cyroza.staff.buss.order.detail.bean.response.SendWarrantyAgreementDataBean
import cn.cyroza.staff.buss.order.detail.server.OrderDetailCallBack
import cn.cyroza.staff.buss.order.detail.server.OrderDetailModule
import cn.cyroza.staff.buss.order.ui.OrderBaseActivity
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder

public class WarrantyAgreementDialog(context: Context, waParams: SendWarrantyAgreementParams) :
    LinearLayout(context) {
    private val mDialog: Dialog
    private val mActivity: OrderBaseActivity
    private fun initLayoutAttr() {
        orientation = VERTICAL
        //获取焦点
        isFocusable = true
        isFocusableInTouchMode = true
        setPadding(
            this.dpToPx(24), 0,
            this.dpToPx(24), this.dpToPx(25)
        )
    }

    private fun initListener() {
        // 处理Email输入框的焦点时间
        findViewById<EditText>(R.id.et_order_detail_dialog_email)
            .setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View, hasFocus: Boolean) {
                    val editText = view as EditText
                    // On losing focus, the cursor moves back to the start of the text and the soft
                    // keyboard is hidden.
                    if (!hasFocus) {
                        editText.setSelection(0)
                        hideSoftInputMethod(view)
                    }
                }

            })
        /** 对空白区域touch的监听   */
        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // A touch on the layout clears the field's focus, which triggers the focus
                // listener above. The event is still handed to this layout's own onTouchEvent.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    findViewById<EditText>(R.id.et_order_detail_dialog_email).clearFocus()
                }
                return super@WarrantyAgreementDialog.onTouchEvent(event)
            }

        })
    }

    /**
     * 创建Dialog
     */
    private fun createDialog(waParams: SendWarrantyAgreementParams): Dialog {
        val builder = CommonDialogBuilder(this.getViewContext())
        // Cancel and auto-dismiss are switched off on the builder. Within this class, dismiss() is
        // called only from the success path of sendWarrantyAgreement.
        return builder.setTitle("发送延保协议")
            .setTitleVisible(true)
            .setContentView(this)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setAutoDismiss(false)
            .setPositiveText("发送")
            .setPositiveListener { dialogInterface: DialogInterface?, i: Int ->
                sendWarrantyAgreement(waParams)
            }
            .create()
    }

    // 调整内容距离
    private fun adjustContentAreaBound() {
        // Runs from init after createDialog has handed this view to the builder; if no parent is
        // set yet, nothing changes. A LinearLayout parent loses its margins and padding, and a
        // LinearLayout grandparent loses only its side padding. That leaves this view's 24dp sides
        // as the horizontal inset.
        var parent = getParent()
        if (parent != null) {
            if (parent is LinearLayout) {
                (parent.getLayoutParams() as LayoutParams).setMargins(0, 0, 0, 0)
                parent.setPadding(0, 0, 0, 0)
            }
            if (parent != null) {
                parent = parent.getParent()
                if (parent != null && parent is LinearLayout) {
                    (parent as LinearLayout).setPadding(
                        0,
                        (parent as LinearLayout).getPaddingTop(),
                        0,
                        (parent as LinearLayout).getPaddingBottom()
                    )
                }
            }
        }
    }

    /**
     * 隐藏EditText的input_method
     *
     * @param editText
     */
    private fun hideSoftInputMethod(editText: View) {
        val context = editText.getViewContext()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm is InputMethodManager) {
            val immh = imm as InputMethodManager
            // Hides the keyboard only while the input method manager reports itself active, using
            // the field's window token.
            if (immh.isActive()) {
                immh.hideSoftInputFromWindow(editText.getWindowToken(), 0)
            }
        }
    }

    /**
     * 发送延保协议到用户邮箱
     */
    private fun sendWarrantyAgreement(waParams: SendWarrantyAgreementParams) {

        // Read at tap time, so edits made after the dialog opened are sent, and the text is passed
        // exactly as entered.
        val email = findViewById<EditText>(R.id.et_order_detail_dialog_email).getText().toString()

        // 请求发送延保协议
        OrderDetailModule().sendWarrantyAgreementEmail(
            waParams.orderId,
            waParams.shippingGroupId,
            waParams.commerceItemId,
            waParams.skuName,
            email,
            object : OrderDetailCallBack<SendWarrantyAgreementDataBean> {
                override fun onSuccess(response: SendWarrantyAgreementDataBean) {
                    // Only the value "Y" closes the dialog. Any other value, onError and onFailure
                    // do nothing, so the dialog is not dismissed on those paths.
                    if (response.data.isSendEmail == "Y") {
                        dismiss()
                    }
                }

                override fun onError(code: String?, message: String?) {}
                override fun onFailure(e: Throwable?) {}
            })
    }

    fun show() {
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }

    public data class SendWarrantyAgreementParams(
        val orderId: String,
        val shippingGroupId: String,
        val commerceItemId: String,
        val skuName: String,
        val sendEmail: String?
    )

    init {
        initLayoutAttr()
        /**
         * Throws ClassCastException unless the context is an OrderDetailActivity.
         */
        mActivity = context as OrderDetailActivity

        LayoutInflater.from(context).inflate(R.layout.or_warranty_agreement_dialog, this)
        /**
         * A null sendEmail leaves the field empty.
         */
        findViewById<EditText>(R.id.et_order_detail_dialog_email).setText(waParams.sendEmail)
        initListener()
        mDialog = createDialog(waParams)
        adjustContentAreaBound()
    }
}
