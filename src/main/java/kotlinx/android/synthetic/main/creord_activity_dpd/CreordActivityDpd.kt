package kotlinx.android.synthetic.main.creord_activity_dpd

import cn.cyroza.staff.R

/**
 * The views of layout creord_activity_dpd, looked up by id on the activity that shows it.
 */
val android.app.Activity.btn_query: android.widget.Button
    get() = findViewById(R.id.btn_query)

private val recyclerViews = java.util.WeakHashMap<android.app.Activity, java.lang.ref.WeakReference<androidx.recyclerview.widget.RecyclerView>>()

/** Kept once found, as synthetic accessors keep their views: the empty view takes the list out of the screen. */
val android.app.Activity.dpd_recyclerView: androidx.recyclerview.widget.RecyclerView
    get() = recyclerViews[this]?.get() ?: findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.dpd_recyclerView).also {
        window.decorView.setTag(R.id.dpd_recyclerView, it)
        recyclerViews[this] = java.lang.ref.WeakReference(it)
    }

val android.app.Activity.et_good_code: android.widget.EditText
    get() = findViewById(R.id.et_good_code)

val android.app.Activity.iv_arrow: android.widget.ImageView
    get() = findViewById(R.id.iv_arrow)

val android.app.Activity.layout_tips: android.widget.LinearLayout
    get() = findViewById(R.id.layout_tips)

val android.app.Activity.tb_dpd: com.cyroza.mobile.widget.titlebar.TitleBar
    get() = findViewById(R.id.tb_dpd)

val android.app.Activity.tv_ac_time: android.widget.TextView
    get() = findViewById(R.id.tv_ac_time)
