/*
 * Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout
 * gu_new_sub_activity_purchase_intention: each view of the layout by its id, a findViewById on the activity.
 */
package kotlinx.android.synthetic.main.gu_new_sub_activity_purchase_intention

import android.app.Activity
import cn.cyroza.staff.buss.guide.R

val Activity.title_bar_vw: com.cyroza.mobile.widget.titlebar.TitleBar get() = findViewById(R.id.title_bar_vw)
val Activity.tv_intention_name: android.widget.TextView get() = findViewById(R.id.tv_intention_name)
val Activity.et_brand_name: android.widget.EditText get() = findViewById(R.id.et_brand_name)
val Activity.et_marque: android.widget.EditText get() = findViewById(R.id.et_marque)
val Activity.tv_marque_text_num_hint: android.widget.TextView get() = findViewById(R.id.tv_marque_text_num_hint)
val Activity.rv_new_product_image: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_new_product_image)
val Activity.et_sub_remark: android.widget.EditText get() = findViewById(R.id.et_sub_remark)
val Activity.tv_text_num_hint: android.widget.TextView get() = findViewById(R.id.tv_text_num_hint)
val Activity.tv_save_purchase: android.widget.TextView get() = findViewById(R.id.tv_save_purchase)
