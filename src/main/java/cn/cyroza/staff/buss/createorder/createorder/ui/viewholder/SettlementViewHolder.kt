/*
 * Fills the settlement bar with one styled line of grey labels, each followed by a bold orange
 * amount. The line starts with the item count and goods total, then adds up to four more segments,
 * each only when the bean has a value for it. isShowView decides whether the container shows, but
 * the text is rebuilt on every call either way.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.CreordSettlementBean
import cn.cyroza.staff.buss.createorder.ui.base.BaseCreateOrderView
import cn.cyroza.staff.buss.order.widget.Spanny

class SettlementViewHolder : BaseCreateOrderView<CreordSettlementBean>() {
    override fun createView(context: Context): View {
        return inflateLayout(context, R.layout.creord_settlement)
    }

    override fun onDataChanged(t: CreordSettlementBean) {
        super.onDataChanged(t)
        val container: RelativeLayout = itemView.findViewById(R.id.rl_settlement_container)
        container.visibility = if (t.isShowView) View.VISIBLE else View.GONE
        val text = String.format("数量 %s 件　商品：",
            if (!TextUtils.isEmpty(t.goodsCount)) t.goodsCount else "")
        val spanny: Spanny = Spanny()
            .appendWithSpans(text, ForegroundColorSpan(ContextCompat.getColor(context, R.color.creord_color_5A6066)))
            .appendWithSpans(t.totalAmount,
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.creord_color_orangeTip)),
                StyleSpan(Typeface.BOLD))
        // Each optional segment begins with a full-width space. When its amount is null or empty,
        // the whole segment is skipped, label included.
        if (!TextUtils.isEmpty(t.couponAmout)) {
            spanny
                .appendWithSpans("　用券/卡：", ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.creord_color_5A6066)))
                .appendWithSpans(t.couponAmout,
                    ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.creord_color_orangeTip)),
                    StyleSpan(Typeface.BOLD))
        }
        if (!TextUtils.isEmpty(t.vipAmount)) {
            spanny
                .appendWithSpans("　九九会员：",
                    ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.creord_color_5A6066)))
                .appendWithSpans(t.vipAmount,
                    ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.creord_color_orangeTip)),
                    StyleSpan(Typeface.BOLD))
        }
        if (!TextUtils.isEmpty(t.warrantyAmount)) {
            spanny
                .appendWithSpans("　延保：", ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.creord_color_5A6066)))
                .appendWithSpans(t.warrantyAmount,
                    ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.creord_color_orangeTip)),
                    StyleSpan(Typeface.BOLD))
        }
        if (!TextUtils.isEmpty(t.managerAmount)) {
            spanny
                .appendWithSpans("　店长券：", ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.creord_color_5A6066)))
                .appendWithSpans(t.managerAmount,
                    ForegroundColorSpan(ContextCompat.getColor(context,
                        R.color.creord_color_orangeTip)),
                    StyleSpan(Typeface.BOLD))
        }
        // Looked up on every bind, and its text is replaced with the whole styled line.
        val tvSettlement: TextView = itemView.findViewById(R.id.tv_settlement)
        tvSettlement.text = spanny
    }
}
