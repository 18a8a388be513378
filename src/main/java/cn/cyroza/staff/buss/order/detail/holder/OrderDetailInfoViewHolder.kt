/*
 * Binds one OrderDetailInfo to the header row of the order detail list. It sets the state icon
 * from stateCode and shows or hides the delivery and install staff panels. It then either runs a
 * payment countdown or shows a fixed description, fills the order and shipping numbers with copy
 * buttons, and shows the latest shipping, install and service history rows. Taps and the end of
 * the countdown are not handled here: they go to the itemClick lambda with the bound model and an
 * integer code. The countdown writes the remaining time back into the model's payExpiryTime, so
 * binding the same object again starts from what is left.
 */
package cn.cyroza.staff.buss.order.detail.holder

import cn.cyroza.staff.buss.order.detail.util.showToast
import cn.cyroza.staff.buss.order.detail.util.getViewContext
import cn.cyroza.staff.buss.order.detail.util.copyToClipboard
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity
import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailInfo
import com.cyroza.mobile.frame.gutils.PhoneUtils
import com.cyroza.mobile.frame.image.ImageManager
import com.cyroza.mobile.widget.view.timer.TimerControlView

import kotlinx.android.synthetic.main.or_order_detail_info_item.view.*

/**
 * @description 订单详情顶部动态信息
 */
class OrderDetailInfoViewHolder(view: View, private val itemClick: (OrderDetailBase, Int) -> Unit) : RecyclerView.ViewHolder(view) {

    // This is null when the context returned by getViewContext is not a BaseActivity; the staff
    // avatar loads below pass it to ImageManager.with.
    private val baseActivity: BaseActivity? = itemView.getViewContext() as? BaseActivity

    // This must run on every bind. It sets its listeners again each time, and each listener
    // captures this orderDetailBase, so a tap on a recycled row reports the model that is bound
    // now.
    fun bindOrderDetailInfo(orderDetailBase: OrderDetailInfo) {

        // Any stateCode that none of the branches match falls to else and shows the clock icon.
        // The state_pay branch changes only the description text and does not touch the icon.
        when (orderDetailBase.stateCode) {

            "state_pay" -> {
                //待支付
                itemView.tv_order_detail_info_order_des.text = "剩余收款时间："
            }

            "state_ycle" -> {
                //已完成
                itemView.iv_order_detail_state_ic.visibility = View.VISIBLE
                itemView.iv_order_detail_state_ic.setImageResource(R.drawable.or_order_detail_state_ic_check_mark)
            }

            "state_yjs", "state_ycel", "state_ydel" -> {
                itemView.iv_order_detail_state_ic.visibility = View.GONE
            }

            else -> {
                itemView.iv_order_detail_state_ic.visibility = View.VISIBLE
                itemView.iv_order_detail_state_ic.setImageResource(R.drawable.or_order_detail_state_ic_clock)
            }
        }

        // The staff panels are shown only when their phone number is neither null nor empty (see
        // below), so a tap on a visible panel always dials a non-empty number.
        itemView.rl_install_info.setOnClickListener { PhoneUtils.callPhone(itemView.context, orderDetailBase.installStaffTelephone) }

        itemView.rl_distribution_info.setOnClickListener {
            PhoneUtils.callPhone(itemView.context, orderDetailBase.deliveryStaffPhone)
        }

        // The codes sent to itemClick here are 20002 for shipping history and 20003 for install
        // history; the countdown reports 20005 when it finishes.
        itemView.rv_order_detail_shipping_history.setOnClickListener { itemClick(orderDetailBase, 20002) }

        itemView.rv_order_detail_install_history.setOnClickListener { itemClick(orderDetailBase, 20003) }
        itemView.rv_order_detail_service_history.setOnClickListener { itemClick(orderDetailBase, 200013) }

        //配送员、安装员信息是否展示
       if(orderDetailBase.deliveryStaffPhone.isNullOrEmpty()){
           itemView.rl_distribution_info.visibility = View.GONE
       }else {
           itemView.rl_distribution_info.visibility = View.VISIBLE
           // If the avatar fails to load, the error drawable is shown in its place.
           ImageManager.getInstance().with(baseActivity).load(orderDetailBase.deliveryStaffImg).fitCenter().error(R.drawable.or_order_detail_distribution_header).into(itemView.iv_distribution_header)
           itemView.tv_distribution_name.text = orderDetailBase.deliveryStaffName
       }

       if (orderDetailBase.installStaffTelephone.isNullOrEmpty()){
           itemView.rl_install_info.visibility = View.GONE
       }else {
           itemView.rl_install_info.visibility = View.VISIBLE
           ImageManager.getInstance().with(baseActivity).load(orderDetailBase.installStaffImg).fitCenter().error(R.drawable.or_order_detail_install_header).into(itemView.iv_install_header)
           itemView.tv_install_name.text = orderDetailBase.installStaffName
       }


        //用来判断是否显示 ll_order_detail_info_order_des 这个布局内容
        Log.d("OrderDetail", orderDetailBase.orderDesc.toString())
        Log.d("OrderDetail8", orderDetailBase.payExpiryTime.toString())
        // A positive payExpiryTime starts the timer with the day part hidden, and also passes
        // ll_order_detail_info_order_des to the timer.
        if(orderDetailBase.payExpiryTime > 0){
            itemView.tv_order_detail_info_time_count_down.setDayVisibility(false)
            itemView.tv_order_detail_info_time_count_down.setCountDownTime(orderDetailBase.payExpiryTime,itemView.ll_order_detail_info_order_des)
            itemView.tv_order_detail_info_time_count_down.setOnCountDownListener(object : TimerControlView.OnCountDownListener {
                override fun onFinish() {
                    itemClick(orderDetailBase, 20005)
                }
                // Each tick takes 1000 off the model's value, and it is set to 0 only once it is
                // already at or below 0. For example, 2500 becomes 1500, then 500, then -500, and
                // the next tick sets it to 0.
                override fun onTick() {
                    when {
                        orderDetailBase.payExpiryTime <= 0 -> {
                            orderDetailBase.payExpiryTime = 0
                        }
                        else -> {
                            orderDetailBase.payExpiryTime = orderDetailBase.payExpiryTime - 1000
                        }
                    }
                }
            })
        }else if(orderDetailBase.orderDesc != null) {
            itemView.tv_order_detail_info_time_count_down.visibility = View.GONE
            itemView.tv_order_detail_info_order_des.text = if (orderDetailBase.warrantyGoodDesc.isNullOrEmpty()) {
                orderDetailBase.orderDesc
            } else {
                orderDetailBase.warrantyGoodDesc
            }
            itemView.ll_order_detail_info_order_des.visibility = View.VISIBLE
        }else {
            // When there is neither a countdown nor an orderDesc, the whole description block is
            // hidden.
            itemView.ll_order_detail_info_order_des.visibility = View.GONE
        }
        // The check passes only for a non-null orderSource: a non-null object's equals(null)
        // returns false, while a null orderSource makes the expression null, which is not equal to
        // false. Adding it to "" turns the value into a String.
        if(orderDetailBase.orderSource?.equals(null) == false){
            itemView.tv_order_detail_info_orderSource.text = "" + orderDetailBase.orderSource
            itemView.tv_order_detail_info_orderSource.visibility = View.VISIBLE
        }else {
            itemView.tv_order_detail_info_orderSource.visibility = View.GONE
        }

        //订单编号
        if(orderDetailBase.isSplit == "1"){
            // When isSplit is "1", the shipping group row is shown with its own copy button. The
            // order number and its copy button are filled in both branches.
            itemView.ll_order_detail_info_shipping_number.visibility = View.VISIBLE
            itemView.tv_order_detail_info_shipping_number.setText("" + orderDetailBase.shippingGroupId)
            itemView.tv_order_detail_info_copy_shipping_number.setOnClickListener {
                // These utility extensions on the view's context copy the value to the clipboard
                // and then show a toast.
                it.getViewContext().copyToClipboard(orderDetailBase.shippingGroupId)
                it.getViewContext().showToast("")
            }
            itemView.tv_order_detail_info_order_number.setText("" + orderDetailBase.orderId)
            itemView.tv_order_detail_info_copy_order_number.setOnClickListener {
                it.getViewContext().copyToClipboard(orderDetailBase.orderId)
                it.getViewContext().showToast("")
            }
        }else {
            itemView.ll_order_detail_info_shipping_number.visibility = View.GONE
            itemView.tv_order_detail_info_order_number.setText("" + orderDetailBase.orderId)
            itemView.tv_order_detail_info_copy_order_number.setOnClickListener {
                it.getViewContext().copyToClipboard(orderDetailBase.orderId)
                it.getViewContext().showToast("")
            }
        }

        // Only the empty string counts as no history. A null value is not equal to "", so it takes
        // the visible branch.
        if (orderDetailBase.lastOrderDeliveryHistory != "") {
            itemView.rv_order_detail_shipping_history.visibility = View.VISIBLE
            itemView.tv_order_detail_info_shipping_state_des.text = orderDetailBase.lastOrderDeliveryHistory
            itemView.tv_order_detail_info_shipping_state_time.text = orderDetailBase.lastOrderDeliveryHistoryTime
            // The divider under the shipping row is shown when the order has an address or when an
            // install history row follows.
            if(orderDetailBase.isHasAddress || orderDetailBase.lastOrderInstallHistory != ""){
                itemView.view_detail_install_division.visibility = View.VISIBLE
            }else {
                itemView.view_detail_install_division.visibility = View.GONE
            }
        } else {
            itemView.rv_order_detail_shipping_history.visibility = View.GONE
            // The install row is hidden here, but the next block sets its visibility again from
            // lastOrderInstallHistory. It therefore ends up visible whenever that value is
            // non-empty.
            itemView.rv_order_detail_install_history.visibility = View.GONE
        }

        if (orderDetailBase.lastOrderInstallHistory != "") {
            itemView.rv_order_detail_install_history.visibility = View.VISIBLE
            itemView.tv_order_detail_info_install_state_des.text = orderDetailBase.lastOrderInstallHistory
            itemView.tv_order_detail_info_install_state_time.text = orderDetailBase.lastOrderInstallHistoryTime
        } else {
            itemView.rv_order_detail_install_history.visibility = View.GONE
        }

        itemView.tv_order_detail_info_state_des.text = orderDetailBase.stateDesc
        // Adding the value to "" turns a null memberCardId into the text "null".
        itemView.tv_order_detail_info_member_card_id.text = "" + orderDetailBase.memberCardId

        if (orderDetailBase.lastOrderServiceHistory != "") {
            itemView.rv_order_detail_service_history.visibility = View.VISIBLE
            itemView.tv_order_detail_info_service_state_des.text = orderDetailBase.lastOrderServiceHistory
            itemView.tv_order_detail_info_service_state_time.text = orderDetailBase.lastOrderServiceHistoryTime
        } else {
            itemView.rv_order_detail_service_history.visibility = View.GONE
        }

        itemView.rv_order_detail_service_history.setOnClickListener { itemClick(orderDetailBase, 200016) }
    }
}
