/*
 * Lists a promotion amount row followed by one RepurchaseTable per RepurchaseGoods entry. Row 0 is
 * typed TYPE_AMOUNT and every later row is typed TYPE_GOODS. Binding picks the work by holder
 * class, and goods rows map to list indices shifted down by one.
 */
package cn.cyroza.staff.buss.order.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.RepurchaseGoods
import cn.cyroza.staff.buss.order.detail.util.getViewContext
import cn.cyroza.staff.buss.order.detail.widget.RepurchaseTable

class RepurchaseAdapter(
        private val amount: String,
        private val goods: List<RepurchaseGoods>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_AMOUNT = 0
        private const val TYPE_GOODS = 1
    }

    /**
     * Non-amount rows build their view in code as a RepurchaseTable. Only the amount row inflates
     * a layout, or_item_prom_share_amount_desc.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_AMOUNT -> AmountViewHolder(LayoutInflater.from(parent.getViewContext())
                    .inflate(R.layout.or_item_prom_share_amount_desc, parent, false))
            else -> RepurchaseViewHolder(RepurchaseTable(parent.getViewContext()))
        }
    }

    /**
     * Position - 1 skips the amount row; for example, position 1 binds goods[0]. With an empty
     * goods list, only position 0 exists and no goods row is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AmountViewHolder -> holder.bindAmount(amount)
            is RepurchaseViewHolder -> holder.bindGoods(goods[position - 1])
        }
    }

    // 第 0 项为金额说明，其后为商品
    override fun getItemCount(): Int = goods.size + 1

    override fun getItemViewType(position: Int): Int =
            when (position) {
                0 -> TYPE_AMOUNT
                else -> TYPE_GOODS
            }

    inner class RepurchaseViewHolder(view: RepurchaseTable) : RecyclerView.ViewHolder(view) {

        /**
         * The cast is sound because the holder is constructed only around a RepurchaseTable. The
         * item's skuName, gifts and type are passed straight through.
         */
        fun bindGoods(item: RepurchaseGoods) {
            (itemView as RepurchaseTable).setGifts(item.skuName, item.gifts, item.type)
        }
    }

    inner class AmountViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindAmount(amount: String) {
            // The text is looked up by tv_goods_gift_share_amount within the inflated promotion
            // layout, and the amount is displayed as given with a leading minus sign.
            itemView.findViewById<TextView>(R.id.tv_goods_gift_share_amount).text = "-$amount"
        }
    }
}
