/*
 * Shows a gift cost-sharing list. Position 0 is a header row with the shared amount shown as a
 * negative value. Each later position shows one GiftShareTable, filled with one goods entry's SKU
 * name, gifts and type. Item count is goods.size + 1, so the header is always present, and table
 * positions are shifted back by one to index the goods.
 */
package cn.cyroza.staff.buss.order.detail.adapter

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.Goods
import cn.cyroza.staff.buss.order.detail.widget.GiftShareTable

/**
 * 赠品分摊表格 RecyclerView 适配器
 */
internal class GiftShareTableAdapter(
    private val amount: String,
    private val goods: List<Goods>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_AMOUNT = 0
        private const val TYPE_TABLE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_AMOUNT) {
            val layout = LayoutInflater.from(parent.getViewContext())
                .inflate(R.layout.or_item_gift_share_amount_desc, parent, false)
            AmountHolder(layout)
        } else {
            // The table view is built in code, and the GiftShareTable itself serves as the item
            // view.
            TableHolder(GiftShareTable(parent.getViewContext()))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AmountHolder -> holder.bindData(amount)
            is TableHolder -> holder.bindData(goods[position - 1])
        }
    }

    /**
     * An empty goods list still gives one row, which is the amount header.
     */
    override fun getItemCount(): Int = goods.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_AMOUNT else TYPE_TABLE
    }

    inner class TableHolder(view: GiftShareTable) : RecyclerView.ViewHolder(view) {

        fun bindData(goods: Goods) {
            (itemView as GiftShareTable).setGifts(goods.skuName, goods.gifts, goods.type)
        }
    }

    inner class AmountHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(amount: String) {
            itemView.findViewById<TextView>(R.id.tv_goods_gift_share_amount).apply {
                // The minus sign is added to the given text. For example, "5" is shown as "-5".
                text = "-$amount"
            }
        }
    }

}
