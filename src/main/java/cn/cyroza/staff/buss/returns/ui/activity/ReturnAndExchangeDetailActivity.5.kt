package cn.cyroza.staff.buss.returns.ui.activity

import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.utils2.MoneyUtils
import cn.cyroza.staff.buss.returns.adapter.ReturnDetailGoodPagerAdapter
import cn.cyroza.staff.buss.returns.adapter.ReturnDetailImageAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.RecyclerViewAdapter
import cn.cyroza.staff.buss.returns.adapter.recycle.attachTo
import cn.cyroza.staff.buss.returns.adapter.recycle.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderBindListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setHolderCreateListener
import cn.cyroza.staff.buss.returns.adapter.recycle.setLayoutFactory
import cn.cyroza.staff.buss.returns.bean.Delivery
import cn.cyroza.staff.buss.returns.bean.ViewGomeBean
import cn.cyroza.staff.buss.returns.bean.ViewJjhgBean
import cn.cyroza.staff.buss.returns.bean.ViewOpenMore
import cn.cyroza.staff.buss.returns.bean.ViewShareFreeGiftBean
import cn.cyroza.staff.buss.returns.bean.ViewShareProduct
import cn.cyroza.staff.buss.returns.bean.request.ReturnRequestAgentDtoRequest
import cn.cyroza.staff.buss.returns.bean.viewbean.REDetailStatus
import cn.cyroza.staff.buss.returns.bean.viewbean.REDetailoddNumber
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewApplySubmit
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewCustomer
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewMoney
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewOtherInfomation
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewProduct
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReason
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnCoupon
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnFreight
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnMethod
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnPicture
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnProblem
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReason
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReturnReasonInvoice
import cn.cyroza.staff.buss.returns.bean.viewbean.ViewReviewInfomation
import cn.cyroza.staff.buss.returns.decoration.FullyGridLayoutManager
import cn.cyroza.staff.buss.returns.presenter.DealPresenter
import cn.cyroza.staff.buss.returns.presenter.RAEDetailContract
import cn.cyroza.staff.buss.returns.utils.ScrollOffsetTransformer
import cn.cyroza.staff.buss.returns.view.ApplyExpandableLayout
import cn.cyroza.staff.buss.returns.view.util.DensityUtil
import com.cyroza.mobile.frame.router.annotation.IActivity
import com.cyroza.mobile.widget.titlebar.statusbar.StatusBarHelper

@IActivity(value = "/SReturn/ReturnAndExchangeDetailActivity")
class ReturnAndExchangeDetailActivity : ReturnBaseActivity<RAEDetailContract.View, RAEDetailContract.Pre>(), RAEDetailContract.View {

    private lateinit var adapter: RecyclerViewAdapter<Any>
    private lateinit var delivery: Delivery

    private lateinit var pictureAdapter: ReturnDetailImageAdapter

    private lateinit var selectList: ArrayList<String>
    /**
     * Selects which DETAIL_* layout rules the bind branches follow.
     */
    private var currentDetailType = 100
    var orderId: String = ""
    var shippingGroupId: String = ""
    private var submitDealRequest = ReturnRequestAgentDtoRequest()
    /**
     * Cleared after the first ViewReturnPicture bind seeds selectList from the bean's images.
     */
    private var isFirstInitPicModule = true
    var commerceItemId: String? = ""
    /**
     * Filled from ViewReturnReason.viewReasons when that row binds.
     */
    private var reasonList: MutableList<ViewReason>? = ArrayList()
    private var maxSelectNum = 5
    /**
     * Binds one row by the runtime type of its item. Each bind attaches new listeners and copies
     * values between views and the item bean.
     */
    private fun onViewHolderBind(holder: RecyclerViewHolder, position: Int) {
        val item = adapter.getItem(position)
        if (item is REDetailStatus) {
            val llDetailStatus = holder.findView<LinearLayout>(R.id.ll_rae_detail_status)
            itemIsVisible(llDetailStatus, item)

            val status = holder.findView<TextView>(R.id.tv_raed_status)
            // With a translucent status bar the status text would sit under it. The top margin is
            // the status bar height plus 44dp, both in pixels.
            if (StatusBarHelper.isTranslucentStatus()) {
                //设置状态栏高度
                val statusHeight = StatusBarHelper.getStatusBarHeight(getMContext())
                val layoutParams = status.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = statusHeight + DensityUtil.dip2px(getMContext(), 44f)
            }
            status.text = item.status
            // The title bar repeats the status text.
            setMTitleBarText(item.status)
            holder.findView<TextView>(R.id.tv_raed_status_tip).text = item.statusTip
        } else if (item is REDetailoddNumber) {
            // DETAIL_100/101 show the return request id and return type; DETAIL_102/103 show the
            // order id and shipping group id. Other types keep the layout's texts.
            when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> {
                    holder.findView<TextView>(R.id.tv_raed_order_id_tip).text = "退换货单号："
                    holder.findView<TextView>(R.id.tv_raed_order_id).text = returnRequestId
                    holder.findView<TextView>(R.id.tv_raed_return_type_tip).text = "退换货类型："
                    holder.findView<TextView>(R.id.tv_raed_return_type).text = item.returnType
                }
                REDetailType.DETAIL_102, REDetailType.DETAIL_103 -> {
                    holder.findView<TextView>(R.id.tv_raed_order_id_tip).text = "订  单 编  号："
                    holder.findView<TextView>(R.id.tv_raed_order_id).text = item.returnOrderId
                    holder.findView<TextView>(R.id.tv_raed_return_type_tip).text = "配  送 单  号："
                    holder.findView<TextView>(R.id.tv_raed_return_type).text = item.shippingGroupId
                }
            }
            //退换货原因
            val returnReason = holder.findView<RelativeLayout>(R.id.layout_raed_return_reason)
            returnReason.visibility = if (TextUtils.isEmpty(item.returnReason)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_return_reason).text = item.returnReason
            // Binding this row also copies the reason into submitDealRequest, so the request
            // carries it only once this row has been bound at least once.
            submitDealRequest.returnRequestAgentDto.returnReason = item.returnReason

            // New-goods install rows apply only to DETAIL_100. Every other type, or a missing
            // installAbility, hides them.
            if (currentDetailType == REDetailType.DETAIL_100) {
                val newInstall = item.installAbility
                if (newInstall != null) {
                    //新机安装方式
                    val llInstallMode = holder.findView<RelativeLayout>(R.id.layout_raed_new_install_method)
                    llInstallMode.visibility = if (newInstall.installMethodDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
                    holder.findView<TextView>(R.id.tv_raed_new_install_method).text = newInstall.installMethodDesc

                    //新机安装时间
                    val llInstallTime = holder.findView<RelativeLayout>(R.id.layout_raed_new_install_time)
                    val unMountReason = newInstall.donotInstallReasonName
                    // The row stays visible if either the install time or the not-install reason
                    // is present; the value shown then depends on installMethod.
                    if (newInstall.installDetailDateTime.isNullOrEmpty() && unMountReason.isNullOrEmpty()) {
                        llInstallTime.visibility = View.GONE
                    } else {
                        llInstallTime.visibility = View.VISIBLE
                    }
                    holder.findView<TextView>(R.id.tv_raed_new_install_time_label).text = if (newInstall.installMethod == "2") {//不安装时显示为不安装原因
                        "不安装原因："
                    } else {
                        "新货安装时间："
                    }
                    holder.findView<TextView>(R.id.tv_raed_new_install_time).text = if (newInstall.installMethod == "2") {//不安装时显示为不安装原因
                        unMountReason
                    } else {
                        newInstall.installDetailDateTime
                    }
                } else {
                    hideNewInstall(holder)
                }
            } else {
                hideNewInstall(holder)
            }

            //申请终端（订单来源）
            val applyTerminal = holder.findView<RelativeLayout>(R.id.layout_raed_apply_terminal)
            applyTerminal.visibility = if (TextUtils.isEmpty(item.applyTerminal)) View.GONE else View.VISIBLE
            // DETAIL_100/101 label this field as the order source; every other type labels it as
            // the apply terminal.
            holder.findView<TextView>(R.id.tv_raed_apply_terminal_label).text = when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> "订 单  来  源："
                else -> "申 请  终  端："
            }
            holder.findView<TextView>(R.id.tv_raed_apply_terminal).text = item.applyTerminal

            //申请人
            val applyName = holder.findView<RelativeLayout>(R.id.layout_raed_apply_name)
            applyName.visibility = if (TextUtils.isEmpty(item.applyName)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_apply_name).text = item.applyName

            val applyJob = holder.findView<RelativeLayout>(R.id.layout_raed_apply_job)
            applyJob.visibility = if (TextUtils.isEmpty(item.applyJob)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_apply_job).text = item.applyJob

            //工号
            val applyNum = holder.findView<RelativeLayout>(R.id.layout_raed_apply_num)
            applyNum.visibility = if (TextUtils.isEmpty(item.applyNum)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_apply_num).text = item.applyNum

            //申请来源
            val submitFrom = holder.findView<RelativeLayout>(R.id.layout_raed_apply_submit_from)
            submitFrom.visibility = if (TextUtils.isEmpty(item.submitFrom)) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_apply_submit_from).text = item.submitFrom


            //邮寄地址详情
            val mailAddress = holder.findView<RelativeLayout>(R.id.layout_raed_mail_address_detail)
            mailAddress.visibility = if (item.mailWarehouseDetailAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_mail_address_detail).text = item.mailWarehouseDetailAddress

            //新货收货地址详情
            val rlNewAddress = holder.findView<RelativeLayout>(R.id.layout_raed_new_receive_address_detail)
            rlNewAddress.visibility = if (item.replaceShipDetailAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.findView<TextView>(R.id.tv_raed_new_receive_address_detail).text = item.replaceShipDetailAddress

            val greenBg = holder.findView<TextView>(R.id.tv_odd_number_green_bg)
            // DETAIL_100, 101 and 102 stretch the green background to 100dp; DETAIL_103 keeps the
            // layout height.
            when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101, REDetailType.DETAIL_102 -> {
                    val params = greenBg.layoutParams
                    params.height = DensityUtil.dip2px(getMContext(), 100f)
                }
            }

        } else if (item is ViewProduct) {
            //商品模块
            val goodTitle = holder.findView<TextView>(R.id.tv_raed_good_title)
            when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> goodTitle.text = "退换货商品"
                REDetailType.DETAIL_102, REDetailType.DETAIL_103 -> goodTitle.text = "配送单商品"
            }
            val vpGoods = holder.findView<ViewPager>(R.id.vp_raed_goods)
            // ViewPager does not size itself to its pages, so the height is fixed at 100dp.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.height = DensityUtil.dip2px(getMContext(), 100f)
            vpGoods.layoutParams = params
            val adapter = ReturnDetailGoodPagerAdapter(getMContext(), item.productDtos)
            vpGoods.adapter = adapter
            vpGoods.setPageTransformer(true, ScrollOffsetTransformer(DensityUtil.dip2px(getMContext(), 50f)))
            // Keeps up to two pages on each side of the current one created, so the 50dp offset
            // transformer has neighbours to show.
            vpGoods.offscreenPageLimit = 2
        } else if (item is ViewMoney) {
            //审核金额/金额返利
            val llBills = holder.findView<LinearLayout>(R.id.ll_re_apply_form_money_root)
            itemIsVisible(llBills, item)

            //审核金额
            val auditMoney = holder.findView<TextView>(R.id.tv_re_all_deduct_amount)
            auditMoney.text = "${item.suggestRefundAmountDesc}"


            //定金回退
            val depositBack = holder.findView<View>(R.id.re_rl_deposit_back)
            // DETAIL_100/101 read returnDepositAmount and DETAIL_102/103 read useDepositAmount.
            // The row is hidden when the value is null or exactly 0.0.
            when (currentDetailType) {
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> {
                    depositBack.visibility = if (item.returnDepositAmount == null || item.returnDepositAmount == 0.0) View.GONE else View.VISIBLE
                }
                REDetailType.DETAIL_102, REDetailType.DETAIL_103 -> {
                    depositBack.visibility = if (item.useDepositAmount == null || item.useDepositAmount == 0.0) View.GONE else View.VISIBLE
                }
            }

            //定金
            val depositBackAmount = holder.findView<TextView>(R.id.tv_re_deposit_amount)
            when (currentDetailType) {
                // The raw Double is appended, so 50.0 shows as "¥50.0".
                REDetailType.DETAIL_100, REDetailType.DETAIL_101 -> depositBackAmount.text = "¥" + item.returnDepositAmount
                REDetailType.DETAIL_102, REDetailType.DETAIL_103 -> depositBackAmount.text = "${item.useDepositAmountDesc}"
            }
            //美豆回退
            val beanBack = holder.findView<View>(R.id.re_rl_bean_back)
            // The gome bean row is shown only when sharePayGomeBeanNumber is present and not 0.
            if (item.returnGomeBeanAgentDto?.sharePayGomeBeanNumber != null) {
                val amout = item.returnGomeBeanAgentDto?.sharePayGomeBeanNumber
                beanBack.visibility = if (amout == null || amout != 0) View.VISIBLE else View.GONE
            } else {
                beanBack.visibility = View.GONE
            }

            val aggregateAmount = holder.findView<TextView>(R.id.tv_re_aggregate_amount)
            // For example, 200 gives "+200美豆". When the number is null the row above is hidden.
            aggregateAmount.text = "+" + (item.returnGomeBeanAgentDto?.sharePayGomeBeanNumber).toString() + "美豆"

            val returnCardRoot = holder.findView<RelativeLayout>(R.id.re_rl_return_card)
            val returnCardAmount = item.returnUsedCardAmountDesc
            // The card row is shown only when the card amount text is non-empty. Its margins are
            // zeroed so it lines up with the other amount rows.
            if (returnCardAmount.isNullOrEmpty()) {
                returnCardRoot.visibility = View.GONE
            } else {
                returnCardRoot.visibility = View.VISIBLE
                val returnCardParams = returnCardRoot.layoutParams as LinearLayout.LayoutParams
                returnCardParams.leftMargin = 0
                val tvReturnCardAmount = holder.findView<TextView>(R.id.tv_re_return_card_amount)
                tvReturnCardAmount.text = item.returnUsedCardAmountDesc

                val amountLayoutParams = tvReturnCardAmount.layoutParams as RelativeLayout.LayoutParams
                amountLayoutParams.rightMargin = 0

                val recycel = holder.findView<RecyclerView>(R.id.rv_re_return_card)
                // The nested card list gets a new layout manager and adapter on every bind.
                recycel.layoutManager = LinearLayoutManager(this@ReturnAndExchangeDetailActivity)

                val cardAdapter = RecyclerViewAdapter(getMContext(), item.returnCardInfoList)
                cardAdapter
                        .setLayoutFactory { R.layout.return_item_card }
                        .setHolderCreateListener { }
                        .setHolderBindListener { _, _ -> }
                        .attachTo(recycel)

            }
            val shareFreeGiftList = item.shareFreeGiftList
            // Stays null when there is no gift list; otherwise each gift becomes one
            // ViewShareProduct with its share amount, name, quantity and price.
            val freeGiftList: List<ViewShareProduct>? = shareFreeGiftList?.map {
                ViewShareProduct(it.freeGiftShareAmountDesc, it.freeGiftName, it.freeGiftQuantity, it.freeGiftPriceDesc)
            }
            val ael_detail_money_layout = holder.findView<ApplyExpandableLayout>(R.id.ael_detail_money_layout)//审核金额几个分摊
            val respBean = ViewGomeBean(
                    needTotalGomeBeanNum = item.needTotalGomeBeanNum,//需要回退美豆个数（分摊总数）
                    allGiftGomeBeanNumber = item.returnGomeBeanAgentDto?.allGiftGomeBeanNumber,//赠送美豆个数（分摊）
                    sharePayGomeBeanNumber = item.returnGomeBeanAgentDto?.sharePayGomeBeanNumber,//买机用美豆个数（分摊）
                    allDeductAmountDesc = item.allDeductAmount?.let { it1 -> MoneyUtils.formatNegativeMoney(it1) },//返还款项7
                    deductGomeBeanAmountDesc = item.deductGomeBeanAmount?.let { it1 -> MoneyUtils.formatNegativeMoney(it1) },//扣除美豆分摊金额
                    gomeBeanAnswer = item.gomeBeanAnswer,//分摊详情二次弹框
                    needReturnGomeBeanNumber = item.returnGomeBeanAgentDto?.accountAvailableGomeBeanNumber,//可用美豆数量
                    gomeBeanAvailableGomeBeanNumber = item.returnGomeBeanAgentDto?.needReturnGomeBeanNumber,//需回退美豆数量
                    installmentPayAmount = item.installmentPayAmount,//授信支付回退金额
                    pendingBuyGomeBeanNumber = item.returnGomeBeanAgentDto?.pendingBuyGomeBeanNumber,//待买机用美豆
                    deductCouponisuseDesc = item.deductCouponisuseDesc,//最终需回退款项--优惠券抵扣（可用张数）
                    deductCouponGomeBeanNumberDesc = item.deductCouponGomeBeanNumberDesc,//最终需回退款项--美豆数
                    finalDeductCouponAmountDesc = item.finalDeductCouponAmountDesc,//最终需回退款项--优惠券抵扣后金额
                    needTotalGomeBeanNumDesc = item.needTotalGomeBeanNumDesc,//返还款项5--优惠券抵扣（可用张数）
                    deductCouponisuseGomeBeanNumDesc = item.deductCouponisuseGomeBeanNumDesc//返还款项5--美豆数
            )
            val shareFreeBean = ViewShareFreeGiftBean(
                    answer = item.shareFreeGiftAnswer,//搭赠临时二次弹框
                    allShareTotalAmountDesc = item.freeGiftShareAmountDesc,
                    shareProduct = freeGiftList
            )
            val jjhgFreeBean = ViewJjhgBean(
                    answer = item.jjhgShareAnswer,
                    allShareTotalAmountDesc = item.jjhgShareTotalAmountDesc,
                    shareProduct = item.shareJjhgItemList
            )
            // Bundles the gome bean, free gift and jjhg breakdowns for the expandable amount
            // layout.
            val openMore = ViewOpenMore(
                    returnAmountDesc = item.displayAllDeductAmountDesc,
                    gomeBeanBean = respBean, shareFreeGiftBean = shareFreeBean, infoProduct = jjhgFreeBean
            )
            withdrawMore(openMore, ael_detail_money_layout)
        } else if (item is ViewReturnReasonInvoice) {
            //凭证发票
            if (item.returnCertificate != null) {
                val certificates = item.returnCertificate
                certificates!!.forEach { deal ->
                    //发票
                    if ("hasInvoice" == deal.code) {
                        val tvInvoice = holder.findView<CheckBox>(R.id.cb_re_detail_proof_invoice_return)
                        tvInvoice.isChecked = "Y" == deal.isSelected
                        tvInvoice.text = deal.desc
                        // isChecked is set before the new listener is attached, so loading the
                        // bean's "Y"/"N" value does not fire it. Later taps write "Y" or "N" back
                        // into the same deal object.
                        tvInvoice.setOnCheckedChangeListener { _, isChecked ->
                            deal.isSelected = if (isChecked) "Y" else "N"
                        }
                        //检测单
                    } else if ("hasInspectionReport" == deal.code) {
                        val tvTest = holder.findView<CheckBox>(R.id.cb_re_detail_proof_invoice_test)
                        tvTest.isChecked = "Y" == deal.isSelected
                        tvTest.text = deal.desc
                        tvTest.setOnCheckedChangeListener { _, isChecked ->
                            deal.isSelected = if (isChecked) "Y" else "N"
                        }
                        //审批单
                    } else if ("hasAuditOA" == deal.code) {
                        val tvOaScreen = holder.findView<CheckBox>(R.id.cb_re_detail_proof_invoice_oa)
                        tvOaScreen.isChecked = "Y" == deal.isSelected
                        tvOaScreen.text = deal.desc
                        tvOaScreen.setOnCheckedChangeListener { _, isChecked ->
                            deal.isSelected = if (isChecked) "Y" else "N"
                        }
                    }
                }
            }
        } else if (item is ViewReviewInfomation) {
            //审核信息
            val radioGroup = holder.findView<RadioGroup>(R.id.rg_review)
            //基础1,无撤销命令
            if (item.serviceFlag != null && item.serviceFlag == 1) {
                // Hides the second button of the group by position, so this depends on the child
                // order in the layout.
                val child = radioGroup.getChildAt(1) as RadioButton
                child.visibility = View.GONE
            }
            // Agree stores auditState 3 and disagree stores 2. For DETAIL_100 the coupon module is
            // refreshed, and for DETAIL_101 the freight and money modules are. The flag passed is
            // true only on disagree.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.rb_item_review_agree) {
                    item.auditState = 3
                    when (currentDetailType) {
                        REDetailType.DETAIL_100 -> refreshReturnCoupon(false)
                        REDetailType.DETAIL_101 -> refreshItemsPatch(false, ViewReturnFreight::class.java, ViewMoney::class.java)
                    }
                } else if (checkedId == R.id.rb_item_review_dont_agree) {
                    item.auditState = 2
                    when (currentDetailType) {
                        REDetailType.DETAIL_100 -> refreshReturnCoupon(true)
                        REDetailType.DETAIL_101 -> refreshItemsPatch(true, ViewReturnFreight::class.java, ViewMoney::class.java)
                    }
                }
            }

            if (currentDetailType == REDetailType.DETAIL_101) {
                // Posted, so the DETAIL_101 labels are set after this bind returns.
                radioGroup.post {
                    radioGroup.findViewById<RadioButton>(R.id.rb_item_review_agree).apply {
                        text = "同意补发"
                    }
                    radioGroup.findViewById<RadioButton>(R.id.rb_item_review_dont_agree).apply {
                        text = "不同意补发"
                    }
                }
            }


            // The counter starts from the length already in the bean. The "/150" part is display
            // text, shown as a grey suffix such as "12/150".
            var maxLength = item.reviewReason.length
            val etProblem = holder.findView<EditText>(R.id.et_return_apply_form_problem_desc)
            etProblem.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    item.reviewReason = editable.toString()
                    maxLength = editable.toString().length
                    val llLength = holder.findView<TextView>(R.id.tv_re_apply_form_problem_desc)
                    if (maxLength == 0) {
                        llLength.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
                    } else {
                        llLength.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
                    }
                }
            })
            val llLength = holder.findView<TextView>(R.id.tv_re_apply_form_problem_desc)
            if (maxLength == 0) {
                llLength.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
            } else {
                llLength.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
            }
        } else if (item is ViewReturnFreight) {
            // agree becomes 1 or 0, and initDataType(2) runs after every change reported by the
            // group, including one with neither id.
            holder.findView<RadioGroup>(R.id.rg_re_rae_item_return_freight).setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.rb_re_rae_item_return_freight_agree) {
                    item.agree = 1
                    setBaseShippingReturn(true)
                } else if (checkedId == R.id.rb_re_rae_item_return_freight_disagree) {
                    item.agree = 0
                    setBaseShippingReturn(false)
                }
                initDataType(2)
            }
            holder.findView<TextView>(R.id.tv_re_rae_item_return_freight_tip).text = item.freightTip

        } else if (item is ViewOtherInfomation) {
            //配送单号
            holder.findView<TextView>(R.id.tv_other_ship_id).text = item.shipId
            //卡号
            holder.findView<TextView>(R.id.tv_other_card_no).text = item.memberCardNo
            //联系名称
            holder.findView<TextView>(R.id.tv_other_user_name).text = item.returnUserName
            // 联系电话
            holder.findView<TextView>(R.id.tv_other_mobile_phone).text = item.returnMobilePhone
            //审核图片
            if (item.returnRequestImageDtoList == null) {
                holder.findView<TextView>(R.id.tv_raed_audit_pic_tip).visibility = View.GONE
                holder.findView<RecyclerView>(R.id.rv_raed_audit_pic).visibility = View.GONE
            } else {
                holder.findView<TextView>(R.id.tv_raed_audit_pic_tip).visibility = View.VISIBLE
                val recy = holder.findView<RecyclerView>(R.id.rv_raed_audit_pic)
                recy.visibility = View.VISIBLE
                // Five images per row.
                val manager = FullyGridLayoutManager(this@ReturnAndExchangeDetailActivity,
                        5, GridLayoutManager.VERTICAL, false)
                // This list and pictureAdapter are created only here, and the ViewReturnPicture
                // branch appends to both. So ViewOtherInfomation must be bound before
                // ViewReturnPicture, or the lateinit properties are read before assignment and
                // throw.
                selectList = ArrayList()
                recy.layoutManager = manager
                pictureAdapter = ReturnDetailImageAdapter(this@ReturnAndExchangeDetailActivity, onAddPicClickListener)

                if (item.returnRequestImageDtoList != null) {
                    // Duplicate URLs collapse to one map entry but stay repeated in selectList.
                    val imageMaps = HashMap<String, String>()
                    for (audit in item.returnRequestImageDtoList!!) {
                        imageMaps[audit.imageUrl] = audit.imageUrl
                        selectList.add(audit.imageUrl)
                    }
                    pictureAdapter.setUrlMap(imageMaps)

                }
                // Read-only display: no add tile, an empty detail id, and the limit from
                // getMaxSelectNum().
                pictureAdapter.setShowAddItem(false)
                pictureAdapter.setPicList(selectList)
                pictureAdapter.setDetailId("")
                pictureAdapter.setMaxCount(getMaxSelectNum())
                recy.adapter = pictureAdapter
            }
            //问题描述
            val problem = holder.findView<LinearLayout>(R.id.layout_other_problem_desc)
            problem.visibility = if (TextUtils.isEmpty(item.problemDesc)) View.GONE else View.VISIBLE

            holder.findView<TextView>(R.id.tv_other_problem_desc).text = item.problemDesc
        } else if (item is ViewReturnMethod) {
            val methodList = item.methods
            if (methodList != null) {
                // Only methods marked "Y" with returnMethod 1, 2 or 6 set the text and hide the
                // tip. If several match, the last one in the list wins.
                val temp = methodList.filter { it.isSelected == "Y" }
                temp.forEach { methodBean ->
                    if(1 == methodBean.returnMethod){
                        val tv = holder.findView<TextView>(R.id.tv_raed_detail_method_text)
                        tv.text = methodBean.returnMethodName
                        holder.findView<TextView>(R.id.tv_re_apply_form_method_tip).visibility = View.GONE
                    }else if(2 == methodBean.returnMethod){
                        val tv = holder.findView<TextView>(R.id.tv_raed_detail_method_text)
                        tv.text = methodBean.returnMethodName
                        holder.findView<TextView>(R.id.tv_re_apply_form_method_tip).visibility = View.GONE
                    }else if(6 == methodBean.returnMethod){
                        val tv = holder.findView<TextView>(R.id.tv_raed_detail_method_text)
                        tv.text = methodBean.returnMethodName
                        holder.findView<TextView>(R.id.tv_re_apply_form_method_tip).visibility = View.GONE
                    }
                }
            }




        } else if (item is ViewCustomer) {
            // Reaching this branch assumes the presenter is a DealPresenter; any other presenter
            // type makes the cast throw ClassCastException.
            val dealPresenter = presenter as DealPresenter
            //客户名称
            val customerName = holder.findView<EditText>(R.id.et_re_apply_form_customer_information_name)
            // The bean value is set before the watcher is added, so this setText does not pass
            // through the new watcher.
            customerName.setText(item.name)
            customerName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    item.name = editable.toString()
                }
            })
            //客户电话
            val customerPhone = holder.findView<EditText>(R.id.et_re_apply_form_customer_information_phone_number)
            customerPhone.setText(item.phone)
            customerPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    item.phone = editable.toString()
                }
            })


            // returnMethod 1 shows pick-up address and time, plus the new-goods address when
            // returnType is 2. 6 shows the store address. 2 shows the mail address only for
            // returnType 2. Any other value leaves these blocks as the layout has them.
            when (item.returnMethod) {
                1->{
                    holder.findView<View>(R.id.layout_pick_address).visibility = View.VISIBLE
                    //取货时间
                    holder.findView<View>(R.id.layout_take_good_time).visibility = View.VISIBLE

                    //新品地址
                    if (item.returnType == 2) {
                        holder.findView<View>(R.id.layout_same_address).visibility = View.VISIBLE
                        // The same-address toggle starts on only when both detail strings are
                        // equal. For example, two equal strings hide the separate new-goods label
                        // and input.
                        item.isSameAddressCheck = item.waitModifyContactDetailAddress == item.waitModifyReplShipDetailAddress
                        //新品地址label
                        holder.findView<View>(R.id.tv_re_apply_form_shipping_address_label).visibility = if (item.isSameAddressCheck) View.GONE else View.VISIBLE
                        //新品地址详情
                        holder.findView<View>(R.id.et_re_apply_form_shipping_address_input).visibility = if (item.isSameAddressCheck) View.GONE else View.VISIBLE
                        //是否同样地址checkbox
                        val toggleButton = holder.findView<ToggleButton>(R.id.tb_re_apply_form_shipping_address)
                        toggleButton.isChecked = item.isSameAddressCheck
                        toggleButton.setOnCheckedChangeListener { _, isChecked ->
                            item.isSameAddressCheck = isChecked
                            if (isChecked) {
                                findViewById<TextView>(R.id.tv_re_apply_form_shipping_address_label).visibility = View.GONE
                                findViewById<EditText>(R.id.et_re_apply_form_shipping_address_input).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_re_apply_form_shipping_address_label).visibility = View.VISIBLE
                                findViewById<EditText>(R.id.et_re_apply_form_shipping_address_input).visibility = View.VISIBLE
                            }
                        }
                        holder.findView<TextView>(R.id.tv_re_apply_form_shipping_address_label).text = item.contactAddress
                        val address = holder.findView<EditText>(R.id.et_re_apply_form_shipping_address_input)
                        address.setText(item.waitModifyReplShipDetailAddress)
                        address.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                            }

                            override fun afterTextChanged(editable: Editable) {
                                item.waitModifyReplShipDetailAddress = editable.toString()
                            }
                        })
                    }
                }
                6->{
                    holder.findView<View>(R.id.layout_return_store).visibility = View.VISIBLE
                    holder.findView<TextView>(R.id.tv_raed_return_method_store).text = item.pickUpInStoreDetailAddress
                }
                2->{
                    when (item.returnType) {
                        2 -> {
                            holder.findView<View>(R.id.layout_mail_shipping_address).visibility = View.VISIBLE
                            //新品地址label
                            holder.findView<TextView>(R.id.tv_re_include_plate_mail_shipping_region).text = item.contactAddress
                            //新品地址详情
                            val tvModifyMailShippingAddress = holder.findView<EditText>(R.id.et_re_include_plate_mail_shipping_detail)
                            tvModifyMailShippingAddress.setText(item.waitModifyReplShipDetailAddress)
                            tvModifyMailShippingAddress.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                                }

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                                }

                                override fun afterTextChanged(editable: Editable) {
                                    item.waitModifyReplShipDetailAddress = editable.toString()
                                }
                            })
                        }
                    }
                }
            }


            //旧机地址
            val address = holder.findView<TextView>(R.id.tv_re_apply_form_customer_information_address)
            address.text = item.contactAddress
            //旧机地址详情
            val tvModifyContactAddress = holder.findView<EditText>(R.id.et_re_apply_form_customer_information_input)
            tvModifyContactAddress.setText(item.waitModifyContactDetailAddress)
            tvModifyContactAddress.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    item.waitModifyContactDetailAddress = editable.toString()
                }
            })

            //旧机取货时间
            val dealDeliveryType = holder.findView<RelativeLayout>(R.id.rl_re_create_file_give_type)
            dealDeliveryType.visibility = if ("Y" == item.showSelectPickupDateTimeFlag) View.VISIBLE else View.GONE
            dealDeliveryType.setOnClickListener {
                // A tap is ignored until delivery is assigned. commerceItemId and delivery.town
                // must then be non-null, or !! throws.
                if (::delivery.isInitialized) {
                    dealPresenter.onDeliverySelectorClicked(orderId, shippingGroupId, commerceItemId!!, delivery.town!!)
                }
            }

            // Posted so that it runs after the current bind. The two prompt labels get the larger
            // of their two layout-param widths, so 80 and 120 both become 120. These are the
            // layout-param values, not measured widths.
            holder.findView<LinearLayout>(R.id.layout_new_install).post {
                //新货安装方式label和时间label对齐
                val tvInstallMethod = findViewById<TextView>(R.id.tv_re_include_plate_install_method_prompt)
                val tvInstallTime = findViewById<TextView>(R.id.tv_re_include_plate_install_time_prompt)

                val params = tvInstallMethod.layoutParams as RelativeLayout.LayoutParams
                val params1 = tvInstallTime.layoutParams as RelativeLayout.LayoutParams
                if (params.width > params1.width) {
                    params1.width = params.width
                } else {
                    params.width = params1.width
                }
                //新机安装方式
                holder.findView<TextView>(R.id.tv_re_include_plate_install_method_prompt).text = item.installMethodAbility?.installMethodDesc
                holder.findView<TextView>(R.id.tv_re_include_plate_install_method).text = item.installMethodAbility?.answer
                holder.findView<TextView>(R.id.tv_re_include_plate_install_method).setTextColor(ContextCompat.getColor(this, R.color.common_grey_text))
            }
            //选择安装方式
            holder.findView<RelativeLayout>(R.id.rl_re_include_plate_install_method_selector).setOnClickListener {
                dealPresenter.onInstallMethodSelectorClicked()
            }
            //选择安装时间
            holder.findView<RelativeLayout>(R.id.rl_re_include_plate_install_time_selector).setOnClickListener {
                // commerceItemId must be non-null here; this listener reads delivery without
                // checking that it has been assigned.
                dealPresenter.onTimeSelectorClicked(orderId, shippingGroupId, commerceItemId!!, delivery.town)
            }
        } else if (item is ViewReturnPicture) {
            //图片
            item.visibility = true
            if (item.images != null) {
                // The bean's images are copied into selectList only once per activity, so
                // rebinding this row does not append the same URLs again.
                if (isFirstInitPicModule) {
                    isFirstInitPicModule = false
                    val urlMap = HashMap<String, String>()
                    item.images!!.forEach {
                        urlMap[it.imageUrl] = it.imageUrl
                        selectList.add(it.imageUrl)
                    }
                    pictureAdapter.setUrlMap(urlMap)
                }
            }
            pictureAdapter.setPicList(selectList)
            pictureAdapter.setDetailId(item.id)
            // The editable picture module is capped at maxSelectNum, 5 by default.
            pictureAdapter.setMaxCount(maxSelectNum)
        } else if (item is ViewReturnProblem) {
            //问题描述
            item.visibility = true
            // The counter starts from the bean's content length, and afterTextChanged keeps
            // content and the counter in step with the input.
            var maxLength = item.content?.length
            val etProblem = holder.findView<EditText>(R.id.et_return_apply_form_problem_desc)
            etProblem.setText(item.content)
            etProblem.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(editable: Editable) {
                    item.content = editable.toString()
                    maxLength = editable.toString().length
                    holder.findView<TextView>(R.id.tv_re_apply_form_problem_desc).text =
                            Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
                }
            })
            val length = holder.findView<TextView>(R.id.tv_re_apply_form_problem_desc)
            if (maxLength != 0) {
                length.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
            } else {
                length.text = Html.fromHtml("<font color='#262c32'>$maxLength</font><font color='#919599'>/150</font>")
            }

        } else if (item is ViewReturnReason) {
            //原因回退
            val clReason = holder.findView<LinearLayout>(R.id.cl_re_reason)
            itemIsVisible(clReason, item)
            val tvSelector = holder.findView<TextView>(R.id.tv_re_apply_form_reason)
            // Marks every reason whose code equals selectCode as selected "Y". The list is kept in
            // reasonList for the reason picker.
            item.viewReasons?.filter { it.code == item.selectCode }?.forEach {
                it.setSelected("Y")
            }
            tvSelector.text = item.selectReason
            val selector = holder.findView<RelativeLayout>(R.id.rl_re_apply_form_reason)
            reasonList = item.viewReasons
            selector.setOnClickListener {
                presenter.onReturnReasonClicked()
            }

            val rgCancel = holder.findView<RelativeLayout>(R.id.layout_rg_cancel)
            // The cancel choice is shown only for DETAIL_102 and hidden for DETAIL_103; other
            // types keep the layout's visibility.
            when (currentDetailType) {
                REDetailType.DETAIL_102 -> {
                    rgCancel.visibility = View.VISIBLE
                    val radioGroup = holder.findView<RadioGroup>(R.id.rg_cancel)
                    //基础1,无撤销命令
                    if (item.serviceFlag != null && item.serviceFlag == 1) {
                        val child = radioGroup.getChildAt(1) as RadioButton
                        child.visibility = View.GONE
                    }
                    radioGroup.setOnCheckedChangeListener { _, checkedId ->
                        if (checkedId == R.id.rb_cancel_no_agree) {
                            // Not agreeing stores handleMethod 0 and refreshes the coupon module
                            // with true; agreeing stores 1 and refreshes with false.
                            item.handleMethod = 0
                            refreshReturnCoupon(true)
                        } else if (checkedId == R.id.rb_cancel_agree) {
                            item.handleMethod = 1
                            refreshReturnCoupon(false)
                        }
                    }
                }
                REDetailType.DETAIL_103 -> {
                    rgCancel.visibility = View.GONE
                }
            }
        } else if (item is ViewReturnCoupon) {
            var rgCheckedId: Int? = null
            val rgReturnCoupon = holder.findView<RadioGroup>(R.id.rg_re_rae_item_return_coupon)
            // A new choice clears any reason picked under the previous one, in both the selector
            // text and the bean.
            rgReturnCoupon.setOnCheckedChangeListener { _, checkedId ->
                rgCheckedId = checkedId
                if (checkedId == R.id.rb_re_rae_item_return_coupon_agree) {
                    item.agreeDelay = 1
                } else if (checkedId == R.id.rb_re_rae_item_return_coupon_disagree) {
                    item.agreeDelay = 0
                }
                //切换是选择
                findViewById<TextView?>(R.id.tv_re_rae_item_return_coupon_reason_selector)?.text = ""
                item.selectCode = ""
                item.selectReason = ""
            }
            // Every bind resets the choice and the reason. clearCheck reports -1 to the listener
            // set above, which leaves rgCheckedId at -1 and clears selectCode and selectReason.
            if (rgReturnCoupon.checkedRadioButtonId != -1) {
                rgReturnCoupon.clearCheck()
                item.agreeDelay = 0
            }
            val selector = holder.findView<TextView>(R.id.tv_re_rae_item_return_coupon_reason_selector)
            selector.text = ""
            item.selectCode = ""
            item.selectReason = ""
            selector.setOnClickListener {
                // rgCheckedId is null until the group reports a change during this bind, and the
                // !! then throws. After the reset above it holds -1 or the chosen id.
                showReturnCouponPopMenu(selector, item, rgCheckedId!!)
            }
        } else if (item is ViewApplySubmit) {
            //提交
        }
    }
}
