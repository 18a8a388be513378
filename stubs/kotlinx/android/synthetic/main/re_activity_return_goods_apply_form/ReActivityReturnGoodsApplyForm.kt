/*
 * Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout
 * re_activity_return_goods_apply_form: each view of the layout by its id, a findViewById on the activity.
 */
package kotlinx.android.synthetic.main.re_activity_return_goods_apply_form

import android.app.Activity
import cn.cyroza.staff.buss.returns.R

/**
 * Each read calls findViewById anew, unlike the plugin, whose accessors cache found views per
 * activity.
 */
val Activity.tv_re_apply_form_return_goods: android.widget.TextView get() = findViewById(R.id.tv_re_apply_form_return_goods)
val Activity.tv_re_apply_form_exchange_goods: android.widget.TextView get() = findViewById(R.id.tv_re_apply_form_exchange_goods)
val Activity.tv_re_create_file_give_type: android.widget.TextView get() = findViewById(R.id.tv_re_create_file_give_type)
val Activity.la_return_apply_form_after_service: android.widget.LinearLayout get() = findViewById(R.id.la_return_apply_form_after_service)
val Activity.tv_re_after_service: android.widget.TextView get() = findViewById(R.id.tv_re_after_service)
val Activity.tv_re_apply_form_reason: android.widget.TextView get() = findViewById(R.id.tv_re_apply_form_reason)
val Activity.tv_re_apply_form_method_text: android.widget.TextView get() = findViewById(R.id.tv_re_apply_form_method_text)
val Activity.tv_re_apply_form_method_tip: android.widget.TextView get() = findViewById(R.id.tv_re_apply_form_method_tip)
val Activity.tv_re_apply_form_customer_information_address_label: android.widget.TextView get() = findViewById(R.id.tv_re_apply_form_customer_information_address_label)
val Activity.tv_re_apply_form_customer_information_address: android.widget.TextView get() = findViewById(R.id.tv_re_apply_form_customer_information_address)
val Activity.et_re_apply_form_customer_information_input: android.widget.EditText get() = findViewById(R.id.et_re_apply_form_customer_information_input)
val Activity.la_return_apply_form_shipping_address: android.widget.LinearLayout get() = findViewById(R.id.la_return_apply_form_shipping_address)
val Activity.la_return_apply_form_scheduled_time: android.widget.LinearLayout get() = findViewById(R.id.la_return_apply_form_scheduled_time)
val Activity.la_return_apply_form_new_install: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.la_return_apply_form_new_install)
val Activity.tv_re_apply_form_plate_install_method_title: android.widget.TextView get() = findViewById(R.id.tv_re_apply_form_plate_install_method_title)
val Activity.tv_re_install_method: android.widget.TextView get() = findViewById(R.id.tv_re_install_method)
val Activity.tv_re_apply_form_plate_install_time_title: android.widget.TextView get() = findViewById(R.id.tv_re_apply_form_plate_install_time_title)
val Activity.rl_re_apply_form_plate_install_time_selector: android.widget.RelativeLayout get() = findViewById(R.id.rl_re_apply_form_plate_install_time_selector)
/**
 * An id missing from the shown layout fails on read here, as the type is non-null; the plugin's
 * platform-typed accessor yields null.
 */
val Activity.tv_re_install_time: android.widget.TextView get() = findViewById(R.id.tv_re_install_time)
