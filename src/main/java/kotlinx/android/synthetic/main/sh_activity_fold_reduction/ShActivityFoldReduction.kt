package kotlinx.android.synthetic.main.sh_activity_fold_reduction

import cn.cyroza.staff.R

/**
 * The views of layout sh_activity_fold_reduction, looked up by id on the activity that shows it.
 */
val android.app.Activity.rv_fold_reduction: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rv_fold_reduction)

val android.app.Activity.tv_fold_reducation_ensure: android.widget.TextView
    get() = findViewById(R.id.tv_fold_reducation_ensure)
