/*
 * Shows a repurchase summary list. Position 0 is a header row with the amount shown as a negative
 * value. Each later position shows one RepurchaseTable, filled with one goods entry's SKU name,
 * gifts and type. Positions after the header map to goods[position - 1], so the header is always
 * present, even when the list is empty.
 */
package cn.cyroza.staff.buss.order.detail.adapter

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.RepurchaseGoods
import cn.cyroza.staff.buss.order.detail.widget.RepurchaseTable

/**
 * 满赎商品 RecyclerView 适配器
 */
internal class GiftPromPriceAdapter(private val amount: String, private val goods: List<RepurchaseGoods>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_AMOUNT = 0
        private const val TYPE_TABLE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_AMOUNT) {
            val layout = LayoutInflater.from(parent.getViewContext())
                .inflate(R.layout.or_item_prom_share_amount_desc, parent, false)
            AmountHolder(layout)
        } else {
            // The table view is built in code rather than inflated, and the RepurchaseTable itself
            // becomes the item view.
            TableHolder(RepurchaseTable(parent.getViewContext()))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AmountHolder -> holder.bindData(amount)
            is TableHolder -> holder.bindData(goods[position - 1])
        }
    }

    override fun getItemCount(): Int = goods.size + 1

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the amount header, and every other position is a table row.
        return if (position == 0) TYPE_AMOUNT else TYPE_TABLE
    }

    inner class TableHolder(view: RepurchaseTable) : RecyclerView.ViewHolder(view) {

        fun bindData(goods: RepurchaseGoods) {
            (itemView as RepurchaseTable).setGifts(goods.skuName, goods.gifts, goods.type)
        }
    }

    inner class AmountHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(amount: String) {
            itemView.findViewById<TextView>(R.id.tv_goods_gift_share_amount).apply {
                // The minus sign is added to the amount string as given. For example, "12.00"
                // shows as "-12.00".
                text = "-$amount"
            }
        }
    }

}
