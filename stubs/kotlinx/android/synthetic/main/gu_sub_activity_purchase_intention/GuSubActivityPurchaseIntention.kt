/*
 * Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout
 * gu_sub_activity_purchase_intention: each view of the layout by its id, a findViewById on the activity.
 */
package kotlinx.android.synthetic.main.gu_sub_activity_purchase_intention

import android.app.Activity
import cn.cyroza.staff.buss.guide.R

val Activity.title_bar_vw: com.cyroza.mobile.widget.titlebar.TitleBar get() = findViewById(R.id.title_bar_vw)
val Activity.tfl_category_flow: com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout get() = findViewById(R.id.tfl_category_flow)
val Activity.tv_to_select_intention: android.widget.TextView get() = findViewById(R.id.tv_to_select_intention)
val Activity.tfl_intention_flow: com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout get() = findViewById(R.id.tfl_intention_flow)
val Activity.et_sub_remark: android.widget.EditText get() = findViewById(R.id.et_sub_remark)
val Activity.tv_text_num_hint: android.widget.TextView get() = findViewById(R.id.tv_text_num_hint)
val Activity.tv_save_purchase: android.widget.TextView get() = findViewById(R.id.tv_save_purchase)
