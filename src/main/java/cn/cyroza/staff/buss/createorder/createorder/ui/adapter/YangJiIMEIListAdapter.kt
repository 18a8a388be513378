/*
 * Shows IMEI codes as a single-choice list where both the checkbox and a tap on the row toggle an
 * item. The selection lives in each item's "Y"/"N" selected flag and is mirrored in selectedItem,
 * which the activity can read through getSelectedItem. Every change also enables or disables the
 * confirm button on YangJiIMEIListActivity, so the context must be that activity. Selecting clears
 * all flags first and then refreshes the whole list, which redraws any previously checked row
 * unchecked.
 */
package cn.cyroza.staff.buss.createorder.createorder.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.createorder.R
import cn.cyroza.staff.buss.createorder.createorder.bean.response.YangJiIMEIResponse
import cn.cyroza.staff.buss.createorder.createorder.ui.activity.YangJiIMEIListActivity
import cn.cyroza.staff.buss.createorder.createorder.ui.viewholder.ViewHolderYangJiIMEIItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class YangJiIMEIListAdapter(
    private val imeiList: List<YangJiIMEIResponse.YangJiIMEIItem>,
    private val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null means nothing chosen; kept in step with the item flags by both click paths.
     */
    private var selectedItem: YangJiIMEIResponse.YangJiIMEIItem? = null

    fun setSelectedItem(selectedItem: YangJiIMEIResponse.YangJiIMEIItem?) {
        this.selectedItem = selectedItem
    }

    fun getSelectedItem(): YangJiIMEIResponse.YangJiIMEIItem? {
        return this.selectedItem
    }

    fun getContext(): Context? {
        return context
    }

    fun inflateItemHolder(parent: ViewGroup, viewType: Int): ViewHolderYangJiIMEIItem {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.creord_yangji_list_item, parent, false)
        return ViewHolderYangJiIMEIItem(view)
    }


    override fun getItemCount(): Int {
        return imeiList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindImeiItem((holder as ViewHolderYangJiIMEIItem), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateItemHolder(parent, viewType)
    }

    fun bindImeiItem(holder: ViewHolderYangJiIMEIItem, position: Int) {
        // Cleared first so the isChecked assignment below, on a recycled holder, does not trigger
        // the previous binding's listener.
        holder.itemCheckBox?.setOnCheckedChangeListener(null)
        holder.imeiText?.text = imeiList[position]?.imeiCode
        holder.itemCheckBox?.isChecked = imeiList[position]?.selected == "Y"
        holder.itemCheckBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            @SensorsDataInstrumented
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Checking clears every flag, marks this item, and refreshes so other rows rebind
                // unchecked; their listeners are nulled before their boxes change, so no further
                // callbacks fire.
                if (isChecked) {
                    clearSelections()
                    imeiList[position]?.selected = "Y"
                    notifyDataSetChanged()
                    setSelectedItem(imeiList[position])
                    (getContext() as YangJiIMEIListActivity).setButtonConfirmEnable(true)
                } else {
                    // Unchecking only clears this item; the box already shows the change, so no
                    // refresh is done.
                    imeiList[position]?.selected = "N"
                    setSelectedItem(null)
                    (getContext() as YangJiIMEIListActivity).setButtonConfirmEnable(false)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        })

        //条目点击事件，与checkbox保持一致
        holder.itemParent?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // Reads the checkbox rather than the flag. Example: row 3 unchecked means all
                // flags go to "N", row 3 goes to "Y", the list is refreshed and confirm is
                // enabled; tapping it again sets every flag to "N", selectedItem to null and
                // disables confirm. Flags are set directly instead of toggling the box, hence the
                // refresh in both branches.
                val isChecked: Boolean = holder.itemCheckBox.isChecked
                if (!isChecked) {
                    clearSelections()
                    imeiList[position]?.selected = "Y"
                    notifyDataSetChanged()
                    setSelectedItem(imeiList[position])
                    (getContext() as YangJiIMEIListActivity).setButtonConfirmEnable(true)
                } else {
                    clearSelections()
                    imeiList[position]?.selected = "N"
                    notifyDataSetChanged()
                    setSelectedItem(null)
                    (getContext() as YangJiIMEIListActivity).setButtonConfirmEnable(false)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    // 清除所有选择
    private fun clearSelections() {
        // Touches only the flags; callers set selectedItem themselves afterwards.
        for (imeiItem in imeiList) {
            imeiItem.selected = "N"
        }
    }
}
