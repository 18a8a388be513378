/*
 * Binds one payment-method row of the order detail list: the pay method, the payment way, an
 * optional identification code and, for refund orders, a "show more" toggle. The toggle fetches
 * refund details from OrderDetailModule and fills them into a collapsible LinearLayout. The
 * `expanded` flag records whether that section is open. It is set to true only when a fetch
 * returns data, and set back to false when the open section is clicked closed. Loading dialogs and
 * toasts go through the hosting BaseActivity when there is one.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.showToast
import cn.cyroza.staff.buss.order.detail.util.getViewContext
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.bean.response.OrderRefundInfoDataBean
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailPayMethod
import cn.cyroza.staff.buss.order.detail.server.OrderDetailCallBack
import cn.cyroza.staff.buss.order.detail.server.OrderDetailModule
import cn.cyroza.staff.buss.order.detail.view.OrderDetailReturnInfoItem

/**
 * 支付方式子view
 */
class OrderDetailPayMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Open state of the refund section; the click handler reads it to choose between collapsing
     * locally and fetching from the server.
     */
    var expanded = false
    /**
     * Null when the view's context from getViewContext is not a BaseActivity; then no loading
     * dialog or toast appears, but the refund fetch still runs.
     */
    private val activity: BaseActivity? = itemView.getViewContext() as? BaseActivity

    fun bindData(orderDetailBase: OrderDetailPayMethod) {
        val orderPayMethod = itemView.findViewById<TextView>(R.id.tv_order_detail_pay_method)
        orderPayMethod.text = orderDetailBase.payMethod
        val orderPayMethodWay = itemView.findViewById<TextView>(R.id.tv_order_detail_pay_methodWay)
        orderPayMethodWay.text = orderDetailBase.paymentWay

        // The toggle is shown only when isRefundOrder is exactly "Y"; any other value, including
        // null, hides it.
        if (orderDetailBase.isRefundOrder == "Y" && orderDetailBase.isRefundOrder != null
        ) {
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_show_more).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_order_detail_show_more).visibility = View.GONE
        }
        //识别码
        if (orderDetailBase.identificationCode == null) {
            // A null code hides the whole code row; an empty string still shows the row with blank
            // text.
            itemView.findViewById<LinearLayout>(R.id.tv_order_detail_identification_code_layout).visibility =
                    View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.tv_order_detail_identification_code_layout).visibility =
                    View.VISIBLE
            val identificationCode = itemView.findViewById<TextView>(R.id.tv_order_detail_identification_code)
            identificationCode.text = orderDetailBase.identificationCode
        }
        // A new listener replaces the old one on each bind, so the lambda always holds the latest
        // orderDetailBase.
        itemView.findViewById<LinearLayout>(R.id.ll_order_detail_show_more).setOnClickListener {
            // Collapsing needs no network call: it clears the flag, restores the label and down
            // arrow, and hides the detail layout.
            if (expanded) {
                expanded = !expanded
                itemView.findViewById<TextView>(R.id.tv_order_detail_show_more).text = "查看退款信息"
                itemView.findViewById<LinearLayout>(R.id.ll_order_detail_return_detail).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.iv_order_detail_show_more).setImageResource(R.drawable.or_order_detail_ic_down_arrow)
            } else { //请求接口调用loadRefundInfo
                var shippingGroupId = orderDetailBase.shippingGroupId
                // Falls back to the first shipping group when no id is set, e.g. id "" and list
                // [A, B] sends A's shippingGroupId; with an empty list the original null or empty
                // id is passed through.
                if (shippingGroupId.isNullOrEmpty() && !orderDetailBase.shippingGroupList.isEmpty()){
                    shippingGroupId = orderDetailBase.shippingGroupList[0].shippingGroupId
                    loadRefundInfo(orderDetailBase.orderId, shippingGroupId)
                    return@setOnClickListener
                }
                loadRefundInfo(orderDetailBase.orderId, orderDetailBase.shippingGroupId)
            }
        }
    }

    /**
     * Shows a loading dialog, requests refund info for the order and shipping group, and on
     * success expands the section with one row per non-empty refund field.
     */
    private fun loadRefundInfo(orderId: String?, shippingGroupId: String?) {
        activity?.showLoadingDialog()
        val moduel = OrderDetailModule()
        // A null orderId is sent as an empty string, while shippingGroupId is passed on as given,
        // even when null.
        moduel.getRefundInfo(orderId ?: "", shippingGroupId, object : OrderDetailCallBack<OrderRefundInfoDataBean> {
            override fun onSuccess(response: OrderRefundInfoDataBean) {
                val dataInfo = response.dataInfo
                // Only a non-null dataInfo flips `expanded` and opens the section; an empty
                // response, an error or a failure leaves it collapsed, so the next click fetches
                // again.
                if (dataInfo != null) {
                    expanded = !expanded
                    itemView.findViewById<TextView>(R.id.tv_order_detail_show_more).text = "收起"
                    itemView.findViewById<LinearLayout>(R.id.ll_order_detail_return_detail).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_order_detail_show_more).setImageResource(R.drawable.or_order_detail_ic_up_arrow)
                    // Cleared before adding rows so that expanding a second time does not
                    // duplicate the rows from the previous fetch.
                    itemView.findViewById<LinearLayout>(R.id.ll_order_detail_return_detail).removeAllViews()
                    // Each of the five fields gets its own titled row only when non-empty, so the
                    // section can show anywhere from zero to five rows.
                    if (!dataInfo.refundInfo.refundId.isNullOrEmpty()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_order_detail_return_detail).addView(OrderDetailReturnInfoItem(itemView.context, null).setTitle("退款单号：").setDetail(dataInfo.refundInfo.refundId))
                    }
                    if (!dataInfo.refundInfo.refundReason.isNullOrEmpty()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_order_detail_return_detail).addView(OrderDetailReturnInfoItem(itemView.context, null).setTitle("退款原因：").setDetail(dataInfo.refundInfo.refundReason))
                    }
                    if (!dataInfo.refundInfo.refundMethodDesc.isNullOrEmpty()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_order_detail_return_detail).addView(OrderDetailReturnInfoItem(itemView.context, null).setTitle("退款方式：").setDetail(dataInfo.refundInfo.refundMethodDesc))
                    }
                    if (!dataInfo.refundInfo.refundAmountDesc.isNullOrEmpty()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_order_detail_return_detail).addView(OrderDetailReturnInfoItem(itemView.context, null).setTitle("退款金额：").setDetail(dataInfo.refundInfo.refundAmountDesc))
                    }
                    if (!dataInfo.refundInfo.refundStateDesc.isNullOrEmpty()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_order_detail_return_detail).addView(OrderDetailReturnInfoItem(itemView.context, null).setTitle("退款状态：").setDetail(dataInfo.refundInfo.refundStateDesc))
                    }
                } else {
                    // Without data the section stays closed and the user sees a toast, if an
                    // activity is present.
                    if (activity != null) {
                        activity.showToast("退款信息为空")
                    }
                }
                // Every callback path dismisses the loading dialog shown at the start of
                // loadRefundInfo.
                activity?.hideLoadingDialog()
            }

            // Errors and failures only close the dialog; nothing is shown to the user and the view
            // is left unchanged.
            override fun onError(errorCode: String?, errorMsg: String?) {
                activity?.hideLoadingDialog()
            }

            override fun onFailure(throwable: Throwable?) {
                activity?.hideLoadingDialog()
            }
        })
    }

}
