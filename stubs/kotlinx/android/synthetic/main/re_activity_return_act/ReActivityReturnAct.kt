/*
 * Stands in for the accessors that the Kotlin Android Extensions plugin generates for layout
 * re_activity_return_act: each view of the layout by its id, a findViewById on the activity.
 */
package kotlinx.android.synthetic.main.re_activity_return_act

import android.app.Activity
import cn.cyroza.staff.buss.returns.R

val Activity.vp_re_main: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vp_re_main)
val Activity.tv_store_switch: android.widget.TextView get() = findViewById(R.id.tv_store_switch)
val Activity.tv_store_name: android.widget.TextView get() = findViewById(R.id.tv_store_name)
val Activity.view_padding_bottom: android.view.View get() = findViewById(R.id.view_padding_bottom)
val Activity.layout_switch_store: android.widget.LinearLayout get() = findViewById(R.id.layout_switch_store)
