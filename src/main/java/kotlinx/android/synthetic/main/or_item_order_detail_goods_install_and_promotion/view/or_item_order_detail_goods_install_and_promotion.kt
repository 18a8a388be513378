// The synthetic view accessors of layout or_item_order_detail_goods_install_and_promotion: each a findViewById of its id.
package kotlinx.android.synthetic.main.or_item_order_detail_goods_install_and_promotion.view

import cn.cyroza.staff.buss.order.R

/**
 * Every accessor below runs findViewById on the receiver each time it is read, so nothing is
 * cached. Code that touches one view many times, as in a row bind, can keep the result in a local.
 * The search covers the receiver and its descendants, so the receiver has to be the row root or
 * another ancestor of the wanted view.
 */
val android.view.View.ll_order_detail_good_descs: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_good_descs)

/**
 * The ll_ and tv_ accessors mostly come in pairs that share a suffix, such as
 * ll_order_detail_goods_after_service and tv_order_detail_goods_after_service here. The two are
 * distinct ids and two separate lookups.
 */
val android.view.View.ll_order_detail_goods_after_service: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_after_service)

/**
 * The generic findViewById takes its type from the declared property type, so the cast to
 * LinearLayout happens at the call. A view of another class under this id fails there with a
 * ClassCastException.
 */
val android.view.View.ll_order_detail_goods_coupon: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_coupon)

val android.view.View.ll_order_detail_goods_delivery_method: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_delivery_method)

val android.view.View.ll_order_detail_goods_delivery_time: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_delivery_time)

val android.view.View.ll_order_detail_goods_install_method: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_install_method)

val android.view.View.ll_order_detail_goods_install_time: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_install_time)

/**
 * Three ids carry the precise_amount suffix: this container, tv_order_detail_goods_precise_amount
 * and tv_order_detail_goods_precise_amount_label.
 */
val android.view.View.ll_order_detail_goods_precise_amount: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_precise_amount)

/**
 * The promotion containers from here to ll_order_detail_goods_promotion_ticket are each looked up
 * by id from the receiver, not through this container, so their lookup does not depend on how they
 * nest.
 */
val android.view.View.ll_order_detail_goods_promotion: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_promotion)

val android.view.View.ll_order_detail_goods_promotion_bean: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_promotion_bean)

val android.view.View.ll_order_detail_goods_promotion_djpz: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_promotion_djpz)

/**
 * The gift card container has two texts rather than one tv_ partner:
 * tv_order_detail_goods_promotion_gift_card_number and
 * tv_order_detail_goods_promotion_gift_card_value.
 */
val android.view.View.ll_order_detail_goods_promotion_gift_card: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_promotion_gift_card)

/**
 * ll_order_detail_goods_promotion_relate has no tv_ accessor here, and
 * tv_order_detail_goods_promotion_des has no ll_ accessor.
 */
val android.view.View.ll_order_detail_goods_promotion_relate: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_promotion_relate)

val android.view.View.ll_order_detail_goods_promotion_remarks: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_promotion_remarks)

val android.view.View.ll_order_detail_goods_promotion_ticket: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_promotion_ticket)

val android.view.View.ll_order_detail_goods_service_type: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_service_type)

val android.view.View.ll_order_detail_goods_shoping_guide: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_shoping_guide)

val android.view.View.ll_order_detail_goods_video: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_goods_video)

val android.view.View.ll_order_detail_install_promotion: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_install_promotion)

val android.view.View.ll_order_detail_service: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_service)

/**
 * ll_order_detail_unicom_layout, ll_order_detail_unicom_phone_layout, ll_order_detail_service,
 * their tv_ partners and tv_order_detail_update_record also exist under the same names in the
 * or_order_detail_info_item accessors. Those use the same R class and so look up the same ids. A
 * call site gets whichever package it imports, and star-importing both makes these names
 * ambiguous.
 */
val android.view.View.ll_order_detail_unicom_layout: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_unicom_layout)

val android.view.View.ll_order_detail_unicom_phone_layout: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_unicom_phone_layout)

/**
 * rl_top is typed RelativeLayout, so its RelativeLayout methods need no cast at the call site.
 */
val android.view.View.rl_top: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_top)

val android.view.View.tv_order_detail_goods_after_service: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_after_service)

val android.view.View.tv_order_detail_goods_coupon: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_coupon)

val android.view.View.tv_order_detail_goods_delivery_method: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_delivery_method)

val android.view.View.tv_order_detail_goods_delivery_time: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_delivery_time)

val android.view.View.tv_order_detail_goods_install_method: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_install_method)

val android.view.View.tv_order_detail_goods_install_time: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_install_time)

/**
 * tv_order_detail_goods_limit_time_tip and tv_order_detail_goods_line2 have no ll_ container
 * accessor.
 */
val android.view.View.tv_order_detail_goods_limit_time_tip: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_limit_time_tip)

val android.view.View.tv_order_detail_goods_line2: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_line2)

val android.view.View.tv_order_detail_goods_precise_amount: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_precise_amount)

val android.view.View.tv_order_detail_goods_precise_amount_label: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_precise_amount_label)

val android.view.View.tv_order_detail_goods_promotion_bean: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_promotion_bean)

val android.view.View.tv_order_detail_goods_promotion_des: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_promotion_des)

val android.view.View.tv_order_detail_goods_promotion_djpz: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_promotion_djpz)

val android.view.View.tv_order_detail_goods_promotion_gift_card_number: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_promotion_gift_card_number)

val android.view.View.tv_order_detail_goods_promotion_gift_card_value: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_promotion_gift_card_value)

val android.view.View.tv_order_detail_goods_promotion_remarks: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_promotion_remarks)

val android.view.View.tv_order_detail_goods_promotion_ticket: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_promotion_ticket)

val android.view.View.tv_order_detail_goods_service_type: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_service_type)

val android.view.View.tv_order_detail_goods_shoping_guide: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_shoping_guide)

val android.view.View.tv_order_detail_goods_video: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_goods_video)

val android.view.View.tv_order_detail_service: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_service)

val android.view.View.tv_order_detail_unicom: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_unicom)

val android.view.View.tv_order_detail_unicom_phone: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_unicom_phone)

val android.view.View.tv_order_detail_update_record: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_update_record)

/**
 * tv_shandiansong_tip and rl_top fall outside the order_detail naming but are read the same way,
 * from the same R class.
 */
val android.view.View.tv_shandiansong_tip: android.widget.TextView
    get() = findViewById(R.id.tv_shandiansong_tip)

/**
 * Typed as plain View, so the getter casts to nothing narrower and only View members such as
 * setVisibility are reachable without a cast.
 */
val android.view.View.view_order_detail_goods_promotion_division: android.view.View
    get() = findViewById(R.id.view_order_detail_goods_promotion_division)
