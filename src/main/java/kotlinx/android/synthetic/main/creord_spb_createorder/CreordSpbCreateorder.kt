/*
 * Extension properties on Activity for the views of layout creord_spb_createorder, each calling
 * findViewById with its id on every read.
 */
package kotlinx.android.synthetic.main.creord_spb_createorder

import cn.cyroza.staff.R

/**
 * The views of layout creord_spb_createorder, looked up by id on the activity that shows it.
 */
val android.app.Activity.spb_bt_createord: android.widget.Button
    get() = findViewById(R.id.spb_bt_createord)

val android.app.Activity.spb_checkbox: android.widget.CheckBox
    get() = findViewById(R.id.spb_checkbox)

val android.app.Activity.spb_emptyview: android.widget.LinearLayout
    get() = findViewById(R.id.spb_emptyview)

val android.app.Activity.spb_ly_viewHolderContainer: android.widget.LinearLayout
    get() = findViewById(R.id.spb_ly_viewHolderContainer)

val android.app.Activity.spb_protocol_layout: android.widget.LinearLayout
    get() = findViewById(R.id.spb_protocol_layout)

val android.app.Activity.spb_protocol_tv: android.widget.TextView
    get() = findViewById(R.id.spb_protocol_tv)

/**
 * The spb_ prefix sets this apart from the title_bar_vw of other layouts, so both can be imported
 * in one file without a clash.
 */
val android.app.Activity.spb_title_bar_vw: com.cyroza.mobile.widget.titlebar.TitleBar
    get() = findViewById(R.id.spb_title_bar_vw)
