// The synthetic view accessors of layout or_order_detail_info_item: each a findViewById of its id.
package kotlinx.android.synthetic.main.or_order_detail_info_item.view

import cn.cyroza.staff.buss.order.R

/**
 * As with the other synthetic accessors, each read repeats findViewById on the receiver and casts
 * to the declared type at the call site. A view of another class under the id fails there with a
 * ClassCastException.
 */
val android.view.View.iv_order_detail_state_ic: android.widget.ImageView
    get() = findViewById(R.id.iv_order_detail_state_ic)

/**
 * Despite the tv_ prefix it is typed TimerControlView, and the cast at each read is to that class.
 */
val android.view.View.tv_order_detail_info_time_count_down: com.cyroza.mobile.widget.view.timer.TimerControlView
    get() = findViewById(R.id.tv_order_detail_info_time_count_down)

/**
 * The three rv_ history accessors are typed as plain View, so anything beyond View members needs
 * an explicit cast by the caller.
 */
val android.view.View.rv_order_detail_service_history: android.view.View
    get() = findViewById(R.id.rv_order_detail_service_history)

val android.view.View.rv_order_detail_install_history: android.view.View
    get() = findViewById(R.id.rv_order_detail_install_history)

val android.view.View.tv_order_detail_info_orderSource: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_orderSource)

val android.view.View.rv_order_detail_shipping_history: android.view.View
    get() = findViewById(R.id.rv_order_detail_shipping_history)

/**
 * rl_install_info lines up by name with tv_install_name and iv_install_header, and
 * rl_distribution_info with tv_distribution_name and iv_distribution_header. Each is still its own
 * id and its own lookup.
 */
val android.view.View.rl_install_info: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_install_info)

val android.view.View.rl_distribution_info: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_distribution_info)

val android.view.View.ll_order_detail_info_order_des: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_info_order_des)

/**
 * This name, the unicom and service containers and their texts repeat accessors of the goods
 * install-and-promotion layout with the same R class, so they look up the same ids. Only the
 * import decides which extension a call site uses.
 */
val android.view.View.tv_order_detail_update_record: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_update_record)

val android.view.View.tv_order_detail_info_order_number: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_order_number)

val android.view.View.tv_order_detail_info_order_des: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_order_des)

/**
 * The copy texts for the order number and the shipping number have ids of their own, apart from
 * tv_order_detail_info_order_number and tv_order_detail_info_shipping_number.
 */
val android.view.View.tv_order_detail_info_copy_order_number: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_copy_order_number)

val android.view.View.ll_order_detail_unicom_phone_layout: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_unicom_phone_layout)

val android.view.View.ll_order_detail_unicom_layout: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_unicom_layout)

val android.view.View.ll_order_detail_service: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_service)

val android.view.View.ll_order_detail_info_shipping_number: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_detail_info_shipping_number)

val android.view.View.tv_order_detail_unicom_phone: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_unicom_phone)

val android.view.View.tv_order_detail_unicom: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_unicom)

val android.view.View.tv_order_detail_service: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_service)

val android.view.View.tv_order_detail_info_state_des: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_state_des)

/**
 * Shipping, service and install each have a state time text and a state description text, as this
 * one and tv_order_detail_info_shipping_state_des.
 */
val android.view.View.tv_order_detail_info_shipping_state_time: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_shipping_state_time)

val android.view.View.tv_order_detail_info_shipping_state_des: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_shipping_state_des)

val android.view.View.tv_order_detail_info_shipping_number: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_shipping_number)

val android.view.View.tv_order_detail_info_service_state_time: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_service_state_time)

val android.view.View.tv_order_detail_info_service_state_des: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_service_state_des)

/**
 * tv_order_detail_info_member_card_id has no container accessor of its own in this set.
 */
val android.view.View.tv_order_detail_info_member_card_id: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_member_card_id)

val android.view.View.tv_order_detail_info_install_state_time: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_install_state_time)

val android.view.View.tv_order_detail_info_install_state_des: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_install_state_des)

val android.view.View.tv_order_detail_info_copy_shipping_number: android.widget.TextView
    get() = findViewById(R.id.tv_order_detail_info_copy_shipping_number)

val android.view.View.tv_install_name: android.widget.TextView
    get() = findViewById(R.id.tv_install_name)

val android.view.View.tv_distribution_name: android.widget.TextView
    get() = findViewById(R.id.tv_distribution_name)

val android.view.View.iv_install_header: android.widget.ImageView
    get() = findViewById(R.id.iv_install_header)

val android.view.View.iv_distribution_header: android.widget.ImageView
    get() = findViewById(R.id.iv_distribution_header)

/**
 * Typed as plain View, so the getter casts to nothing narrower and only View members are reachable
 * without a cast.
 */
val android.view.View.view_detail_install_division: android.view.View
    get() = findViewById(R.id.view_detail_install_division)
