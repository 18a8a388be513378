package cn.cyroza.staff.buss.returns.ui.activity

import android.app.Dialog
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.IdRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.adapter.ApplyFormGridImageAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.attachTo
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderBindListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderCreateListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setLayoutFactory
import cn.cyroza.staff.buss.returns.bean.ReturnCard
import cn.cyroza.staff.buss.returns.bean.ReturnRefund
import cn.cyroza.staff.buss.returns.bean.ViewOpenMore
import cn.cyroza.staff.buss.returns.decoration.FullyGridLayoutManager
import cn.cyroza.staff.buss.returns.presenter.ApplyFormContract
import cn.cyroza.staff.buss.returns.view.ApplyExpandableLayout
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Routed at "/SReturn/ReturnApplyFormActivity". The activity is its own click, toggle/checkbox and
 * radio-group listener, so the register helpers below all pass `this`.
 */
@IActivity("/SReturn/ReturnApplyFormActivity")
class ReturnApplyFormActivity : ReturnBaseActivity<ApplyFormContract.View, ApplyFormContract.Pre>(),
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
        ApplyFormContract.View {


    /**
     * bean ticket and money layout state
     */
    private var moneyLayoutStatus: Boolean = false

    private lateinit var returnCardAdapter: RecyclerViewAdapter<ReturnCard>

    /**
     * 初始化展示返回退款商品金额Bean券取回金额
     */
    private fun initFormBeanTicketMoney(returnRefund: ReturnRefund) {
        //可获得的返购Bean
        val returnGomeBeanNumber: Int?
        returnGomeBeanNumber = returnRefund.returnGomeBeanAgentDto?.allGiftGomeBeanNumber
        if (returnGomeBeanNumber != null) {
            returnGomeBeanNumber.toInt()
        }
        //tv_re_all_deduct_amount
        val tv_re_all_deduct_amount: TextView? = findViewById(cn.cyroza.staff.buss.returns.R.id.tv_re_all_deduct_amount)
        if (tv_re_all_deduct_amount != null) {
            tv_re_all_deduct_amount.text = returnRefund.suggestRefundAmountDesc
        }
        val returnDepositAmount: Double?
        returnDepositAmount = returnRefund.returnDepositAmount
        if (returnDepositAmount != null) {
            val returnDepositAmountDouble = returnDepositAmount.toDouble()
            val tv_re_deposit_amount: TextView = findViewById(R.id.tv_re_deposit_amount)
            // Uses Double.toString, so 12.5 shows as "¥12.5" and 10 shows as "¥10.0".
            tv_re_deposit_amount.text = "\u00a5" + returnDepositAmountDouble
            // The deposit row is hidden for both a zero amount and a null amount (else branch). It
            // is never shown again here.
            if (returnDepositAmountDouble == 0.0) {
                val re_rl_deposit_back: RelativeLayout? = findViewById(R.id.re_rl_deposit_back)
                if (re_rl_deposit_back != null) {
                    re_rl_deposit_back.visibility = View.GONE
                }
            }
        } else {
            val re_rl_deposit_back: RelativeLayout? = findViewById(R.id.re_rl_deposit_back)
            if (re_rl_deposit_back != null) {
                re_rl_deposit_back.visibility = View.GONE
            }
        }
        //tv_re_aggregate_amount
        val tv_re_aggregate_amount: TextView =
            findViewById<View>(R.id.tv_re_aggregate_amount) as TextView
        val sharePayGomeBeanNumber: Int?
        sharePayGomeBeanNumber = returnRefund.sharePayGomeBeanNumber
        if (sharePayGomeBeanNumber != null) {
            val sharePayGomeBean = sharePayGomeBeanNumber.toInt()
            // For example, 30 displays as "+30美豆".
            tv_re_aggregate_amount.text = "+" + sharePayGomeBean.toString() + "美豆"
            if (sharePayGomeBean == 0) {
                val re_rl_bean_back: RelativeLayout? = findViewById(R.id.re_rl_bean_back)
                if (re_rl_bean_back != null) {
                    re_rl_bean_back.visibility = View.GONE
                }
            }
        }
        // Together with the zero check above, the bean row is hidden whenever the count is null or
        // 0.
        if (returnRefund.sharePayGomeBeanNumber == null) {
            val re_rl_bean_back: RelativeLayout? = findViewById(R.id.re_rl_bean_back)
            if (re_rl_bean_back != null) {
                re_rl_bean_back.visibility = View.GONE
            }
        }
        val re_rl_return_card: RelativeLayout = findViewById(R.id.re_rl_return_card)
        // The return-card row is shown only when its description is non-empty.
        re_rl_return_card.visibility = if (returnRefund.returnUsedCardAmountDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        val tv_re_return_card_amount: TextView = findViewById(R.id.tv_re_return_card_amount)
        tv_re_return_card_amount.text = returnRefund.returnUsedCardAmountDesc
        val rv_re_return_card: RecyclerView = findViewById(R.id.rv_re_return_card)
        rv_re_return_card.layoutManager = LinearLayoutManager(this)
        // The bind lambda reads returnCardAdapter only when a row is bound, which happens after
        // this assignment has completed. Reading the lateinit field there therefore finds it set.
        returnCardAdapter =
            RecyclerViewAdapter<ReturnCard>(mContext, returnRefund.returnCardInfoList)
                .setLayoutFactory { R.layout.re_item_return_card }
                .setHolderCreateListener { }
                .setHolderBindListener { holder, position ->
                    val item: ReturnCard = returnCardAdapter.getItem(position)
                    val tv_re_item_return_card_name: TextView =
                        holder.getView(R.id.tv_re_item_return_card_name) as TextView
                    tv_re_item_return_card_name.setText(item.cardName)
                    val holderView: TextView =
                        holder.getView(R.id.tv_re_item_return_card_amount) as TextView
                    // The amount is coloured from just after the full-width colon "：" to the end.
                    // For "A：12" the colon is at index 1, so indexes 2 to 4 turn orange. If there
                    // is no colon, indexOf returns -1, the span starts at 0, and the whole text is
                    // orange.
                    val amountDesc = SpannableString(
                        getString(
                            R.string.re_return_card_amount,
                            item.returnCardUseAmountDesc
                        )
                    )
                    // 冒号之后的金额部分标为橙色
                    amountDesc.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF4800")),
                        amountDesc.indexOf("：") + 1,
                        amountDesc.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    holderView.setText(amountDesc);
                    val tv_re_item_return_card_no: TextView =
                        holder.getView(R.id.tv_re_item_return_card_no) as TextView
                    tv_re_item_return_card_no.setText(
                        getString(R.string.re_return_card_no, item.cardMobileNo)
                    )
                }.attachTo(findViewById(R.id.rv_re_return_card))
        withdrawMore(returnRefund.viewOpenMore)

        findViewById<ImageView>(R.id.re_iv_money_introduction).setOnClickListener { view ->
            showBeanDialog(returnRefund.refundAmountAnswer, 1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }


    private fun withdrawMore(data: ViewOpenMore) {

        // Null anywhere in these chains counts as 0 items or no beans needed.
        val goodsSize = data.shareFreeGift?.shareProduct?.size ?: 0
        val isUsedGomeBeanFlag = data.gomeBean?.needTotalGomeBeanNum?.let { it > 0 } ?: false
        //赠品加价换购
        var addPurchaseSize = 0
        data.jjhgItem?.let {
            it.shareJjhgItemList?.let { list ->
                addPurchaseSize = list.size
            }
        }
        // The expandable layout is hidden only when no beans are needed, there are no gift
        // products and there are no add-purchase items. Otherwise it receives the whole
        // ViewOpenMore.
        if (!isUsedGomeBeanFlag && goodsSize <= 0 && addPurchaseSize <= 0) {
            findViewById<ApplyExpandableLayout>(R.id.custom_apply_expand_layout)?.let {
                it.visibility = View.GONE
            }
        } else {
            findViewById<ApplyExpandableLayout>(R.id.custom_apply_expand_layout)?.let {
                it.setData(data)
            }
        }
    }

    /**
     * 最多可选择的图片数量
     */
    var maxSelectNum: Int = 0

    private var detailId: String? = null

    /**
     * tye selects the title. 1 gives "退款明细", and any other value gives "冻结说明".
     */
    private fun showBeanDialog(content: String, tye: Int) {
        val contentView: View =
            LayoutInflater.from(mContext).inflate(R.layout.re_apply_form_bean_ticket_money_dialog, null)
        val tv_re_apply_form_bean_dialog: TextView = contentView.findViewById(R.id.tv_re_apply_form_bean_dialog)
        tv_re_apply_form_bean_dialog.text = content
        val dialog: Dialog = com.cyroza.mobile.widget.dialog.builder.DialogBuilder(mContext)
                .setView(contentView)
                .setWidthScale(0.6f)
                .build()
        // Runs after build() because the close button's listener dismisses this dialog instance.
        setBeanTicketMoneyDialogTitle(contentView, dialog, tye)
        dialog.show()
    }


    /**
     * 设置Dialog标题和关闭按钮
     */
    private fun setBeanTicketMoneyDialogTitle(
        contentView: View,
        dialog: Dialog,
        tye: Int
    ) {
        val listener = View.OnClickListener { dialog.dismiss() }
        val tv_title_text: TextView = contentView.findViewById(R.id.tv_title_text)
        val iv_close: ImageView = contentView.findViewById(R.id.iv_close)
        tv_title_text.text =
            if (1 == tye) "退款明细" else "冻结说明"
        iv_close.setOnClickListener(listener)
    }


    /**
     * state is a View visibility constant. When moneyLayoutStatus is true the layout is forced to
     * GONE and state is ignored.
     */
    private fun changeFormBeanTicketMoneyState(state: Int) {
        if (moneyLayoutStatus) {
            val la_re_apply_form_money: View = findViewById(R.id.la_re_apply_form_money)
            la_re_apply_form_money.visibility = View.GONE
        } else {
            val la_re_apply_form_money: View = findViewById(R.id.la_re_apply_form_money)
            la_re_apply_form_money.visibility = state
        }
    }

    /**
     * Every id must resolve to a view in the current layout, or setOnClickListener is called on
     * null and throws.
     */
    private fun addOnClickListeners(
        @IdRes vararg viewIds: Int
    ) {
        viewIds?.forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Throws if the framework passes a null button.
        when (buttonView!!.id) {
            // Checked hides the address label and input, unchecked shows them again.
            R.id.tb_re_apply_form_shipping_address -> {
                if (isChecked) {
                    val tv_re_apply_form_shipping_address_label: TextView =
                        findViewById(R.id.tv_re_apply_form_shipping_address_label)
                    tv_re_apply_form_shipping_address_label.visibility = View.GONE
                    val et_re_apply_form_shipping_address_input: EditText =
                        findViewById(R.id.et_re_apply_form_shipping_address_input)

                    et_re_apply_form_shipping_address_input.visibility = View.GONE
                } else {
                    val tv_re_apply_form_shipping_address_label: TextView =
                        findViewById(R.id.tv_re_apply_form_shipping_address_label)
                    tv_re_apply_form_shipping_address_label.visibility = View.VISIBLE
                    val et_re_apply_form_shipping_address_input: EditText =
                        findViewById(R.id.et_re_apply_form_shipping_address_input)
                    et_re_apply_form_shipping_address_input.visibility = View.VISIBLE
                }
            }
            // The invoice checkboxes take no action here beyond the tracking call below.
            R.id.cb_re_apply_form_reason_invoice_test, R.id.cb_re_apply_form_reason_invoice_return,
            R.id.cb_re_apply_form_reason_invoice_oa -> {
            }
        }
        // Runs for every checked change handled by this listener, whatever the id.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }


    private fun addOnToggleButtonCheckedChangeListener(
        @IdRes vararg viewIds: Int
    ) {
        viewIds?.forEach {
            // Each id must refer to a ToggleButton, or the typed lookup fails with a cast error.
            val view: ToggleButton = findViewById(it)
            view.setOnCheckedChangeListener(this)
        }
    }

    private fun addOnCheckBoxCheckedChangeListener(
        @IdRes vararg viewIds: Int
    ) {
        viewIds?.forEach {
            findViewById<CheckBox>(it).setOnCheckedChangeListener(this)
        }
    }

    private lateinit var adapterApplyForm: ApplyFormGridImageAdapter

    private lateinit var selectList: ArrayList<String>

    private val onAddPicClickListener = object : ApplyFormGridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
        }
    }

    /**
     * 初始化图片展示列表
     */
    private fun initPictureRecyclerView() {

        val apply_form_picture_recyclerView: RecyclerView =
            findViewById(R.id.rv_return_apply_form_picture)
        // Five images per row.
        val manager = FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)

        apply_form_picture_recyclerView.layoutManager = manager
        adapterApplyForm = ApplyFormGridImageAdapter(this, onAddPicClickListener)
        // A fresh empty list is created each time this runs, so earlier selections are not carried
        // over.
        selectList = ArrayList()
        // detailId and maxSelectNum are read at this moment. Later changes to them do not reach
        // the adapter unless it is set up again.
        adapterApplyForm.setDetailId(detailId)
        adapterApplyForm.updateImageList(selectList)
        adapterApplyForm.setMaxCount(maxSelectNum)
        apply_form_picture_recyclerView.adapter = adapterApplyForm

    }


}
