package kotlinx.android.synthetic.main.sv_activity_video_notice_list

import cn.cyroza.staff.buss.videoguide.R

/**
 * The views of layout sv_activity_video_notice_list, looked up by id on the activity that shows it.
 */
val android.app.Activity.sv_fl_root: android.widget.FrameLayout
    get() = findViewById(R.id.sv_fl_root)

val android.app.Activity.sv_tb_real_order_list: com.cyroza.mobile.widget.titlebar.TitleBar
    get() = findViewById(R.id.sv_tb_real_order_list)

val android.app.Activity.sv_rv_video_list: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.sv_rv_video_list)

val android.app.Activity.sv_rl_default_page: android.widget.RelativeLayout
    get() = findViewById(R.id.sv_rl_default_page)
