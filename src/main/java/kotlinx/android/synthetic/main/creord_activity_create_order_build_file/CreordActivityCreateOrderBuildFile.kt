/*
 * Extension properties on Activity for the build file screen's views, each typed by the view's
 * class. Every read calls findViewById with the R.id of the same name. The package
 * creord_file_activity_order_build_file declares none of these, so these are the accessors to
 * import for that screen.
 */
package kotlinx.android.synthetic.main.creord_activity_create_order_build_file

import cn.cyroza.staff.R

/**
 * The views of the build file screen (layout creord_activity_build_file), looked up by id on the
 * activity that shows it.
 */
val android.app.Activity.cb_store_staff_delivery: android.widget.CheckBox
    get() = findViewById(R.id.cb_store_staff_delivery)

/**
 * creord_button and flow_layout are also declared with the same ids in the
 * creord_activity_goodsinfo package, and creord_button also in creord_activity_suit_child_product.
 * Importing two such packages in one file makes the name ambiguous, so import only one, or rename
 * with import ... as.
 */
val android.app.Activity.creord_button: android.widget.Button
    get() = findViewById(R.id.creord_button)

val android.app.Activity.et_order_create_file_addressee: android.widget.EditText
    get() = findViewById(R.id.et_order_create_file_addressee)

val android.app.Activity.et_order_create_file_detail_address: android.widget.EditText
    get() = findViewById(R.id.et_order_create_file_detail_address)

val android.app.Activity.et_order_create_file_mobile: android.widget.EditText
    get() = findViewById(R.id.et_order_create_file_mobile)

/**
 * Typed as TagFlowLayout from com.cyroza.mobile.widget.view.flowlayout, and the cast to it happens
 * on each read.
 */
val android.app.Activity.flow_layout: com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
    get() = findViewById(R.id.flow_layout)

/**
 * Every iv_ accessor here searches the view tree anew. An icon read in a loop or on each event
 * costs one search per read.
 */
val android.app.Activity.iv_create_file_company_self_pick_hint_icon: android.widget.ImageView
    get() = findViewById(R.id.iv_create_file_company_self_pick_hint_icon)

val android.app.Activity.iv_create_file_give_time_select_icon: android.widget.ImageView
    get() = findViewById(R.id.iv_create_file_give_time_select_icon)

val android.app.Activity.iv_create_file_give_type_icon: android.widget.ImageView
    get() = findViewById(R.id.iv_create_file_give_type_icon)

val android.app.Activity.iv_create_file_install_time_select_icon: android.widget.ImageView
    get() = findViewById(R.id.iv_create_file_install_time_select_icon)

val android.app.Activity.iv_create_file_install_type_icon: android.widget.ImageView
    get() = findViewById(R.id.iv_create_file_install_type_icon)

val android.app.Activity.iv_install_synchronization: android.widget.ImageView
    get() = findViewById(R.id.iv_install_synchronization)

val android.app.Activity.iv_transport_synchronization: android.widget.ImageView
    get() = findViewById(R.id.iv_transport_synchronization)

val android.app.Activity.ll_bottom_parent: android.widget.LinearLayout
    get() = findViewById(R.id.ll_bottom_parent)

val android.app.Activity.ll_order_create_file_address: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_create_file_address)

val android.app.Activity.ll_order_create_file_detail_address: android.widget.LinearLayout
    get() = findViewById(R.id.ll_order_create_file_detail_address)

/**
 * This id ends in _tv, unlike the tv_ prefix of its neighbours. The accessor keeps the name as it
 * stands, so a change to the id in the layout must be made here too.
 */
val android.app.Activity.record_accurate_express_money_tv: android.widget.TextView
    get() = findViewById(R.id.record_accurate_express_money_tv)

val android.app.Activity.rl_create_file_give_time: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_create_file_give_time)

val android.app.Activity.rl_create_file_give_type: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_create_file_give_type)

val android.app.Activity.rl_create_file_install_time: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_create_file_install_time)

val android.app.Activity.rl_create_file_install_type: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_create_file_install_type)

val android.app.Activity.rl_top_parent: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_top_parent)

val android.app.Activity.sv_order_create_record: android.widget.ScrollView
    get() = findViewById(R.id.sv_order_create_record)

/**
 * The select text and select icon of each time row are separate ids, each with its own lookup;
 * reading one does not give the other.
 */
val android.app.Activity.tv_create_file_give_time_select: android.widget.TextView
    get() = findViewById(R.id.tv_create_file_give_time_select)

val android.app.Activity.tv_create_file_give_type: android.widget.TextView
    get() = findViewById(R.id.tv_create_file_give_type)

val android.app.Activity.tv_create_file_install_time_select: android.widget.TextView
    get() = findViewById(R.id.tv_create_file_install_time_select)

val android.app.Activity.tv_create_file_install_type: android.widget.TextView
    get() = findViewById(R.id.tv_create_file_install_type)

val android.app.Activity.tv_order_create_file_detail_address: android.widget.TextView
    get() = findViewById(R.id.tv_order_create_file_detail_address)

val android.app.Activity.tv_order_file_no_install_cause: android.widget.TextView
    get() = findViewById(R.id.tv_order_file_no_install_cause)

/**
 * tv_store_staff_delivery and cb_store_staff_delivery are two ids, a TextView and a CheckBox, each
 * looked up on its own.
 */
val android.app.Activity.tv_store_staff_delivery: android.widget.TextView
    get() = findViewById(R.id.tv_store_staff_delivery)
