/*
 * Fills the order promotions card. Entries of salesPromotions are split by promotionType into two
 * newline-joined texts, each shown in its own row or hidden, and descriptor is shown or hidden
 * separately.
 */
package cn.cyroza.staff.buss.order.detail.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailSalePromotions

class OrderDetailSalePromotionsViewHolder(private val data: View) : RecyclerView.ViewHolder(data) {
    fun bindData(orderDetailBase: OrderDetailSalePromotions) {
        // An empty list hides the whole promotion block, but the descriptor below is still
        // handled.
        if (orderDetailBase.salesPromotions.isNotEmpty()) {
            data.findViewById<LinearLayout>(R.id.ll_order_detail_promotion).visibility =
                View.VISIBLE
            var promotionalDesc1 = ""
            var promotionalDesc2 = ""
            // Type 2 goes to the first text, type 1 to the second, and any other type is dropped.
            // If every entry has another type, the block stays visible with both rows hidden.
            for (bean in orderDetailBase.salesPromotions) {
                when (bean.promotionType) {
                    1 -> {
                        promotionalDesc2 += bean.promotionalDesc + "\n"
                    }
                    2 -> {
                        promotionalDesc1 += bean.promotionalDesc + "\n"
                    }
                }
            }
            // The length check hides a row whose text is only one newline, as from a single empty
            // description. Otherwise the trailing newline is cut: "A\n" plus "B\n" shows as A and
            // B on two lines.
            if (promotionalDesc1 != "" && promotionalDesc1.length > 1) {
                data.findViewById<LinearLayout>(R.id.ll_order_detail_promotion_bean).visibility =
                    View.VISIBLE
                data.findViewById<TextView>(R.id.tv_order_detail_promotion_bean).text =
                    promotionalDesc1.subSequence(0, promotionalDesc1.length - 1)
            } else {
                data.findViewById<LinearLayout>(R.id.ll_order_detail_promotion_bean).visibility =
                    View.GONE
            }
            if (promotionalDesc2 != "" && promotionalDesc2.length > 1) {
                data.findViewById<LinearLayout>(R.id.ll_order_detail_coupon).visibility =
                    View.VISIBLE
                data.findViewById<TextView>(R.id.tv_order_detail_coupon).text =
                    promotionalDesc2.subSequence(0, promotionalDesc2.length - 1)
            } else {
                data.findViewById<LinearLayout>(R.id.ll_order_detail_coupon).visibility =
                    View.GONE
            }
        } else {
            data.findViewById<LinearLayout>(R.id.ll_order_detail_promotion).visibility =
                View.GONE
        }
        if (orderDetailBase.descriptor != "") {
            data.findViewById<TextView>(R.id.tv_order_detail_promotion_des).visibility =
                View.VISIBLE
            data.findViewById<TextView>(R.id.tv_order_detail_promotion_des).text =
                orderDetailBase.descriptor
        } else {
            data.findViewById<TextView>(R.id.tv_order_detail_promotion_des).visibility =
                View.GONE
        }
    }
}
