/*
 * Caches the views of one store-address list row: the selection checkbox, the row container, and
 * the name, address, label, distance, phone and opening-time texts. The lookups run once in the
 * constructor, so an adapter binding rows reads these fields instead of searching the item view
 * again.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.createorder.R

class ViewHolderStoreAddressList : RecyclerView.ViewHolder {
    /**
     * Shows whether this store row is the selected one.
     */
    val storeCheckBox: CheckBox
    val parentLayout: ConstraintLayout
    val storeNameTv: TextView
    val storeAddressTv: TextView
    val labelStoreTv: TextView
    val distanceTv: TextView
    /**
     * Private, so only this holder can reach the phone name view; the adapter sets phoneNumberTv
     * instead.
     */
    private val phoneNameTv: TextView
    val phoneNumberTv: TextView
    private val distanceAddressTv: TextView
    val openTimeTv: TextView

    constructor(itemView: View) : super(itemView) {
        storeCheckBox = itemView.findViewById(R.id.cb_store_address)
        parentLayout = itemView.findViewById(R.id.store_address_parent_cl)
        storeNameTv = itemView.findViewById(R.id.store_name_tv)
        storeAddressTv = itemView.findViewById(R.id.store_address_tv)
        labelStoreTv = itemView.findViewById(R.id.label_store_tv)
        distanceTv = itemView.findViewById(R.id.distance_address)
        openTimeTv = itemView.findViewById(R.id.store_open_time_tv)
        phoneNameTv = itemView.findViewById(R.id.phone_name_tv)
        phoneNumberTv = itemView.findViewById(R.id.phone_number_tv)
        distanceAddressTv = itemView.findViewById(R.id.distance_address)
    }
}
