package kotlinx.android.synthetic.main.creord_activity_goodsinfo

import cn.cyroza.staff.R

/**
 * The views of layout creord_activity_goodsinfo, looked up by id on the activity that shows it.
 */
val android.app.Activity.creord_button: android.widget.Button
    get() = findViewById(R.id.creord_button)

val android.app.Activity.flow_layout: com.cyroza.mobile.widget.view.flowlayout.TagFlowLayout
    get() = findViewById(R.id.flow_layout)

val android.app.Activity.li_install: android.widget.LinearLayout
    get() = findViewById(R.id.li_install)

val android.app.Activity.title_bar_vw: com.cyroza.mobile.widget.titlebar.TitleBar
    get() = findViewById(R.id.title_bar_vw)
