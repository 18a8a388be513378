/*
 * Shows store addresses in a RecyclerView, and when a row is tapped it marks that store as
 * current, hands it back to StoreAddressListActivity as the activity result and closes the
 * activity. setStoreList supplies the data. Each bind fills the row, hides the optional fields
 * that are empty and sets the checkbox from the item's "Y"/"N" current flag. That flag on the
 * items is the shared selection state, and onClick rewrites it before finishing. The context
 * passed in must be a StoreAddressListActivity, or the cast in finishWithSelection fails.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.response.StoreInfoItem
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.StoreAddressListActivity
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ViewHolderStoreAddressList
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class StoreAddressListAdapter(
    private val context: Context,
    private val defaultSelect: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private var storeList: ArrayList<StoreInfoItem> = arrayListOf()
    /**
     * Set in two places: while binding any row whose current flag is "Y", and on a tap; whichever
     * ran last is what gets returned.
     */
    private var selectedItem: StoreInfoItem? = null

    fun setStoreList(list: ArrayList<StoreInfoItem>?) {
        // A null list is ignored and the previous rows stay; otherwise the given list becomes the
        // backing list and every row is redrawn.
        list?.let {
            storeList = it
            notifyDataSetChanged()
        }
    }

    fun inflateItemHolder(parent: ViewGroup, viewType: Int): ViewHolderStoreAddressList {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.creord_recyclerview_item_store_address, parent, false)
        return ViewHolderStoreAddressList(view)
    }

    fun bindStoreAddress(holder: ViewHolderStoreAddressList, position: Int) {
        val item = storeList[position]
        // Lets a store already marked current count as selected before any tap, but only once its
        // row has been bound.
        if (item.current == "Y") selectedItem = item

        // Each optional field sets its visibility in both branches because holders are recycled,
        // so a row with no value must not keep text from an earlier item.
        if (!TextUtils.isEmpty(item.distanceDesc)) {
            holder.distanceTv.text = item.distanceDesc
            holder.distanceTv.visibility = View.VISIBLE
        } else {
            holder.distanceTv.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item.businessHours)) {
            holder.openTimeTv.text = item.businessHours
            holder.openTimeTv.visibility = View.VISIBLE
        } else {
            holder.openTimeTv.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(item.phone)) {
            holder.phoneNumberTv.text = item.phone
            holder.phoneNumberTv.visibility = View.VISIBLE
        } else {
            holder.phoneNumberTv.visibility = View.GONE
        }

        holder.storeNameTv.text = storeList[position].name
        holder.storeAddressTv.text = storeList[position].address
        holder.labelStoreTv.visibility = if (item.isLately == "Y") View.VISIBLE else View.GONE
        // The listener is cleared before isChecked is set, so a listener left on a recycled
        // checkbox cannot fire for this programmatic change.
        holder.storeCheckBox.setOnCheckedChangeListener(null)
        holder.storeCheckBox.isChecked = storeList[position].current == "Y"
        bindItemClick(holder, position)
    }

    private fun bindItemClick(holder: ViewHolderStoreAddressList, position: Int) {
        (holder).parentLayout.tag = position
        (holder).parentLayout.setOnClickListener(this)
    }

    private fun clearCurrentFlags() {
        storeList.forEach { it.current = "N" }
    }

    override fun getItemCount(): Int = storeList.size

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        v?.let {
            if (it.id == R.id.store_address_parent_cl) {
                clearCurrentFlags()
                storeList[it.tag as Int].current = "Y"
                notifyDataSetChanged()
                selectedItem = storeList[it.tag as Int]
                finishWithSelection()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun finishWithSelection() {
        val intent = Intent()
        // Result code 101 with extra "select_item_address"; a null selectedItem is put as a null
        // extra.
        intent.putExtra("select_item_address", selectedItem as Parcelable?)
        (context as StoreAddressListActivity).apply {
            setResult(101, intent)
            finish()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindStoreAddress(holder as ViewHolderStoreAddressList, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inflateItemHolder(parent, viewType)
}
