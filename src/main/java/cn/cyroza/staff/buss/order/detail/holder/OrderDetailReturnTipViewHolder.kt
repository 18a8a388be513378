/*
 * Shows a dismissible tip row with the ReturnOrderTip description. Tapping the text passes the tip
 * to itemClick with code 20009, and tapping the close icon collapses the row; the collapsed state
 * is kept in the holder across binds.
 */
package cn.cyroza.staff.buss.order.detail.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase
import cn.cyroza.staff.buss.order.detail.domain.ReturnOrderTip
import com.cyroza.mobile.frame.gutils.DensityUtils2

class OrderDetailReturnTipViewHolder(private val data: View, private val itemClick: (orderDetail: OrderDetailBase, code: Int
    ) -> Unit) : RecyclerView.ViewHolder(data) {
    /**
     * Starts true; applyLayout reads it to choose between a 40dp full-width row and a zero-size
     * hidden row.
     */
    private var mIsVisible = true

    /**
     * Only stores the flag; the row changes at the next bindData, not here.
     */
    fun setVisible(visible: Boolean) {
        mIsVisible = visible
    }

    fun bindData(orderDetailBase: ReturnOrderTip) {
        val view = data.findViewById<TextView>(R.id.tv_order_detail_return_tip)
        applyLayout()
        view.text = orderDetailBase.supernatantDesc
        data.findViewById<ImageView>(R.id.iv_or_close).setOnClickListener {
            mIsVisible = false
            applyLayout()
        }
        data.findViewById<TextView>(R.id.tv_order_detail_return_tip).setOnClickListener {
            itemClick(orderDetailBase, 20009)
        }
    }

    /**
     * The row gets zero width and height as well as GONE, so the list leaves no empty gap. The
     * cast assumes the item view's params are RecyclerView.LayoutParams.
     */
    private fun applyLayout() {
        val layoutParams = data.layoutParams as RecyclerView.LayoutParams
        if (mIsVisible) {
            layoutParams.height = DensityUtils2.dp2px(data.context, 40f)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            data.visibility = View.VISIBLE
        } else {
            data.visibility = View.GONE
            layoutParams.height = 0
            layoutParams.width = 0
        }
        data.layoutParams = layoutParams
    }
}
