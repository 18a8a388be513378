package kotlinx.android.synthetic.main.creord_activity_suit_child_product

import cn.cyroza.staff.R

/**
 * The views of layout creord_activity_suit_child_product, looked up by id on the activity that shows it.
 */
val android.app.Activity.creord_button: android.widget.Button
    get() = findViewById(R.id.creord_button)

val android.app.Activity.emptyview: android.widget.LinearLayout
    get() = findViewById(R.id.emptyview)

val android.app.Activity.recyclerView: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.recyclerView)

val android.app.Activity.title_bar_vw: com.cyroza.mobile.widget.titlebar.TitleBar
    get() = findViewById(R.id.title_bar_vw)

val android.app.Activity.tv_suit_same_store_house_hint: android.widget.TextView
    get() = findViewById(R.id.tv_suit_same_store_house_hint)
