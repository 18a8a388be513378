/*
 * Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout
 * gu_new_sub_activity_subscription_charge: each view of the layout by its id, a findViewById on the activity.
 */
package kotlinx.android.synthetic.main.gu_new_sub_activity_subscription_charge

import android.app.Activity
import cn.cyroza.staff.buss.guide.R

val Activity.tb_subscription_charge: com.cyroza.mobile.widget.titlebar.TitleBar get() = findViewById(R.id.tb_subscription_charge)
val Activity.tv_select_member: android.widget.TextView get() = findViewById(R.id.tv_select_member)
val Activity.tv_member_info: android.widget.TextView get() = findViewById(R.id.tv_member_info)
val Activity.tv_add_purchase_intention: android.widget.TextView get() = findViewById(R.id.tv_add_purchase_intention)
val Activity.ll_selected_sub_cat: android.widget.LinearLayout get() = findViewById(R.id.ll_selected_sub_cat)
val Activity.tv_selected_intention: android.widget.TextView get() = findViewById(R.id.tv_selected_intention)
val Activity.et_charge_money: android.widget.EditText get() = findViewById(R.id.et_charge_money)
val Activity.tv_recharge_tip: android.widget.TextView get() = findViewById(R.id.tv_recharge_tip)
val Activity.tv_charge: android.widget.TextView get() = findViewById(R.id.tv_charge)
