package kotlinx.android.synthetic.main.creord_yanbaoselect

import cn.cyroza.staff.R

/**
 * The views of layout creord_yanbaoselect, looked up by id on the activity that shows it.
 */
val android.app.Activity.emptyview: android.widget.RelativeLayout
    get() = findViewById(R.id.emptyview)

val android.app.Activity.rl_root: android.widget.LinearLayout
    get() = findViewById(R.id.rl_root)
