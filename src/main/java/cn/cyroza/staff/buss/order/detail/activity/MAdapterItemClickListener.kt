/*
 * Handles clicks from the order detail list, where the position argument carries an action code
 * rather than an index. Each code either sets activity state, refreshes the adapter, or opens a
 * page through the activity or its orderPre. Codes with no branch do nothing.
 */
package cn.cyroza.staff.buss.order.detail.activity

import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsInfo
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsInstallAndPromotion
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailInfo

/**
 * @describe recy的点击
 */
internal class MAdapterItemClickListener(private val factory: MAdapterFactory) :
    (OrderDetailBase, Int) -> Unit {
    override fun invoke(base: OrderDetailBase, position: Int) {
        val activity = factory.activity
        // Codes are matched exactly, so 20005 and 200015 are distinct, and 200015 reaches only the
        // modify appointment branch.
        when (position) {
            // Sets mTimeIsFinish on the activity without refreshing the list.
            20005 ->
                activity.mTimeIsFinish = true
            20001 ->
                // 更新adapter
                activity.mAdapter.notifyDataSetChanged()
            // 20002 and 20003 open order tracking with type "1" and "2"; both need an
            // OrderDetailInfo and otherwise do nothing.
            20002 -> {
                if (base is OrderDetailInfo) {
                    activity.orderPre.toOrderTrack(
                        activity,
                        "1", activity.mOrderId, activity.mShippingGroupId
                    )
                }
            }
            20003 -> {
                if (base is OrderDetailInfo) {
                    activity.orderPre.toOrderTrack(
                        activity,
                        "2", activity.mOrderId, activity.mShippingGroupId
                    )
                }
            }
            20004 -> // 修改记录
                activity.toModifyRecord(base)
            200015 -> // 修改预约
                activity.toModifyAppointment(base)
            20008 -> // 申请售后
                activity.toReturnApply(base)
            20006 -> // 购买质保
                activity.toBuyWarranty(base)
            20007 -> // 质保协议
                activity.toWarrantyAgreement(base)
            20009 -> // 售后提示更多
                activity.toReturnTipDetail(base)
            200010 -> // 查看记录
                if (base is OrderDetailGoodsInstallAndPromotion) {
                    // Opens recordHistoryUrl only for install and promotion items.
                    activity.orderPre.jumpScheme(activity, base.recordHistoryUrl)
                }
            200011 -> // 查看
                if (base is OrderDetailGoodsInfo) {
                    // first throws NoSuchElementException if no button has code Warranty_Insured.
                    val curData = base.itemGoodsButtons.first {
                        it.code == "Warranty_Insured"
                    }
                    activity.orderPre.jumpScheme(activity, curData.buttonUrl)
                }
            200012 -> // 去分享
                if (base is OrderDetailGoodsInfo) {
                    base.itemGoodsButtons.first {
                        it.code == "Supply_Warranty_Insured"
                    }
                    // Shares only when share is non-null.
                    base.share?.let { activity.share(it) }
                }
            // 200014 and 200013 share one branch, opening the first button coded Service_Track or
            // Order_Appointment, whichever comes first in the list.
            200014,
            200013 ->
                if (base is OrderDetailGoodsInfo) {
                    /** 跳转服务跟踪或预约按钮的链接 */
                    val curData = base.itemGoodsButtons.first {
                        it.code == "Service_Track"
                                || it.code == "Order_Appointment"
                    }
                    activity.orderPre.jumpScheme(activity, curData.buttonUrl)
                }
            200016 -> // 服务详情
                if (base is OrderDetailInfo) {
                    // Nothing opens when serviceDetailUrl is null.
                    base.serviceDetailUrl?.let {
                        activity.orderPre.jumpScheme(activity, it)
                    }
                }
        }
    }

}
