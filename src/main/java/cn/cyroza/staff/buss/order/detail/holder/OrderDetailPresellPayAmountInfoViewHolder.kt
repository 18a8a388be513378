/*
 * Binds the presale payment summary of an order. It turns the bean into a fixed list of labelled
 * amounts (deposit, balance, shipping, discount, energy-saving allowance), then inflates one row
 * per non-empty amount into a LinearLayout. It also writes a goods count with the number colored,
 * plus an order amount whose title depends on the order state code. Each bind rebuilds the rows
 * from scratch, so a recycled holder shows only the current order's data.
 */
package cn.cyroza.staff.buss.order.detail.holder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailPresellPayAmountInfo
import cn.cyroza.staff.buss.order.detail.domain.PrePayItemInfo
import cn.cyroza.staff.buss.order.detail.domain.PrePayType

/**
 * 预售支付金额子view
 */
class OrderDetailPresellPayAmountInfoViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {


    /**
     * Builds the items first, then renders them; the goods-count and amount texts are set
     * independently afterwards.
     */
    fun bindData(orderDetailBase: OrderDetailPresellPayAmountInfo) {
        val payItems = buildPrePayItems(orderDetailBase)
        val payDetailItem =
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_prepay_info_layout)
        addPayItems(payDetailItem, payItems)
        bindGoodsInfo(orderDetailBase)
    }

    /**
     * The order here sets the display order of the rows; empty amounts are kept in the list and
     * skipped later, in addPayItems.
     */
    private fun buildPrePayItems(info: OrderDetailPresellPayAmountInfo): List<PrePayItemInfo> {
        val payItems = ArrayList<PrePayItemInfo>()
        // An expansion amount, when present, is appended after a space, e.g. "100" and "(200)"
        // give "100 (200)".
        payItems.add(
            PrePayItemInfo(
                PrePayType.Deposit, "定金：", if (info.depositExpandAmountDesc.isNotEmpty())
                    info.depositAmountDesc + " " + info.depositExpandAmountDesc
                else info.depositAmountDesc
            )
        )
        // In state "state_dpay" the balance is forced to "", so addPayItems leaves out the balance
        // row.
        payItems.add(
            PrePayItemInfo(
                PrePayType.Balance, "尾款：",
                if (info.stateCode == "state_dpay") "" else info.balanceAmountDesc
            )
        )
        payItems.add(
            PrePayItemInfo(PrePayType.ShippingCost,
                "运费：", info.shippingCostDesc)
        )
        payItems.add(
            PrePayItemInfo(
                PrePayType.DiscountOffer,
                "折扣优惠：",
                info.discountAmountDesc
            )
        )
        payItems.add(
            PrePayItemInfo(
                PrePayType.EnergySaving,
                "节能补贴：",
                info.allowanceRatioAmountDesc
            )
        )
        return payItems
    }


    /**
     * Rows come from R.layout.or_inflate_pay_amount_info; the help icon shows only for items whose
     * showHelpIcon is true.
     */
    private fun addPayItems(payDetailItem: LinearLayout, data: List<PrePayItemInfo>) {
        // Clearing first is needed because a recycled holder's layout still holds the rows from
        // its previous bind.
        if (payDetailItem.childCount > 0) {
            payDetailItem.removeAllViews()
        }
        for (item in data) {
            // Null or empty amounts produce no row at all, rather than a row with a blank value.
            if (item.payAmount.isNullOrEmpty()) continue
            val itemView =
                View.inflate(payDetailItem.context, R.layout.or_inflate_pay_amount_info, null)
            val title = itemView.findViewById<TextView>(R.id.tv_pay_item_title)
            val amount = itemView.findViewById<TextView>(R.id.tv_pay_item_amount)
            val helpIcon = itemView.findViewById<ImageView>(R.id.iv_pay_item_help)
            title.text = item.title
            amount.text = item.payAmount
            helpIcon.visibility = if (item.showHelpIcon) View.VISIBLE else View.GONE
            payDetailItem.addView(itemView)
        }
    }


    /**
     * Sets the "共 N 件商品" count text and the order amount, titled "实收金额" for states "state_dpay"
     * and "state_fpay" and "商品金额" otherwise.
     */
    private fun bindGoodsInfo(info: OrderDetailPresellPayAmountInfo) {
        val sb = SpannableStringBuilder()
        val str = "共 " + info.goodsNum + " 件商品"
        sb.append(str)
        // The span runs from index 1 to the end of the first match of goodsNum. For goodsNum "3"
        // the text is "共 3 件商品", indexOf gives 2 and the end is 3, so " 3" gets the color.
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#262C32")),
            1,
            str.indexOf(info.goodsNum) + info.goodsNum.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        itemView.findViewById<TextView>(R.id.tv_order_detail_goods_num).text = sb
        val goodsAmountTitle =
            itemView.findViewById<TextView>(R.id.tv_order_detail_order_amount_title)
        goodsAmountTitle.text =
            if (info.stateCode == "state_dpay" || info.stateCode == "state_fpay") {
                "实收金额: "
            } else {
                "商品金额: "
            }
        itemView.findViewById<TextView>(R.id.tv_order_detail_order_amount).text =
            info.orderAmountDesc
    }
}
