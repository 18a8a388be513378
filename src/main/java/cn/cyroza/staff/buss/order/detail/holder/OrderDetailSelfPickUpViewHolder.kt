/*
 * Shows a self pick-up or sign-for code row whose label and button wording depend on
 * shippingMethod: "2" gives the pick-up wording, and any other value gives the sign-for wording.
 * The code is not bound here. Tapping the button requests it through OrderDetailModule, and only a
 * successful reply fills the code text, hides the button and shows the code.
 */
package cn.cyroza.staff.buss.order.detail.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.bean.response.OrderSelfPickUpCodeDataBean
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailSelfPickUpCode
import cn.cyroza.staff.buss.order.detail.server.OrderDetailCallBack
import cn.cyroza.staff.buss.order.detail.server.OrderDetailModule

class OrderDetailSelfPickUpViewHolder(private val data: View) :
    RecyclerView.ViewHolder(data) {
    fun bindData(orderDetailBase: OrderDetailSelfPickUpCode) {
        data.findViewById<TextView>(R.id.tv_order_detail_self_pick_up_name).text = (if (orderDetailBase.shippingMethod == "2") "提  货  码:" else "签  收  码:")
        data.findViewById<TextView>(R.id.tv_order_detail_button_check_code).text = (if (orderDetailBase.shippingMethod == "2") "查看提货码" else "查看签收码").toString()

        data.findViewById<TextView>(R.id.tv_order_detail_button_check_code)
            .setOnClickListener {
                fetchCode(orderDetailBase.orderId, orderDetailBase.shippingGroupId)
            }
    }

    /**
     * Each call builds a new OrderDetailModule and sends its own request, so repeated taps before
     * a reply each send another request.
     */
    private fun fetchCode(orderId: String, shippingGroupId: String) {
        OrderDetailModule().fetchSelfPickUpCode(orderId, shippingGroupId,object : OrderDetailCallBack<OrderSelfPickUpCodeDataBean>{
            override fun onSuccess(response: OrderSelfPickUpCodeDataBean) {
                data.findViewById<TextView>(R.id.tv_order_detail_self_pick_up_code)
                    .setText(response.data?.selfPickUpCode)
                data.findViewById<TextView>(R.id.tv_order_detail_button_check_code).visibility = View.GONE
                data.findViewById<TextView>(R.id.tv_order_detail_self_pick_up_code).visibility = View.VISIBLE
            }

            // Errors and failures leave the views unchanged, so the button stays visible and can
            // be tapped again.
            override fun onError(errorCode: String?, errorMsg: String?) {
            }

            override fun onFailure(throwable: Throwable?) {
            }
        })
    }
}
