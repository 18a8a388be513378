/*
 * Displays a mixed list of shipping and installation entries, choosing one of three row layouts
 * from the runtime subtype of each item. getItemViewType turns the subtype into a code,
 * onCreateViewHolder turns that code into an inflated holder, and onBindViewHolder casts the item
 * back to the subtype that matches the holder class. The list is fixed at construction and read by
 * position in every callback.
 */
package cn.cyroza.staff.buss.order.detail.adapter

import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingAndInstallInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingHistory
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingProductInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderShippingStaffInfo
import cn.cyroza.staff.buss.order.detail.holder.OrderShippingHistoryViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderShippingProductInfoViewHolder
import cn.cyroza.staff.buss.order.detail.holder.OrderShippingStaffInfoViewHolder
/**
 * @ClassName OrderShippingAndInstallAdapter
 */
class OrderShippingAndInstallAdapter(private val items: List<OrderShippingAndInstallInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Codes 1, 2 and 3 must match those returned by getItemViewType and map to the product, staff
     * and history layouts; any other code gets the product layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = when (viewType) {
            1 -> {
                val inflate = LayoutInflater.from(parent.getViewContext())
                    .inflate(R.layout.or_item_order_shipping_product_info, parent, false)
                OrderShippingProductInfoViewHolder(inflate)
            }
            2 -> {
                val inflate = LayoutInflater.from(parent.getViewContext())
                    .inflate(R.layout.or_item_order_shipping_staff_info, parent, false)
                OrderShippingStaffInfoViewHolder(inflate)
            }
            3 -> {
                val inflate = LayoutInflater.from(parent.getViewContext())
                    .inflate(R.layout.or_item_order_shipping_history, parent, false)
                OrderShippingHistoryViewHolder(inflate)
            }
            else -> {
                val inflate = LayoutInflater.from(parent.getViewContext())
                    .inflate(R.layout.or_item_order_shipping_product_info, parent, false)
                OrderShippingProductInfoViewHolder(inflate)
            }
        }
        return viewHolder
    }


    /**
     * The cast is chosen by holder class, so the item at this position has to be the subtype whose
     * view type created this holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OrderShippingProductInfoViewHolder -> {
                holder.bindData(items[position] as OrderShippingProductInfo)
            }
            is OrderShippingStaffInfoViewHolder -> {
                holder.bindData(items[position] as OrderShippingStaffInfo)
            }
            is OrderShippingHistoryViewHolder -> {
                holder.bindData(items[position] as OrderShippingHistory)
            }
            else -> {

            }
        }
    }

    /**
     * For example, an OrderShippingStaffInfo at position 4 returns 2, which onCreateViewHolder
     * turns into a staff holder; other subtypes fall through to the base adapter's default.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is OrderShippingProductInfo -> {
                1
            }
            items[position] is OrderShippingStaffInfo -> {
                2
            }
            items[position] is OrderShippingHistory -> {
                3
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }


    /**
     * With stable ids on, the id is position plus the item's hashCode, e.g. position 2 and
     * hashCode 40 give 42; the sum is an Int, so it wraps on overflow before widening.
     */
    override fun getItemId(position: Int): Long {
        return if (hasStableIds()) {
            (position + items[position].hashCode()).toLong()
        } else {
            super.getItemId(position)
        }
    }


    override fun getItemCount(): Int = items.size

    companion object
}
