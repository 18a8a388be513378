/*
 * Exposes the views of the return-goods logistics layout as Activity extension properties. Each
 * one calls findViewById with an id from the R class of cn.cyroza.staff.buss.returns on every
 * read, so nothing is cached and each read searches the view hierarchy again.
 */
package kotlinx.android.synthetic.main.re_activity_return_goods_detail_logistics

import cn.cyroza.staff.buss.returns.R

/**
 * The views of layout re_activity_return_goods_detail_logistics, looked up by id on the activity that shows it.
 */
val android.app.Activity.rl_logistics_name: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_logistics_name)

val android.app.Activity.tv_logistics_name: android.widget.TextView
    get() = findViewById(R.id.tv_logistics_name)

val android.app.Activity.et_logistics_number: android.widget.EditText
    get() = findViewById(R.id.et_logistics_number)

val android.app.Activity.rl_logistics_empty: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_logistics_empty)

val android.app.Activity.et_logistics_company: android.widget.EditText
    get() = findViewById(R.id.et_logistics_company)

val android.app.Activity.btn_logistics_submit: android.widget.Button
    get() = findViewById(R.id.btn_logistics_submit)
