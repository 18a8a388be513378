/*
 * Binds the consignee card: a divider toggled by isShowDivision, the name and phone in one text,
 * and the address in another.
 */
package cn.cyroza.staff.buss.order.detail.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailShippingMemberAddress

class OrderDetailShippingMemberAddressViewHolder(private val data: View) :
    RecyclerView.ViewHolder(data) {
    fun bindData(orderDetailBase: OrderDetailShippingMemberAddress) {
        //如果是显示的
        if (orderDetailBase.isShowDivision) {
            data.findViewById<View>(R.id.view_order_detail_address_division).visibility =
                View.VISIBLE
        } else {
            data.findViewById<View>(R.id.view_order_detail_address_division).visibility =
                View.GONE
        }
        // Name and phone are joined with nothing between them, so any spacing must come from the
        // data.
        data.findViewById<TextView>(R.id.tv_order_detail_info_shipping_number).text =
            orderDetailBase.consigneeName + orderDetailBase.consigneePhone
        // Despite its id, this view receives consigneeAddress.
        data.findViewById<TextView>(R.id.tv_order_detail_info_copy_order_number).text =
            orderDetailBase.consigneeAddress
    }
}
