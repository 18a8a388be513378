/*
 * Renders the payment section of an order detail list item. bind turns the amount data into an
 * ordered list of labelled rows, inflates one row for each row that has an amount, and then fills
 * in the goods count and the final amount. On the two share rows, tapping the help icon fetches a
 * per-item breakdown through OrderDetailModule and opens a dialog. The host activity's loading
 * dialog is shown before each request and hidden in every callback.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.showToast
import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.bean.response.OrderGiftShareDataBean
import cn.cyroza.staff.buss.order.detail.domain.Gift
import cn.cyroza.staff.buss.order.detail.domain.Goods
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailPayAmountInfo
import cn.cyroza.staff.buss.order.detail.domain.PayItemInfo
import cn.cyroza.staff.buss.order.detail.domain.PayType
import cn.cyroza.staff.buss.order.detail.domain.Repurchase
import cn.cyroza.staff.buss.order.detail.domain.RepurchaseGoods
import cn.cyroza.staff.buss.order.detail.server.OrderDetailCallBack
import cn.cyroza.staff.buss.order.detail.server.OrderDetailModule
import cn.cyroza.staff.buss.order.detail.widget.GoodsGiftShareDialog
import cn.cyroza.staff.buss.order.detail.widget.GoodsPromPriceDialog

class OrderDetailPayAmountInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * This is null when the view's context is not a BaseActivity. In that case the ?. calls below
     * skip the loading dialog and the toast without any error.
     */
    private val activity: BaseActivity? = itemView.getViewContext() as? BaseActivity

    fun bind(orderDetailBase: OrderDetailPayAmountInfo) {
        // Rows are rebuilt from the data on every bind, so nothing from a previous order is kept
        // in fields.
        val payItems = buildPayItems(orderDetailBase)
        val llOrderDetailPayInfoLayout =
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_pay_info_layout)

        addPayItemRows(llOrderDetailPayInfoLayout, payItems, orderDetailBase.orderId, orderDetailBase.shippingGroupId)
        bindAmountSummary(orderDetailBase)
    }

    /**
     * The order in which items are added here is the order in which rows appear on screen. Every
     * item is added even when its amount is empty; those are only filtered out later, in
     * addPayItemRows.
     */
    private fun buildPayItems(data: OrderDetailPayAmountInfo): List<PayItemInfo> {
        val list = mutableListOf<PayItemInfo>()
        list.add(PayItemInfo(PayType.TotalPrice, "商品总价：", data.orderAmountDesc))
        list.add(PayItemInfo(PayType.ShippingCost, "运费：", data.shippingCostDesc))
        list.add(PayItemInfo(PayType.DiscountOffer, "折扣优惠：", data.discountAmountDesc))
        list.add(PayItemInfo(PayType.GomeBean, "使用美豆：", data.useGomeBeanDesc))
        list.add(PayItemInfo(PayType.GomeBlueCard, "使用蓝卡：", data.blueCard))
        list.add(PayItemInfo(PayType.GomeWhiteCard, "使用补贴卡：", data.whiteCard))
        list.add(PayItemInfo(PayType.GomeCoupon, "使用券：", data.useGomeCouponDesc))
        list.add(PayItemInfo(PayType.Deposit, "使用订金：", data.useDepositAmountDesc))
        list.add(PayItemInfo(PayType.EnergySaving, "节能补贴：", data.allowanceRatioAmountDesc))
        // The gift and exchange share rows exist only for a shipping group. They are built with an
        // extra true argument, and their ids are passed on so their help icons can request that
        // group's breakdown.
        if (data.shippingGroupId.isNotEmpty()){
            list.add(PayItemInfo(PayType.GiftShare, "赠品分摊：", data.giftSplitAmountDesc,true))
            list.add(PayItemInfo(PayType.BarterShare, "加价换购分摊：", data.barterSplitAmountDesc,true))
        }
        list.add(PayItemInfo(PayType.PaymentReduction, "支付立减：", data.payReductionAmountDesc))
        list.add(PayItemInfo(PayType.ServiceCoupon, "使用服务券：", data.serviceCouponAmountDesc))
        list.add(PayItemInfo(PayType.GreenEnergy, "绿色节能：", data.useConsumeCouponDesc))
        list.add(PayItemInfo(PayType.RedPackets, "使用红包：", data.redPacketAmountDesc))
        return list
    }

    /**
     * orderId and shipGroupId are only used by the help-icon listeners, which capture them for a
     * later tap.
     */
    private fun addPayItemRows(parent: LinearLayout, data: List<PayItemInfo>,orderId: String,shipGroupId: String) {
        // RecyclerView reuses holders, so rows from the previous bind must be cleared here or they
        // would pile up under the new ones.
        if (parent.childCount > 0) {
            parent.removeAllViews()
        }
        for (child in data) {
            // A null or empty amount means the row is not shown. For example, if only the total
            // price and shipping have values, exactly two rows are added.
            if (child.payAmount.isNullOrEmpty()) {
                continue
            }
            // The row is inflated without a parent and attached at the end of the block. Inside
            // with, this is the inflated row.
            with(View.inflate(parent.context, R.layout.or_inflate_pay_amount_info, null)) {
                val tvPayItemTitle = findViewById<TextView>(R.id.tv_pay_item_title)
                val tvPayItemAmount = findViewById<TextView>(R.id.tv_pay_item_amount)
                val ivPayItemHelp = findViewById<ImageView>(R.id.iv_pay_item_help)
                tvPayItemTitle.text = child.title
                tvPayItemAmount.text = child.payAmount
                // Only rows whose showHelpIcon is set show the icon. Every row still gets a click
                // listener, but a GONE icon cannot be tapped.
                ivPayItemHelp.visibility =
                    if (child.showHelpIcon) View.VISIBLE else View.GONE
                ivPayItemHelp.setOnClickListener {
                    // Only GiftShare and BarterShare start a request. Any other type does nothing
                    // when clicked.
                    when (child.type){
                        PayType.GiftShare -> {
                            loadGiftShare(orderId,shipGroupId)
                        }
                        PayType.BarterShare -> {
                            loadChaseSplitList(orderId,shipGroupId)
                        }
                        else -> {}
                    }
                }
                parent.addView(this)
            }
        }
    }

    private fun bindAmountSummary(data: OrderDetailPayAmountInfo) {
        // goodsNum is a string that is concatenated as is. For example, "3" gives the label "共 3
        // 件商品".
        val label =  "共 " + data.goodsNum + " 件商品"
        val spannableString = SpannableStringBuilder()
        spannableString.append(label)
        val color = ForegroundColorSpan(Color.parseColor("#262C32"))
        // The span starts at index 1, the space after the first character, and ends right after
        // the first occurrence of goodsNum. With "3" the index of "3" is 2, so the end is 3, and
        // the colour covers the space and the digit.
        spannableString.setSpan(color,1,label.indexOf(data.goodsNum) + data.goodsNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val goodsNum = itemView.findViewById<TextView>(R.id.tv_order_detail_goods_num)
        goodsNum.text = spannableString
        val tvOrderDetailPaymentAmountDes = itemView.findViewById<TextView>(R.id.tv_order_detail_payment_amount_des)
        // Only the stateCodes state_pay and state_ydel get the first label. Every other state,
        // including null, gets the second.
        tvOrderDetailPaymentAmountDes.text = if (data.stateCode == "state_pay" || data.stateCode == "state_ydel") "应收金额:" else "实收金额:"
        val tvOrderDetailPaymentAmount = itemView.findViewById<TextView>(R.id.tv_order_detail_payment_amount)
        tvOrderDetailPaymentAmount.text = data.paymentAmountDesc
    }

    /**
     * Each call creates a new OrderDetailModule. Overlapping taps therefore send separate
     * requests, and each one shows and hides the loading dialog.
     */
    private fun loadGiftShare(orderId: String,shipGroupId: String){
        activity?.showLoadingDialog()
        OrderDetailModule().getGiftShareDetails(orderId,shipGroupId,object : OrderDetailCallBack<OrderGiftShareDataBean>{
            override fun onSuccess(response: OrderGiftShareDataBean) {
                val datas = response.dataInfo//接口数据
                // Both the response payload and its item list may be null. Either null leads to
                // the toast branch instead of the dialog.
                var temps = datas?.mobileGiftSplitInfos//产品

                val dataSend= mutableListOf<Goods>()//转换后的商品列表
                if (datas != null && temps != null){
                    temps.forEach {
                        val fallList: MutableList<Gift> = mutableListOf()//赠品列表
                        // An item with null giftInfos still becomes a Goods, with an empty gift
                        // list.
                        it.giftInfos?.forEach {gift ->
                            fallList.add(Gift(gift.giftSkuName,gift.giftPrice,gift.giftQuantity.toInt(),gift.giftSplitAmount))
                        }
                        dataSend.add(Goods(it.mainCommerceItemId,it.mainSkuName,fallList,it.mainType))
                    }

                    // The dialog receives the payload's total, the converted list and the rule URL
                    // taken from the same payload that was null-checked above.
                    GoodsGiftShareDialog(
                        itemView.getViewContext(),
                        response.dataInfo.giftSplitTotalAmount,//总额
                        dataSend,//列表
                        response.dataInfo.giftSplitRuleUrl
                    ).show()
                }else{
                    // A toast is shown only when an activity is available.
                    this@OrderDetailPayAmountInfoViewHolder.activity?.let { it.showToast("赠品明细数据为空") }
                }
                // The loading dialog is hidden after either branch. onError and onFailure hide it
                // as well, so each of the three outcomes closes it.
                this@OrderDetailPayAmountInfoViewHolder.activity?.hideLoadingDialog()
            }

            // On an error response the loading dialog is only hidden. The code and message are not
            // shown to the user.
            override fun onError(errorCode: String?, errorMsg: String?) {
                this@OrderDetailPayAmountInfoViewHolder.activity?.hideLoadingDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                this@OrderDetailPayAmountInfoViewHolder.activity?.hideLoadingDialog()
            }
        })
    }

    /**
     * This works like loadGiftShare but calls a different endpoint. It reads the same response
     * type and maps each entry into the exchange-purchase models.
     */
    private fun loadChaseSplitList(orderId: String,shipGroupId: String){
        activity?.showLoadingDialog()
        OrderDetailModule().getChaseSplitList(orderId,shipGroupId,object : OrderDetailCallBack<OrderGiftShareDataBean>{
            override fun onSuccess(response: OrderGiftShareDataBean) {
                val dataInfo = response.dataInfo//接口数据
                var temps = dataInfo?.mobileGiftSplitInfos//产品

                val dataSend= mutableListOf<RepurchaseGoods>()//转换后的商品列表
                if (dataInfo != null && temps != null){
                    temps.forEach {
                        val fallList: MutableList<Repurchase> = mutableListOf()//赠品列表
                        it.giftInfos?.forEach {gift ->
                            fallList.add(Repurchase(gift.giftSkuName,gift.giftPrice,gift.giftQuantity.toInt(),gift.giftSplitAmount,gift.promPrice,gift.promDiscountPrice))
                        }
                        dataSend.add(RepurchaseGoods(it.mainCommerceItemId,it.mainSkuName,fallList,it.mainType))
                    }

                    GoodsPromPriceDialog(
                        itemView.getViewContext(),
                        response.dataInfo.giftSplitTotalAmount,//加价换购总额
                        dataSend,//列表
                        response.dataInfo.giftSplitRuleUrl
                    ).show()
                }else{
                    // This is the same empty-data path as for gifts, with its own toast text.
                    this@OrderDetailPayAmountInfoViewHolder.activity?.let { it.showToast("加价换购分摊数据为空") }
                }
                // The loading dialog is closed here and in both failure callbacks, matching the
                // single show call at the start of the request.
                this@OrderDetailPayAmountInfoViewHolder.activity?.hideLoadingDialog()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                this@OrderDetailPayAmountInfoViewHolder.activity?.hideLoadingDialog()
            }

            // A thrown failure is handled like an error response: the loading dialog is hidden and
            // nothing else happens.
            override fun onFailure(throwable: Throwable?) {
                this@OrderDetailPayAmountInfoViewHolder.activity?.hideLoadingDialog()
            }
        })
    }
}
