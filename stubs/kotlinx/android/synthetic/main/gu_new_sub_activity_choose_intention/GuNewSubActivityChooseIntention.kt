/*
 * Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout
 * gu_new_sub_activity_choose_intention: each view of the layout by its id, a findViewById on the activity.
 */
package kotlinx.android.synthetic.main.gu_new_sub_activity_choose_intention

import android.app.Activity
import cn.cyroza.staff.buss.guide.R

val Activity.rv_intention: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_intention)
val Activity.tv_save_seleted_intention: android.widget.TextView get() = findViewById(R.id.tv_save_seleted_intention)
