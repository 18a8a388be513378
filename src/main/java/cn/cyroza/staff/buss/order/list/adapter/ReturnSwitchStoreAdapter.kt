/*
 * Shows a list of stores in which rows are selected by storeId. Each row shows the store name,
 * with a suffix appended when status is "0", and highlights rows whose isCheck flag is set.
 * Tapping a row sets isCheck on every store whose storeId equals the tapped one and clears it on
 * all others. It then redraws the whole list with notifyDataSetChanged and reports the click
 * through SensorsDataAutoTrackHelper. The check state lives in the StoreInfo objects themselves,
 * so any holder of the same list sees the selection.
 */
package cn.cyroza.staff.buss.order.list.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.cyroza.staff.buss.returns.R
import cn.cyroza.staff.buss.returns.bean.response.ReturnSwitchStoreResponse
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ReturnSwitchStoreAdapter(recyclerView: RecyclerView, private var storeList: List<ReturnSwitchStoreResponse.StoreInfo>) : RecyclerView.Adapter<ReturnSwitchStoreAdapter.RecyclerHolder>() {
    /**
     * Taken from the RecyclerView once and used for inflation and color lookups.
     */
    private var context: Context = recyclerView.context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.re_item_switch_store, parent, false)
        return RecyclerHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        // Putting the literal first means a null status gives false instead of throwing; only
        // exactly "0" gets the suffix.
        if ("0" == storeList[position].status)
            holder.storeName.text = storeList[position].storeName + "（已闭店）"
        else
            holder.storeName.text = storeList[position].storeName

        // Both branches set color, selected state and icon visibility, because a recycled holder
        // keeps whatever its previous row set.
        if (storeList[position].isCheck) {
            holder.storeName.setTextColor(context.getResources().getColor(R.color.the_theme_main_color))
            holder.storeNameRoot.setSelected(true)
            holder.storeChoice.setVisibility(View.VISIBLE)
        } else {
            holder.storeName.setTextColor(context.getResources().getColor(R.color.re_color_000014))
            holder.storeNameRoot.setSelected(false)
            holder.storeChoice.setVisibility(View.GONE)
        }
        // The closure captures this bind's position. notifyDataSetChanged rebinds every visible
        // row after each tap, so each listener is replaced with one capturing the current
        // position.
        holder.storeNameRoot.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                markChecked(storeList[position].storeId)
                notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
    }

    override fun getItemCount(): Int {
        return storeList.size
    }

    /**
     * Looks its views up once per holder, so binding does not search the view tree again.
     */
    inner class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var storeName: TextView = itemView.findViewById<View>(R.id.tv_or_store_name) as TextView
        var storeNameRoot: RelativeLayout = itemView.findViewById<View>(R.id.rl_or_store_name) as RelativeLayout
        var storeChoice: ImageView = itemView.findViewById<View>(R.id.iv_or_store_choice) as ImageView
    }

    /**
     * A null storeId checks every store whose storeId is also null. When ids are duplicated, all
     * matching stores end up checked.
     */
    private fun markChecked(storeId: String?) {
        storeList.forEach {
            it.isCheck = storeId == it.storeId
        }
    }

}
