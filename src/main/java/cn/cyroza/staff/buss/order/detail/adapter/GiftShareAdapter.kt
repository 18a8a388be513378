/*
 * Shows a list whose first row is an amount line and whose remaining rows each show one Goods
 * entry as a GiftShareTable. getItemViewType marks position 0 as the amount row.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches on the holder's
 * class.
 */
package cn.cyroza.staff.buss.order.detail.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.Goods
import cn.cyroza.staff.buss.order.detail.util.getViewContext
import cn.cyroza.staff.buss.order.detail.widget.GiftShareTable

class GiftShareAdapter(
        private val amount: String,
        private val goods: List<Goods>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_AMOUNT = 0
        private const val TYPE_GOODS = 1
    }

    /**
     * Any viewType other than TYPE_AMOUNT gets a goods holder. That holder wraps a GiftShareTable
     * created in code rather than inflated from a layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_AMOUNT -> GiftAmountViewHolder(LayoutInflater.from(parent.getViewContext())
                    .inflate(R.layout.or_item_gift_share_amount_desc, parent, false))
            else -> GiftShareViewHolder(GiftShareTable(parent.getViewContext()))
        }
    }

    /**
     * Goods are read at position - 1 because row 0 is the amount; for example, position 3 binds
     * goods[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GiftAmountViewHolder -> holder.bindAmount(amount)
            is GiftShareViewHolder -> holder.bindGoods(goods[position - 1])
        }
    }

    // 第 0 项为金额说明，其后为商品
    override fun getItemCount(): Int = goods.size + 1

    override fun getItemViewType(position: Int): Int =
            when (position) {
                0 -> TYPE_AMOUNT
                else -> TYPE_GOODS
            }

    inner class GiftShareViewHolder(view: GiftShareTable) : RecyclerView.ViewHolder(view) {

        /**
         * The cast holds because the constructor only accepts a GiftShareTable as the item view.
         */
        fun bindGoods(item: Goods) {
            (itemView as GiftShareTable).setGifts(item.skuName, item.gifts, item.type)
        }
    }

    inner class GiftAmountViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindAmount(amount: String) {
            // The amount string is shown unparsed after a minus sign, so "12.50" displays as
            // "-12.50".
            itemView.findViewById<TextView>(R.id.tv_goods_gift_share_amount).text = "-$amount"
        }
    }
}
