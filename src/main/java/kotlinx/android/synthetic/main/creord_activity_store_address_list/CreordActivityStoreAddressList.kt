package kotlinx.android.synthetic.main.creord_activity_store_address_list

import cn.cyroza.staff.R

/**
 * The views of layout creord_activity_store_address_list, looked up by id on the activity that shows it.
 */
val android.app.Activity.address_list_rv: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.address_list_rv)
