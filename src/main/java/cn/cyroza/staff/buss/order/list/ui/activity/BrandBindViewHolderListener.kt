/*
 * Binds one row of the brand dialog list from a Brand item: the code goes in the TextView, the
 * desc on the CheckBox, and both show as selected when isSelected is "Y". The selection lives in
 * the Brand items of the activity's brandDialogAdapter, and a checkbox click makes it
 * single-choice by resetting every item and redrawing the list.
 */
package cn.cyroza.staff.buss.order.list.ui.activity

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import cn.cyroza.staff.buss.order.R
import cn.cyroza.staff.buss.order.list.adapter.holder.RecyclerViewHolder
import cn.cyroza.staff.buss.order.list.adapter.listener.OnBindViewHolderListener
import cn.cyroza.staff.buss.order.list.model.Brand

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

internal class BrandBindViewHolderListener(private val activity: OrderSearchNewActivity):OnBindViewHolderListener<RecyclerViewHolder> {
    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any?>?) {
        // The cast assumes the adapter item at this position is a Brand.
        val brandItem = activity.brandDialogAdapter.getItem(position) as Brand
        val tvBrand = holder.findView(R.id.or_tv_search_brand_result) as TextView
        tvBrand.text = brandItem.code
        if ("Y" == brandItem.isSelected) {
            tvBrand.isFocusable = true
            tvBrand.isSelected = true
        } else {
            tvBrand.isFocusable = false
            tvBrand.isSelected = false
        }

        val channel = holder.findView(R.id.or_cb_search_brand_result) as CheckBox
        channel.text = brandItem.desc
        if ("Y" == brandItem.isSelected) {
            channel.isChecked = true
        } else {
            channel.isChecked = false
        }
        // A new handler is set on each bind so it captures the Brand now shown in this recycled
        // holder.
        channel.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                //单选
                for (brand in activity.brandDialogAdapter.items) {
                    brand.isSelected = "N"
                }
                //刷新adapter
                brandItem.isSelected = "Y"
                // Every row must be redrawn so the previously checked row rebinds from its reset
                // flag and shows unchecked.
                activity.brandDialogAdapter.notifyDataSetChanged()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

}
