/*
 * Fills one order-detail goods row with delivery, installation, promotion, service and description
 * details taken from an OrderDetailGoodsInstallAndPromotion. bindData works through the item
 * view's synthetic view references from top to bottom and sets each labelled row to VISIBLE with
 * its text, or to GONE, depending on whether its source field has content. Some later steps read
 * the visibility that earlier steps set, so the order of the blocks matters. Clicking the
 * update-record label reports the bound item with code 200010 through the itemClick callback
 * passed to the constructor. At the end the outer container is hidden when none of its children
 * counts as shown.
 */
package cn.cyroza.staff.buss.order.detail.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.detail.util.getViewContext
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailBase
import cn.cyroza.staff.buss.order.detail.domain.OrderDetailGoodsInstallAndPromotion

import kotlinx.android.synthetic.main.or_item_order_detail_goods_install_and_promotion.view.*

class OrderDetailGoodsInstallAndPromotionViewHolder(view: View, private val itemClick: (OrderDetailBase, Int) -> Unit) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    // View holders are recycled, so every block sets visibility in both directions; otherwise a
    // row shown for a previous item would stay visible for this one. Hidden rows use GONE so they
    // take up no space in the layout.
    fun bindData(orderDetailBase: OrderDetailGoodsInstallAndPromotion) {
        with(itemView) {
            // The video row needs videoUserId to be both non-null and non-empty.
            if (!orderDetailBase.videoUserId.isNullOrEmpty()) {
                ll_order_detail_goods_video.visibility = View.VISIBLE
                tv_order_detail_goods_video.text = orderDetailBase.videoUserId
            } else {
                ll_order_detail_goods_video.visibility = View.GONE
            }
            // This check and the three after it compare only against the empty string, so any
            // other value shows the row, even one made only of spaces.
            if (orderDetailBase.deliveryMethod != "") {
                ll_order_detail_goods_delivery_method.visibility = View.VISIBLE
                tv_order_detail_goods_delivery_method.text = orderDetailBase.deliveryMethod
            } else {
                ll_order_detail_goods_delivery_method.visibility = View.GONE
            }
            if (orderDetailBase.deliveryTime != "") {
                ll_order_detail_goods_delivery_time.visibility = View.VISIBLE
                tv_order_detail_goods_delivery_time.text = orderDetailBase.deliveryTime
            } else {
                ll_order_detail_goods_delivery_time.visibility = View.GONE
            }
            if (orderDetailBase.installMethod != "") {
                ll_order_detail_goods_install_method.visibility = View.VISIBLE
                tv_order_detail_goods_install_method.text = orderDetailBase.installMethod
            } else {
                ll_order_detail_goods_install_method.visibility = View.GONE
            }
            if (orderDetailBase.installTime != "") {
                ll_order_detail_goods_install_time.visibility = View.VISIBLE
                tv_order_detail_goods_install_time.text = orderDetailBase.installTime
            } else {
                ll_order_detail_goods_install_time.visibility = View.GONE
            }

           // The tip row is a single TextView, so its own visibility is toggled rather than that
           // of a wrapping layout.
           if (!orderDetailBase.empSendTip.isNullOrEmpty()) {
               tv_shandiansong_tip.visibility = View.VISIBLE
                tv_shandiansong_tip.text = orderDetailBase.empSendTip
            } else {
               tv_shandiansong_tip.visibility = View.GONE
            }

            // The divider is shown only when the item has neither a warranty nor a gift.
            if (orderDetailBase.hasWarranty || orderDetailBase.hasGift) {
                view_order_detail_goods_promotion_division.visibility = View.GONE
            } else {
                view_order_detail_goods_promotion_division.visibility = View.VISIBLE
            }

            if (!orderDetailBase.videoUserId.isNullOrEmpty()) {
                ll_order_detail_goods_video.visibility = View.VISIBLE
                tv_order_detail_goods_video.text = orderDetailBase.videoUserId
            } else {
                ll_order_detail_goods_video.visibility = View.GONE
            }

            // The card supplier row and the card mobile row below it are decided independently, so
            // either one can appear without the other.
            if (!orderDetailBase.cardSupplier.isNullOrEmpty()) {
                ll_order_detail_unicom_layout.visibility = View.VISIBLE
                tv_order_detail_unicom.text = orderDetailBase.cardSupplier
            } else {
                ll_order_detail_unicom_layout.visibility = View.GONE
            }

            if (!orderDetailBase.cardMobileNo.isNullOrEmpty()) {
                ll_order_detail_unicom_phone_layout.visibility = View.VISIBLE
                tv_order_detail_unicom_phone.text = orderDetailBase.cardMobileNo
            } else {
                ll_order_detail_unicom_phone_layout.visibility = View.GONE
            }


            // The whole promotion-relate group is hidden only when ticket, remarks and
            // itemDepositDesc are all empty and isp is false. TextUtils.isEmpty also treats null
            // as empty. If isp alone is true, the group is shown but all three inner rows are
            // hidden.
            if (orderDetailBase.ticket == "" &&
                orderDetailBase.remarks == "" &&
                TextUtils.isEmpty(orderDetailBase.itemDepositDesc) &&
                !orderDetailBase.isp
            ) {
                ll_order_detail_goods_promotion_relate.visibility = View.GONE
            } else {
                ll_order_detail_goods_promotion_relate.visibility = View.VISIBLE
                if (orderDetailBase.ticket != "") {
                    ll_order_detail_goods_promotion_ticket.visibility = View.VISIBLE
                    tv_order_detail_goods_promotion_ticket.text = orderDetailBase.ticket
                } else {
                    ll_order_detail_goods_promotion_ticket.visibility = View.GONE
                }
                if (orderDetailBase.remarks != "") {
                    ll_order_detail_goods_promotion_remarks.visibility = View.VISIBLE
                    tv_order_detail_goods_promotion_remarks.text = orderDetailBase.remarks
                } else {
                    ll_order_detail_goods_promotion_remarks.visibility = View.GONE
                }
                if (!TextUtils.isEmpty(orderDetailBase.itemDepositDesc)) {
                    ll_order_detail_goods_promotion_djpz.visibility = View.VISIBLE
                    tv_order_detail_goods_promotion_djpz.text = orderDetailBase.itemDepositDesc
                } else {
                    ll_order_detail_goods_promotion_djpz.visibility = View.GONE
                }
            }
            // The gift-card row depends only on isp and sits outside the group check above.
            // cardNumber and cardValue are shown exactly as given.
            if (orderDetailBase.isp) {
                ll_order_detail_goods_promotion_gift_card.visibility = View.VISIBLE
                tv_order_detail_goods_promotion_gift_card_number.text = orderDetailBase.cardNumber
                tv_order_detail_goods_promotion_gift_card_value.text = orderDetailBase.cardValue
            } else {
                ll_order_detail_goods_promotion_gift_card.visibility = View.GONE
            }

            // line2 is reset to GONE first. Either a store employee id here or a non-empty
            // salesPromotions list further down turns it back on, so one of the two is enough to
            // show it.
            tv_order_detail_goods_line2.visibility = View.GONE
            if (orderDetailBase.storeEmpId != "") {
                tv_order_detail_goods_line2.visibility = View.VISIBLE
                ll_order_detail_goods_shoping_guide.visibility = View.VISIBLE
                tv_order_detail_goods_shoping_guide.text = orderDetailBase.storeEmpId
            } else {
                ll_order_detail_goods_shoping_guide.visibility = View.GONE
            }

            // Each service description is added with a trailing newline, and the final character
            // is then cut off. For example, entries "A" and "B" build "A\nB\n", and the row
            // displays "A\nB".
            if (orderDetailBase.usedServiceInfos.isNotEmpty()) {
                ll_order_detail_goods_after_service.visibility = View.VISIBLE
                var afterService = ""
                orderDetailBase.usedServiceInfos.forEach {
                    afterService += ("${it.serviceDesc}\n")
                }
                if (afterService != ""
                    && afterService.length > 1
                ) {
                    tv_order_detail_goods_after_service.text =
                        afterService.subSequence(0, afterService.length - 1)
                }
            } else {
                ll_order_detail_goods_after_service.visibility = View.GONE
            }

            // Entries are grouped by promotionType: 2 goes to the bean row, 1 to the coupon row,
            // and 4 to the service row. Any other type is ignored. For example, types [1, 2, 1]
            // with descriptions "x", "y", "z" give coupon "x\nz", bean "y", and a hidden service
            // row.
            if (orderDetailBase.salesPromotions.isNotEmpty()) {
                tv_order_detail_goods_line2.visibility = View.VISIBLE
                var promotionBean = ""
                var promotionCoupon = ""
                var promotionService = ""
                orderDetailBase.salesPromotions.forEach {
                    when (it.promotionType) {
                        2 -> promotionBean += "${it.promotionalDesc}\n"
                        1 -> promotionCoupon += "${it.promotionalDesc}\n"
                        4 -> promotionService += "${it.promotionalDesc}\n"
                    }
                }

                // The promotion container is shown whenever the list is non-empty. This holds even
                // when no entry had type 1, 2 or 4 and all three inner rows end up hidden.
                ll_order_detail_goods_promotion.visibility = View.VISIBLE
                // The length check drops the last newline only when there is text in front of it.
                // The same pattern is used for the coupon and service groups.
                if (promotionBean != ""
                    && promotionBean.length > 1
                ) {
                    ll_order_detail_goods_promotion_bean.visibility = View.VISIBLE
                    tv_order_detail_goods_promotion_bean.text =
                        promotionBean.subSequence(0, promotionBean.length - 1)
                } else {
                    ll_order_detail_goods_promotion_bean.visibility = View.GONE
                }
                if (promotionCoupon != ""
                    && promotionCoupon.length > 1
                ) {
                    ll_order_detail_goods_coupon.visibility = View.VISIBLE
                    tv_order_detail_goods_coupon.text =
                        promotionCoupon.subSequence(0, promotionCoupon.length - 1)
                } else {
                    ll_order_detail_goods_coupon.visibility = View.GONE
                }

                if (promotionService != ""
                    && promotionService.length > 1
                ) {
                    ll_order_detail_service.visibility = View.VISIBLE
                    tv_order_detail_service.text =
                        promotionService.subSequence(0, promotionService.length - 1)
                } else {
                    ll_order_detail_service.visibility = View.GONE
                }


                // promotionDescription is checked only inside this branch. When there are no sales
                // promotions, the whole container is GONE, so the description's previous state
                // does not show.
                if (orderDetailBase.promotionDescription != "") {
                    tv_order_detail_goods_promotion_des.visibility = View.VISIBLE
                    tv_order_detail_goods_promotion_des.text = orderDetailBase.promotionDescription
                } else {
                    tv_order_detail_goods_promotion_des.visibility = View.GONE
                }
            } else {
                ll_order_detail_goods_promotion.visibility = View.GONE
            }

            if (orderDetailBase.hasWarranty || orderDetailBase.hasGift) {
                view_order_detail_goods_promotion_division.visibility = View.GONE
            } else {
                view_order_detail_goods_promotion_division.visibility = View.VISIBLE
            }

            // This value is read from the visibility set by the four delivery and install blocks
            // above, so it has to be computed after them. It is true when at least one of those
            // four rows is shown.
            val isShowRecordUpdate =
                (ll_order_detail_goods_delivery_method.visibility == View.VISIBLE
                        || ll_order_detail_goods_delivery_time.visibility == View.VISIBLE
                        || ll_order_detail_goods_install_method.visibility == View.VISIBLE
                        || ll_order_detail_goods_install_time.visibility == View.VISIBLE
                        )

            // The update-record label needs both a shown delivery or install row and a non-empty
            // recordHistoryUrl. The listener is set again on each bind, so a click always reports
            // the item currently bound.
            if(isShowRecordUpdate && !orderDetailBase.recordHistoryUrl.isNullOrEmpty()){
                tv_order_detail_update_record.visibility = View.VISIBLE
                tv_order_detail_update_record.setOnClickListener {
                    itemClick.invoke(orderDetailBase, 200010)
                }
            } else {
                tv_order_detail_update_record.visibility = View.GONE
            }

            // The label text is replaced only when a title is given. An empty title leaves the
            // text the view already had.
            if (orderDetailBase.preciseAmountTitle != "") {
                tv_order_detail_goods_precise_amount_label.text = orderDetailBase.preciseAmountTitle
            }
            if (orderDetailBase.preciseAmountDesc != "") {
                ll_order_detail_goods_precise_amount.visibility = View.VISIBLE
                tv_order_detail_goods_precise_amount.text = orderDetailBase.preciseAmountDesc
            } else {
                ll_order_detail_goods_precise_amount.visibility = View.GONE
            }

            // This records whether either service row was shown, and the final container check
            // reads it.
            var hasServiceItem = false
            // When serviceInfo is null, both service rows are hidden. When it is present, each row
            // depends on its own field.
            if (null != orderDetailBase.serviceInfo) {
                if (!orderDetailBase.serviceInfo!!.serviceTypeDesc.isNullOrEmpty()) {
                    ll_order_detail_goods_service_type.visibility = View.VISIBLE
                    hasServiceItem = true
                    tv_order_detail_goods_service_type.text =
                        orderDetailBase.serviceInfo!!.serviceTypeDesc
                } else {
                    ll_order_detail_goods_service_type.visibility = View.GONE
                }

                if (!orderDetailBase.serviceInfo!!.validDateTips.isNullOrEmpty()) {
                    hasServiceItem = true
                    tv_order_detail_goods_limit_time_tip.visibility = View.VISIBLE
                    tv_order_detail_goods_limit_time_tip.text =
                        orderDetailBase.serviceInfo!!.validDateTips
                } else {
                    tv_order_detail_goods_limit_time_tip.visibility = View.GONE
                }
            } else {
                ll_order_detail_goods_service_type.visibility = View.GONE
                tv_order_detail_goods_limit_time_tip.visibility = View.GONE
            }

            // isNullOrEmpty covers both a null list and an empty list.
            if (orderDetailBase.itemInfoDescs.isNullOrEmpty()) {
                ll_order_detail_good_descs.visibility = View.GONE
            } else {
                ll_order_detail_good_descs.visibility = View.VISIBLE
                // Earlier children are cleared first. A recycled holder would otherwise keep
                // description rows from previous binds and add new ones after them.
                if (ll_order_detail_good_descs.childCount > 0) {
                    ll_order_detail_good_descs.removeAllViews()
                }
                for (descInfo in orderDetailBase.itemInfoDescs) {
                    // One row is inflated per description. No parent is passed, so the container's
                    // addView supplies the layout params.
                    val descView = LayoutInflater.from(itemView.getViewContext())
                        .inflate(R.layout.or_item_good_desc, null)
                    // A full-width colon is appended to the title. For example, "Color" becomes
                    // "Color：".
                    val descTitle = descInfo.descTitle + "："
                    (descView.findViewById<View>(R.id.tv_item_good_desc_title) as TextView).text =
                        descTitle
                    (descView.findViewById<View>(R.id.tv_item_good_desc_value) as TextView).text =
                        descInfo.descValue
                    ll_order_detail_good_descs.addView(descView)
                }
            }

            //隐藏最外层父布局
            var isInstallPromotionGone = true
            // The loop scans the container's direct children and stops at the first one that
            // counts as shown.
            for (i in 0 until ll_order_detail_install_promotion.childCount) {
                val v: View? = ll_order_detail_install_promotion.getChildAt(i)
                // The visibility of rl_top itself is never read here. It can keep the container
                // visible only through the four conditions listed below.
                if (v == rl_top) {
                    // the top row counts as shown when any of its inner parts is shown
                    if (isShowRecordUpdate ||
                        hasServiceItem ||
                        ll_order_detail_goods_video.visibility == View.VISIBLE ||
                        ll_order_detail_good_descs.visibility == View.VISIBLE
                    ) {
                        isInstallPromotionGone = false
                        break
                    }
                } else if (v != null && v.visibility == View.VISIBLE) {
                    isInstallPromotionGone = false
                    break
                }
            }

            // Only VISIBLE counts as shown, so INVISIBLE children are treated like GONE ones. For
            // example, if every child other than rl_top is GONE and none of rl_top's four
            // conditions holds, the whole block is set to GONE.
            ll_order_detail_install_promotion.visibility =
                if (isInstallPromotionGone) View.GONE else View.VISIBLE
        }
    }


}
