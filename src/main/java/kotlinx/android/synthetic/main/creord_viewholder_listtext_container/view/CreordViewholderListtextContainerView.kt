package kotlinx.android.synthetic.main.creord_viewholder_listtext_container.view

import cn.cyroza.staff.R

/**
 * The views of layout creord_viewholder_listtext_container, looked up by id under the view that holds it.
 */
val android.view.View.iv_rightArrow: android.widget.ImageView
    get() = findViewById(R.id.iv_rightArrow)

val android.view.View.iv_star: android.widget.ImageView
    get() = findViewById(R.id.iv_star)

val android.view.View.ly_textContainer: android.widget.LinearLayout
    get() = findViewById(R.id.ly_textContainer)

val android.view.View.rl_viewholder_container: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_viewholder_container)

val android.view.View.tv_title: android.widget.TextView
    get() = findViewById(R.id.tv_title)
